/*
 * Shows a paged, status-filtered list of fertilizer orders and lets the user audit, recall, upload
 * or delete each one. The rows live in one list that is shared with HuafeiAuditAdapter.
 * loadDataList appends each server page to that list and advances pageIndex. A swipe at the top, a
 * status change or any successful row action clears the list and reloads from page 1. Row buttons
 * reach this screen through the adapter's listener, and each opens a confirmation dialog whose
 * confirm button calls the matching SugarApi method.
 */
package com.lorraria.sugarcane.activity.nongzi;

import android.content.Context;
import android.content.DialogInterface;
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
import com.lorraria.sugarcane.adapter.HuafeiAuditAdapter;
import com.lorraria.sugarcane.bean.HuafeiFafangOrderBean;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 化肥审核列表
 */
public class HuafeiAuditListActivity extends BaseActivity {

    /**
     * Holds the activity itself, so the dialog builders inside anonymous listeners can use it as
     * their context.
     */
    private Context mContext;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private View mViewStub;
    private TextView tv_count;
    /**
     * Next page number to request from the server. It starts at 1 and rises only after a non-empty
     * page has been appended. A refresh, a filter change or a successful action resets it to 1.
     */
    private int pageIndex = 1;
    private TextView tvChoiceZt;
    private List<String> mZtList = new ArrayList<>();
    /**
     * Filter labels in the order the status dialog shows them. Index 0 means no filter, and the
     * other indices map to server codes in showChoiceZtDialog.
     */
    private String[] mZtArray = {"全部", "未审核", "已审批", "未上传", "已上传"};
    private int curIndex = 0;//状态选中的index
    /**
     * The same list instance is handed to the adapter. Clearing or appending here, followed by
     * notifyDataSetChanged, is what updates the screen, so this field must not be replaced by a
     * new list after initListView.
     */
    private List<HuafeiFafangOrderBean> data;
    private HuafeiAuditAdapter adapter;
    /**
     * Status code sent with every list request. An empty string asks for all statuses, and
     * otherwise it holds the selected index minus one.
     */
    private String mZt = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android refuses window feature requests once
        // content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_huafei_audit_list);
        mContext = this;
        // Registered here and unregistered in onDestroy, so the bus holds no reference to the
        // activity after it is destroyed.
        EventBus.getDefault().register(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        mViewStub = findViewById(R.id.empty_stub);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tvChoiceZt = (TextView) findViewById(R.id.tv_choice_zt);
        // Starts on the "all" label, which matches curIndex 0 and the empty mZt.
        tvChoiceZt.setText(mZtArray[0]);
        tvChoiceZt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceZtDialog();
            }
        });

        // Wiring the listeners inside initListView also sends the first page request.
        initListView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void initListView() {
        data = new ArrayList<>();
        adapter = new HuafeiAuditAdapter(this, data);
        listView.setAdapter(adapter);
        // Only a pull at the bottom of the list triggers the library's refresh, which is used for
        // loading more. Reloading from the top is left to the SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the rows and redraws before the request goes out, so stale rows are not
                // shown while page 1 loads and the new page is not appended after old ones.
                data.clear();
                pageIndex = 1;
                adapter.notifyDataSetChanged();
                loadDataList(String.valueOf(pageIndex));
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the page that pageIndex already points to, without a reset, so the
                // result is appended below the current rows.
                loadDataList(String.valueOf(pageIndex));
            }
        });

        adapter.setOnItemOperationListener(new HuafeiAuditAdapter.OnItemOperationListener() {
            @Override
            public void onAudit(int position, HuafeiFafangOrderBean bean) {
                // Trims the display name before it is placed into the confirmation text. The order
                // number and code are passed on unchanged for the API call.
                showAuditDialog(bean.getZzjhxh(), bean.getZzm(), bean.getZzmc().trim());
            }

            @Override
            public void onRecall(int position, HuafeiFafangOrderBean bean) {
                showRecallDialog(bean.getZzjhxh(), bean.getZzm(), bean.getZzmc().trim());
            }

            @Override
            public void onUpload(int position, HuafeiFafangOrderBean bean) {
                showUploadDialog(bean.getZzjhxh(), bean.getZzm(), bean.getZzmc().trim());
            }

            @Override
            public void onDel(int position, HuafeiFafangOrderBean bean) {
                // The order number is turned into a string here, because the delete API call takes
                // it as text. The audit, recall and upload paths convert it later, inside their do
                // methods.
                showDelDialog(String.valueOf(bean.getZzjhxh()), bean.getZzm(), bean.getZzmc());
            }
        });

        // The SwipeRefreshLayout would otherwise take a downward drag anywhere in the list as a
        // refresh. This listener lets it react only when the list cannot scroll further up.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 设置可进行刷新的开始位置,子项是否在顶部
                int topRowVerticalPosition =
                        (data == null || view.getChildCount() == 0) ? 0
                                : view.getChildAt(0).getTop();
                // The list counts as being at the top when item 0 is the first one visible and its
                // top edge has not moved above the view. For example, firstVisibleItem 0 with a
                // top of -12 still disables the swipe.
                if (firstVisibleItem == 0 && topRowVerticalPosition >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        // The blocking progress dialog is used only for the first load. Both callbacks of
        // loadDataList dismiss it.
        showProgressDialog("");
        loadDataList(String.valueOf(pageIndex));
    }


    /**
     * Used after a successful delete, audit, recall or upload. It shows the swipe spinner instead
     * of a progress dialog, then reloads from page 1 so that the changed order's new state is
     * displayed.
     */
    private void refreshData() {
        swipeRefreshLayout.setRefreshing(true);
        data.clear();
        pageIndex = 1;
        adapter.notifyDataSetChanged();
        loadDataList(String.valueOf(pageIndex));
    }

    /**
     * Opens with curIndex preselected, so the dialog reflects the current filter.
     */
    private void showChoiceZtDialog() {
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择状态", mZtArray, curIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int index, String item) {
                tvChoiceZt.setText(item);
                curIndex=index;
                // Shifts the label index to the server code, so "全部" (0) sends "", "未审核" (1) sends
                // "0" and "已上传" (4) sends "3".
                mZt=index==0?"":String.valueOf(index-1);
                // Changing the filter drops every loaded row and restarts at page 1, because pages
                // from the old filter cannot be mixed with the new one.
                data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                showProgressDialog("");
                loadDataList(String.valueOf(pageIndex));
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * 化肥审核
     */
    private void showAuditDialog(final int xh, final String zzm, final String zzmc) {
        View dialog_view = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView alarm_msg = (TextView) dialog_view.findViewById(R.id.alarm_msg);
        Button cancel = (Button) dialog_view.findViewById(R.id.alrm_cancel);
        Button confirm = (Button) dialog_view.findViewById(R.id.alrm_confirm);
        alarm_msg.setText(String.format("您确定同意[%s]的肥料申请吗？", zzmc));
        confirm.setText("确认");

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The back key can still close the dialog through setCancelable(true). The call below
        // stops a touch outside the dialog from closing it.
        builder.setCancelable(true);
        builder.setView(dialog_view);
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
                // Closes the dialog before the request starts, so the progress dialog shown by
                // doAudit is not stacked under it.
                dialog.dismiss();
                doAudit(xh, zzm);
            }
        });
        dialog.show();
    }

    /**
     * 撤回审核
     */
    private void showRecallDialog(final int xh, final String zzm, final String zzmc) {
        View dialog_view = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView alarm_msg = (TextView) dialog_view.findViewById(R.id.alarm_msg);
        Button cancel = (Button) dialog_view.findViewById(R.id.alrm_cancel);
        Button confirm = (Button) dialog_view.findViewById(R.id.alrm_confirm);
        // Uses the same alert_alarm layout as the audit dialog. Only the message and the action
        // run on confirm differ.
        alarm_msg.setText(String.format("您确定撤回[%s]的肥料审批吗？", zzmc));
        confirm.setText("确认");

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        builder.setView(dialog_view);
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
                // The item values captured from the tapped row are passed through, so the recall
                // targets that row even if the list reloads in the meantime.
                doRecall(xh, zzm);
            }
        });
        dialog.show();
    }

    /**
     * Uses the builder's standard message and buttons instead of the custom alert_alarm layout.
     * Cancel is placed in the neutral slot.
     */
    private void showDelDialog(final String zzjhxh, final String zzm, String zzmc) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        builder.setMessage("确定要删除" + zzmc + "的肥料申请？");
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Deletion runs only after explicit confirmation, and the list is refreshed only
                // if the server reports success.
                doDel(zzjhxh, zzm);
            }
        });
        builder.show();
    }

    private void doDel(final String zzjhxh, final String zzm) {
        showProgressDialog("");
        // The server answers with JSON that has a "result" string and a "Msg" text. Only the
        // literal string "true" counts as success.
        SugarApi.deleteFlzzjh(zzjhxh,zzm, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                TLog.d("返回:" + reps);
                if (reps != null) {
                    try {
                        JSONObject jsonReps = new JSONObject(reps);
                        // getString throws JSONException when "result" or "Msg" is missing. That
                        // lands in the catch below and shows a generic error toast.
                        if ("true".equals(jsonReps.getString("result"))) {
                            showToastLong(jsonReps.getString("Msg"));
                            // Reloads from page 1, so the deleted order disappears and the paging
                            // restarts.
                            refreshData();
                        } else {
                            showToastLong(jsonReps.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用异常，请稍后再试");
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
     * 化肥上传
     */
    private void showUploadDialog(final int xh, final String zzm, final String zzmc) {
        View dialog_view = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView alarm_msg = (TextView) dialog_view.findViewById(R.id.alarm_msg);
        Button cancel = (Button) dialog_view.findViewById(R.id.alrm_cancel);
        Button confirm = (Button) dialog_view.findViewById(R.id.alrm_confirm);
        // The confirm step leads to doUpload, which follows the same request and refresh pattern
        // as audit and recall.
        alarm_msg.setText(String.format("您确定上传[%s]的肥料申请吗？", zzmc));
        confirm.setText("确认");

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        builder.setView(dialog_view);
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
                doUpload(xh, zzm);
            }
        });
        dialog.show();
    }



    /**
     * Requests one page for the current mZt filter. Both callbacks stop the progress dialog and
     * both refresh indicators first, so no spinner is left running whatever the outcome.
     */
    private void loadDataList(String Page) {
        SugarApi.getHuafeiApplyList(mZt,Page, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                // Ends the bottom pull state of the list. Without it the footer loading indicator
                // stays visible after a load-more request.
                listView.onRefreshComplete();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("返回申请列表:" + reps);
                if (reps != null) {
                    try {
                        JSONObject jsonReps = new JSONObject(reps);
                        if ("true".equals(jsonReps.getString("result"))) {
                            JSONArray arr = jsonReps.getJSONArray("data");
                            // An empty page has two meanings. On page 1 it means the filter
                            // matches nothing, so the empty view and a zero count are shown. On a
                            // later page it only means the end of the list was reached.
                            if (arr.length() == 0) {
                                if (pageIndex == 1) {
                                    mViewStub.setVisibility(View.VISIBLE);
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                } else {
                                    showToast("已经到底了");
                                }
                                // Returns before pageIndex is incremented. A later pull therefore
                                // asks for the same page again instead of skipping past it.
                                return;
                            } else {
                                mViewStub.setVisibility(View.GONE);
                                // Shows the total that the server reports in "count", not the
                                // number of rows loaded so far.
                                tv_count.setText(String.format("共有%s条数据", jsonReps.getString("count")));
                                // Parses the "data" array again from its string form into beans
                                // and appends them to the shared list that the adapter shows.
                                data.addAll(HuafeiFafangOrderBean.arrayFromData(jsonReps.getString("data")));
                                // Advances only after rows were actually appended. After page 1
                                // returns rows, the next pull requests page 2.
                                pageIndex++;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            // On a failed result the server's "Msg" text is shown as it is, and
                            // the loaded rows and pageIndex stay unchanged.
                            showToast(jsonReps.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用异常，请稍后再试");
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
     * 审核接口
     */
    private void doAudit(int xh, String zzm) {
        showProgressDialog("");
        // Converts the order number to a string for the request. Success shows the server message
        // and reloads the list through refreshData.
        SugarApi.auditZzFlApply(String.valueOf(xh), zzm, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                TLog.d("返回审核:" + reps);
                if (reps != null) {
                    try {
                        JSONObject jsonReps = new JSONObject(reps);
                        if ("true".equals(jsonReps.getString("result"))) {
                            showToastLong(jsonReps.getString("Msg"));
                            // Reloads everything instead of patching the single row, because the
                            // audited order may no longer match the active status filter.
                            refreshData();
                        } else {
                            showToastLong(jsonReps.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用异常，请稍后再试");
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
     * 撤回接口
     */
    private void doRecall(int xh, String zzm) {
        showProgressDialog("");
        // Mirrors doAudit but calls the recall endpoint. A failed result only shows "Msg" and
        // leaves the list as it is.
        SugarApi.recallZzFlAudit(String.valueOf(xh), zzm, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                TLog.d("返回撤回:" + reps);
                if (reps != null) {
                    try {
                        JSONObject jsonReps = new JSONObject(reps);
                        if ("true".equals(jsonReps.getString("result"))) {
                            showToastLong(jsonReps.getString("Msg"));
                            // A full reload from page 1 picks up the recalled order's new status
                            // and keeps pageIndex in step with the rows shown.
                            refreshData();
                        } else {
                            showToastLong(jsonReps.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用异常，请稍后再试");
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
     * 上传接口
     */
    private void doUpload(int xh, String zzm) {
        showProgressDialog("");
        // Mirrors doAudit but calls the upload endpoint, with the same JSON handling of "result"
        // and "Msg".
        SugarApi.uploadZzFlApply(String.valueOf(xh), zzm, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                TLog.d("返回上传:" + reps);
                if (reps != null) {
                    try {
                        JSONObject jsonReps = new JSONObject(reps);
                        if ("true".equals(jsonReps.getString("result"))) {
                            showToastLong(jsonReps.getString("Msg"));
                            // Reloads the list so the uploaded order shows its new state under the
                            // current filter.
                            refreshData();
                        } else {
                            showToastLong(jsonReps.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用异常，请稍后再试");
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
