/*
 * Lists blank tickets for a chosen date range, page by page, and lets the user open one to split
 * it. onCreate fills the two date fields with today and the next day, then initListView wires the
 * listeners and fires the first getData. Every fresh query (swipe refresh, date pick, clickFind, a
 * successful return from the detail screen) clears data, sets pageIndex to 1 and isFirstLoad to
 * true before calling getData. Pulling from the end of the list calls getData with the current
 * pageIndex so the new rows are appended. getData's callback appends the parsed rows, advances
 * pageIndex and turns off every loading indicator.
 */
package com.lorraria.sugarcane.activity.zhuxiangyuan;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.KongPiaoAdapter;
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

public class ZXYFenPiaoActivity extends BaseActivity {

    private KongPiaoAdapter adapter;
    /**
     * Next page to request. It starts at 1 and goes up by one only after a non-empty page arrives,
     * so an empty or failed page is asked for again on the next pull.
     */
    private int pageIndex = 1;
    /**
     * Backs the adapter. The same list object is cleared and appended to in place and never
     * replaced, because the adapter was built on it.
     */
    private ArrayList<KongPiaoObj> data;
    private String loginPhone = App.getPref("phone", "");
    private PullToRefreshListView listView;
    private String startDate, endDate;
    private TextView tv_startTime, tv_endTime, tv_count;
    private String choiceDate;
    /**
     * Stays true until a query's first successful response. An empty answer then means "nothing
     * found" on the first page and "no more" on later pages.
     */
    private boolean isFirstLoad = true;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Counter of issued requests. Each getData takes the next value, and its callbacks act only
     * while that value is still the latest.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fen_piao);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_planOrder);
        listView = (PullToRefreshListView) this.findViewById(R.id.listview_planOrder);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_startTime.setText(Utils.getToDayDate());
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
        // Both dates are read back from the views, so the query uses exactly the text on screen.
        startDate = tv_startTime.getText().toString();
        endDate = tv_endTime.getText().toString();
        initListView();
    }

    private void initListView() {
        data = new ArrayList<>();
        String toDayDate =Utils.getToDayDate();
        String tomorrowDate = Utils.getTomorrowDate("");
        adapter = new KongPiaoAdapter(this, data);
        listView.setAdapter(adapter);
        // The library's own pull works only from the end and loads the next page. Pull-down
        // refresh comes only from the SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(loginPhone, "" + pageIndex, startDate, endDate);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新，清空数据，重新加载
                ZXYFenPiaoActivity.this.data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                isFirstLoad = true;
                getData(loginPhone, "" + pageIndex, startDate, endDate);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(ZXYFenPiaoActivity.this, ZXYFenPiaoDetailActivity.class);
                // List positions run one ahead of data: tapping position 1 opens data.get(0).
                intent.putExtra("jhq", data.get(position - 1).getJhq());
                intent.putExtra("yxrq", data.get(position - 1).getYxrq());
                intent.putExtra("ps", data.get(position - 1).getPs());
                intent.putExtra("jhq", data.get(position - 1).getJhq());
                // Request code 102 is matched in onActivityResult to reload after a split.
                startActivityForResult(intent, 102);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int top = 0;
                if (data != null && view.getChildCount() != 0) {
                    top = view.getChildAt(0).getTop();
                }
                // Swipe refresh is enabled only when the first row is visible and its top has not
                // scrolled above the list edge. Otherwise a downward scroll in the middle of the
                // list would start a refresh.
                swipeRefreshLayout.setEnabled((firstVisibleItem == 0) && (top >= 0));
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

        showProgressDialog("正在查询");
        getData(loginPhone, "" + pageIndex, startDate, endDate);
    }

    private void showDateDialog(final int which) {
        //日期初始化
        Calendar calendar = Calendar.getInstance();

        //弹出日期选择的dialog
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (which == 1) {
                    // DatePicker months are zero-based, so month 2 with day 5 gives "<year>-3-5".
                    // The text is not zero-padded.
                    startDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                    // Both bounds are re-read from the fields, so changing one keeps the other
                    // exactly as displayed.
                    startDate = tv_startTime.getText().toString();
                    endDate = tv_endTime.getText().toString();
                    // clickFind ignores its view argument and restarts the query from page 1 with
                    // the new range.
                    clickFind(null);
                }
                if (which == 2) {
                    endDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                    startDate = tv_startTime.getText().toString();
                    endDate = tv_endTime.getText().toString();
                    clickFind(null);
                }
            }
        };

        // The picker always opens on the current day, not on the date already shown in the field.
        DatePickerDialog dialog = new DatePickerDialog(this,
                listener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The detail screen finishes with result 101 and success true only after the server
        // accepts the split. The list then reloads from page 1 so it matches the server's current
        // state.
        if (requestCode == 102 && resultCode == 101) {
            if (data.getBooleanExtra("success", false)) {
                this.data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                isFirstLoad = true;
                getData(loginPhone, "" + pageIndex, startDate, endDate);
            }
        }
    }

    /**
     * Takes a View so it matches the click-handler shape. It clears the rows and restarts at page
     * 1 with the current dates.
     */
    public void clickFind(View view) {
        showProgressDialog("正在查询...");
        this.data.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        isFirstLoad = true;
        getData(loginPhone, "" + pageIndex, startDate, endDate);
    }

    private void getData(String loginPhone, String index, String startDate, String endDate) {
        AVAnalytics.onEvent(this, "分票查询");
        // Example: a page-2 pull takes seq 3, then a date change takes seq 4. When the page-2
        // reply arrives, 3 != 4, so it is dropped and old-range rows never mix into the new range.
        final int seq = ++requestSeq;
        // Both bounds are sent as midnight timestamps, "<date> 00:00:00", and index is the page
        // number as text.
        SugarApi.nullOrder_heshan_zxy(index, startDate + " 00:00:00", endDate + " 00:00:00", new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (seq != requestSeq) {
                    return;
                }
                // The latest request ends all indicators, whichever of the progress dialog, swipe
                // or end pull started it.
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("网络异常,请稍后再试-onError");
                showToast("无法获取空票信息，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                if (seq != requestSeq) {
                    return;
                }
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("返回空票列表:" + reps);
                if (reps != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(reps);
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            int len = array.length();
                            // An empty page leaves pageIndex and the row list unchanged.
                            if (len == 0) {
                                if (isFirstLoad == true) {
                                    isFirstLoad = false;
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0" + " 条数据");
                                    showToast("没有找到相关信息");
                                } else {
                                    showToast("没有更多空票信息了");
                                }
                                return;
                            }
                            for (int i = 0; i < len; i++) {
                                // Each array element is mapped onto KongPiaoObj by Gson, matching
                                // JSON keys to field names.
                                KongPiaoObj item = new Gson().fromJson(array.get(i).toString(), KongPiaoObj.class);
                                ZXYFenPiaoActivity.this.data.add(item);
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // The total shown comes from the server's count field, not from
                            // data.size().
                            tv_count.setText("共有 " + jsonObject.getString("count") + " 条数据");
                            isFirstLoad = false;
                            // The page index advances only here, after rows have been added.
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            // When result is anything but "true", the server's Msg text is shown
                            // instead.
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据异常,请稍后再试-jex");
                        showToast("获取空票失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取空票失败，请重试");
                }

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
