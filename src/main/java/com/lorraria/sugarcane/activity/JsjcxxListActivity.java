/*
 * Lists JsjcxxObj records from SugarApi.getJsjcxxList, filtered by a start and end date and loaded
 * 15 at a time. onCreate sets up the views and requests page 1. Pull-up appends the next page
 * through getData, while pull-down and the search button first call refreshData to empty the list
 * and reset the page. The response callback is the only place that adds rows and advances
 * pageIndex. The date pickers are the only place that changes the two date fields.
 */
package com.lorraria.sugarcane.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.JsjcxxListAdapter;
import com.lorraria.sugarcane.bean.JsjcxxObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机收进厂信息列表
 *
 */
public class JsjcxxListActivity extends BaseActivity {

    private TextView tvSearch;
    private TextView emptyView;
    private TextView tvCount;
    private TextView tv_startTime;
    private TextView tv_endTime;
    private PullToRefreshListView listView;
    private JsjcxxListAdapter mAdapter;

    /**
     * Shared with the adapter as the same object. Changes made here reach the screen only after
     * notifyDataSetChanged.
     */
    private ArrayList<JsjcxxObj> listDatas = new ArrayList<JsjcxxObj>();

    /**
     * Starts at 1 and grows by one per non-empty page received. A request that returns no rows
     * leaves it where it was, so a later pull-up asks for the same page again.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Empty until a date is picked in showDateDialog. The value is passed to the request
     * unchanged.
     */
    private String startDate = "";
    private String endDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_jsjcxx_list);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        emptyView = (TextView) findViewById(R.id.empty_view);
        tvCount = (TextView) findViewById(R.id.tv_count);
        listView = (PullToRefreshListView) findViewById(R.id.listview);

        mAdapter = new JsjcxxListAdapter(JsjcxxListActivity.this, listDatas);
        listView.setAdapter(mAdapter);
        // Enables pull-down, which resets to page 1, and pull-up, which loads more, both handled
        // in the listener below.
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
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A search replaces the current rows with page 1 for the dates now chosen.
                showProgressDialog("正在查询");
                refreshData();
            }
        });

        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(1);
            }
        });
        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(2);
            }
        });

        // The initial request runs with empty dates. Both callbacks of getData dismiss this
        // dialog.
        showProgressDialog("正在查询");
        getData();
    }

    /**
     * A rid of 1 stores the picked date as the start, 2 as the end, and anything else is ignored.
     * The dialog starts on the current date each time.
     */
    private void showDateDialog(final int rid) {
        Calendar c = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateListner = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (rid == 1) {
                    // monthOfYear from the picker counts from 0, so 1 is added. The parts are
                    // joined without padding, so month index 8 and day 3 end in "-9-3".
                    startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if (rid == 2) {
                    endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                }
            }
        };
        DatePickerDialog date = new DatePickerDialog(
                JsjcxxListActivity.this, dateListner, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * pageIndex is reset before getData runs, since the request reads it. Notifying the adapter
     * after the clear keeps the list view from showing rows that are no longer in listDatas.
     */
    private void refreshData() {
        listDatas.clear();
        pageIndex = 1;
        mAdapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        SugarApi.getJsjcxxList(startDate, endDate, pageIndex, pageSize, new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // Closing the refresh indicator and the dialog here keeps the screen from staying
                // in a loading state after a failed call.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("返回机收进厂信息列表:" + response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing "result", "data", "count" or "Msg" key throws JSONException
                        // and is handled by the catch below.
                        String result = jsonObject.getString("result");
                        if ("true".equals(result)) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int length = jsonArray.length();
                            tvCount.setVisibility(View.VISIBLE);
                            // Set from the server's "count" before the emptiness checks, so the
                            // label updates even when this page is empty.
                            tvCount.setText("共有 " + jsonObject.getString("count") + " 条数据");
                            // With no rows on page 1 nothing matched the filter. With no rows on a
                            // later page every page has already been shown. Neither case changes
                            // the list or pageIndex.
                            if (length == 0 && pageIndex == 1) {
                                showToast("没有相关数据");
                                return;
                            }
                            if (length == 0) {
                                showToast("已经到底了");
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                Object object = jsonArray.get(i);
                                // Gson maps the JSON text of each element onto a JsjcxxObj, which
                                // is appended after the rows already shown.
                                listDatas.add(new Gson().fromJson(object.toString(), JsjcxxObj.class));
                            }
                            // Incremented after the rows are added, so the next pull-up requests
                            // the page that follows.
                            pageIndex++;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // When result is anything but "true", the server's "Msg" text is shown
                            // instead of rows.
                            showToast(jsonObject.getString("Msg"));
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


}
