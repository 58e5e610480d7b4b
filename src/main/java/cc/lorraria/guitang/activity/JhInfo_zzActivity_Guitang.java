/*
 * Shows a paged list of plan records that the user filters by a start date, an end date and a
 * two-entry completion spinner. Each query reset (the spinner, the date dialog or `clickFind`)
 * clears `data`, sets `pageIndex` back to 1 and `isFirstLoad` to true, then calls `getData`.
 * `getData` appends each parsed page to `data`, which backs the adapter. After a page with items
 * it advances `pageIndex`, so a pull-up at the list end fetches the next page, and a swipe at the
 * top reloads from page 1. The scroll listener allows the swipe only while the list is scrolled
 * fully to the top.
 */
package cc.lorraria.guitang.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cc.lorraria.guitang.adapter.JhInfoZzAdapter_Guitang;
import cc.lorraria.guitang.bean.JhObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：计划详情
 * <p>
 * 描述：根据选择条件查看计划信息，菜单包括已完成和未完成
 * </p>
 */
public class JhInfo_zzActivity_Guitang extends BaseActivity {

    /**
     * Handles the pull-from-top reload. The `PullToRefreshListView` below handles only the pull-up
     * for the next page.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;

    private TextView tv_count;
    private TextView tv_startTime;
    private TextView tv_endTime;

    private Spinner spinner;
    private List<String> sp_data;
    private ArrayAdapter<String> arrayAdapter;

    private String loginPhone;
    /**
     * The next page number to request. It starts at 1 and is incremented only after a page with at
     * least one item has been parsed, so an empty or failed page is requested again on the next
     * pull-up.
     */
    private int pageIndex;
    /**
     * Sent to the server as the `zt` argument. The default equals the value for spinner position
     * 0, so the spinner's initial selection does not change it and starts no second query.
     */
    private String wcType = "and a.zt='W'";
    private String todayDate = Utils.getToDayDate() + " 00:00:00";
    private String tomorrowDate = Utils.getTomorrowDate(Utils.getToDayDate()) + " 00:00:00";
    /**
     * True until the first successful response of a query. It decides whether an empty page shows
     * "共有 0 条数据" or a "no more" toast.
     */
    private boolean isFirstLoad = true;

    private JhInfoZzAdapter_Guitang adapter;
    /**
     * Shared with the adapter: it is cleared on each reset and grows by one page per successful
     * response.
     */
    private ArrayList<JhObj_Guitang> data;

    private String keyWord;
    /**
     * Sent as `kssj` and `jzsj`. They are read from the labels once in `onCreate`, then replaced
     * by the date dialog.
     */
    private String startDate;
    private String endDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jhinfo_zz_guitang);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_jhinfo_zz);
        listView = (PullToRefreshListView) findViewById(R.id.listview_jhinfo_zz);

        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);

        spinner = (Spinner) findViewById(R.id.spinner);

        //默认起始时间为今天，截止时间为明天
        tv_startTime.setText(Utils.getToDayDate());
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));

        loginPhone = App.getPref("phone", "");
        // When the launching Intent carries `zzm`, the date range passed with it replaces the
        // default today-to-tomorrow range.
        String zzm = getIntent().getStringExtra("zzm");
        String actionStartTime = getIntent().getStringExtra("startDate");
        String actionEndTime = getIntent().getStringExtra("endDate");
        TLog.d(actionStartTime + "====" + actionEndTime);

        //如果是从上一个页面传来的查询，则应该有初始值
        if (zzm != null) {
            tv_startTime.setText(actionStartTime);
            tv_endTime.setText(actionEndTime);
        }


        // Read only after the optional override above, so the first query uses the passed range
        // when there is one.
        startDate = tv_startTime.getText().toString();
        endDate = tv_endTime.getText().toString();

        //选择起始时间
        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(1);
            }
        });

        //选择截止时间
        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(2);
            }
        });

        initSpinner();
        initListView();
    }


    /**
     * 初始化spinner
     */
    private void initSpinner() {
        sp_data = new ArrayList<>();
        sp_data.add("已完成");
        sp_data.add("未完成");

        //适配器
        arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sp_data);
        //设置样式
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String oldType = wcType;
                if (position == 0) {
                    wcType = "and a.zt='W'";
                } else {
                    wcType = "and a.zt<>'W' and a.zt<>'F'";
                }

                // Only a real change of filter starts a new query, so reselecting the same entry
                // does nothing.
                if (!wcType.equals(oldType)) {
                    clickFind(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * 初始化listview
     */
    private void initListView() {
        data = new ArrayList<>();
        pageIndex = 1;
        // The first query runs with empty `bh` and `xm` and page 1.
        showProgressDialog("正在查询...");
        getData("", "", pageIndex + "", wcType, startDate, endDate);
        adapter = new JhInfoZzAdapter_Guitang(JhInfo_zzActivity_Guitang.this, data);

        listView.setAdapter(adapter);
        // Only the bottom pull is enabled, which is why `onPullDownToRefresh` is left empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        //列表下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as `clickFind`, but without the progress dialog, because the swipe
                // spinner already shows activity.
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                getData("", "", pageIndex + "", wcType, startDate, endDate);
            }
        });

        //列表底部添加更多
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // `pageIndex` was already advanced by the last non-empty response, so this fetches
                // the following page.
                getData("", "", pageIndex + "", wcType, startDate, endDate);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The first child's top is negative when the top row is partly scrolled off. In
                // that case, or when the first visible item is not row 0, the swipe is disabled,
                // so pulling down scrolls the list instead of reloading.
                int topRowVerticalPosition =
                        (data == null || view.getChildCount() == 0) ? 0 :
                                view.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
    }


    /**
     * 时间选择对话框
     */
    private void showDateDialog(final int rid) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (rid == 1) {
                    // `monthOfYear` is zero-based, hence the +1. Parts are not zero-padded: month
                    // index 2 and day 5 become "-3-5".
                    startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if (rid == 2) {
                    endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                }
                // Every date pick reruns the query, even when the same date is picked again.
                clickFind(null);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(
                this, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }


    /**
     * 查询
     */
    public void clickFind(View v) {
        // Also called with `null` from the spinner and the date listener, since the View argument
        // is not read.
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        getData("", "", pageIndex + "", wcType, startDate, endDate);
    }


    /**
     * Sends one page request and handles the reply in the callback. Only the field `pageIndex` is
     * advanced; the parameter of the same name is just the string sent.
     */
    private void getData(String bh, String xm, String pageIndex, String zt, String kssj, String jzsj) {
        AVAnalytics.onEvent(this, "计划查询");
        SugarApi_Guitang.getJhList_zz(bh, xm, pageIndex, zt, kssj, jzsj, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Nothing is reset here, so the list keeps its items and a later pull-up retries
                // the same page.
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("网络异常，请稍后再试-onError");
                showToast("无法获取计划信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("返回计划情况：" + response);
                if (response != null) {
                    //解析返回的数据
                    try {
                        JSONObject object = new JSONObject(response);
                        // `result` is compared as the string "true". Any other value shows the
                        // server's `Msg` text instead.
                        if ("true".equals(object.getString("result"))) {
                            JSONArray array = object.getJSONArray("data");
                            int len = array.length();

                            //返回数据为空，还是没数据返回
                            if (len == 0) {
                                // An empty first page shows a zero count. An empty later page
                                // means the end of the list was reached.
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    isFirstLoad = false;
                                } else {
                                    showToast("没有更多计划信息了");
                                }
                                return;
                            }

                            //返回数据不为空
                            for (int i = 0; i < len; i++) {
                                data.add(new Gson().fromJson(array.get(i).toString(), JhObj_Guitang.class));
                            }

                            tv_count.setVisibility(View.VISIBLE);
                            // Shows the server-supplied total `count`, not the number of items
                            // loaded so far.
                            tv_count.setText("共有 " + object.getString("count") + " 条数据");
                            isFirstLoad = false;
                            // Qualified because the String parameter `pageIndex` shadows the
                            // field.
                            JhInfo_zzActivity_Guitang.this.pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            TLog.d("查计划情况-false:" + object.getString("Msg"));
                            showToast(object.getString("Msg"));
                        }

                    } catch (JSONException jex) {
                        TLog.d("数据解析异常，请稍后再试-jex");
                        showToast("获取计划信息失败，请重试");
                        jex.printStackTrace();
                    }

                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取计划信息失败，请重试");
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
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

}
