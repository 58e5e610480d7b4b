/*
 * Lets the user pick a vehicle type from a paged list fetched with SugarApi.getCheTypeList and
 * hands the choice back to the calling activity. The data list is shared with CxAdapter: getData
 * appends each page and advances pageIndex, pull-down clears it and starts again at page 1, and
 * pull-up fetches the next page. A tap puts the chosen CxObj in the result under "cxObj" with
 * RESULT_CODE and finishes.
 */
package cc.lorraria.dongya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.CxAdapter;
import cc.lorraria.dongya.bean.CxObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * FileName: ChoiceCxActivity.java
 * Description: 选择车型界面
 * PackageName: cc.lorraria.dongya.activity
 */

public class ChoiceCxActivity extends BaseActivity {
    /**
     * Result code the caller compares against in onActivityResult; its value is 2.
     */
    public static int RESULT_CODE = 2;
    private PullToRefreshListView listView;
    private ContentLoadingProgressBar loadingProgressBar;

    private int pageIndex = 1;
    private CxAdapter adapter;
    private ArrayList<CxObj> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_choicecx);

        listView = (PullToRefreshListView) findViewById(R.id.listview_cx);
        loadingProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progressbar);
        initListView();
        // The first page loads as soon as the list is set up; the progress bar is hidden when this
        // or any later request completes, on success or error.
        getData(pageIndex + "");
    }

    private void initListView() {
        data = new ArrayList<>();
        adapter = new CxAdapter(this, data);
        listView.setAdapter(adapter);
        // BOTH enables pull-down to reload from page 1 and pull-up to append the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Data is cleared before the reply arrives, so the list is blank until page 1
                // returns.
                data.clear();
                adapter.notifyDataSetChanged();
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
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Positions include the pull-to-refresh header, so the first row gives position 1
                // and data.get(0).
                bundle.putSerializable("cxObj", data.get(position - 1));
                intent.putExtras(bundle);
                // The chosen object travels back in the result Intent; finish returns control to
                // the caller.
                setResult(RESULT_CODE, intent);
                finish();
            }
        });
    }

    private void getData(String page) {
        SugarApi.getCheTypeList(page, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                TLog.e("服务异常--onError");
                listView.onRefreshComplete();
                loadingProgressBar.hide();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                TLog.d("返回车型 " + response);
                listView.onRefreshComplete();
                loadingProgressBar.hide();
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            int length = jsonArray.length();
                            // An empty page leaves pageIndex unchanged, so another pull-up asks
                            // for the same page again.
                            if (length == 0) {
                                showToast("没有更多车型信息了");
                                adapter.notifyDataSetChanged();
                            } else {
                                for (int i = 0; i < length; i++) {
                                    data.add(new Gson().fromJson(jsonArray.get(i).toString(), CxObj.class));
                                }
                                pageIndex++;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // When result is not "true" the server's Msg is shown; a missing Msg
                            // throws and falls to the catch below.
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常,请稍后再试-jex");
                        showToast("获取车型信息失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取车型信息失败，请稍后再试");
                }
            }
        });
    }
}
