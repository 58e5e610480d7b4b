/*
 * Shows a paged, searchable list of ZheZhuList_ZgyBean rows fetched by SugarApi.getZheZhuList_Zgy,
 * filtered by the phone, code and name inputs. pageIndex is shared state: refreshData clears the
 * list and resets it to 1, while getData requests that page and advances it after a non-empty
 * reply. Pull-up therefore appends the next page, and pull-down, the search button and the refresh
 * broadcast all start over from page 1. Tapping a row opens SubZzPhoneUpdateActivity with the bean
 * under "DATA". The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.lorraria.sugarcane.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.GetZheZhuList_ZgyAdapter;
import com.lorraria.sugarcane.bean.ZheZhuList_ZgyBean;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetZheZhuList_ZgyActivity extends BaseActivity {

    private TextView tvSearch;
    private PullToRefreshListView listView;
    private EditText etPhone;
    private EditText etZzm;
    private EditText etZzmc;
    private TextView emptyView;
    private ArrayList<ZheZhuList_ZgyBean> listDatas = new ArrayList<>();

    /**
     * 1-based number of the next page to fetch. It advances only after a page that contains rows.
     */
    int pageIndex = 1;
    /**
     * Number of rows requested per page.
     */
    int pageSize = 15;
    private TextView tvCount;
    private GetZheZhuList_ZgyAdapter mAdapter;

    /**
     * Broadcast action. Sending it while this activity is alive reloads the list from page 1 with
     * the current filters.
     */
    public static final String BROADCAST_GET_ZHE_ZHU_LIST_REFRESH_DATA = "com.lorraria.sugarcane.broadcast.get_zhe_zhu_list.refresh_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zhe_zhu_list_zgy);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etZzm = (EditText) findViewById(R.id.et_zzm);
        etZzmc = (EditText) findViewById(R.id.et_zzmc);
        emptyView = (TextView) findViewById(R.id.empty_view);
        tvCount = (TextView) findViewById(R.id.tv_count);
        listView = (PullToRefreshListView) findViewById(R.id.listview);

        mAdapter = new GetZheZhuList_ZgyAdapter(this, listDatas);
        listView.setAdapter(mAdapter);
        // BOTH enables pull-down, which refreshes, and pull-up, which loads the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header at position 0, so row position 1 maps
                // to listDatas index 0.
                ZheZhuList_ZgyBean data = listDatas.get(position - 1);
                Intent intent = new Intent(GetZheZhuList_ZgyActivity.this, SubZzPhoneUpdateActivity.class);
                intent.putExtra("DATA", data);
                startActivity(intent);
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the search button and the initial load show a progress dialog; both network
                // callbacks dismiss it.
                showProgressDialog("正在查询");
                refreshData();
            }
        });

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(BROADCAST_GET_ZHE_ZHU_LIST_REFRESH_DATA);
        mReceiver = new BaseBroadcastReceiver();
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mReceiver, mFilter);
        showProgressDialog("正在查询");
        getData();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private void refreshData() {
        // Clearing and notifying before the request makes the old rows disappear at once; the
        // reply then appends page 1.
        listDatas.clear();
        pageIndex = 1;
        mAdapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        // Filters are read on every call, including pull-up pages.
        String phone = etPhone.getText().toString();
        String zzm = etZzm.getText().toString();
        String zzmc = etZzmc.getText().toString();

        SugarApi.getZheZhuList_Zgy(phone, zzm, zzmc, pageIndex, pageSize, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // onRefreshComplete is called in both callbacks, so the pull animation ends
                // whatever the outcome.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("返回蔗主数据列表:" + response);
                if (response != null) {
                    try {
                        JSONObject rootObj = new JSONObject(response);
                        if ("true".equals(rootObj.getString("result"))) {
                            JSONArray dataArray = rootObj.getJSONArray("data");
                            int len = dataArray.length();
                            tvCount.setVisibility(View.VISIBLE);
                            // count is the server's total, not listDatas.size().
                            tvCount.setText("共有 " + rootObj.getString("count") + " 条数据");
                            // An empty page on page 1 means there are no matches, while an empty
                            // later page means the end. pageIndex is not advanced in either case.
                            // Example: with count 20 and pageSize 15, page 1 adds 15 rows
                            // (pageIndex becomes 2), page 2 adds 5 (becomes 3), and page 3 is
                            // empty, so it shows "已经到底了" and stays 3.
                            if (len == 0 && pageIndex == 1) {
                                showToast("没有相关数据");
                                return;
                            } else if (len == 0) {
                                showToast("已经到底了");
                                return;
                            }
                            for (int i = 0; i < len; i++) {
                                // Each array element is converted separately from its JSON text
                                // into a bean with Gson.
                                ZheZhuList_ZgyBean data = new Gson().fromJson(dataArray.get(i).toString(), ZheZhuList_ZgyBean.class);
                                listDatas.add(data);
                            }
                            pageIndex++;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // When result is not "true", the server's Msg is shown. A missing Msg
                            // key throws and falls into the catch.
                            showToast(rootObj.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用繁忙，请稍后重试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                }
            }
        });
    }

    BaseBroadcastReceiver mReceiver;

    private class BaseBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again, although the filter registered in onCreate admits only this
            // action.
            if (intent.getAction().equals(BROADCAST_GET_ZHE_ZHU_LIST_REFRESH_DATA)) {
                refreshData();
            }
        }
    }
}
