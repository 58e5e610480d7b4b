/*
 * Shows a paged list of plan records (JhObj) fetched through SugarApi for a start and end date. An
 * optional keyword is sent as a phone filter when Utils.isMobileNO accepts it, and as a general
 * keyword otherwise. onCreate sets the default dates and calls initListView, which wires swipe
 * refresh, pull-up paging and item clicks, then issues the first request. Each new search (swipe
 * refresh, clickFind, date pick) clears data, resets pageIndex and isFirstLoad, and bumps
 * requestSeq. getJhList captures requestSeq so that responses from superseded searches are
 * dropped.
 */
package com.lorraria.sugarcane.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.JhInfoAdapter;
import com.lorraria.sugarcane.bean.JhObj;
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

public class JhInfoActivity extends BaseActivity {
    private EditText et_keyword;
    private TextView tv_count, tv_startTime, tv_endTime;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private ArrayList<JhObj> data;
    private JhInfoAdapter adapter;
    private String loginPhone = App.getPref("phone", "");
    private String keyWord, startDate, endDate;
    /**
     * Next page to request, starting at 1. It advances only after a non-empty page is appended, so
     * an empty or failed page is requested again on the next pull-up.
     */
    private int pageIndex;
    /**
     * Generation counter for searches. Each callback compares its captured copy with this value to
     * detect that a newer search has started.
     */
    private int requestSeq;
    /**
     * True until the first response of a search is handled. It decides between the "0 records"
     * message and the "no more" message when a page comes back empty.
     */
    private boolean isFirstLoad = true;
    private String todayDate = Utils.getToDayDate() + " 00:00:00";
    private String tomorrowDate = Utils.getTomorrowDate(Utils.getToDayDate()) + " 00:00:00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jh_info);
        et_keyword = (EditText) findViewById(R.id.et_keyWord);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_jhinfo);
        listView = (PullToRefreshListView) findViewById(R.id.listview_jhinfo);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_startTime.setText("2017-10-01");
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
        // The dates are read back from the views, so the first request uses exactly the strings
        // the user sees.
        startDate = tv_startTime.getText().toString();
        endDate = tv_endTime.getText().toString();
        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 selects the start date and 2 the end date in showDateDialog.
                showDateDialog(1);
            }
        });
        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(2);
            }
        });

        initListView();
    }

    private void initListView() {
        data = new ArrayList<JhObj>();
        pageIndex = 1;
        adapter = new JhInfoAdapter(this, data);
        listView.setAdapter(adapter);
        // Only pull-up paging is enabled, which is why onPullDownToRefresh is empty: refreshing
        // from the top is handled by swipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as clickFind, but without the progress dialog, because the swipe
                // spinner already shows progress.
                keyWord = et_keyword.getText().toString().trim();
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                requestSeq++;
                // Spaces are removed only for the phone check, and the trimmed keyword is sent as
                // typed. For example, "138 0013 8000" can pass the check but is sent with its
                // spaces.
                if (keyWord == null || "".equals(keyWord)) {
                    adapter.notifyDataSetChanged();
                    getJhList("", "", pageIndex + "", startDate, endDate);
                } else {
                    adapter.notifyDataSetChanged();
                    if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
                        getJhList(keyWord, "", pageIndex + "", startDate, endDate);
                    } else {
                        getJhList("", keyWord, pageIndex + "", startDate, endDate);
                    }
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up neither clears data nor bumps requestSeq, so the next page is appended
                // to the current results using whatever keyword is in the box now.
                keyWord = et_keyword.getText().toString().trim();
                if (keyWord == null || "".equals(keyWord)) {
                    getJhList("", "", pageIndex + "", startDate, endDate);
                } else {
                    if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
                        getJhList(keyWord, "", pageIndex + "", startDate, endDate);
                    } else {
                        getJhList("", keyWord, pageIndex + "", startDate, endDate);
                    }
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swipe refresh is enabled only when the list sits at its very top. For example,
                // firstVisibleItem 0 with a child top of -20 disables it, so the swipe gesture
                // does not steal an upward scroll.
                View firstChild = (data == null || view.getChildCount() == 0) ? null : view.getChildAt(0);
                int top = firstChild == null ? 0 : firstChild.getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toJhDetail = new Intent();
                // Positions include the header row that PullToRefreshListView adds, so position 1
                // maps to data index 0.
                toJhDetail.putExtra("zzm", data.get(position - 1).getZzm());
                // The current date range is passed along so the detail screen can query the same
                // period.
                toJhDetail.putExtra("startDate", startDate);
                toJhDetail.putExtra("endDate", endDate);
                toJhDetail.setClass(JhInfoActivity.this, JhInfo_detailedActivity.class);
                startActivity(toJhDetail);
            }
        });

        // This initial load runs with requestSeq at 0. Any later search bumps the counter and
        // discards this response if it is still pending.
        showProgressDialog("正在查询...");
        getJhList("", "", pageIndex + "", startDate, endDate);
    }

    private void showDateDialog(final int rid) {
        // The dialog always opens on today's date, not on the date currently chosen.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker arg0, int year, int month, int day) {
                if (rid == 1) {
                    // The DatePicker month is zero-based, hence +1. Parts are not zero-padded, so
                    // 5 March 2018 becomes "2018-3-5", unlike the default "2017-10-01".
                    startDate = year + "-" + (month + 1) + "-" + day;
                    tv_startTime.setText(startDate);
                    // Picking a date reruns the search at once. The view argument is not used by
                    // clickFind.
                    clickFind(null);
                }
                if (rid == 2) {
                    endDate = year + "-" + (month + 1) + "-" + day;
                    tv_endTime.setText(endDate);
                    clickFind(null);
                }
            }
        };
        new DatePickerDialog(JhInfoActivity.this, myDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Starts a new search from page 1 with the current keyword and dates, clearing the visible
     * list before the request is sent.
     */
    public void clickFind(View view) {
        keyWord = et_keyword.getText().toString().trim();
        data.clear();
        requestSeq++;
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        if (keyWord == null || "".equals(keyWord)) {
            getJhList("", "", pageIndex + "", startDate, endDate);
        } else {
            if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
                getJhList(keyWord, "", pageIndex + "", startDate, endDate);
            } else {
                getJhList("", keyWord, pageIndex + "", startDate, endDate);
            }
        }
    }

    private void getJhList(final String salerPhone, final String keyword, final String page, final String startDate, final String endDate) {
        AVAnalytics.onEvent(this, "计划查询");
        // The callback keeps this snapshot so it can tell whether the search it belongs to is
        // still current.
        final int seq = requestSeq;
        SugarApi.getJhList(salerPhone, keyword, page, startDate, endDate, new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // A stale callback returns before touching the UI, so it can neither hide the
                // newer request's progress indicators nor report its error.
                if (seq != requestSeq) {
                    return;
                }
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("服务异常，请稍后再试-onError");
                showToast("无法获取计划信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // Stale responses are ignored, so rows from an old search are never appended to a
                // newer one.
                if (seq != requestSeq) {
                    return;
                }
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("返回计划情况：" + response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The server's result flag is compared as the string "true". Any other
                        // value falls through to the Msg branch.
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int len = jsonArray.length();
                            // An empty page leaves pageIndex unchanged. On the first page it shows
                            // a count of 0, and on later pages it only reports that nothing more
                            // is available.
                            if (len == 0) {
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    isFirstLoad = false;
                                    showToast("没有找到相关信息");
                                } else {
                                    showToast("没有更多计划信息了");
                                }
                                return;
                            }
                            for (int i = 0; i < len; i++) {
                                // Each element is turned back into JSON text and mapped onto JhObj
                                // by Gson, appending it to data in server order.
                                data.add(new Gson().fromJson(jsonArray.get(i).toString(), JhObj.class));
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // The displayed total is the server's count field, not data.size(), so
                            // it can exceed the rows loaded so far.
                            tv_count.setText("共有 " + jsonObject.getString("count") + " 条数据");
                            isFirstLoad = false;
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            // When result is not "true", the server's Msg text is shown and the
                            // list stays unchanged.
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        // Malformed text or a missing result, data, count or Msg key lands here.
                        TLog.d("解析异常，请稍后再试-jex");
                        showToast("获取计划信息失败，请重试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取计划信息失败，请重试");
                }
            }
        });
    }
}
