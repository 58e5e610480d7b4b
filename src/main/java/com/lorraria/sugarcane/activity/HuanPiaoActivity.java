/*
 * Shows a paged list of plan orders from SugarApi for the logged-in phone, filtered by a date
 * window, an optional team code picked in a dialog, and the text of et_zzm. onCreate sets up the
 * views and role-based visibility, then starts the team-list load and the first page request. A
 * fresh query clears dataList, resets pageIndex to 1 and isFirstLoad to true, then calls getData.
 * That happens on swipe refresh, the find button, a team choice or a "getplan" event. Pulling at
 * the list end requests the current pageIndex, and each non-empty response appends rows and
 * advances pageIndex, so pages build up. Tapping a row opens HuanPiaoContentActivity with that
 * PlanOrderObj.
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
import com.lorraria.sugarcane.adapter.PlanOrderAdapter;
import com.lorraria.sugarcane.bean.DuiObj;
import com.lorraria.sugarcane.bean.PlanOrderObj;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HuanPiaoActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private TextView tv_count, tvChoiceDm;
    private PlanOrderAdapter adapter;
    private String startDate, endDate;
    private TextView tv_startTime, tv_endTime;
    /**
     * Next page to request, starting at 1; only a non-empty successful response increments it, so
     * a failed or empty page is asked for again with the same number.
     */
    private int pageIndex = 1;
    /**
     * Read once when the activity is constructed; it is the empty string if no phone preference is
     * stored.
     */
    private String loginPhone = App.getPref("phone", "");
    /**
     * Backing list shared with the adapter; it is cleared and appended in place, so every change
     * is followed by notifyDataSetChanged.
     */
    private ArrayList<PlanOrderObj> dataList;
    /**
     * Decides how an empty page is reported: true means the query matched nothing at all, false
     * means the end of the paged list was reached.
     */
    private boolean isFirstLoad = true;
    private List<DuiObj> mDuiList = new ArrayList<>();
    /**
     * Dialog index of the chosen team, where 0 is "全部"; -1 until a choice is made, and passed back
     * to the dialog as the initial selection.
     */
    private int curIndex = -1;
    /**
     * Team code sent with every plan query; empty means no team filter.
     */
    private String dm = "";
    private EditText et_zzm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_huapiao);
        EventBus.getDefault().register(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_planOrder);
        listView = (PullToRefreshListView) findViewById(R.id.listview_planOrder);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tvChoiceDm = (TextView) findViewById(R.id.tv_choice_dm);
        et_zzm = (EditText) findViewById(R.id.et_zzm);
        // The start of the window depends on the stored dbName preference, while the end always
        // comes from Utils.getAfterDate(3).
        if ("bt_liutang".equals(App.getPref("dbName", ""))) {
            tv_startTime.setText(Utils.getBeforeDate(3));
        } else {
            tv_startTime.setText(Utils.getToDayDate());
        }
        tv_endTime.setText(Utils.getAfterDate(3));
        // The date strings are read back from the views so the first query uses exactly the text
        // shown.
        startDate = tv_startTime.getText().toString();
        endDate = tv_endTime.getText().toString();
        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(2);
            }
        });
        tvChoiceDm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceDialog();
            }
        });
        // Only userType "0" keeps both the zzm field and the team chooser; every other type hides
        // both, and types "6" and "13" then get the zzm field back without the chooser.
        final String usertype = App.getPref("userType", "");
        if (!"0".equals(usertype)) {
            et_zzm.setVisibility(View.GONE);
            tvChoiceDm.setVisibility(View.GONE);
        }
        if ("6".equals(usertype) || "13".equals(usertype)) {
            et_zzm.setVisibility(View.VISIBLE);
        }
        // The adapter must exist before getData runs because responses append to dataList; the
        // team list loads separately and is needed only when the chooser opens.
        initListView();
        loadDmData();
        showProgressDialog("正在查询");
        getData(loginPhone, pageIndex + "", startDate, endDate);
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate so "getplan" events are no longer delivered to
        // this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Restarts the query from page 1 with the current filters; the message text is ignored, and
     * unlike clickFind no progress dialog is shown.
     */
    @Subscriber(tag = "getplan")
    public void getGb(String msg){
        TLog.d("事件接收成功-getplan");
        dataList.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        isFirstLoad = true;
        getData(loginPhone, pageIndex + "", startDate, endDate);
    }

    private void initListView() {
        dataList = new ArrayList<>();
        adapter = new PlanOrderAdapter(this, dataList);
        listView.setAdapter(adapter);
        // PULL_FROM_END leaves the top gesture to swipeRefreshLayout and uses the bottom pull for
        // the next page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe from the top throws away all loaded pages and starts again at page 1.
                dataList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                isFirstLoad = true;
                getData(loginPhone, pageIndex + "", startDate, endDate);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the page after the last one received, because the previous successful
                // response already advanced pageIndex.
                getData(loginPhone, pageIndex + "", startDate, endDate);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HuanPiaoActivity.this, HuanPiaoContentActivity.class);
                Bundle bundle = new Bundle();
                // The offset assumes the list reports one header row before the data, so the first
                // order arrives as position 1 and maps to dataList.get(0).
                bundle.putSerializable("planObj", dataList.get(position - 1));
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
                // only allow swipe-to-refresh when the list is scrolled to the very top
                int topRowVerticalPosition = (dataList == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
    }

    /**
     * Public with a View parameter, the shape of an XML onClick handler; it restarts the search at
     * page 1 and picks up the current et_zzm text and dm.
     */
    public void clickFind(View view) {
        showProgressDialog("正在查询...");
        dataList.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        isFirstLoad = true;
        getData(loginPhone, pageIndex + "", startDate, endDate);
    }

    private void showChoiceDialog() {
        // mDuiList is filled asynchronously by loadDmData, so before that reply arrives, or if it
        // came back empty, only a toast is shown.
        if (mDuiList.size() == 0) {
            showToast("没有可选择的队屯");
            return;
        }
        // One slot longer than mDuiList because index 0 is reserved for "全部"; this offset must
        // match the index - 1 lookup in onSelected.
        String[] strs = new String[mDuiList.size() + 1];
        strs[0] = "全部";
        for (int i = 0; i < mDuiList.size(); i++) {
            // Each entry reads as the trimmed name followed by the code in brackets, and the
            // chosen entry's text becomes tvChoiceDm's label.
            strs[i + 1] = String.format("%s[%s]", mDuiList.get(i).getDmc().trim(), mDuiList.get(i).getDm());
        }
        SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance("选择队屯", strs, curIndex);
        singleChoiceDialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int index, String value) {
                tvChoiceDm.setText(value);
                curIndex = index;
                // Slot 0 of the dialog is "全部", which clears dm so no team filter is sent. Any
                // other index maps one lower into mDuiList, e.g. index 3 → mDuiList.get(2).
                dm = curIndex == 0 ? "" : mDuiList.get(curIndex - 1).getDm();
                // A new team filter invalidates the loaded pages, so the list restarts at page 1.
                dataList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                isFirstLoad = true;
                showProgressDialog("");
                getData(loginPhone, pageIndex + "", startDate, endDate);
            }
        });
        singleChoiceDialog.show(this.getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * rid picks which bound the chosen date sets, 1 for start and 2 for end; the picker always
     * opens on today rather than on the current value.
     */
    private void showDateDialog(final int rid) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (rid == 1) {
                    // DatePicker months are 0-based, hence the +1, and no zero padding is added,
                    // so month index 2 with day 5 ends in "-3-5". The new date is stored but no
                    // query runs until a refresh or clickFind.
                    startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if (rid == 2) {
                    endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                }
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(this,
                listener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * The parameters shadow the loginPhone and pageIndex fields, which is why the increment below
     * goes through HuanPiaoActivity.this; et_zzm and dm are read at call time rather than passed
     * in.
     */
    private void getData(final String loginPhone, String pageIndex, String startDate, String endDate) {
        AVAnalytics.onEvent(HuanPiaoActivity.this, "计划查询");

        SugarApi.getPlanOrderList(loginPhone, et_zzm.getText().toString(), dm, pageIndex, startDate, endDate, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both refresh indicators and the progress dialog are cleared on every outcome so
                // no spinner stays visible; pageIndex is untouched, so the next pull retries the
                // same page.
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
                TLog.d("返回计划单列表:" + response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String strResult = jsonObject.getString("result");
                        if ("true".equals(strResult)) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int length = jsonArray.length();
                            // An empty page returns without changing pageIndex. On a fresh query
                            // it shows "共有 0 条数据"; on a later page it only toasts that the end was
                            // reached.
                            if (length == 0) {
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
                            for (int i = 0; i < length; i++) {
                                // Each element is turned back into JSON text and parsed by Gson,
                                // then appended after the rows of earlier pages.
                                PlanOrderObj planOrderObj = new Gson().fromJson(jsonArray.get(i).toString(), PlanOrderObj.class);
                                dataList.add(planOrderObj);
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // The label shows the server's "count" value, not the number of rows
                            // loaded so far.
                            String count = jsonObject.getString("count");
                            tv_count.setText("共有 " + count + " 条数据");
                            isFirstLoad = false;
                            // Advancing only after rows arrive means a successful page 1 makes the
                            // next bottom pull request page 2.
                            HuanPiaoActivity.this.pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            // getString throws JSONException if "Msg" is absent, which lands in
                            // the catch below.
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据异常,请稍后再试-jex");
                        showToast("应用繁忙，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请重试");
                }
            }
        });
    }

    /**
     * Called only from onCreate, so addAll fills mDuiList once. An empty "data" array leaves it
     * empty, and showChoiceDialog then only toasts.
     */
    private void loadDmData() {
        SugarApi.getDuiList(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    TLog.d("返回队屯列表:" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String strResult = jsonObject.getString("result");
                        if ("true".equals(strResult)) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonArray.length() == 0) {
                                return;
                            }
                            mDuiList.addAll(DuiObj.arrayFromData(jsonArray.toString()));
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("请稍后再试");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with AVAnalytics.onResume so the analytics session covers the time this screen is
        // in the foreground.
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }
}
