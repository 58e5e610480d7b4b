/*
 * Shows a date-filtered, paged list of JsfyObj records fetched with SugarApi.getJsfyList. onCreate
 * wires the views and starts the first fetch. Pull-up calls getData directly to append the next
 * page. Pull-down and the search button go through refreshData, which empties the list and resets
 * paging first. The date pickers write startDate and endDate, getData reads them along with
 * pageIndex, and the response callback appends to listDatas and advances pageIndex.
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
import com.lorraria.sugarcane.adapter.JsfyListAdapter;
import com.lorraria.sugarcane.bean.JsfyObj;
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
 * 机收费用列表
 *
 */
public class JsfyListActivity extends BaseActivity {

    private TextView tvSearch;
    private TextView emptyView;
    private TextView tvCount;
    private TextView tv_startTime;
    private TextView tv_endTime;
    private PullToRefreshListView listView;
    private JsfyListAdapter mAdapter;

    /**
     * The adapter is built over this same list object, so rows are added or removed here and then
     * announced with notifyDataSetChanged instead of being passed to the adapter.
     */
    private ArrayList<JsfyObj> listDatas = new ArrayList<JsfyObj>();

    /**
     * One-based page number sent with each request. It moves forward only after a page that
     * brought at least one row, so after two non-empty pages it is 3.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Stays empty until the user picks a date. getData sends whatever is stored here, so the first
     * load goes out with both dates empty.
     */
    private String startDate = "";
    private String endDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the layout being set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_jsfy_list);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        emptyView = (TextView) findViewById(R.id.empty_view);
        tvCount = (TextView) findViewById(R.id.tv_count);
        listView = (PullToRefreshListView) findViewById(R.id.listview);

        mAdapter = new JsfyListAdapter(JsfyListActivity.this, listDatas);
        listView.setAdapter(mAdapter);
        // BOTH enables the two gestures handled below: pull-down restarts from page 1, and pull-up
        // asks for the page after the last one loaded.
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
                // A search discards the rows on screen and reloads from page 1 using whatever
                // dates are currently set.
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

        // First load, page 1 with empty dates. The progress dialog is closed in either callback of
        // getData.
        showProgressDialog("正在查询");
        getData();
    }

    /**
     * rid selects which bound the chosen date updates: 1 for start, 2 for end; any other value
     * changes nothing. The picker always opens on today's date, not on the date chosen before.
     */
    private void showDateDialog(final int rid) {
        Calendar c = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateListner = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (rid == 1) {
                    // The picker's month is zero-based, hence the +1. Nothing is zero-padded, so
                    // month index 0 and day 5 end in "-1-5".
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
                JsfyListActivity.this, dateListner, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The list is cleared and the adapter notified before the request, so the ListView matches the
     * emptied list while page 1 loads. pageIndex must be back at 1 before getData reads it.
     */
    private void refreshData() {
        listDatas.clear();
        pageIndex = 1;
        mAdapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        SugarApi.getJsfyList(startDate, endDate, pageIndex, pageSize, new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // The pull indicator and the progress dialog are closed on failure as well;
                // otherwise they would stay on screen.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("返回机收费用列表:" + response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString and getJSONArray throw JSONException when a key is absent, so
                        // a missing "result", "data", "count" or "Msg" ends in the catch below.
                        String result = jsonObject.getString("result");
                        if ("true".equals(result)) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int length = jsonArray.length();
                            tvCount.setVisibility(View.VISIBLE);
                            // The total is shown before the empty checks, so it reflects the
                            // server's "count" even when no rows come back.
                            tvCount.setText("共有 " + jsonObject.getString("count") + " 条数据");
                            // An empty array on page 1 means nothing matched. On a later page it
                            // means the end was reached. In both cases the list and pageIndex are
                            // left unchanged.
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
                                // Each array element is turned back into JSON text and mapped onto
                                // a JsfyObj by Gson.
                                listDatas.add(new Gson().fromJson(object.toString(), JsfyObj.class));
                            }
                            // Advanced only after rows were added, so the next pull-up requests
                            // the following page.
                            pageIndex++;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Any result other than the exact text "true" shows the message the
                            // server returned.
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
