/*
 * Loads one unpaged list of JzWclDetailBean rows from SugarApi.getJzWclDetail, which takes no
 * filter or page arguments, and shows it with the server's total. onCreate sets up the views and
 * starts the request. The response callback fills listDatas, which the adapter reads directly.
 * refreshData empties that list and asks again.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.JzWclDetailAdapter;
import com.lorraria.sugarcane.bean.JzWclDetailBean;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进蔗总汇详情数据列表
 *
 */
public class JzWclDetailActivity extends BaseActivity {

    private TextView emptyView;
    private TextView tvCount;
    private PullToRefreshListView listView;
    private JzWclDetailAdapter mAdapter;

    /**
     * The adapter holds this same list, so rows appended by the callback appear after
     * notifyDataSetChanged.
     */
    private ArrayList<JzWclDetailBean> listDatas = new ArrayList<JzWclDetailBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView for the window feature to take effect.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_jz_wcl_detail);
        emptyView = (TextView) findViewById(R.id.empty_view);
        tvCount = (TextView) findViewById(R.id.tv_count);
        listView = (PullToRefreshListView) findViewById(R.id.listview);

        mAdapter = new JzWclDetailAdapter(JzWclDetailActivity.this, listDatas);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // The only request made on start. Either callback of getData closes this dialog.
        showProgressDialog("正在查询");
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears the shared list and tells the adapter before fetching again, so old rows disappear
     * while the new request runs.
     */
    private void refreshData() {
        listDatas.clear();
        mAdapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        SugarApi.getJzWclDetail(new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // Ends the refresh indicator and the dialog even when the call fails, so the
                // screen does not stay in a loading state.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("返回进蔗总汇详情数据列表:" + response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Missing keys or malformed text raise JSONException, which the catch
                        // below turns into a toast.
                        String result = jsonObject.getString("result");
                        if ("true".equals(result)) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int length = jsonArray.length();
                            tvCount.setVisibility(View.VISIBLE);
                            // The total comes from "count" and is shown before the empty check, so
                            // it updates even when no rows arrive.
                            tvCount.setText("共有 " + jsonObject.getString("count") + " 条数据");
                            // An empty array stops here with a toast and leaves the list as it
                            // was.
                            if (length == 0) {
                                showToast("没有相关数据");
                                return;
                            }
                            if (length == 0) {
                                showToast("已经到底了");
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                Object object = jsonArray.get(i);
                                // Each element's JSON text is mapped onto a JzWclDetailBean by
                                // Gson and appended.
                                listDatas.add(new Gson().fromJson(object.toString(), JzWclDetailBean.class));
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A result other than "true" shows the server's "Msg" instead of rows.
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用繁忙，请稍后重试");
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
