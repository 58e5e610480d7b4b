/*
 * Shows a pageable list of vehicle types from the server and hands the tapped one back to the
 * calling activity. onCreate sets up the list and requests page 1. Pull-down clears the rows and
 * restarts at page 1, and pull-up requests the current pageIndex. Each reply with rows appends
 * them and moves pageIndex forward. Tapping a row puts that CxObj into the result intent under
 * "cxObj" with RESULT_CODE and finishes.
 */
package com.lorraria.sugarcane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.CxAdapter;
import com.lorraria.sugarcane.bean.CxObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择车型
 */
public class ChoiceCxActivity extends BaseActivity {

    /**
     * Result code the caller can match when it receives the result; it holds the value 2.
     */
    public static int RESULT_CODE = 0x2;

    private PullToRefreshListView listView;
    private ContentLoadingProgressBar loadingProgressBar;
    private CxAdapter adapter;
    private ArrayList<CxObj> data;
    /**
     * Next page to request, starting at 1. It moves forward only after a reply that contains rows.
     */
    private int pageIndex = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_choicecx);
        listView = (PullToRefreshListView) findViewById(R.id.listview_cx);
        loadingProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progressbar);

        initListView();

        getData(pageIndex + "");

    }

    private void initListView() {
        data = new ArrayList<>();
        adapter = new CxAdapter(this, data);
        listView.setAdapter(adapter);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Clears old rows so that page 1 is appended to an empty list. The adapter is
                // notified at once.
                data.clear();
                adapter.notifyDataSetChanged();

                pageIndex = 1;
                getData(pageIndex + "");
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Requests the page after the last one loaded. An empty reply leaves pageIndex
                // unchanged, so pulling up again retries that page.
                getData(pageIndex + "");

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local intent named data hides the list field of the same name, so the list
                // is reached through ChoiceCxActivity.this.data below.
                Intent data = new Intent();//创建Intent对象，用于传递数据
                Bundle bundle = new Bundle();
                // The pull-to-refresh list counts its header view as position 0, so the first data
                // row arrives as position 1 and maps to data.get(0).
                bundle.putSerializable("cxObj", ChoiceCxActivity.this.data.get(position-1));
                data.putExtras(bundle);
                setResult(RESULT_CODE, data);//设置结果码和结果内容
                finish();
            }
        });

    }

    /**
     * 获取车型列表
     */
    private void getData(String pageIndex) {

        // The page is sent as a string. The parameter hides the field of the same name, so the
        // field is advanced through ChoiceCxActivity.this once a page loads.
        SugarApi.getCheTypeList(pageIndex, new ApiCallback<String>() {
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
                // The loading bar is hidden after the first reply of any kind, so later pages show
                // only the pull indicator.
                loadingProgressBar.hide();
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            int len = jsonArray.length();
                            // An empty page means there are no more types. No rows are added and
                            // pageIndex stays the same.
                            if (len == 0){
                                showToast("没有更多车型信息了");
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < len; i++) {
                                data.add(new Gson().fromJson(jsonArray.get(i).toString(), CxObj.class));
                            }
                            ChoiceCxActivity.this.pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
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
