/*
 * An Android screen that lists the fertilizer distribution records for one order, whose number
 * arrives in the "flzzh" Intent extra, and lets the user act on them. loadDataList fetches pages
 * from SugarApi and appends them to the shared data list behind the adapter. The field pageIndex
 * tracks the next page to ask for. Swiping down at the top reloads from page 1, and pulling up at
 * the bottom asks for the next page. Finishing the order, marking a grower as having received
 * fertilizer, and removing a grower each go through a confirmation dialog and then a SugarApi
 * call. Each success, and each return from the add-grower screen with code 0x0409, calls
 * refreshData, which reloads the list from page 1.
 */
package com.lorraria.sugarcane.activity.nongzi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.HuafeiFafangOrderAdapter;
import com.lorraria.sugarcane.bean.HuafeiFafangOrderBean;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class HuafeiFafangListActivity extends BaseActivity {

    private Context mContext;
    private PullToRefreshListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View mViewStub;
    private TextView tv_count, tvFlzzh, tvZt;
    /**
     * Next page number to request. It starts at 1, refreshes reset it to 1, and it only advances
     * after a page that returned rows.
     */
    private int pageIndex = 1;
    private List<HuafeiFafangOrderBean> data;
    private HuafeiFafangOrderAdapter adapter;
    /**
     * Status handed to the adapter when it is built. It holds zt when zt is "W" or "F"; otherwise
     * it holds fhzt, which may be null if that extra is absent.
     */
    private String mZt;
    private Button btnConfirm, btnAddZz;
    /**
     * Order number from the Intent, 0 if the extra is missing. Every request sends it as a string.
     */
    private int flzzh;
    /**
     * Planned quantity from the Intent. It is forwarded to the add-grower screen and to the
     * completion call.
     */
    private double jhsl;
    private String xmm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_huafei_fafang_list);
        mContext = this;
        EventBus.getDefault().register(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        mViewStub = findViewById(R.id.empty_stub);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tvFlzzh = (TextView) findViewById(R.id.tv_flzzh);
        tvZt = (TextView) findViewById(R.id.tv_zt);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnAddZz = (Button) findViewById(R.id.btn_addZz);

        // Missing numeric extras fall back to 0 and missing string extras to null, so later
        // String.valueOf calls send "0" rather than failing.
        flzzh = getIntent().getIntExtra("flzzh", 0);
        jhsl = getIntent().getDoubleExtra("jhsl", 0);
        xmm = getIntent().getStringExtra("xmm");
        String zt = getIntent().getStringExtra("zt");
        String fhzt = getIntent().getStringExtra("fhzt");
        // zt is checked before fhzt, so a finished or voided order ignores the shipping state. For
        // example, zt "W" hides the add button and shows 已完成, while zt "F" only sets the label and
        // leaves both buttons as the layout declares them.
        if("W".equals(zt)){  //工单完成
            tvZt.setVisibility(View.VISIBLE);
            btnAddZz.setVisibility(View.GONE);
            tvZt.setText("已完成");
            mZt = zt;
        }else if("F".equals(zt)){ //工单废弃
            tvZt.setVisibility(View.VISIBLE);
            tvZt.setText("作废");
            mZt = zt;
        }else{
            // fhzt "0" shows the label with no action buttons, and "1" shows both buttons. Any
            // other value changes neither the label nor the buttons.
            if("0".equals(fhzt)){ //未发货
                tvZt.setVisibility(View.VISIBLE);
                tvZt.setText("未发货");
            }else
            if("1".equals(fhzt)){ //已发货
                btnConfirm.setVisibility(View.VISIBLE);
                btnAddZz.setVisibility(View.VISIBLE);
                tvZt.setText("已发货");
            }
            // mZt must be assigned before initListView runs below, because the adapter copies it
            // at construction.
            mZt = fhzt;
        }
        tvFlzzh.setText(String.valueOf(flzzh));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
        btnAddZz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddZzHuafeiOrderListActivity.class);
                intent.putExtra("flzzh", flzzh);
                intent.putExtra("jhsl", jhsl);
                intent.putExtra("xmm", xmm);
                // The request code 0x0409 is what onActivityResult matches to decide whether to
                // reload.
                startActivityForResult(intent, 0x0409);
            }
        });

        initListView();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so the bus stops holding this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal 0x0409. Backing out of the add screen normally yields
        // RESULT_CANCELED (0), so the list is not reloaded in that case.
        if(requestCode == 0x0409 && resultCode == 0x0409){
            refreshData();
        }
    }

    /** 提示框 */
    private void showConfirmDialog(){
        // Builds a custom dialog from alert_alarm. Cancel just dismisses, and confirm dismisses
        // and then calls doWcFafang. Touching outside does not close it, but setCancelable(true)
        // still lets the back key close it.
        View mAlertView = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView message = (TextView) mAlertView.findViewById(R.id.alarm_msg);
        Button cancel = (Button) mAlertView.findViewById(R.id.alrm_cancel);
        Button confirm = (Button) mAlertView.findViewById(R.id.alrm_confirm);
        message.setText("您确定已完成发放肥料了吗？");
        confirm.setText("确认");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(mAlertView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                doWcFafang();
            }
        });
        dialog.show();
    }


    /** 提示框 */
    private void showLqDialog(final int zzjhxh, final String zzm, String zzmc, String jhslText){
        View mAlertView = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView message = (TextView) mAlertView.findViewById(R.id.alarm_msg);
        Button cancel = (Button) mAlertView.findViewById(R.id.alrm_cancel);
        Button confirm = (Button) mAlertView.findViewById(R.id.alrm_confirm);
        // Fills the two %s slots in order with the grower name and the quantity text, so name "A"
        // and "2.5" give 您确定A已领取2.5吨肥料吗？.
        String msg = String.format("您确定%s已领取%s吨肥料吗？",zzmc, jhslText);
        message.setText(msg);
        confirm.setText("确认");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(mAlertView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The captured final zzjhxh and zzm are passed unchanged to the receive request.
                doLqHuafei(zzjhxh, zzm);
            }
        });
        dialog.show();
    }

    /**
     * Same dialog pattern as above. Confirming passes xh, zzxh and zzm straight to doRemoveZz.
     */
    private void showRemoveZzDialog(final int xh, final int zzxh,final String zzm){
        View mAlertView = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView message = (TextView) mAlertView.findViewById(R.id.alarm_msg);
        Button cancel = (Button) mAlertView.findViewById(R.id.alrm_cancel);
        Button confirm = (Button) mAlertView.findViewById(R.id.alrm_confirm);
        message.setText("您确定移除该蔗主吗？");
        confirm.setText("确认");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(mAlertView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                doRemoveZz(xh, zzxh, zzm);
            }
        });
        dialog.show();
    }


    private void initListView() {
        data = new ArrayList<>();
        // The adapter keeps a reference to this same list, so every clear and addAll on data
        // followed by notifyDataSetChanged updates the rows.
        adapter = new HuafeiFafangOrderAdapter(this, data, mZt);
        listView.setAdapter(adapter);
        // Pull-to-refresh is limited to the bottom edge, where it loads the next page; the top
        // edge is handled by the SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the request removes old rows at once. Resetting
                // pageIndex to 1 makes an empty reply show the empty view instead of the
                // end-of-list toast.
                data.clear();
                pageIndex = 1;
                adapter.notifyDataSetChanged();
                loadDataList(String.valueOf(pageIndex));
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Does not reset anything: it requests whatever pageIndex the last successful page
                // left, which is the next unseen page.
                loadDataList(String.valueOf(pageIndex));
            }
        });

        adapter.setOnItemOperationListener(new HuafeiFafangOrderAdapter.OnItemOperationListener() {
            @Override
            public void onLq(int position, HuafeiFafangOrderBean fMode) {
                // The list item supplies the grower's plan id, code, trimmed name and quantity for
                // the receive dialog.
                showLqDialog(fMode.getZzjhxh(), fMode.getZzm(),fMode.getZzmc().trim(),String.valueOf(fMode.getJhsl()));
            }

            @Override
            public void onRemovePerson(int position, HuafeiFafangOrderBean fMode) {
                // Removal passes the record's xh, and the grower plan id goes into the zzxh slot.
                showRemoveZzDialog(fMode.getXh(), fMode.getZzjhxh(), fMode.getZzm());
            }
        });
        /**设置滑动冲突监听*/
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swipe-to-refresh is enabled only when the list sits exactly at its top. If item
                // 0 is visible but its top is at -30 it stays disabled, so scrolling up inside the
                // list is not taken as a refresh. An empty list counts as top 0 and enables it.
                int topRowVerticalPosition =
                        (data == null || view.getChildCount() == 0)? 0 : view.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
        // This progress dialog covers only the first load; both callbacks in loadDataList dismiss
        // it.
        showProgressDialog("");
        loadDataList(String.valueOf(pageIndex));
    }

    /**
     * Same reset as a swipe, but it also starts the swipe spinner itself, since no gesture
     * triggered it.
     */
    private void refreshData(){
        data.clear();
        pageIndex = 1;
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(true);
        loadDataList(String.valueOf(pageIndex));
    }

    /**
     * The parameter shadows the pageIndex field, so the callback below must use
     * HuafeiFafangListActivity.this.pageIndex to read and advance the field.
     */
    private void loadDataList(String pageIndex){
        SugarApi.getHuafeiFafangOrderList(String.valueOf(flzzh), pageIndex, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // All three loading indicators are stopped in both callbacks, so a failed request
                // never leaves a spinner running.
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("返回发放化肥单列表:"+reps);
                if (reps != null) {
                    try {
                        JSONObject jobj = new JSONObject(reps);
                        if("true".equals(jobj.getString("result"))){
                            // On an empty page pageIndex is not advanced, so the next pull-up asks
                            // for the same page again. Only the first page shows the empty view
                            // and the zero count.
                            if(jobj.getJSONArray("data").length() == 0){
                                if(HuafeiFafangListActivity.this.pageIndex == 1){
                                    mViewStub.setVisibility(View.VISIBLE);
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                }else{
                                    showToast("已经到底了");
                                }
                            }else{
                                mViewStub.setVisibility(View.GONE);
                                // The total shown comes from the server's "count" field, not from
                                // the number of rows loaded so far.
                                tv_count.setText(String.format("共有%s条数据", jobj.getString("count")));
                                data.addAll(HuafeiFafangOrderBean.arrayFromData(jobj.getString("data")));
                                // Advanced only after rows were appended, for example from 1 to 2
                                // after the first page, so the next pull-up requests "2".
                                HuafeiFafangListActivity.this.pageIndex++;
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            // A result other than "true" shows the server's Msg. If Msg or result
                            // is missing, getString throws JSONException, which the catch below
                            // turns into a generic toast.
                            showToast(jobj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("数据异常，请稍后再试");
                        e.printStackTrace();
                    }
                }else{
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                }
            }
        });
    }

    /**
     * 工单完成
     */
    private void doWcFafang(){
        showProgressDialog("");
        // Sends the order number and planned quantity as strings.
        SugarApi.flWcFafang(String.valueOf(flzzh), String.valueOf(jhsl), new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                TLog.d("返回完成发放:"+reps);
                if (reps != null) {
                    try {
                        JSONObject jobj = new JSONObject(reps);
                        if("true".equals(jobj.getString("result"))) {
                            // On success the action buttons are hidden and the finished label is
                            // shown before the list is reloaded from page 1.
                            btnConfirm.setVisibility(View.GONE);
                            btnAddZz.setVisibility(View.GONE);
                            tvZt.setVisibility(View.VISIBLE);
                            tvZt.setText("已完成");
                            showToast(jobj.getString("Msg"));
                            refreshData();
                        }else{
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(jobj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("数据异常，请稍后再试");
                        e.printStackTrace();
                    }
                }else{
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                }

            }
        });
    }

    /**
     * 领取化肥
     */
    private void doLqHuafei(int zzjhxh, String zzm){
        showProgressDialog("");
        // The plan id is sent as a string along with the grower code. Its progress dialog is
        // dismissed in both callbacks.
        SugarApi.lqHuafei(String.valueOf(zzjhxh), zzm, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                TLog.d("返回领取:"+reps);
                if (reps != null) {
                    try {
                        JSONObject jobj = new JSONObject(reps);
                        if("true".equals(jobj.getString("result"))) {
                            showToast(jobj.getString("Msg"));
                            // A successful receive reloads from page 1, so the changed row is
                            // fetched again from the server.
                            refreshData();
                        }else{
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(jobj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("数据异常，请稍后再试");
                        e.printStackTrace();
                    }
                }else{
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                }

            }
        });
    }

    /**
     * Sends the record number, grower plan id and grower code to the removal endpoint, and shows
     * the progress dialog until either callback runs.
     */
    private void doRemoveZz(int xh, int zzxh, String zzm){
        showProgressDialog("");
        SugarApi.removeZzFl(String.valueOf(xh), String.valueOf(zzxh), zzm, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                TLog.d("返回移除:"+reps);
                if (reps != null) {
                    try {
                        JSONObject jobj = new JSONObject(reps);
                        if("true".equals(jobj.getString("result"))) {
                            showToast(jobj.getString("Msg"));
                            // A successful removal reloads from page 1, so the removed grower's
                            // row drops out of the list.
                            refreshData();
                        }else{
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(jobj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("数据异常，请稍后再试");
                        e.printStackTrace();
                    }
                }else{
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                }

            }
        });
    }



}
