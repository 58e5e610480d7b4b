/*
 * Lists YpcObj rows for one code and date range, with the code, start and end taken from Intent
 * extras. It requests these rows from the shared count endpoint with the fixed type "ypc".
 * onCreate binds a YpcAdapter to ypcData and shows a progress dialog for the first load. Each
 * pull-down empties ypcData and runs getDuiList again. The network callback fills the same list
 * from the response's data array and then tells the adapter to redraw.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.YpcAdapter;
import com.lorraria.sugarcane.bean.YpcObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuiPcActivity extends BaseActivity {
    private TextView mTitleTextView;
    private PullToRefreshListView listView;
    private YpcAdapter adapter;
    /**
     * Shared between the adapter and the callback: the callback appends parsed rows, and the
     * adapter reads them when notified.
     */
    private ArrayList<YpcObj> ypcData = new ArrayList<>();// 动态实体集合
    /**
     * Filled from the cm, start and end extras in onCreate and reused unchanged on every refresh.
     */
    private String cm = "";
    private String start = "";
    private String end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must happen before setContentView, or the window feature can no longer be
        // requested.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_dui_pc);

        mTitleTextView = (TextView) findViewById(R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.dui_pc_list_view);

        // Spaces are stripped from the cmc extra before it becomes the title, e.g. "A B" becomes
        // "AB".
        mTitleTextView.setText(getIntent().getStringExtra("cmc").replace(" ", ""));
        cm = getIntent().getStringExtra("cm");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");

        adapter = new YpcAdapter(this, ypcData);
        listView.setAdapter(adapter);

        // Pull-down only, because every load returns the full list and nothing is paged.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without this clear, the reloaded rows would be added after the existing ones and
                // each pull-down would duplicate the list.
                ypcData.clear();
                adapter.notifyDataSetChanged();
                getDuiList(cm);
            }
        });

        // The dialog stays up until onError or onResponse dismisses it.
        showProgressDialog("正在加载数据...");
        getDuiList(cm);
    }

    private void getDuiList(String cm) {
        AVAnalytics.onEvent(this, "领导查询");
        // The argument order here is code, start, end, then the type "ypc", which chooses which
        // count list the shared endpoint returns.
        SugarApi.getLdCountList(cm, start, end, "ypc", new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Ending the refresh and closing the dialog come first in both callbacks, so a
                // failure in parsing does not leave either one showing.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("派车情况-返回队列列表=====  " + response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only the string "true" in result counts as success. Any other value
                        // shows a toast, and missing keys throw into the catch below.
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray jsonData = jsonObject.getJSONArray("data");
                            int jsondatalen = jsonData.length();
                            // For an empty array nothing is added; the notify just redraws the
                            // list as it now stands.
                            if (jsondatalen == 0) {
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < jsondatalen; i++) {
                                // Gson maps each array element, re-serialized to text, onto YpcObj
                                // by matching field names.
                                YpcObj data = new Gson().fromJson(jsonData.get(i).toString(), YpcObj.class);
                                ypcData.add(data);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            TLog.e("暂时无法获取数据,请稍后再试-false");
                            showToast("获取信息失败，请稍后再试");
                        }
                    } catch (JSONException jex) {
                        TLog.e("服务异常，请稍后再试-jex");
                        showToast("获取信息失败，请稍后再试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.e("服务异常，请稍后再试-reps-er");
                    showToast("获取信息失败，请稍后再试");
                }
            }
        });
    }
}
