/*
 * Shows a paged list of records from SugarApi.MJCheck_Info, filtered by the zzh text and limited
 * to a fixed start date up to the current system time. A swipe at the top and the search button
 * both clear the list and reload from page 1. Pulling from the end of the list loads the next
 * page. pageIndex holds the next page to fetch. requestGen is increased on each reset so that
 * callbacks from older requests are ignored instead of being appended to the cleared list.
 */
package com.lorraria.sugarcane.activity.mangjian;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.MjAdapter;
import com.lorraria.sugarcane.bean.MjBean;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MangjianMainActivity extends BaseActivity {

    private MjAdapter adapter;
    private ArrayList<MjBean> data;
    private PullToRefreshListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EditText etZzh;
    /**
     * Starts at 1 and is increased only after a page with items has been appended.
     */
    int pageIndex = 1;
    /**
     * Empty until clickFind sets it. It is then reused for every later page and refresh.
     */
    private String zzh = "";
    /**
     * Each callback compares its captured copy of this value with the current one.
     */
    private int requestGen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mangjian_main);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_mj);
        listView = (PullToRefreshListView) findViewById(R.id.listview_mj);
        etZzh = (EditText) findViewById(R.id.et_zzh);

        data = new ArrayList<>();
        adapter = new MjAdapter(this, data);
        listView.setAdapter(adapter);
        // PULL_FROM_END limits this view's own gesture to loading more. Pull-down refresh is
        // handled by the SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        //SwipeRefreshLayout 下拉刷新事件
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Bumping requestGen here drops stale replies. Example: a page-2 request sent
                // under gen 0 that answers after this refresh sets gen 1 returns early and is not
                // added to the new list.
                data.clear();
                pageIndex = 1;
                requestGen++;
                adapter.notifyDataSetChanged();
                MJCheck_Info(pageIndex + "");
            }
        });

        //PullToRefreshListView 上拉加载更多事件
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is not cleared and requestGen is not changed, so the response is
                // appended to the current items.
                MJCheck_Info(pageIndex + "");
            }
        });

        //滚动时仅在列表顶部启用下拉刷新
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //第一个item索引和偏移
                int top = (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                // Swipe refresh is enabled only when item 0 is fully at the top, so pulling down
                // mid-list scrolls the list instead of refreshing.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
            }
        });

        showProgressDialog("正在加载数据");
        MJCheck_Info("1");
    }


    public void clickFind(View v) {
        zzh = etZzh.getText().toString();
        data.clear();
        pageIndex = 1;
        requestGen++;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在加载数据");
        MJCheck_Info("1");
    }


    /**
     * The parameter shadows the field, which is why the callback uses
     * MangjianMainActivity.this.pageIndex.
     */
    public void MJCheck_Info(String pageIndex) {
        final int gen = requestGen;
        // The start date is a fixed string, and the end is Utils.getSysTime().
        SugarApi.MJCheck_Info(zzh, pageIndex, "2018-01-01", Utils.getSysTime(), new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A stale callback returns before touching the dialogs or refresh indicators. The
                // newer request's callback resets them.
                if (gen != requestGen) return;
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("服务异常,请稍后再试-onError");
                showToastLong("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String result) {
                if (gen != requestGen) return;
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("质检列表:" + result);
                if (result != null) {
                    try {
                        JSONObject reps = new JSONObject(result);
                        if ("true".equals(reps.getString("result"))) {
                            JSONArray arr = reps.getJSONArray("data");
                            int count = arr.length();
                            // pageIndex is not increased on an empty page, so the next pull asks
                            // for the same page again. A value of 1 means no records at all, and
                            // anything higher means the end was reached.
                            if (count == 0) {
                                if (MangjianMainActivity.this.pageIndex == 1)
                                    showToastLong("暂无记录");
                                else
                                    showToastLong("已经到底了");
                                return;
                            }
                            for (int i = 0; i < count; i++) {
                                data.add(new Gson().fromJson(arr.get(i).toString(), MjBean.class));
                            }
                            // Example: after page 1 fills, pageIndex becomes 2, and the next pull
                            // from the end requests "2".
                            MangjianMainActivity.this.pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            // When the result is not true, the server's own Msg is shown.
                            showToastLong(reps.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToastLong("App 开了会小差,请稍后再试");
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
     * Asks for confirmation. Confirming dismisses the dialog and calls finish() on this activity,
     * while cancelling only closes the dialog.
     */
    public void exit(View v) {
        View view = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView txInfo = (TextView) view.findViewById(R.id.alarm_msg);
        Button btnCancle = (Button) view.findViewById(R.id.alrm_cancel);
        Button btnSure = (Button) view.findViewById(R.id.alrm_confirm);
        btnSure.setText("退出");
        txInfo.setText("确定退出当前账户吗?");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);// 创建AlertDialog.Builder对象
        builder.setCancelable(true);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
}
