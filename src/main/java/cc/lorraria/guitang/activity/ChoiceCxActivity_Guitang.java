/*
 * Picker screen that lists vehicle types page by page from SugarApi_Guitang.getCheTypeList and
 * returns the tapped one to the activity that started it. Pull-down clears the list and reloads
 * page 1, while pull-up fetches pageIndex, which advances only after a non-empty page. A tap puts
 * the chosen object under "cxObj" in a result Intent with result code RESULT_CODE and finishes.
 */
package cc.lorraria.guitang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.lorraria.guitang.adapter.CxAdapter_Guitang;
import cc.lorraria.guitang.bean.CxObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceCxActivity_Guitang extends BaseActivity {

    private PullToRefreshListView listView;

    private ArrayList<CxObj_Guitang> data;

    private int pageIndex = 1;

    /**
     * Result code sent with the chosen object; callers compare against this value.
     */
    public static int RESULT_CODE = 2;

    private CxAdapter_Guitang adapter;

    private ContentLoadingProgressBar loadingProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_choicecx_guitang);

        listView = (PullToRefreshListView) findViewById(R.id.listview_cx);
        loadingProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progressbar);

        initListView();
        // The first page is requested only once the list and adapter exist, since the callback
        // appends to data and refreshes the adapter.
        getData(pageIndex + "");
    }

    private void initListView() {
        data = new ArrayList<>();
        adapter = new CxAdapter_Guitang(this, data);
        listView.setAdapter(adapter);
        // BOTH enables pull-down for a fresh reload and pull-up for the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                data.clear();
                adapter.notifyDataSetChanged();
                // data is cleared before the request so page 1 replaces the list rather than
                // extending it.
                pageIndex = 1;
                getData(pageIndex + "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(pageIndex + "");
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The pull-to-refresh list counts its header as position 0, so the data index is
                // one lower.
                bundle.putSerializable("cxObj", data.get(position - 1));
                intent.putExtras(bundle);
                setResult(RESULT_CODE, intent);
                finish();
            }
        });
    }

    private void getData(String page) {
        SugarApi_Guitang.getCheTypeList(page, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                // Both callbacks first stop the refresh indicator and hide the progress bar, so
                // neither stays visible after an error.
                loadingProgressBar.hide();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                listView.onRefreshComplete();
                loadingProgressBar.hide();
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int size = jsonArray.length();
                            // An empty page ends paging without advancing pageIndex, so another
                            // pull-up asks for the same page; the adapter refresh still updates
                            // the view after a pull-down has cleared it.
                            if (size == 0) {
                                showToast("没有更多车型信息了");
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < size; i++) {
                                CxObj_Guitang cxObj = new Gson().fromJson(jsonArray.get(i).toString(), CxObj_Guitang.class);
                                data.add(cxObj);
                            }
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            // A false result shows the server's Msg text and leaves the list and
                            // the page unchanged.
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        // A missing field or unparsable JSON lands here; pageIndex is not
                        // advanced, so the same page is asked for again next time.
                        showToast("获取车型信息失败，请稍后再试");
                    }
                } else {
                    showToast("获取车型信息失败，请稍后再试");
                }
            }
        });
    }
}
