/*
 * Shows a paged list of plan orders fetched for a start/end date range, and lets the user select
 * orders and confirm them in one request. onCreate wires the views, sets the default range and
 * loads page 1; getData appends each returned page to the shared data list that backs the adapter,
 * then advances pageIndex. Pull-up loads the next page, while swipe-down, the query button and a
 * successful confirmation all clear the list and restart from page 1. Selection lives in each
 * PlanOrderObj's choice flag, which select-all, invert and the adapter's checkbox listener change
 * and getChoiceZzhs reads.
 */
package com.lorraria.sugarcane.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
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
import com.lorraria.sugarcane.adapter.PlanConfirmAdapter;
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
import org.simple.eventbus.EventBus;

public class JhConfirmListActivity extends BaseActivity {

    /**
     * Number of the next page to request. It starts at 1, is incremented only after a non-empty
     * page has been appended, and is reset to 1 whenever data is cleared for a fresh query.
     */
    private int pageIndex = 1;
    private TextView tv_startTime, tv_endTime;
    private TextView tv_count;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    /**
     * Same list instance the adapter displays, so the code only clears or appends to it and never
     * replaces it; each item also carries its own selection flag.
     */
    private ArrayList<PlanOrderObj> data;
    private PlanConfirmAdapter adapter;
    private String loginPhone = App.getPref("phone", "");
    private Button btnChoiceAll;//全选
    private Button btnInvertChoice;//反选
    private Button btnConfirm;//确认计划

    /**
     * startDate and endDate are read by every getData call, so picking a date only takes effect on
     * the next query or refresh, not immediately.
     */
    private String startDate;//查询开始时间
    private String endDate;//查询结束时间
    /**
     * Decides what an empty page means: on the first load it reads as "nothing found" and shows a
     * count of 0; on a later page it reads as "no more". It is set true on every reset and false
     * after the first successful response.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this call must stay above
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jh_confirm_list);
        // Paired with the unregister call in onDestroy, so the registration lasts only as long as
        // the activity.
        EventBus.getDefault().register(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_planOrder);
        listView = (PullToRefreshListView) findViewById(R.id.listview_planOrder);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_count = (TextView) findViewById(R.id.tv_count);
        btnChoiceAll = (Button) findViewById(R.id.btn_choice_all);
        btnInvertChoice = (Button) findViewById(R.id.btn_invert_choice);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);

        tv_startTime.setText("2017-10-01");
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
        // The query fields are read back from the text views, so the first request uses exactly
        // the dates on screen: a fixed start date and tomorrow relative to today as the end date.
        startDate = tv_startTime.getText().toString();
        endDate = tv_endTime.getText().toString();

        // Must run before the first getData call, because it creates data and adapter, which the
        // response handler appends to and notifies.
        initListView();

        //开始时间选择
        tv_startTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDateDialog(1);
            }

        });

        //结束时间选择
        tv_endTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDateDialog(2);
            }

        });

        //全选
        btnChoiceAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choiceAll();
            }
        });

        //反选
        btnInvertChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choiceInvert();
            }
        });

        //确认计划
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built at click time from the current flags; if nothing is selected the string is
                // empty and only a toast is shown, with no dialog or request.
                final String zzhs = getChoiceZzhs();
                TLog.d("点击 " + zzhs);
                if (TextUtils.isEmpty(zzhs)) {
                    showToast("未选择计划");
                } else {
                    showConfirmDialog(zzhs);
                }
            }
        });

        // Initial load of page 1, using the default date range set above.
        showProgressDialog("正在查询");
        getData(pageIndex+"");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 获取选择的计划单列表，并转换成计划号，转成字符串后用于传输
     * @return 以逗号分隔的 zzh 字符串，未选择时为空串
     */
    private String getChoiceZzhs() {
        // Appends each chosen item's zzh followed by a comma, then trims the last comma. For
        // example, with only the 1st and 3rd items chosen and zzh values 11 and 33, "11,33,"
        // becomes "11,33". With no selection the string stays empty and is not trimmed.
        String zzhs = "";
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChoice()) {
                zzhs += data.get(i).getZzh()+",";
            }
        }
        if (!TextUtils.isEmpty(zzhs)) {
            zzhs = zzhs.substring(0, zzhs.length()-1);
        }
        return zzhs;
    }

    private void choiceAll() {
        for (int i = 0; i < data.size(); i++) {
            // Marks every loaded item, which means only pages fetched so far; notifyDataSetChanged
            // redraws their checkboxes.
            data.get(i).setChoice(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void choiceInvert() {
        for (int i = 0; i < data.size(); i++) {
            // Flips each item's flag independently, so a checked item becomes unchecked and an
            // unchecked one becomes checked.
            data.get(i).setChoice(!data.get(i).isChoice());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示是否确认计划的提示框
     * @param zzhs 选择的多个计划列表字符串
     */
    private void showConfirmDialog(final String zzhs) {
        View alarmView = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView textView = (TextView) alarmView.findViewById(R.id.alarm_msg);
        Button btnCancel = (Button) alarmView.findViewById(R.id.alrm_cancel);
        // This local btnConfirm is the dialog's button and shadows the screen's field of the same
        // name.
        Button btnConfirm = (Button) alarmView.findViewById(R.id.alrm_confirm);
        btnConfirm.setText("确认");
        textView.setText("是否确认计划？");
        AlertDialog.Builder builder = new AlertDialog.Builder(JhConfirmListActivity.this);
        builder.setCancelable(true);
        builder.setView(alarmView);
        final AlertDialog alarmDialog = builder.create();
        // Back can still dismiss the dialog because it is cancelable, but a tap outside it does
        // not.
        alarmDialog.setCanceledOnTouchOutside(false);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alarmDialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; confirm closes it and then sends the captured
                // zzhs string.
                alarmDialog.dismiss();
                JhConfirmListActivity.this.confirmJh(zzhs);
            }
        });
        alarmDialog.show();
    }

    private void initListView() {
        data = new ArrayList<>();
        String today = Utils.getToDayDate();
        String tomorrow = Utils.getTomorrowDate("");
        adapter = new PlanConfirmAdapter(this, data);
        listView.setAdapter(adapter);
        // Only pull-up at the list end triggers the listener below; pull-down at the top is
        // handled by the SwipeRefreshLayout instead.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//设置是否可以下拉或上拉刷新
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 执行刷新操作，在此处调用网络获取数据的方法，获取到数据之后，调用刷新完成的方法
                data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                isFirstLoad = true;
                getData(pageIndex+"");
            }
        });
        //上拉刷新
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageIndex already points past the last page that loaded successfully, so this
                // fetches the following page.
                getData(pageIndex+"");
            }
        });


        adapter.setOnItemChoiceListener(new PlanConfirmAdapter.OnItemChoiceListener() {
            @Override
            public void onChoice(int position, boolean isChoice) {
                // Stores the checkbox state on the item itself, which is where getChoiceZzhs and
                // the select-all and invert actions read it.
                data.get(position).setChoice(isChoice);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Enables swipe refresh only when the first row is at the very top. If row 0 is
                // visible but scrolled so that its top is at -20, refresh is disabled and a
                // downward drag scrolls the list instead. With no child views the top counts as 0.
                int topRowVerticalPosition = (data == null || view.getChildCount() == 0)
                        ? 0 : view.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });
    }

    /**
     * 查询按钮点击事件
     */
    public void clickFind(View view) {
        // The public void method(View) signature is the form Android's android:onClick layout
        // attribute requires. The method runs the same reset as swipe refresh, but with a progress
        // dialog.
        showProgressDialog("正在查询...");
        data.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        isFirstLoad = true;
        getData(pageIndex+"");
    }

    /**
     * 显示日期框
     */
    private void showDateDialog(final int rId) {
        // The picker always opens on today's system date, not on the date currently shown in the
        // field.
        Calendar calendar = Calendar.getInstance();//获取系统的日期
        //年
        int year = calendar.get(Calendar.YEAR);
        //月
        int month = calendar.get(Calendar.MONTH);
        //日
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        //DatePickerDialog的第二个构造参数指定了日期被选中时调用的callback方法
        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        //使用选中的日期更新tv日期显示
                        if (rId == 1) {
                            // monthOfYear is zero-based, hence the +1. Parts are not zero-padded,
                            // so 5 March 2018 becomes "2018-3-5", unlike the padded default start
                            // date.
                            startDate = year + "-" + (monthOfYear+1) + "-" + dayOfMonth;
                            tv_startTime.setText(startDate);
                        }
                        if (rId == 2) {
                            endDate = year + "-" + (monthOfYear+1) + "-" + dayOfMonth;
                            tv_endTime.setText(endDate);
                        }
                    }
                }, year, month, day);
        dialog.show();
    }

    /**
     * 查询未确认的计划单列表
     * @param page 分页页码
     */
    private void getData(String page) {
        AVAnalytics.onEvent(this, "计划查询");
        // Both callbacks first stop the progress dialog and both refresh indicators, so the UI
        // never stays stuck in a loading state.
        SugarApi.getPlanUnConfirmList(page, startDate, endDate, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("网络异常,请稍后再试-onError");
                showToast("无法获取计划单信息，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("返回计划单列表:" + reps);
                if (reps != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(reps);
                        // A missing "result", "data", "count" or "Msg" key throws JSONException,
                        // which is caught below and shown as a failure toast.
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            int len = array.length();
                            // Returns without incrementing pageIndex, so a later pull-up asks for
                            // the same page again.
                            if (len == 0) {
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    showToast("没有找到相关信息");
                                } else {
                                    showToast("没有更多计划单信息了");
                                }
                                return;
                            }
                            for (int i = 0; i < len; i++) {
                                // Each array element is turned back into JSON text and mapped by
                                // Gson onto PlanOrderObj fields.
                                PlanOrderObj bean = new Gson().fromJson(array.get(i).toString(), PlanOrderObj.class);
                                data.add(bean);
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // Shows the server-reported total from "count", not data.size(), so it
                            // can exceed the number of rows loaded so far.
                            tv_count.setText("共有 " + jsonObject.getString("count") + " 条数据");
                            isFirstLoad = false;
                            // Advanced only after a non-empty page has been appended, e.g. page 1
                            // succeeds and the next pull-up requests page 2.
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            // On a false result the server's own message is shown, and data and
                            // pageIndex are left unchanged.
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据异常,请稍后再试-jex");
                        showToast("获取计划单失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取计划单失败，请重试");
                }
            }
        });
    }

    /**
     * 计划确认
     * @param zzhs 以逗号分隔的 zzh 字符串
     */
    private void confirmJh(final String zzhs) {
        // Blocks further taps until the confirm response or error arrives.
        showProgressDialog("");
        SugarApi.confirmPlan(zzhs, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("网络异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                TLog.d("返回确认计划单:" + reps);
                if (reps != null) {
                    try {
                        JSONObject jObj = new JSONObject(reps);
                        if ("true".equals(jObj.getString("result"))) {//请求成功
                            showToast(jObj.getString("Msg"));
                            // On success the list is cleared and reloaded from page 1 with the
                            // current date range, which also drops every old selection flag.
                            data.clear();
                            adapter.notifyDataSetChanged();
                            //重新查询数据
                            pageIndex = 1;
                            isFirstLoad = true;
                            getData(pageIndex+"");
                        } else {

                            // On failure the list and the user's selections are kept, so the same
                            // orders can be confirmed again.
                            showToast(jObj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据异常,请稍后再试-jex");
                        showToast("确认计划失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("确认计划失败，请重试");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume are paired with the activity's own lifecycle calls so session
        // timing follows what is on screen.
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }
}
