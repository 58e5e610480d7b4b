/*
 * Loads a filtered, paged list of records from SugarApi.getTysjList into listDatas, which
 * SjtyListAdapter displays inside a pull-to-refresh list. Pulling down or tapping search goes
 * through refreshData, which empties the list and restarts at page 1; pulling up calls getData
 * directly to append the next page. pageIndex is the state these paths share: it names the next
 * page to request and only moves forward after a non-empty page is parsed. getData reads the two
 * filter fields on every call, so the views must be bound in onCreate before the first request.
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
import com.lorraria.sugarcane.adapter.SjtyListAdapter;
import com.lorraria.sugarcane.bean.SjtyObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TysjListActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private TextView emptyView;
    private TextView tvCount;
    /**
     * The adapter is built over this same list object, so adding to or clearing it and then
     * calling notifyDataSetChanged is how the screen is updated.
     */
    private ArrayList<SjtyObj> listDatas = new ArrayList<>();
    private SjtyListAdapter mAdapter;
    /**
     * One-based number of the next page to request; the server is asked for pageSize (15) rows per
     * page.
     */
    int pageIndex = 1;
    int pageSize = 15;
    private EditText etSjmc;
    private EditText etCph;
    private TextView tvSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tysj_list);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        etSjmc = (EditText) findViewById(R.id.et_sjmc);
        etCph = (EditText) findViewById(R.id.et_cph);

        emptyView = (TextView) findViewById(R.id.empty_view);
        tvCount = (TextView) findViewById(R.id.tv_count);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        mAdapter = new SjtyListAdapter(this, listDatas);
        listView.setAdapter(mAdapter);
        // BOTH enables both gestures: pull-down maps to refreshData and pull-up maps to getData in
        // the listener below.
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
            public void onClick(View view) {
                showProgressDialog("正在查询");
                refreshData();
            }
        });

        // The first load uses the filter fields as they are when the layout is first shown.
        showProgressDialog("正在查询");
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    private void refreshData() {
        // Clearing and notifying before the request empties the screen at once, and resetting
        // pageIndex makes an empty reply count as "no data" rather than "end reached".
        listDatas.clear();
        pageIndex = 1;
        mAdapter.notifyDataSetChanged();
        getData();
    }
    /**
     * 获取换票记录
     */
    private void getData() {
        // The filters are read at each call, so a pull-up after editing the fields pages through
        // the new filter from the current pageIndex.
        SugarApi.getTysjList(etSjmc.getText().toString(), etCph.getText().toString(), pageIndex, pageSize, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // onRefreshComplete is called on both the error and response paths so the pull
                // indicator always stops.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("返回领导查看换票记录列表:" + response);
                if(response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            int length = jsonArray.length();
                            tvCount.setVisibility(View.VISIBLE);
                            // The count text shows the server's total "count" field, not the
                            // number of rows loaded so far.
                            tvCount.setText("共有 " + object.getString("count") + " 条数据");
                            // Example: an empty page 1 shows the no-data toast; an empty page 3
                            // shows the end-reached toast, and pageIndex stays 3 so the next
                            // pull-up asks for page 3 again.
                            if (length == 0 && pageIndex == 1) {
                                showToast("没有相关数据");
                                return;
                            } else if (length == 0) {
                                showToast("已经到底了");
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                // Each array element is turned back into JSON text and parsed by
                                // Gson into a SjtyObj.
                                listDatas.add(new Gson().fromJson(jsonArray.get(i).toString(), SjtyObj.class));
                            }
                            // Advancing only here means a failed or empty request leaves the next
                            // page unchanged; after page 1 returns 15 rows, the next pull-up
                            // requests page 2.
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
}
