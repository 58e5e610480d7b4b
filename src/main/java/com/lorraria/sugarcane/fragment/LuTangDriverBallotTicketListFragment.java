/*
 * Shows a paged list of tickets a driver can choose from, filtered by three text fields, and lets
 * the driver grab a ticket or apply for a dispatch ticket. Pull-down and the search button go
 * through refreshData, which empties the list and resets pageIndex before calling getData; pull-up
 * calls getData alone, so the next page is appended. The getData response decides whether the
 * search form and list are shown or only the apply button is. Confirming grabOrder sends the
 * chosen row through submit, which reloads the list on success, and subApplyTicket closes the host
 * activity on success.
 */
package com.lorraria.sugarcane.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.LuTangDriverBallotTicketListAdapter;
import com.lorraria.sugarcane.bean.SiJiZiXuanPiaoBean;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 司机自选列表
 */
public class LuTangDriverBallotTicketListFragment extends BaseFragment {

    private PullToRefreshListView listView;
    private LuTangDriverBallotTicketListAdapter mAdapter;
    private TextView emptyView;
    private TextView tvCount;
    /**
     * The adapter holds this same list instance, so rows are added and cleared in place and then
     * shown with notifyDataSetChanged; the field is never reassigned.
     */
    private ArrayList<SiJiZiXuanPiaoBean> listDatas = new ArrayList<>();
    private RelativeLayout list_data_layout;
    private LinearLayout search_layout;
    private EditText et_zzh, et_zzm, et_zzmc;
    private TextView tv_search;
    private TextView apply_ticket;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_lu_tang_driver_ballot_ticket_list, container, false);
        // Registration here is paired with the unregister call in onDestroyView, so each created
        // view registers exactly once.
        EventBus.getDefault().register(this);
        search_layout = (LinearLayout) view.findViewById(R.id.search_layout);
        list_data_layout = (RelativeLayout) view.findViewById(R.id.list_data_layout);
        et_zzh = (EditText) view.findViewById(R.id.et_zzh);
        et_zzm = (EditText) view.findViewById(R.id.et_zzm);
        et_zzmc = (EditText) view.findViewById(R.id.et_zzmc);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        apply_ticket = (TextView) view.findViewById(R.id.apply_ticket);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        tvCount = (TextView) view.findViewById(R.id.tv_count);
        listView = (PullToRefreshListView) view.findViewById(R.id.listview);
        // The fragment itself is passed to the adapter along with the shared list.
        mAdapter = new LuTangDriverBallotTicketListAdapter(getContext(), LuTangDriverBallotTicketListFragment.this, listDatas);
        listView.setAdapter(mAdapter);
        // BOTH turns on pull-down and pull-up, and the two handlers below give each direction a
        // different meaning.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1 and discards the rows already shown.
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests pageIndex, which getData advanced after the last page that
                // returned rows.
                getData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getData reads the three EditText fields when it runs, so a search is just a
                // refresh with the current filter text; both callbacks of getData dismiss this
                // dialog.
                showProgressDialog("正在查询");
                refreshData();
            }
        });
        apply_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("系统提示");
                builder.setMessage("确定提交？");
                // The button labelled 确定 is registered as the negative button, and it is the one
                // that starts the request.
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        subApplyTicket();
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        // First load of page 1, using whatever the filter fields hold when the view is created.
        showProgressDialog("正在查询");
        getData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super keeps EventBus from holding this fragment after its view is
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * Clearing and notifying before the request makes the old rows disappear at once, and
     * resetting pageIndex makes the server return the first page again.
     */
    private void refreshData() {
        listDatas.clear();
        pageIndex = 1;
        mAdapter.notifyDataSetChanged();
        getData();
    }
    /**
     * pageIndex is the 1-based page to request next, and pageSize is the number of rows per
     * request. For example, after two pages that returned rows, pageIndex is 3.
     */
    int pageIndex = 1;
    int pageSize = 15;
    private void getData() {
        AVAnalytics.onEvent(getContext(), "司机获取自选单列表");
        // The three field texts are sent as filters together with the paging values, so changing a
        // field without refreshing affects only later pages.
        SugarApi.getDriverBallotTicketList(et_zzh.getText().toString(),et_zzm.getText().toString(),
                et_zzmc.getText().toString(), pageIndex, pageSize,
                new ApiCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // The pull indicator is stopped on every outcome, including loads started
                        // by search or onCreateView rather than by a pull.
                        listView.onRefreshComplete();
                        dismissProgressDialog();
                        TLog.d("服务异常,请稍后再试-onError");
                        showToast("网络异常，请稍后再试");
                    }

                    @Override
                    public void onResponse(String s) {
                        dismissProgressDialog();
                        listView.onRefreshComplete();
                        TLog.d("返回司机获取自选单数据列表:"+s);
                        if (s!=null){
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(s);
                                // getString throws JSONException when a key is missing, and that
                                // case falls through to the catch below. The same applies to count
                                // and Msg.
                                if ("true".equals(obj.getString("result"))) {
                                    JSONArray jsonArray = obj.getJSONArray("data");
                                    int size = jsonArray.length();
                                        tvCount.setVisibility(View.VISIBLE);
                                        // The count is the server's total, not listDatas.size().
                                        // It is set before the Msg check, so it updates even when
                                        // the list is hidden.
                                        tvCount.setText("共有 " +obj.getString("count")+" 条数据");
                                    // the server asks to show only the apply button instead of the list
                                    if (obj.getString("Msg").equals("开启按钮")){
                                        apply_ticket.setVisibility(View.VISIBLE);
                                        search_layout.setVisibility(View.GONE);
                                        list_data_layout.setVisibility(View.GONE);
                                        // Returning here skips appending rows and leaves pageIndex
                                        // unchanged.
                                        return;
                                    }else{
                                        apply_ticket.setVisibility(View.GONE);
                                        search_layout.setVisibility(View.VISIBLE);
                                        list_data_layout.setVisibility(View.VISIBLE);
                                    }

                                    // If page 1 comes back empty, the user is told there is no
                                    // data; an empty later page means the end was reached. In both
                                    // cases pageIndex is not advanced, so another pull-up asks for
                                    // the same page again.
                                    if (size==0&&pageIndex==1){
                                        showToast("没有相关数据");
                                        return;
                                    }else if (size==0){
                                        showToast("已经到底了");
                                        return;
                                    }else {
                                        for (int i = 0; i < size; i++) {
                                            // Each array element is turned back into a JSON string
                                            // and parsed into its own bean.
                                            listDatas.add(new Gson().fromJson(jsonArray.get(i).toString(), SiJiZiXuanPiaoBean.class));
                                        }
                                        // The page counter moves only after rows were appended, so
                                        // a failed or empty page can be retried with the same
                                        // index.
                                        pageIndex=pageIndex + 1;
                                        mAdapter.notifyDataSetChanged();
                                    }

                                }else{
                                    // When result is not "true", the server's Msg is the only
                                    // feedback shown.
                                    showToast(obj.getString("Msg"));
                                }
                            } catch (JSONException e) {
                                TLog.d("数据解析异常,请稍后再试-jex");
                                showToast("应用繁忙，请稍后重试");
                                e.printStackTrace();
                            }
                        }else {
                            TLog.d("服务异常，请稍后再试-reps-er");
                            showToast("系统繁忙，请稍后重试");
                        }
                    }
                });
    }

    /**
     * The position indexes listDatas at the moment the confirm button is pressed, not when the
     * dialog opens.
     */
    public void grabOrder(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("系统提示");
        builder.setMessage("确定抢单？");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                submit(listDatas.get(position));
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Only the zzh, pz and cx values of the chosen row are sent.
     */
    private void submit(SiJiZiXuanPiaoBean bean) {
        AVAnalytics.onEvent(getContext(), "司机提交自选票");
        showProgressDialog("提交中");
        SugarApi.subBallotTicketList(bean.getZzh(), bean.getPz(),bean.getCx(),
                new ApiCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        dismissProgressDialog();
                        TLog.d("服务异常,请稍后再试-onError");
                        showToast("网络异常，请稍后再试");
                    }

                    @Override
                    public void onResponse(String s) {
                        dismissProgressDialog();
                        TLog.d("返回司机提交自选票数据:"+s);
                        if (s!=null){
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(s);
                                if ("true".equals(obj.getString("result"))) {
                                    showToast(obj.getString("Msg"));
                                    // The list is reloaded from page 1, so after a successful grab
                                    // the rows show the server's current state.
                                    refreshData();
                                 //刷新主页面
                                    if (getContext() != null) {
                                        // The broadcast uses PcFragment's action constant. The
                                        // null check covers a callback that arrives after the
                                        // fragment has been detached.
                                        getContext().sendBroadcast(new Intent(PcFragment.BROADCAST_PC_REFRESH_DATA));
                                    }
                                } else {
                                    showToast(obj.getString("Msg"));
                                }
                            } catch (JSONException e) {
                                TLog.d("数据解析异常,请稍后再试-jex");
                                showToast("应用繁忙，请稍后重试");
                                e.printStackTrace();
                            }
                        }else {
                            TLog.d("服务异常，请稍后再试-reps-er");
                            showToast("系统繁忙，请稍后重试");
                        }
                    }
                });
    }

    /**
     * Takes no row data and sends a bare request. Success ends the whole screen instead of
     * refreshing the list.
     */
    private void subApplyTicket() {
        AVAnalytics.onEvent(getContext(), "申请领取派车单");
        showProgressDialog("提交中");
        SugarApi.subApplyTicket(new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                dismissProgressDialog();
                TLog.d("返回申请领取派车单数据:"+s);
                if (s!=null){
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(s);
                        if ("true".equals(obj.getString("result"))) {
                            showToast(obj.getString("Msg"));
                            if (getActivity() != null) {
                                // getActivity is checked because the callback can arrive after the
                                // fragment is detached, and only then is finish skipped.
                                getActivity().finish();
                            }
                        } else {
                            showToast(obj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用繁忙，请稍后重试");
                        e.printStackTrace();
                    }
                }else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    // A null body gets a different message than a network error or a parse error,
                    // so the three failure paths can be told apart in the logs.
                    showToast("系统繁忙，请稍后重试");
                }
            }
        });
    }
}
