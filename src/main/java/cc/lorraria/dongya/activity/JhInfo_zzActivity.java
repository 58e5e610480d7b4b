/*
 * Shows a paged list of plan records that can be filtered by a start date, an end date and a
 * completion status, and keeps a running total visible. Every query path (first load, the status
 * spinner, the date pickers, swipe refresh and pulling up at the list end) ends in getData, which
 * sends the current page number, status fragment and dates to SugarApi. The response callback
 * appends parsed JhObj items to the shared data list and advances pageIndex. A new query must
 * first clear data and reset pageIndex and isFirstLoad, as clickFind and the swipe handler do.
 */
package cc.lorraria.dongya.activity;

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

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.JhInfoZzAdapter;
import cc.lorraria.dongya.bean.JhObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;
import cc.lorraria.dongya.utils.Utils;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JhInfo_zzActivity extends BaseActivity {
    private JhInfoZzAdapter adapter;
    private TextView tv_startTime;
    private TextView tv_endTime;
    private TextView tv_count;
    private Spinner spinner;
    private ArrayAdapter<String> arrayAdapter;
    private List<String> sp_data;
    /**
     * Status filter passed unchanged as the status argument of each request; it starts equal to
     * the fragment for spinner position 0, so the two always agree at startup.
     */
    private String wcType = "and a.zt='W'";
    private String todayDate = Utils.getToDayDate() + " 00:00:00";
    private String tomorrowDate = Utils.getTomorrowDate(Utils.getToDayDate()) +" 00:00:00";

    /**
     * Same list instance the adapter displays; resets clear it in place rather than replacing it,
     * so the adapter keeps seeing the live contents.
     */
    private ArrayList<JhObj> data;
    private PullToRefreshListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String keyWord;
    private String loginPhone;
    /**
     * Number of the next page to request, sent as a string; it starts at 1 and grows only after a
     * non-empty page has been added.
     */
    private int pageIndex;
    private String startDate;
    private String endDate;
    /**
     * Tells an empty first page ("no matching records" plus a count of 0) apart from an empty
     * later page ("no more records").
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_jhinfo_zz);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_jhinfo_zz);
        listView = (PullToRefreshListView) findViewById(R.id.listview_jhinfo_zz);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        spinner = (Spinner) findViewById(R.id.spinner);
        tv_startTime.setText(Utils.getToDayDate());
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
        loginPhone = App.getPref("phone", "");
        String zzm = getIntent().getStringExtra("zzm");
        String f_startDate = getIntent().getStringExtra("startDate");
        String f_endDate = getIntent().getStringExtra("endDate");
        TLog.d(f_startDate + "====" + f_endDate);
        // Dates passed in the intent are used only when a zzm extra is present; otherwise the
        // range stays today to tomorrow.
        if (zzm != null) {
            tv_startTime.setText(f_startDate);
            tv_endTime.setText(f_endDate);
        }
        // Query dates are read from the text views once here; after this only the date dialog
        // changes them.
        startDate = tv_startTime.getText().toString();
        endDate = tv_endTime.getText().toString();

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

        initSpinner();
        initListView();
    }

    //初始化下拉列表
    private void initSpinner() {
        sp_data = new ArrayList<>();
        sp_data.add("已完成");
        sp_data.add("未完成");
        arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sp_data);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner can report the current position again, for example its initial
                // selection of 0; comparing with the old value stops a duplicate query when
                // nothing changed.
                String oldType = wcType;
                if (position == 0) {
                    wcType = "and a.zt='W'";
                } else {
                    wcType = "and a.zt<>'W' and a.zt<>'F'";
                }
                if (wcType.equals(oldType)) {
                    return;
                }
                // A real status change starts a fresh query from page 1, because clickFind clears
                // the list.
                clickFind(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //初始化ListView
    private void initListView() {
        //获取listView原始数据
        data = new ArrayList<>();
        // The first request starts before the adapter exists; the callback adds to this same data
        // list and notifies the adapter created just below.
        pageIndex = 1;
        showProgressDialog("正在查询...");
        getData("", "", pageIndex + "", wcType, startDate, endDate);

        //初始化适配器
        adapter = new JhInfoZzAdapter(this, data);
        listView.setAdapter(adapter);
        // Only pulling up from the end loads more pages; refreshing from the top is handled by the
        // SwipeRefreshLayout instead.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike clickFind, swipe refresh resets the paging state without showing a
                // progress dialog, because the swipe indicator already shows progress.
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                getData("", "", pageIndex + "", wcType, startDate, endDate);
            }
        });

        //上拉加载
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageIndex already points past the last loaded page, so this asks for the next
                // one; after an empty or failed page it stays the same and the same page is
                // requested again.
                getData("", "", pageIndex + "", wcType, startDate, endDate);
            }
        });

        //滚动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {

                // Swipe refresh is enabled only when the list is scrolled fully to the top: the
                // first item must be visible and its top at or below 0. For example,
                // firstVisibleItem 0 with top -12 keeps refresh disabled until the row is fully
                // shown.
                int top = (data == null || absListView.getChildCount() == 0) ? 0 : absListView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
            }
        });
    }

    //选择日期控件
    private void showDateDialog(final int rid) {
        // The dialog always opens on today's date, not on the date currently shown.
        Calendar mycalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener mydateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (rid == 1) {
                    // DatePicker months start at 0, so 1 is added. No zero padding is applied:
                    // month index 2 gives "3" rather than "03", and the same holds for
                    // single-digit days.
                    startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if (rid == 2) {
                    endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                }
                // Picking either date immediately starts a new query from page 1 using both
                // current dates.
                clickFind(null);
            }
        };
        int year = mycalendar.get(Calendar.YEAR);
        int month = mycalendar.get(Calendar.MONTH);
        int day = mycalendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, mydateListener, year, month, day);

        dialog.show();
    }

    //点击查询
    public void clickFind(View v) {
        // Order matters: the list is cleared and the adapter notified before the request, so old
        // rows never mix with the new results.
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        getData("", "", pageIndex + "", wcType, startDate, endDate);
    }

    /**
     * 加载计划数据
     *
     * @param index:页码
     */
    private void getData(String zzm, String zzh, String index, String status, String startTime, String endTime) {
        // An analytics event is recorded for every request, including paging and refreshes.
        AVAnalytics.onEvent(this, "计划查询");
        SugarApi.getJhList_zz(zzm, zzh, index, status, startTime, endTime, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                /**
                 * 访问过程中出现异常的执行
                 */
                swipeRefreshLayout.setRefreshing(false);
                // Both refresh indicators must be stopped or they keep spinning. data and
                // pageIndex are left unchanged, so the next pull retries the same page.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("网络异常，请稍后再试-onError");
                showToast("无法获取计划信息，请稍后再试");
            }

            @Override
            public void onResponse(String result) {
                /**
                 * 返回信息的处理
                 */
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("返回计划情况：" + result);
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The "result" field must equal the string "true"; any other value falls
                        // through to the server message branch.
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int len = jsonArray.length();
                            // An empty page does not advance pageIndex or refresh the adapter; the
                            // early return leaves the list exactly as it was.
                            if (len == 0) {
                                if (isFirstLoad) {
                                    tv_count.setText("共有 0 条数据");
                                    tv_count.setVisibility(View.VISIBLE);
                                    isFirstLoad = false;
                                    showToast("没有找到相关信息");
                                } else {
                                    showToast("没有更多计划信息了");
                                }
                                return;
                            }
                            for (int i = 0; i < len; i++) {
                                // Each array element is turned back into JSON text and mapped onto
                                // JhObj with Gson.
                                data.add(new Gson().fromJson(jsonArray.get(i).toString(), JhObj.class));
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // The total comes from the server's "count" field, not from the number
                            // of rows loaded so far.
                            tv_count.setText("共有 " + jsonObject.getString("count") + " 条数据");
                            isFirstLoad = false;
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            // If "Msg" is missing, getString throws a JSONException, and the catch
                            // below shows the generic failure toast instead.
                            TLog.d("查计划情况-false:" + jsonObject.getString("Msg"));
                            showToast(jsonObject.getString("Msg"));
                        }

                    } catch (JSONException e) {
                        TLog.d("数据解析异常，请稍后再试-jex");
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

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics resume and pause calls are paired with the activity lifecycle so session
        // time is counted only while the screen is visible.
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }
}
