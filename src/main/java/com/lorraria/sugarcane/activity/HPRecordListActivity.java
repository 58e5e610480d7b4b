/*
 * Lists records one page at a time, filtered by a keyword and a start and end date. The two dates
 * come from Utils when the screen opens and can be changed through date dialogs. Two controls
 * refresh the list. The SwipeRefreshLayout at the top resets to page 1. The list's own
 * pull-from-end gesture loads the next page. find and the swipe refresh both clear the list, reset
 * pageIndex and isFirstLoad, and then call loadRecordData. loadRecordData reads the shared fields
 * keyWord, startDate, endDate and pageIndex, appends the parsed page, and moves pageIndex forward
 * only when a page has rows.
 */
package com.lorraria.sugarcane.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.HPRecordAdapter;
import com.lorraria.sugarcane.bean.HPRecordBean;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 换票记录列表
 */
public class HPRecordListActivity extends BaseActivity {

    private View mViewStub;

    private ArrayList<HPRecordBean> data;
    private HPRecordAdapter adapter;
    private PullToRefreshListView listView;

    private EditText etKeyword;
    private TextView tvSearch,tv_count;
    private TextView tvStartTime,tvEndTime;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The next page to request, starting at 1. Because it only grows after a non-empty page, a
     * failed or empty request retries the same page number.
     */
    private int pageIndex = 1;
    private String keyWord = "";
    private String loginPhone = App.getPref("phone","");
    private String type = App.getPref("userType","");
    /**
     * Tells an empty first page ("no records") apart from an empty later page ("end reached") in
     * loadRecordData.
     */
    private boolean isFirstLoad = true;
    private String startDate,endDate;
    /**
     * Holds year, zero-based month and day in the order DatePickerDialog takes them. It is updated
     * on each pick, so the dialog reopens on the last chosen date.
     */
    private int[] defStartDate = new int[3];
    private int[] defEndDate = new int[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_hp_record_list);

        etKeyword = (EditText) findViewById(R.id.et_zzh);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_bj);
        listView = (PullToRefreshListView) findViewById(R.id.listview_bj);
        mViewStub = findViewById(R.id.empty_stub);
        tvStartTime = (TextView) findViewById(R.id.tv_startTime);
        tvEndTime = (TextView) findViewById(R.id.tv_endTime);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tv_count = (TextView) findViewById(R.id.tv_count);

        initListView();

        startDate = Utils.getBeforeDate(7);
        endDate = Utils.getToDayDate();
        tvStartTime.setText(startDate);
        tvEndTime.setText(endDate);

        // The date strings are expected to have three numeric parts (year, month, day) separated
        // by "-". Any other shape makes the indexing or parseInt below throw.
        String[] defStart = startDate.split("-");
        String[] defEnd = endDate.split("-");

        defStartDate[0] = Integer.parseInt(defStart[0]);
        // Calendar months are zero-based, so a month part "3" is stored as 2 for the dialog.
        defStartDate[1] = Integer.parseInt(defStart[1]) - 1;
        defStartDate[2] = Integer.parseInt(defStart[2]);

        defEndDate[0] = Integer.parseInt(defEnd[0]);
        defEndDate[1] = Integer.parseInt(defEnd[1]) - 1;
        defEndDate[2] = Integer.parseInt(defEnd[2]);

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(1,defStartDate);
            }
        });

        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(2,defEndDate);
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                find();
            }
        });

        showProgressDialog("加载...");
        loadRecordData();
    }

    private void initListView() {
        data = new ArrayList<>();
        adapter = new HPRecordAdapter(this, data);
        listView.setAdapter(adapter);
        // Only pull-from-end belongs to the list, which serves as "load more". A pull at the top
        // goes to the SwipeRefreshLayout instead.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                loadRecordData();
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageIndex already holds the next page number, so no reset happens here.
                loadRecordData();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reads the first visible child's top edge. With no children, 0 is used so the
                // swipe stays enabled on an empty list.
                int topRowVerticalPosition =
                        (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                // Swiping is allowed only when the list is scrolled fully to the top: first item
                // at index 0 and its top not above the list. Otherwise a downward swipe would
                // refresh instead of scrolling the list.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
    }

    /**
     * 选择日期
     * @param rid
     */
    private void showDateDialog(final int rid, int[] defDate){

        Calendar calendar = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // rid 1 sets the start date and rid 2 the end date; other values change nothing.
                // Picking a date does not reload; the new range applies on the next search or
                // refresh.
                if (rid == 1) {
                    defStartDate[0] = year;
                    defStartDate[1] = monthOfYear;
                    defStartDate[2] = dayOfMonth;
                    // The month is shifted back to one-based without zero padding: month index 2
                    // and day 5 give year + "-3-5".
                    startDate = year + "-" + (monthOfYear+1) + "-" + dayOfMonth;
                    tvStartTime.setText(startDate);
                }
                if (rid == 2) {
                    defEndDate[0] = year;
                    defEndDate[1] = monthOfYear;
                    defEndDate[2] = dayOfMonth;
                    endDate = year + "-" + (monthOfYear+1) + "-" + dayOfMonth;
                    tvEndTime.setText(endDate);
                }
            }
        };

        DatePickerDialog dpd = new DatePickerDialog(this,listener,defDate[0],defDate[1],defDate[2]);
        dpd.show();
    }

    public void find(){
        // The keyword is read only here, so typing in the box has no effect until search is
        // pressed, while paging keeps the last searched keyword.
        keyWord = etKeyword.getText().toString();
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        loadRecordData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }

    public void loadRecordData(){
        // The page number is sent as a string; the shared filter fields are read when the call is
        // made.
        SugarApi.getHPRecordList(keyWord,startDate,endDate,String.valueOf(pageIndex), new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Every outcome stops the dialog and both refresh indicators, whichever one
                // started the load.
                dismissProgressDialog();
                listView.onRefreshComplete();
                swipeRefreshLayout.setRefreshing(false);
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                swipeRefreshLayout.setRefreshing(false);
                TLog.d("返回换票记录列表:" + response);
                if (response!=null){
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // The server's "result" value is compared as the text "true".
                        if ("true".equals(jsonObj.getString("result"))){
                            JSONArray data_array = jsonObj.getJSONArray("data");
                            int len = data_array.length();
                            if (len == 0){
                                // An empty first page shows a zero count and clears isFirstLoad.
                                // Later empty pages only report the end, and pageIndex stays put.
                                if (isFirstLoad){
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    showToast("未找到换票记录");
                                    isFirstLoad = false;
                                } else {
                                    showToast("已经到底了");
                                }

                            } else {
                                data.addAll(HPRecordBean.arrayFromData(data_array.toString()));
                                tv_count.setVisibility(View.VISIBLE);
                                // "count" is the server's total, not the number of rows loaded so
                                // far.
                                tv_count.setText("共有 " + jsonObj.getString("count") + " 条数据");
                                isFirstLoad = false;
                                pageIndex++;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // On failure the server's "Msg" text is shown. A missing key throws
                            // JSONException, which is handled below.
                            showToast(jsonObj.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用异常，请重试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请重试");
                }
            }
        });
    }

}
