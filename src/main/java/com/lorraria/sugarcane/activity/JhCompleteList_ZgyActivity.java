/*
 * Shows a paged, pull-to-refresh list of PiaozhengBean rows fetched with
 * SugarApi.getJhCompleteList_Zgy and filtered by two text fields. A search tap, a pull-down or the
 * refresh broadcast goes through refreshData, which saves the filters, clears the list, resets the
 * page and bumps requestGen before calling getData. A pull-up calls getData directly to append the
 * next page. Each callback drops itself if requestGen has moved on since its request was sent.
 * updateKzzt asks for confirmation, then submitKzztData changes a bean in place.
 */
package com.lorraria.sugarcane.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.JhCompleteList_ZgyAdapter;
import com.lorraria.sugarcane.bean.PiaozhengBean;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JhCompleteList_ZgyActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private JhCompleteList_ZgyAdapter mAdapter;
    private EditText etZzh, etZzm;
    /**
     * Filters saved by refreshData and reused by every later page request; they start empty, so
     * the first load in onCreate runs unfiltered.
     */
    private String queryZzh = "", queryZzm = "";
    private TextView tvSearch;
    private TextView emptyView;
    private TextView tvCount;
    /**
     * The adapter shares this list, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<PiaozhengBean> listDatas = new ArrayList<PiaozhengBean>();
    /**
     * The details activity sends this action after a successful submit, which makes the list
     * reload.
     */
    public final static String BROADCAST_JH_COMPLETE_LIST_ZGY_REFRESH_DATA = "com.lorraria.sugarcane.broadcast.jh_complete_list_zgy.refresh_data";
    BaseBroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jh_complete_list_zgy);

        tvSearch = (TextView) findViewById(R.id.tv_search);
        etZzh = (EditText) findViewById(R.id.et_zzh);
        etZzm = (EditText) findViewById(R.id.et_zzm);

        emptyView = (TextView) findViewById(R.id.empty_view);
        tvCount = (TextView) findViewById(R.id.tv_count);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        mAdapter = new JhCompleteList_ZgyAdapter(JhCompleteList_ZgyActivity.this, listDatas);
        listView.setAdapter(mAdapter);
        // BOTH turns on both pull directions, which map to the two callbacks below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Does not clear the list, so the next page (pageIndex) is appended to the rows
                // already shown.
                getData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Whichever callback matches the current generation dismisses this dialog.
                showProgressDialog("正在查询");
                refreshData();
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_JH_COMPLETE_LIST_ZGY_REFRESH_DATA);
        mReceiver = new BaseBroadcastReceiver();
        // Stays registered while the activity lives and is unregistered in onDestroy.
        registerReceiver(mReceiver, filter);
        showProgressDialog("正在查询");
        getData();
    }

    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    private void refreshData() {
        // Bumping the generation makes replies to requests still in flight ignore themselves. For
        // example, a gen 0 page is pending, a search sets requestGen to 1, and the late gen 0
        // reply returns early instead of adding old rows to the cleared list.
        requestGen++;
        queryZzh = etZzh.getText().toString();
        queryZzm = etZzm.getText().toString();
        listDatas.clear();
        pageIndex = 1;
        // Notifying right after the clear empties the screen at once instead of when the reply
        // arrives.
        mAdapter.notifyDataSetChanged();
        getData();
    }

    /**
     * pageIndex is the 1-based page to request next. It moves forward only when a page comes back
     * with at least one row.
     */
    int pageIndex = 1;
    int pageSize = 15;
    int requestGen = 0;

    /***
     * 获得列表数据
     */
    private void getData() {
        AVAnalytics.onEvent(this, "票证管理");
        // Captured so the callbacks below can tell whether a newer refresh has replaced this
        // request.
        final int gen = requestGen;

        // The filters are the ones captured at the last search or refresh, so a pull-up keeps
        // paging through the same results.
        SugarApi.getJhCompleteList_Zgy(queryZzh, queryZzm, pageIndex, pageSize, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (gen != requestGen) {
                    return;
                }
                // Ends the pull animation even on failure, or the list would stay stuck in its
                // refreshing state.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                if (gen != requestGen) {
                    return;
                }
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("返回票证管理数据列表:" + response);
                if (response != null) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // The result is compared as the string "true"; any other value shows the
                        // server's Msg.
                        if ("true".equals(obj.getString("result"))) {
                            JSONArray jsonArray = obj.getJSONArray("data");
                            int length = jsonArray.length();
                            tvCount.setVisibility(View.VISIBLE);
                            // count is the server's total, not the number of rows loaded so far.
                            tvCount.setText("共有 " + obj.getString("count") + " 条数据");
                            // An empty first page means nothing matched, and an empty later page
                            // means the end. pageIndex is not advanced on an empty page, so the
                            // next pull-up asks for the same page. With 20 rows and pageSize 15:
                            // page 1 adds 15, page 2 adds 5, and pageIndex is then 3. Page 3 comes
                            // back empty, so the toast shows and pageIndex stays 3.
                            if (length == 0 && pageIndex == 1) {
                                showToast("没有相关数据");
                            } else if (length == 0) {
                                showToast("已经到底了");
                            } else {
                                for (int i = 0; i < length; i++) {
                                    // Each element is turned back into a JSON string and parsed by
                                    // Gson into a bean, with a new Gson made per row.
                                    String string = jsonArray.get(i).toString();
                                    Gson gson = new Gson();
                                    PiaozhengBean bean = gson.fromJson(string, PiaozhengBean.class);
                                    listDatas.add(bean);
                                }
                                pageIndex++;
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(obj.getString("Msg"));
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
     * The confirm action is attached through setNegativeButton and calls submitKzztData; the
     * button set through setPositiveButton only closes the dialog.
     */
    public void updateKzzt(final PiaozhengBean bean, final String zzh, final String kzzt, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("系统提示");
        dialog.setMessage(message);
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                submitKzztData(bean, zzh, kzzt);
            }

        });
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    private void submitKzztData(final PiaozhengBean bean, String zzh, final String kzzt) {
        showProgressDialog("提交中");
        // Unlike getData, there is no generation check, so this reply is handled even if the list
        // has been refreshed meanwhile.
        SugarApi.subJhComplete(zzh, kzzt, new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                TLog.d("返回提交砍蔗完成情况:" + response);
                if (response != null) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if ("true".equals(obj.getString("result"))) {
                            showToast(obj.getString("Msg"));
                            // Changes the bean in place instead of reloading. The row updates only
                            // if bean is the same object held in listDatas.
                            bean.setKzzt(kzzt);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showToast(obj.getString("Msg"));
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
     * 广播接收
     */
    private class BaseBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registered in onCreate holds only this action, so every intent this
            // receiver gets leads to a refresh.
            if (action.equals(BROADCAST_JH_COMPLETE_LIST_ZGY_REFRESH_DATA)) {
                refreshData();
            }
        }
    }

}
