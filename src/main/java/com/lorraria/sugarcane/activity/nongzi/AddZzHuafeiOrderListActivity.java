/*
 * Lists orders returned by SugarApi.getZzFlJh for the xmm value passed in the launching intent,
 * optionally filtered by the text typed into etZzm. The user can add a listed entry after
 * confirming in a dialog. onCreate reads the intent extras and then calls initListView, which
 * wires the swipe refresh, the adapter's add callback and the scroll listener, and starts the
 * first load. Each reload clears the shared data list, resets pageIndex to 1 and notifies the
 * adapter before calling loadDataList. A successful doAddZz sets result code 1033 and finishes the
 * activity.
 */
package com.lorraria.sugarcane.activity.nongzi;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.HuafeiZzOrderAdapter;
import com.lorraria.sugarcane.bean.HuafeiFafangOrderBean;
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

public class AddZzHuafeiOrderListActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private View mViewStub;
    private EditText etZzm;

    private HuafeiZzOrderAdapter adapter;

    /**
     * Starts at 1, is reset to 1 by every reload path and is increased after each non-empty
     * response. It is not sent to getZzFlJh; here it only decides whether an empty reply shows the
     * empty view and a zero count (page 1) or an "already at the bottom" toast.
     */
    private int pageIndex = 1;
    /**
     * This is the same list instance handed to the adapter, so it is only changed in place (clear,
     * addAll) and followed by notifyDataSetChanged; assigning a new list would leave the adapter
     * showing the old one.
     */
    private List<HuafeiFafangOrderBean> data;
    /**
     * Stays empty until clickFind copies the search box into it; later swipe refreshes reuse the
     * last searched value rather than the current box text.
     */
    private String keyword = "";
    private TextView tv_count;
    /**
     * flzzh and jhsl default to 0 when the intent lacks them, and are sent to addZzFl as strings;
     * xmm is null if absent and is passed to getZzFlJh as is.
     */
    private int flzzh;
    private double jhsl;
    private String xmm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting one after the
        // content is set throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_huafei_add_zz_order_list);
        EventBus.getDefault().register(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        mViewStub = findViewById(R.id.empty_stub);
        tv_count = (TextView) findViewById(R.id.tv_count);
        etZzm = (EditText) findViewById(R.id.et_zzm);
        // The extras are read before initListView because that method immediately triggers
        // loadDataList, which needs xmm.
        flzzh = getIntent().getIntExtra("flzzh", 0);
        jhsl = getIntent().getDoubleExtra("jhsl", 0);
        xmm = getIntent().getStringExtra("xmm");
        initListView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * xh and zzm are final so the confirm listener can pass them to doAddZz. setCancelable(true)
     * lets the back key close the dialog, while setCanceledOnTouchOutside(false) ignores taps
     * outside it.
     */
    private void showConfirmDialog(final int xh, final String zzm) {
        View v = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView tv_confirm = (TextView) v.findViewById(R.id.alarm_msg);
        Button btn_cancel = (Button) v.findViewById(R.id.alrm_cancel);
        Button btn_pwd = (Button) v.findViewById(R.id.alrm_confirm);
        tv_confirm.setText("您确定添加该蔗主吗？");
        btn_pwd.setText("确认");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_pwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirm dialog is dismissed before doAddZz shows its progress dialog, so
                // only the progress dialog stays on screen during the request.
                dialog.dismiss();
                doAddZz(xh, zzm);
            }
        });
        dialog.show();

    }

    /**
     * Takes a View so it can act as a click handler. It copies the search text into keyword before
     * resetting paging, and clears the list first so results from the new search are not appended
     * to the previous one.
     */
    public void clickFind(View view) {
        showProgressDialog("");
        keyword = etZzm.getText().toString();
        data.clear();
        pageIndex = 1;
        adapter.notifyDataSetChanged();
        loadDataList();
    }

    private void initListView() {
        data = new ArrayList<>();
        adapter = new HuafeiZzOrderAdapter(this, data);
        listView.setAdapter(adapter);
        // Pull gestures on the list itself are turned off; pull-down refresh on this screen comes
        // from the SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                data.clear();
                pageIndex = 1;
                adapter.notifyDataSetChanged();
                loadDataList();
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadDataList();
            }
        });

        adapter.setOnItemOperationListener(new HuafeiZzOrderAdapter.OnItemOperationListener() {
            @Override
            public void onAddZz(int position, HuafeiFafangOrderBean bean) {
                showConfirmDialog(bean.getZzjhxh(), bean.getZzm());
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: if the first visible item is 0 but the top row is scrolled up with top
                // -12, swipe refresh is disabled. It is enabled only at top 0 or more, so
                // scrolling back up inside the list is not taken as a refresh gesture.
                int topRowVerticalPosition =
                        (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
        // The first load runs with keyword "", so it is unfiltered by search text.
        showProgressDialog("");
        loadDataList();
    }

    private void refreshData() {
        swipeRefreshLayout.setRefreshing(true);
        data.clear();
        pageIndex = 1;
        adapter.notifyDataSetChanged();
        loadDataList();
    }

    /**
     * Both callbacks first close the progress dialog and stop both refresh indicators, so no
     * spinner stays up whichever way the request ends. Any "result" other than "true" shows the
     * server's Msg. A missing field makes getString throw, which ends in the generic data-error
     * toast.
     */
    private void loadDataList() {
        SugarApi.getZzFlJh(keyword, xmm, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("返回蔗主化肥单列表:" + response);
                if (response != null) {
                    try {
                        JSONObject js = new JSONObject(response);
                        if ("true".equals(js.getString("result"))) {
                            JSONArray jsonArray = js.getJSONArray("data");
                            if (jsonArray.length() == 0) {
                                if (pageIndex == 1) {
                                    mViewStub.setVisibility(View.VISIBLE);
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                } else {
                                    showToast("已经到底了");
                                }
                            } else {
                                mViewStub.setVisibility(View.GONE);
                                // The total comes from the server's "count" field, not from
                                // data.size().
                                tv_count.setText(String.format("共有%s条数据", js.getString("count")));
                                // The "data" string is parsed again by arrayFromData and appended.
                                // pageIndex only advances on a non-empty page.
                                data.addAll(HuafeiFafangOrderBean.arrayFromData(js.getString("data")));
                                pageIndex++;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(js.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("数据异常，请稍后再试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                }
            }
        });
    }

    /**
     * The numbers are sent as text, for example jhsl 12.5 becomes "12.5" and a missing flzzh
     * becomes "0". On success the result code 1033 goes to the caller and the activity closes. On
     * failure it stays open and shows the server's Msg.
     */
    private void doAddZz(int xh, String zzm) {
        showProgressDialog("");
        SugarApi.addZzFl(String.valueOf(flzzh), String.valueOf(xh), zzm, String.valueOf(jhsl), new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                TLog.d("返回添加:" + response);
                if (response != null) {
                    try {
                        JSONObject js = new JSONObject(response);
                        if ("true".equals(js.getString("result"))) {
                            showToast(js.getString("Msg"));
                            setResult(1033);
                            finish();
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(js.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("数据异常，请稍后再试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                }
            }
        });
    }
}
