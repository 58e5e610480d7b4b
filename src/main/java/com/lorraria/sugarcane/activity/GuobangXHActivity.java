/*
 * Shows a list of records fetched by SugarApi.queryGbxh in a pull-to-refresh list. onCreate wires
 * the list, an adapter and the shared data list, then shows a progress dialog and makes the first
 * getData call. A pull-down empties the list and calls getData again. getData converts each
 * element of the response's "data" array into a GuobangXhObj and appends it. There is no paging:
 * every fetch asks for the whole set, so the list must be emptied before each refetch.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.GbxhAdapter;
import com.lorraria.sugarcane.bean.GuobangXhObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuobangXHActivity extends BaseActivity {

    private TextView title;
    private PullToRefreshListView gbxhListView;
    private ArrayList<GuobangXhObj> data;
    private GbxhAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android rejects the request
        // once content has been set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guobang_xh);
        title = (TextView) findViewById(R.id.title);
        gbxhListView = (PullToRefreshListView) findViewById(R.id.gbxhListView);
        // The stored database name must equal this literal in full; the matching site gets a
        // different title.
        if ("bt_luzhai".equals(App.getPref("dbName", ""))) {
            title.setText("放行车辆");
        }
        // The adapter is built on this same list, so code changes the list in place and then calls
        // notifyDataSetChanged rather than replacing it.
        data = new ArrayList<>();
        mAdapter = new GbxhAdapter(this,data);
        gbxhListView.setAdapter(mAdapter);
        // Only pull-down is enabled, so the empty onPullUpToRefresh below is never triggered.
        gbxhListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        gbxhListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // onResponse appends, so clearing first keeps a refetch from duplicating every
                // row.
                data.clear();
                mAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        showProgressDialog("正在查询");
        getData();
    }


    public void getData() {
        SugarApi.queryGbxh(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks close the dialog and end the refresh animation; otherwise the
                // spinner would stay after a pull-down.
                dismissProgressDialog();
                gbxhListView.onRefreshComplete();
                showToast("抱歉,网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                gbxhListView.onRefreshComplete();
                Log.i("sugarcaneTag", "过磅序号onResponse: " + response);
                if (response != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONArray array = json.getJSONArray("data");
                        int len = array.length();
                        // An empty array returns early, leaving the list as it was, which is empty
                        // after a pull-down.
                        if (len == 0) {
                            showToast("没有过磅数据了");
                            return;
                        }
                        for (int i = 0; i < len; i++) {
                            GuobangXhObj tempObj = new Gson().fromJson(array.get(i).toString(), GuobangXhObj.class);
                            data.add(tempObj);
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        showToast("数据返回异常,请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("数据返回异常,请稍后再试");
                }
            }
        });
    }

}
