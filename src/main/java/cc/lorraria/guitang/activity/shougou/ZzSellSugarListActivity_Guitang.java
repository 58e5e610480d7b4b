/*
 * Shows a paged list of sugar purchase orders for the logged-in phone number, limited to the start
 * and end dates shown in the two date labels. getData sends the current pageIndex and dates to
 * SugarApi_Guitang.getZzSellSugarList. Each reply that holds rows appends them to the shared data
 * list, updates the total-count label and advances pageIndex. Swipe-down and clickFind clear the
 * rows and reset pageIndex to 1 and isFirstLoad to true before fetching, while pulling up at the
 * list end only fetches the next page. isFirstLoad decides whether an empty reply means "nothing
 * found" or "no more pages".
 */
package cc.lorraria.guitang.activity.shougou;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.adapter.SugarBuyOrderAdapter;
import cc.lorraria.guitang.bean.SugarBuyOrder;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.OkHttpClientManager;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 种植户接收商给的收购单子
 */
public class ZzSellSugarListActivity_Guitang extends BaseActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private ArrayList<SugarBuyOrder> data;
    private SugarBuyOrderAdapter adapter;
    private TextView tv_count;

    /**
     * Next 1-based page to request; it rises only after a page with rows is appended, so a failed
     * or empty fetch asks for the same page again.
     */
    private int pageIndex = 1;

    /**
     * These three fields are read once, when the activity object is constructed, so later
     * preference changes are not seen by this screen.
     */
    private String loginPhone = App.getPref("phone", "");
    private String userType = App.getPref("userType", "");
    private String dbName = App.getPref("dbName", "");

    /**
     * Stays true until the first reply that has rows or is empty, so an empty first page shows a
     * zero count and a later empty page shows only the end-of-list toast.
     */
    private boolean isFirstLoad = true;
    private TextView tv_startTime;
    private TextView tv_endTime;
    /**
     * Sent as startTime and endTime; they start as the label texts, and later picker choices have
     * no zero padding, unlike the initial "2017-10-01".
     */
    private String startDate;
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guitang_activity_fwz_shougou_list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_planOrder);
        listView = (PullToRefreshListView) findViewById(R.id.listview_planOrder);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_count = (TextView) findViewById(R.id.tv_count);
        findViewById(R.id.panel_sizer).setVisibility(View.GONE);

        tv_startTime.setText("2017-10-01");
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
        startDate = tv_startTime.getText().toString();
        endDate = tv_endTime.getText().toString();
        // Picking a date only updates the label and field; no query runs until clickFind or a
        // refresh.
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

        initListView();

        // The progress dialog is dismissed in both getData callbacks, whatever the outcome.
        showProgressDialog("正在查询");
        getData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initListView() {
        data = new ArrayList<>();
        adapter = new SugarBuyOrderAdapter(this, data, userType);
        listView.setAdapter(adapter);
        // Pulling up from the bottom loads the next page; reloading from the top is left to the
        // SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing rows and resetting paging first makes page 1 replace the old list
                // instead of being appended to it.
                data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                isFirstLoad = true;
                getData();
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // No reset here: it relies on pageIndex having been advanced by the last page that
                // returned rows.
                getData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 0 when no rows are laid out; otherwise the first visible child's top, which is
                // negative once that row is partly scrolled off.
                int topRowVerticalPosition = (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                // Swipe reload is enabled only at the very top, for example firstVisibleItem 0
                // with top -12 keeps it disabled, so scrolling up inside the list does not trigger
                // a reload.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
    }

    /**
     * Like the swipe reload, this notifies the adapter first, so old rows disappear before the
     * new query returns.
     */
    public void clickFind(View view) {
        showProgressDialog("正在查询...");
        data.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        isFirstLoad = true;
        getData();
    }

    /**
     * 日期选择器
     */
    private void showDateDialog(final int rid) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (rid == 1) {
                    startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if (rid == 2) {
                    endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                }
            }
        };
        DatePickerDialog dateDialog = new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }

    /**
     * Sends a fixed pageSize of 20 and empty state and zt filters; loginPhone goes out both as
     * lxdh and as app_userName.
     */
    private void getData() {
        AVAnalytics.onEvent(this, "收购列表");
        SugarApi_Guitang.getZzSellSugarList(new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("lxdh", loginPhone),
                new OkHttpClientManager.Param("state", ""),
                new OkHttpClientManager.Param("zt", ""),
                new OkHttpClientManager.Param("startTime", startDate),
                new OkHttpClientManager.Param("endTime", endDate),
                new OkHttpClientManager.Param("pageIndex", String.valueOf(pageIndex)),
                new OkHttpClientManager.Param("pageSize", "20"),
                new OkHttpClientManager.Param("app_userName", loginPhone),
                new OkHttpClientManager.Param("app_type", userType),
                new OkHttpClientManager.Param("app_dbName", dbName)
        }, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Every outcome stops both refresh indicators and the dialog, so the list never
                // stays in a loading state.
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("网络异常,请稍后再试-onError");
                showToast("无法获取计划单信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("返回收购列表:" + response);
                if (response != null) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // result is compared as the string "true"; any other value shows the
                        // server's Msg.
                        if ("true".equals(obj.getString("result"))) {
                            JSONArray datas = obj.getJSONArray("data");
                            // An empty page returns before pageIndex++, so pulling again requests
                            // the same page.
                            if (datas.length() == 0) {
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    showToast("没有找到相关信息");
                                } else {
                                    showToast("没有更多信息了");
                                }
                                return;
                            }
                            // Rows are appended, and the label shows the server's count rather
                            // than data.size(). If the server returns 20, 20 and then 5 rows,
                            // pageIndex goes from 1 to 4, and a fourth pull that comes back empty
                            // shows "没有更多信息了".
                            data.addAll(SugarBuyOrder.arrayFromData(datas.toString()));
                            tv_count.setVisibility(View.VISIBLE);
                            tv_count.setText("共有 " + obj.getString("count") + " 条数据");
                            isFirstLoad = false;
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(obj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据异常,请稍后再试-jex");
                        showToast("请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("请重试");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with AVAnalytics.onResume below to bracket each visible period for analytics.
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }
}
