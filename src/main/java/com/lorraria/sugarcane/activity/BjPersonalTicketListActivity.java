/*
 * Pages through a server list of reported entries filtered by three text fields, and turns a
 * chosen entry into a personal dispatch ticket. refreshData copies the fields, resets the page
 * counter and the list, then calls getData. getData appends each page and moves pageIndex forward
 * only when the page has rows. A request counter drops any reply from an older request, so a
 * search started while a page is loading wins. generate asks for a plate number and, if one is
 * entered, calls subPersonalTicket; a successful submit calls refreshData, which reloads from page
 * 1.
 */
package com.lorraria.sugarcane.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.BjPersonalTicketListAdapter;
import com.lorraria.sugarcane.bean.BjPersonalTicketListBean;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已报进列表，生成个人派车单页面
 */
public class BjPersonalTicketListActivity extends BaseActivity {

    private EditText et_zzh, et_zzm, et_zzmc;
    /**
     * Filter values copied from the edit texts by refreshData. Pull-up paging reuses these copies,
     * not the current field text, so edits only take effect after a search or a pull-down.
     */
    private String zzh = "", zzm = "", zzmc = "";
    private TextView tv_search, emptyView, tvCount;
    private PullToRefreshListView listView;
    private BjPersonalTicketListAdapter mAdapter;
    private ArrayList<BjPersonalTicketListBean> listDatas = new ArrayList<>();

    /**
     * Next page to request, counting from 1. refreshData resets it to 1, and it goes up only after
     * a page with rows arrives; for example, after pages 1 and 2 have loaded it is 3.
     */
    int pageIndex = 1;
    int pageSize = 15;
    /**
     * Raised once for each request. Each callback compares the id it captured with this value and
     * ignores the reply if they differ.
     */
    private int requestId = 0;
    /**
     * True while a page request is outstanding. Only the pull-up handler checks it; a search or
     * pull-down starts a new request anyway.
     */
    private boolean loading = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bj_personal_ticket_list);
        et_zzh = (EditText) findViewById(R.id.et_zzh);
        et_zzm = (EditText) findViewById(R.id.et_zzm);
        et_zzmc = (EditText) findViewById(R.id.et_zzmc);
        tv_search = (TextView) findViewById(R.id.tv_search);
        emptyView = (TextView) findViewById(R.id.empty_view);
        tvCount = (TextView) findViewById(R.id.tv_count);

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog("正在搜索");
                refreshData();
            }
        });

        listView = (PullToRefreshListView) findViewById(R.id.listview);
        mAdapter = new BjPersonalTicketListAdapter(this, listDatas);
        listView.setAdapter(mAdapter);

        // BOTH turns on pull-down, which restarts from page 1, and pull-up, which loads the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Skips the next-page request while another one is running, so the same pageIndex
                // is not requested twice.
                if (loading) {
                    return;
                }
                getData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });



        showProgressDialog("正在搜索");
        refreshData();
    }

    private void refreshData(){
        // The rows are removed and the adapter notified at once, so the list stays empty until
        // page 1 returns.
        listDatas.clear();
        pageIndex = 1;
        zzh = et_zzh.getText().toString();
        zzm = et_zzm.getText().toString();
        zzmc = et_zzmc.getText().toString();
        mAdapter.notifyDataSetChanged();
        getData();
    }

    /**
     * 按输入条件分页查询已报进列表
     */
    private void getData() {
        AVAnalytics.onEvent(this, "已报进列表");
        // Capturing a fresh id makes an older in-flight reply fail the id checks below. For
        // example, request 3 is in flight and a search starts request 4; when reply 3 arrives, 3
        // != 4, so it returns without appending rows to the new list.
        final int id = ++requestId;
        loading = true;
        SugarApi.getJh8PersonalTicketList(zzh, zzm, zzmc, pageIndex, pageSize, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A stale failure must not clear loading or stop the refresh indicator of the
                // newer request.
                if (id != requestId) {
                    return;
                }
                loading = false;
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                if (id != requestId) {
                    return;
                }
                loading = false;
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("返回已报进列表:" + response);
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // Success is the string "true" in result; any other value shows the
                        // server's Msg text.
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            int len = jsonArray.length();
                            tvCount.setVisibility(View.VISIBLE);
                            // The total comes from the server's count field, not from the size of
                            // listDatas.
                            tvCount.setText("共有 " + object.getString("count") + " 条数据");
                            // An empty page 1 means nothing matched, and an empty later page means
                            // the end was reached. In both cases pageIndex is left as it is, so
                            // the next pull-up asks for the same page again.
                            if (len == 0 && pageIndex == 1) {
                                showToast("没有相关数据");
                                return;
                            }
                            if (len == 0) {
                                showToast("已经到底了");
                                return;
                            }
                            for (int i = 0; i < len; i++) {
                                // Each element is turned back into a JSON string and mapped onto
                                // the bean by a new Gson instance.
                                listDatas.add(new Gson().fromJson(jsonArray.get(i).toString(), BjPersonalTicketListBean.class));
                            }
                            pageIndex++;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用繁忙，请稍后重试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                }
            }
        });
    }

    /**
     * Asks for a plate number for the given entry, then submits it together with the entry's zzh,
     * pz and cx values.
     */
    public void generate(final BjPersonalTicketListBean bean) {

        final EditText editText = new EditText(this);
        editText.setHint("请输入车牌号");
        editText.setSingleLine(true);
        editText.setTextColor(Color.BLACK);
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
        inputDialog.setTitle("生成派车单");
        inputDialog.setMessage("蔗证号：" + bean.getZzh());
        inputDialog.setView(editText);
        inputDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The positive button gets a null listener here, and its real listener is attached after
        // show(), when the button exists. This keeps the dialog open on an empty plate, because a
        // listener set through the builder dismisses the dialog before any check can run.
        inputDialog.setPositiveButton("提交", null);
        final AlertDialog alertDialog = inputDialog.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    Toast.makeText(BjPersonalTicketListActivity.this, "请输入车牌号", Toast.LENGTH_LONG).show();
                } else {
                    alertDialog.dismiss();
                    subPersonalTicket(bean.getZzh(), bean.getPz(), bean.getCx(), editText.getText().toString());
                }

            }
        });
    }

    /**
     * 生成个人派车单
     *
     * @param zzh 蔗证号
     * @param cx  车型
     * @param cph 车牌号
     */
    private void subPersonalTicket(String zzh, String pz, String cx, String cph) {

        showProgressDialog("提交中");
        SugarApi.subPersonalTicket(zzh, pz, cx, cph, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                TLog.d("返回生成派车单:" + response);
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("true".equals(object.getString("result"))) {
                            showToast(object.getString("Msg"));
                            // After a successful submit the list reloads from page 1 using the
                            // filter text currently typed, so the entry's new state is fetched
                            // again.
                            refreshData();
                        } else {
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用繁忙，请稍后重试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                }
            }
        });

    }

}
