/*
 * Shows a paged list of QhlbObj rows from SugarApi.getQhlbList in a pull-to-refresh list. onCreate
 * binds the views and loads the first page. Pulling down or tapping search goes through
 * refreshData, which empties the list and restarts at page 1 before calling getData. Pulling up
 * calls getData directly for the next page. getData appends parsed rows to listDatas, the list the
 * adapter reads, and moves pageIndex on only when a page holds rows, so pageIndex names the next
 * page to request.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.QhlbListAdapter;
import com.lorraria.sugarcane.bean.QhlbObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QhlbListActivity extends BaseActivity{
    private EditText etZzm;
    private EditText etZzmc;
    private TextView tvSearch;
    /**
     * Owned by this activity and handed to the adapter; after each change to it,
     * notifyDataSetChanged must be called so the list redraws.
     */
    private ArrayList<QhlbObj> listDatas = new ArrayList<>();
    private QhlbListAdapter mAdapter;
    private PullToRefreshListView listView;
    private TextView tvCount;
    private TextView emptyView;

    /**
     * One-based index of the next page to fetch. For example, after two full pages of 15 rows have
     * loaded, pageIndex is 3.
     */
    int pageIndex = 1;
    int pageSize = 15;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_qhlb_list);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        etZzmc = (EditText)  findViewById(R.id.et_zzmc) ;
        etZzm = (EditText)findViewById(R.id.et_zzm);
        emptyView = (TextView) findViewById(R.id.empty_view);
        tvCount = (TextView) findViewById(R.id.tv_count);

        listView = (PullToRefreshListView) findViewById(R.id.listview);
        mAdapter = new QhlbListAdapter(this,listDatas);
        listView.setAdapter(mAdapter);

        // BOTH turns on pull-down and pull-up, which OnRefreshListener2 routes to its two separate
        // callbacks.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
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
                // The dialog is dismissed by both getData callbacks, so every search ends with it
                // closed.
                showProgressDialog("正在查询");
                refreshData();

            }
        });

        showProgressDialog("正在查询");
        getData();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The list is cleared and the adapter notified before the request, so old rows vanish at once
     * and the reset pageIndex makes getData ask for page 1.
     */
    private void refreshData(){
        listDatas.clear();
        pageIndex =1;
        mAdapter.notifyDataSetChanged();
        getData();
    }

    /**
     * Both callbacks call onRefreshComplete so the pull spinner stops whether the request succeeds
     * or fails.
     */
    private void getData(){
        SugarApi.getQhlbList(pageIndex,pageSize,new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("返回签号列表:"+response);
                if (response != null) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(response);

                        // The result field is read as a string and compared with "true".
                        if("true".equals(obj.getString("result"))) {
                            JSONArray array = obj.getJSONArray("data");
                            int len = array.length();
                            tvCount.setVisibility(View.VISIBLE);
                            // The total count label is updated before the empty checks, so it
                            // shows even when no rows come back.
                            tvCount.setText("共有 "+obj.getString("count")+" 条数据");
                            // An empty reply on page 1 means nothing matched, while an empty reply
                            // on a later page means paging has reached the end. In both cases
                            // pageIndex stays unchanged.
                            if (len == 0 && pageIndex == 1) {
                                showToast("没有相关数据");
                                return;
                            }
                            if (len == 0) {
                                showToast("已经到底了");
                                return;
                            }

                            // Each array element is turned back into JSON text and mapped onto
                            // QhlbObj by Gson.
                            for (int i = 0; i < array.length(); i++) {
                                QhlbObj infoObj = new Gson().fromJson(array.get(i).toString(), QhlbObj.class);
                                listDatas.add(infoObj);
                            }
                            // Advancing only after a non-empty page means a later pull-up asks for
                            // the same page again after an empty or failed reply.
                            pageIndex ++;
                            mAdapter.notifyDataSetChanged();

                        }else{
                            // On failure the server's message is read from the "Msg" key.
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


}
