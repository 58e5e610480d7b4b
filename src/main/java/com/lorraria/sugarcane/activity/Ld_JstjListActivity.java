/*
 * Lists records fetched page by page from SugarApi.getLd_JstjList for a date range, appending each
 * page to a list that the adapter renders. The date pickers only store the chosen dates in
 * startDate and endDate. Those dates take effect when the search button or a pull-down calls
 * refreshData, which copies them into queryStartDate and queryEndDate, empties the list and
 * rewinds to page 1. getData asks for the current pageIndex with the query dates, and its callback
 * appends the parsed rows and advances pageIndex only when rows came back. The first load in
 * onCreate calls getData directly, so it sends the initial empty query dates.
 */
package com.lorraria.sugarcane.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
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
 * 领导 - 机收查询
 * 
 */
public class Ld_JstjListActivity extends BaseActivity
{
    private PullToRefreshListView listView;
    private TextView emptyView;
    private JsjcxxListAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so rows added or cleared here show up once
     * notifyDataSetChanged is called.
     */
    private ArrayList<JsjcxxObj> listDatas = new ArrayList<>();
    /**
     * One-based number of the next page to request; it moves forward only after a page that held
     * rows.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per request, sent unchanged with every page.
     */
    private int pageSize = 15;
    private TextView tvBack;
    private TextView tvSearch;
    private TextView tv_startTime;
    private TextView tv_endTime;
    /**
     * Dates picked in the dialog, held here until a search or pull-down copies them into the query
     * dates.
     */
    private String startDate = "";
    private String endDate = "";
    /** The dates of the last search or refresh, which a pull-up keeps paging through. */
    private String queryStartDate = "", queryEndDate = "";
    private TextView tvCount;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jsjcxx_list);
        tvBack = (TextView) findViewById(R.id.tvBack);
        tvBack.setText("机收统计");
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        emptyView = (TextView) findViewById(R.id.empty_view);

        tvCount = (TextView) findViewById(R.id.tv_count);
        tvCount.setVisibility(View.GONE);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        mAdapter = new JsjcxxListAdapter(this, listDatas);
        listView.setAdapter(mAdapter);
        // Pulling down calls refreshData, which clears the list and starts again from page 1;
        // a pull-up calls getData, which appends the next page.
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the search button and the first load show the progress dialog; either
                // callback of getData dismisses it.
                showProgressDialog("正在查询");
                refreshData();
            }
        });
        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(1);
            }
        });
        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(2);
            }
        });

        showProgressDialog("正在查询");
        getData();
    }

    private void showDateDialog(final int rid){

        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener DateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // monthOfYear is zero-based, hence the +1, and no zero padding is added: with
                // monthOfYear 2 and dayOfMonth 5 the text ends in "-3-5".
                if (rid == 1) {
                    startDate = year + "-" + ((monthOfYear + 1)) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if (rid == 2) {
                    endDate = year + "-" + ((monthOfYear + 1)) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                }
            }
        };
        // The dialog always opens on today's date, not on a date picked earlier; rid tells the
        // listener which of the two fields to fill.
        DatePickerDialog datePicker = new DatePickerDialog(this, DateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * The query dates are fixed before the request, and the list is cleared and notified first, so
     * the old rows vanish while page 1 loads.
     */
    private void refreshData(){
        queryStartDate = startDate;
        queryEndDate = endDate;
        listDatas.clear();
        pageIndex = 1;
        mAdapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        SugarApi.getLd_JstjList(queryStartDate, queryEndDate, pageIndex, pageSize, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On error, listDatas and pageIndex stay as they were, so the next pull-up asks
                // for the same page again.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("返回领导查看机收统计列表:" + reps);
                if(reps!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(reps);
                        // The result flag is compared as the text "true". A missing result or data
                        // key makes getString or getJSONArray throw JSONException, which lands in
                        // the catch below.
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray jah = jsonObject.getJSONArray("data");
                            int len = jah.length();
                            // optString yields an empty string when count is absent, so this line
                            // does not throw.
                            tvCount.setText("共有 "+jsonObject.optString("count")+" 条数据");
                            // Both empty cases return before pageIndex++, so the page number stays
                            // put. An empty first page means no matches; an empty later page means
                            // the end was reached.
                            if (len == 0 && pageIndex ==1) {
                                showToast("没有相关数据");
                                return;
                            }else if (len == 0) {
                                showToast("已经到底了");
                                return;
                            }
                            for (int i = 0; i < len; i++) {
                                // Each element is turned back into JSON text and mapped by Gson
                                // onto JsjcxxObj.
                                listDatas.add(new Gson().fromJson(jah.get(i).toString(), JsjcxxObj.class));
                            }
                            // For example, after two full pages of 15 rows, listDatas holds 30 and
                            // pageIndex is 3, the page the next pull-up requests.
                            pageIndex++;
                            mAdapter.notifyDataSetChanged();

                        }else{
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用繁忙，请稍后重试");
                        jex.printStackTrace();
                    }
                }else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                }
            }
        });
    }

}
