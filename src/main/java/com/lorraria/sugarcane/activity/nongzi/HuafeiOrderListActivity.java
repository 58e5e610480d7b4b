/*
 * Shows a paged list of order records fetched from SugarApi, filtered by a status code the user
 * picks in a single-choice dialog, and opens HuafeiFafangListActivity with the tapped record's
 * fields. Data flows from loadDataList's callback into the shared data list, which the adapter
 * renders. Three triggers restart or extend loading: pull-down (SwipeRefreshLayout) and a status
 * change both clear the list and reset pageIndex to 1, while pull-up at the list's end requests
 * the next page. pageIndex advances only when a page returns rows, so it always names the next
 * page to fetch.
 */
package com.lorraria.sugarcane.activity.nongzi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.HuafeiOrderAdapter;
import com.lorraria.sugarcane.bean.HuafeiOrderBean;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 发货单查询
 */
public class HuafeiOrderListActivity extends BaseActivity {
    private Context mContext;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private HuafeiOrderAdapter adapter;
    private List<HuafeiOrderBean> data;
    private View mViewStub;
    private TextView tv_count;
    private TextView tvChoiceZt;

    /**
     * Next page to request; the response handler reads it to tell "no data at all" (still 1) from
     * "no more pages".
     */
    private int pageIndex = 1;

    /**
     * Status codes sent to the API, matched by index to the labels in mZtArray, so both must keep
     * the same order and length.
     */
    private List<String> mZtList = new ArrayList<>();
    private String[] mZtArray = new String[]{"全部", "已完成", "未发货", "已发货"};
    /**
     * Index of the chosen status, -1 until the user picks one; it is also handed to the dialog as
     * its current selection.
     */
    private int curIndex = -1;
    private String mZt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_huafei_order_list);
        mContext = this;
        // Registered here and unregistered in onDestroy so the bus does not keep a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        mViewStub = findViewById(R.id.empty_stub);
        tv_count = (TextView) findViewById(R.id.tv_count);

        tvChoiceZt = (TextView) findViewById(R.id.tv_choice_zt);
        tvChoiceZt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceZtDialog();
            }
        });

        mZtList.add("");
        mZtList.add("W");
        mZtList.add("0");
        mZtList.add("1");


        initListView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initListView() {
        data = new ArrayList<>();
        adapter = new HuafeiOrderAdapter(this, data);
        listView.setAdapter(adapter);
        // Pull-up at the bottom only; pull-down is left to the SwipeRefreshLayout wrapped around
        // the list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and resetting pageIndex before loading makes the reply count as page 1,
                // so an empty reply shows the empty view instead of "已经到底了".
                data.clear();
                pageIndex = 1;
                adapter.notifyDataSetChanged();
                loadDataList(String.valueOf(pageIndex));
            }
        });
        // Requests the current pageIndex without clearing, so the rows are appended after those
        // already shown.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadDataList(String.valueOf(pageIndex));
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, HuafeiFafangListActivity.class);
                // Click positions count the header row the pull-to-refresh list adds in front of
                // the data, so position 1 is data index 0.
                intent.putExtra("flzzh", data.get(position - 1).getFlzzh());
                intent.putExtra("jhsl", data.get(position - 1).getJhsl());
                intent.putExtra("zt", data.get(position - 1).getZt().trim());
                intent.putExtra("fhzt", data.get(position - 1).getFhzt().trim());
                intent.putExtra("xmm", data.get(position - 1).getXmm().trim());
                startActivity(intent);
            }

        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Top offset of the first visible row; 0 when nothing is laid out, so an empty
                // list still allows pull-down.
                int topRowVerticalPosition = (data == null || view.getChildCount() == 0) ? 0 : view
                        .getChildAt(0).getTop();

                // Swipe refresh works only when the list is scrolled fully to the top; for
                // example, with row 0 shown but shifted up 20px, top is -20 and pull-down is
                // disabled so the gesture scrolls the list instead.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0
                        && topRowVerticalPosition >= 0);
            }
        });
        // The first load shows a blocking progress dialog, which both callbacks dismiss.
        showProgressDialog("");
        loadDataList(String.valueOf(pageIndex));
    }

    private void showChoiceZtDialog() {
        SingleChoiceDialog d = SingleChoiceDialog.newInstance("选择状态", mZtArray, curIndex);
        d.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int index, String name) {
                tvChoiceZt.setText(name);
                curIndex = index;
                // Maps the chosen label index to its status code, e.g. index 2 ("未发货") sends "0".
                mZt = mZtList.get(curIndex);
                // The list is emptied and pageIndex reset before the new request so rows from the
                // previous status never mix with the new ones.
                data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                showProgressDialog("");
                loadDataList(String.valueOf(pageIndex));
            }
        });
        d.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }


    /**
     * pindex is passed as a string; the page counter itself only changes inside onResponse.
     */
    private void loadDataList(String pindex) {
        SugarApi.getHuafeiOrderList(mZt, pindex, new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // Every outcome stops the progress dialog and both refresh spinners, or they would
                // keep spinning after a failed request.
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
                TLog.d("返回发货单列表:" + response);
                if (response != null) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                        if ("true".equals(jsonObject.getString("result"))) {
                            // A successful reply with an empty data array means either nothing
                            // matches the filter (page 1) or the previous page was the last.
                            if (jsonObject.getJSONArray("data").length() == 0) {
                                if (pageIndex == 1) {
                                    mViewStub.setVisibility(View.VISIBLE);
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                } else {
                                    showToast("已经到底了");
                                }
                            } else {
                                mViewStub.setVisibility(View.GONE);
                                // The total comes from the server's count field, not from the size
                                // of the data list.
                                tv_count.setText(String.format("共有%s条数据", jsonObject.getString("count")));
                                data.addAll(HuafeiOrderBean.arrayFromData(jsonObject.getString("data")));
                                // Advances only after rows were added; e.g. page 1 with rows makes
                                // pageIndex 2, and an empty page 2 leaves it at 2, so pulling up
                                // again re-requests page 2.
                                pageIndex++;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            // A false result shows the server's Msg text and leaves the list and
                            // pageIndex unchanged.
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("数据异常，请稍后再试");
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
