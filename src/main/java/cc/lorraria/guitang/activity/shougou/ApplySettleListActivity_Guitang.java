/*
 * Shows the batches the server returns as not yet settled, loads them one page at a time, and lets
 * the user apply to settle one batch after confirming. getData asks for page pageIndex and appends
 * the result to the shared data list behind the adapter. It then advances pageIndex, so pulling up
 * at the end of the list loads the next page. Swipe-down, clickFind and a successful application
 * each clear the list and reset to page 1 before fetching. An item's apply action opens
 * showConfirmDialog, which calls postData with the login values read in onCreate; a success
 * reloads the list from the start.
 */
package cc.lorraria.guitang.activity.shougou;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.adapter.SettlePiciAdapter;
import cc.lorraria.guitang.bean.SettlePiciBean;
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

public class ApplySettleListActivity_Guitang extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private ArrayList<SettlePiciBean> data;
    private SettlePiciAdapter adapter;
    private TextView tv_startTime;
    private TextView tv_endTime;
    private TextView tv_count;
    private String startDate;
    private String endDate;

    /**
     * Next page to request, 1-based; getData increments it only after a non-empty page arrives.
     */
    private int pageIndex = 1;
    /**
     * Tells an empty first page ("no results") apart from an empty later page ("end of list");
     * each reset path sets it back to true.
     */
    private boolean isFirstLoad = true;
    private String loginPhone;
    private String userType;
    private String dbName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guitang_activity_apply_settle_list);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_planOrder);
        listView = (PullToRefreshListView) findViewById(R.id.listview_planOrder);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_count = (TextView) findViewById(R.id.tv_count);

        // The end field starts at the day after today, as computed by the Utils helpers from
        // today's date.
        tv_startTime.setText("2017-10-01");
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));

        // The fields stay as text; the date pickers overwrite both the TextViews and these
        // strings.
        startDate = tv_startTime.getText().toString();
        endDate = tv_endTime.getText().toString();

        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 selects the start field and 2 the end field in showDateDialog.
                showDateDialog(1);
            }
        });

        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(2);
            }
        });

        // The list and adapter must exist before getData runs, because the callback appends to
        // data and notifies the adapter.
        initListView();
        loginPhone = App.getPref("phone", "");
        userType = App.getPref("userType", "");
        dbName = App.getPref("dbName", "");
        // The dialog is closed by either getData callback, on both success and error.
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
        adapter = new SettlePiciAdapter(this, data);

        listView.setAdapter(adapter);
        // The ListView itself only pulls from the bottom, to load more; pull-down refresh is
        // handled by the surrounding SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A full reload: the list is emptied and paging restarts, so page 1 is not
                // appended after rows that are already shown.
                data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                isFirstLoad = true;
                getData();
            }
        });
        // Loads more without resetting: the current pageIndex is requested and the rows are
        // appended.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The top offset of the first visible child; it is 0 when nothing is laid out yet.
                int topRowVerticalPosition =
                        (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                // Swipe-to-refresh is enabled only when the first row is fully at the top.
                // Otherwise the swipe layout would take scroll-up gestures made mid-list. For
                // example, with item 0 scrolled 10px out of view (top -10), swipe stays disabled.
                swipeRefreshLayout.setEnabled(
                        firstVisibleItem == 0
                                && topRowVerticalPosition >= 0);

            }
        });

        // Passes the batch's pcm, ffz and ffzmc to the confirmation dialog; nothing is sent until
        // the user confirms.
        adapter.setOnItemOperationListener(new SettlePiciAdapter.OnItemOperationListener() {
            @Override
            public void onApply(int position, SettlePiciBean bean) {
                showConfirmDialog(bean.getPcm(), bean.getFfz(), bean.getFfzmc());
            }
        });
    }

    /**
     * Public with a View argument, the signature a layout onClick handler needs. It resets paging
     * the same way the swipe refresh does, but also shows a progress dialog.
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
     * Used after a successful application, so the list drops the batch the server no longer
     * reports as unsettled.
     */
    private void refreshData() {
        showProgressDialog("正在查询...");
        data.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        isFirstLoad = true;
        getData();
    }

    /**
     * Tapping outside does not close the dialog, but the back key does. Only the confirm button
     * submits, and it closes the dialog before posting.
     */
    public void showConfirmDialog(String pch,String ffz,String ffzmc) {
        View alertView = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        final TextView tv_msg = (TextView) alertView.findViewById(R.id.alarm_msg);
        TextView tv_title = (TextView) alertView.findViewById(R.id.tv_title);
        Button btn_cancel = (Button) alertView.findViewById(R.id.alrm_cancel);
        Button btn_confirm = (Button) alertView.findViewById(R.id.alrm_confirm);
        btn_confirm.setText("确认");
        tv_msg.setText("请确保本批次的甘蔗已全部装车进厂，再申请结算");
        tv_title.setText("确认提交吗？");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(alertView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                postData(pch,ffz,ffzmc);
            }
        });
        dialog.show();
    }

    private void showDateDialog(final int rid) {
        Calendar nowCal = Calendar.getInstance();
        int year=nowCal.get(Calendar.YEAR);
        int month=nowCal.get(Calendar.MONTH);
        int day=nowCal.get(Calendar.DATE);

        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (rid == 1) {
                    // DatePicker months are 0-based, so ++ makes them 1-based. There is no zero
                    // padding: month index 2, day 5 gives "<year>-3-5".
                    startDate = year + "-" + (++monthOfYear) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if (rid == 2) {
                    endDate = year + "-" + (++monthOfYear) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                }
            }
        };

        DatePickerDialog dateDialog = new DatePickerDialog(this,dateListener,year,month,day);
        dateDialog.show();
    }

    /**
     * Each reply stops both refresh indicators and the progress dialog, whatever the outcome.
     */
    private void getData() {
        AVAnalytics.onEvent(this,"结算");
        SugarApi_Guitang.getNoSettlePCList(String.valueOf(pageIndex), new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("网络异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("返回结算批次列表:" + response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            // An empty page ends paging without touching pageIndex, so pulling up
                            // again asks for the same page.
                            if (array.length() == 0) {
                                // On the first page, an empty result shows a count of 0. On later
                                // pages it only reports the end of the list.
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    showToast("没有找到相关信息");
                                } else {
                                    showToast("已经到底了");
                                }
                                return;
                            }
                            // Rows are appended, not replaced, so the list grows page by page
                            // until a reset clears it.
                            data.addAll(SettlePiciBean.arrayFromData(array.toString()));

                            tv_count.setVisibility(View.VISIBLE);
                            // The shown total comes from the server's "count" field, not from the
                            // size of the local list.
                            tv_count.setText("共有 " + jsonObject.getString("count") + " 条数据");

                            isFirstLoad = false;
                            // Moves on only after a page was actually added. If a request fails,
                            // the same page is retried on the next pull.
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据异常,请稍后再试-jex");
                        showToast("应用繁忙，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后再试");
                }
            }
        });
    }

    /**
     * Sends the chosen batch plus the phone, user type and database name read from preferences in
     * onCreate.
     */
    private void postData(String pch,String ffz,String ffzmc) {
        AVAnalytics.onEvent(this,"结算");
        SugarApi_Guitang.applySettlePC(new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("pcm", pch),
                new OkHttpClientManager.Param("ffz", ffz),
                new OkHttpClientManager.Param("ffzmc", ffzmc),
                new OkHttpClientManager.Param("app_userName", loginPhone),
                new OkHttpClientManager.Param("app_type", userType),
                new OkHttpClientManager.Param("app_dbName", dbName)
        }, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("网络异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("返回结算申请:" + response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("true".equals(jsonObject.getString("result"))) {
                            // On success the server message is shown first, then the list is
                            // reloaded from page 1.
                            showToast(jsonObject.getString("Msg"));
                            refreshData();
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据异常,请稍后再试-jex");
                        showToast("应用繁忙，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后再试");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics pause and resume calls follow the activity lifecycle so session time is
        // recorded.
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }
}
