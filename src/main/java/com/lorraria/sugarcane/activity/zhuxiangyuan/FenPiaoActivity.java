/*
 * Lists blank plan orders page by page from SugarApi.getBlankPlanOrderList, optionally limited to
 * a date picked in tvDate, and opens HuanPiaoContentActivity for a tapped order. pageIndex and
 * isFirstLoad are shared by every load path. Swipe refresh, clickFind and the date picker clear
 * data and reset both values to their start state, while pulling at the list's end requests the
 * next page with the same filter. getData appends each returned page, advances pageIndex and shows
 * the server's total count. AVAnalytics records a session around onResume and onPause and an event
 * on every query.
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
import com.lorraria.sugarcane.activity.HuanPiaoContentActivity;
import com.lorraria.sugarcane.adapter.PlanOrderAdapter;
import com.lorraria.sugarcane.bean.PlanOrderObj;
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

/*分票界面*/
public class FenPiaoActivity extends BaseActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private PlanOrderAdapter adapter;
    /**
     * Shared with PlanOrderAdapter; pages accumulate here until a reset clears it.
     */
    private ArrayList<PlanOrderObj> data;  //订单的实体类
    private TextView tvDate, tv_count;
    /**
     * Next page to request, starting at 1. It advances only after a non-empty page is parsed, so a
     * failed or empty load leaves the same page to be asked for on the next pull.
     */
    private int pageIndex = 1;
    /**
     * Read from App preferences once, when the activity object is created.
     */
    private String loginPhone = App.getPref("phone", ""); //登录者
    private String choiceDate;
    /**
     * Lets an empty reply be told apart. An empty answer while this is true means the filter has
     * no matches; once any reply with result "true" has arrived it means there are no more pages.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fen_piao);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_planOrder);
        listView = (PullToRefreshListView) findViewById(R.id.listview_planOrder);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tv_count = (TextView) findViewById(R.id.tv_count);
        initListView();
    }

    //加载ListView
    private void initListView() {
        data = new ArrayList<>();
        Utils.getToDayDate();
        Utils.getTomorrowDate("");
        showProgressDialog("正在查询");
        // First load without a date filter: stime and etime are empty strings.
        getData(loginPhone, pageIndex + "", "", "");

        adapter = new PlanOrderAdapter(this, data);
        listView.setAdapter(adapter);
        // Only pulling up at the end of the list fires the list's own refresh listener, which
        // loads the next page; swipe refresh at the top reloads from page 1.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String time = tvDate.getText().toString();
                // With a date in tvDate the reload keeps that filter. stime is the date plus "
                // 00:00:00", and etime is the text Utils.getTomorrowDate returns for it plus "
                // 00:00:00". Both branches reset paging before the request.
                if (time != null && !"".equals(time)) {
                    data.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                    isFirstLoad = true;
                    getData(loginPhone, pageIndex + "", time + " 00:00:00", Utils.getTomorrowDate(time) + " 00:00:00");
                } else {
                    data.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                    isFirstLoad = true;
                    getData(loginPhone, pageIndex + "", "", "");
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Next-page load with no reset, so pageIndex and the current date filter decide
                // which rows are appended.
                String time = tvDate.getText().toString();
                if (time != null && !"".equals(time)) {
                    getData(loginPhone, pageIndex + "", time + " 00:00:00", Utils.getTomorrowDate(time) + " 00:00:00");
                } else {
                    getData(loginPhone, pageIndex + "", "", "");
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FenPiaoActivity.this, HuanPiaoContentActivity.class);
                Bundle bundle = new Bundle();
                // data.get throws unless the index is corrected for the header row; PlanOrderObj
                // must stay Serializable for putSerializable.
                bundle.putSerializable("planObj", data.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swipe refresh is allowed only while item 0 is visible and its top edge has not
                // scrolled above the list.
                int topRowVerticalPosition = (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择日期
                shotDateDialog();
            }
        });

    }

    /**
     * Runs a fresh date-filtered search from page 1 and stops with a prompt if tvDate is empty.
     * The view argument is not read, which lets the date picker call this with null.
     */
    public void clickFind(View view) {
        String time = tvDate.getText().toString();
        if (time == null || "".equals(time)) {
            showToast("请选择日期");
            return;
        }
        showProgressDialog("正在查询...");
        data.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        isFirstLoad = true;
        getData(loginPhone, pageIndex + "", time + " 00:00:00", Utils.getTomorrowDate(time) + " 00:00:00");
    }

    //选择日期
    public void shotDateDialog() {
        Calendar c = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based, so month 0 is written as 1. Month and day are
                // not zero-padded, giving text such as year-1-5.
                choiceDate = year + "-" + (month + 1) + "-" + day;
                tvDate.setText(choiceDate);
                clickFind(null);
            }
        };
        // The dialog opens on the current date.
        DatePickerDialog dialog = new DatePickerDialog(this, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        dialog.show();
    }


    /*
    *
    * @param pageNum   表示当前的页码
    * @param stime     获取的空票数据有效时间在stime点后
    * @param etime     获取的空票数据有效时间在etime点前
    *
    * stime etime 格式为: 日期 + " 00:00:00"
    * */
    private void getData(String loginPhone, String pageNum, String stime, String etime) {
        // Both callbacks first dismiss the progress dialog and stop both refresh indicators, so no
        // spinner is left running after a load. A reply is used only when its "result" field
        // equals "true"; any other result shows the server's "Msg".
        AVAnalytics.onEvent(this, "分票查询");
        SugarApi.getBlankPlanOrderList(pageNum, stime, etime, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("网络异常,请稍后再试-onError");
                showToast("无法获取空票信息，请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("返回空票列表:" + s);
                if (s != null) {
                    try {
                        JSONObject object = new JSONObject(s);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray array = object.getJSONArray("data");
                            int length = array.length();
                            // On the first load of a filter, an empty page shows a count of zero;
                            // later it only means paging has reached the end. pageIndex stays
                            // unchanged either way.
                            if (length == 0) {
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 张空票");
                                    showToast("没有找到相关信息");
                                } else {
                                    showToast("没有更多空票信息了");
                                }
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                data.add(new Gson().fromJson(array.get(i).toString(), PlanOrderObj.class));
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // The count shown is the server's "count" field, not the number of
                            // rows loaded so far: a first page of 10 rows can show a total of 25.
                            tv_count.setText("共有 " + object.getString("count") + " 张空票");
                            isFirstLoad = false;
                            // Advancing only after the rows are added makes the next pull request
                            // the following page.
                            pageIndex += 1;
                            adapter.notifyDataSetChanged();
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("数据异常,请稍后再试-jex");
                        showToast("获取空票失败，请稍后再试");
                        jex.printStackTrace();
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
        // Paired with AVAnalytics.onResume in onResume, so the analytics session brackets the time
        // the screen is in the foreground.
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
