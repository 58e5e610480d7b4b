/*
 * Shows a paged record list for an optional zzh filter. A pull at the top of the list reloads from
 * page 1, and a pull at its end loads the next page. pageIndex moves forward only when a page
 * comes back with rows, and clickFind starts over with a new filter. exit asks for confirmation
 * and then finishes the activity.
 */
package com.lorraria.sugarcane.activity.zhijian;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.lorraria.sugarcane.adapter.ZhijianRecordRonganAdapter;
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

public class RonganZhijianRecordActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<MjBean> data;
    private ZhijianRecordRonganAdapter adapter;
    /**
     * The next page to request; it starts at 1 and is bumped only after a non-empty page arrives.
     */
    int pageIndex = 1;
    /**
     * The filter sent with every request; it stays empty until clickFind copies the text field
     * into it.
     */
    private  String zzh = "";
    private EditText etZzh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mangjian_main);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_mj);
        listView = (PullToRefreshListView) findViewById(R.id.listview_mj);
        etZzh = (EditText) findViewById(R.id.et_zzh);
        data = new ArrayList<>();
        adapter = new ZhijianRecordRonganAdapter(this, data);
        listView.setAdapter(adapter);
        // The pull-to-refresh list handles only the bottom pull for paging; the top pull is left
        // to swipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rows and the page counter are reset and the adapter is told before the request,
                // so old rows never mix with the reloaded first page.
                data.clear();
                pageIndex = 1;
                adapter.notifyDataSetChanged();
                MJCheck_Info(pageIndex + "");
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the current page without clearing, so the new rows are added after the
                // loaded ones.
                MJCheck_Info(pageIndex + "");
            }
        });


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //获取可视区域item数据
                int top = (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                //此处才是下拉加载ListView的核心
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
            }
        });
        showProgressDialog("正在加载数据");
        // The first load passes "1" directly, matching the starting pageIndex.
        MJCheck_Info("1");
    }

/**
 * Reads the filter when the button is pressed and repeats the swipe reset, adding a progress
 * dialog.
 */
public void clickFind(View v){
    zzh = etZzh.getText().toString();
    data.clear();
    pageIndex = 1;
    adapter.notifyDataSetChanged();
    showProgressDialog("正在加载数据");
    MJCheck_Info("1");
}

    /**
     * The parameter hides the field of the same name, which is why the callback writes
     * RonganZhijianRecordActivity.this.pageIndex. The end of the query range comes from
     * Utils.getSysTime().
     */
    public void MJCheck_Info(String pageIndex) {

        SugarApi.MJCheck_Info_rongan( zzh, pageIndex, "2018-01-01", Utils.getSysTime(), new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Every path closes the progress dialog and both refresh indicators, so no spinner
                // is left running.
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("服务异常,请稍后再试-onError");
                showToastLong("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("质检列表:" + response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String result = jsonObject.getString("result");
                        if ("true".equals(result)) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            if (array.length() == 0) {
                                // An empty page means no records if it was page 1, and the end of
                                // the list otherwise; pageIndex is unchanged, so the next pull
                                // asks for the same page again.
                                if(RonganZhijianRecordActivity.this.pageIndex==1){
                                    showToastLong("暂无记录");
                                }else{
                                    showToastLong("已经到底了");
                                }

                            } else {
                                RonganZhijianRecordActivity.this.data.addAll(MjBean.arrayFromData(array.toString()));
                                // Pages 1 and 2 loaded leave pageIndex at 3.
                                RonganZhijianRecordActivity.this.pageIndex+=1;
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            // When the result is not "true", the server's "Msg" text is shown.
                            showToastLong(jsonObject.getString("Msg"));
                        }

                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToastLong("App 开了会小差,请稍后再试");
                        e.printStackTrace();
                    }

                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    // A null response gets a short toast, unlike the long toasts used by the other
                    // paths.
                    showToast("系统繁忙，请稍后重试");
                }
            }
        });


    }


    public void exit(View v) {
        View dialogView = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView titleTv = (TextView) dialogView.findViewById(R.id.alarm_msg);
        Button confirmBtn = (Button) dialogView.findViewById(R.id.alrm_confirm);
        Button cancelBtn = (Button) dialogView.findViewById(R.id.alrm_cancel);
        confirmBtn.setText("退出");
        titleTv.setText("确定退出当前账户吗?");

        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(dialogView);
        final android.app.AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Confirming only finishes this activity; nothing else is done here.
                finish();
            }
        });

        dialog.show();

    }


}
