/*
 * Loads plan-completion rows for the towns under one parent id and date range from the guitang
 * service into a pull-to-refresh list. onCreate reads id, start and end from the intent once and
 * binds the adapter to the data list that getXiangList appends to. It then shows a loading dialog
 * and starts the first fetch. A pull from the top clears and reloads. Tapping a town hands its
 * code, name and the range to the village plan screen.
 */
package cc.lorraria.guitang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.adapter.CountryPlanAdapter_Guitang;
import cc.lorraria.guitang.bean.CountryPlanObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 乡镇计划完成 (领导): the towns under the row id that 计划情况 hands on, between start and end. Tapping a
 * town opens CunPlanActivity_Guitang with its xm and xmc and the same range.
 */
public class XiangPlanActivity_Guitang extends BaseActivity {

    private TextView mTitleTextView;
    private PullToRefreshListView listView;
    /**
     * Shared by adapter and callbacks: cleared on each refresh and filled by each response, always
     * the same list object.
     */
    private ArrayList<CountryPlanObj_Guitang> data = new ArrayList<>();
    private CountryPlanAdapter_Guitang adapter;
    /**
     * Replaced from the intent in onCreate; if the caller put no such extra, the field becomes
     * null.
     */
    private String id = "";
    private String start = "";
    private String end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xiang_plan);
        mTitleTextView = (TextView) findViewById(R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.xiang_plan_list_view);
        mTitleTextView.setText("乡镇");
        id = getIntent().getStringExtra("id");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        adapter = new CountryPlanAdapter_Guitang(this, data);
        listView.setAdapter(adapter);
        // Refresh is only from the top; there is no paging at the bottom.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request keeps a refresh from appending the new rows after
                // the old ones. The immediate notify empties the list on screen while loading.
                data.clear();
                adapter.notifyDataSetChanged();
                getXiangList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1: the pull-to-refresh list counts its header row first.
                Intent intent = new Intent(XiangPlanActivity_Guitang.this, CunPlanActivity_Guitang.class);
                intent.putExtra("xm", data.get(position - 1).getId());
                intent.putExtra("xmc", data.get(position - 1).getMc());
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                startActivity(intent);
            }
        });
        showProgressDialog("正在加载数据...");
        getXiangList();
    }

    private void getXiangList() {
        // Every fetch logs the 领导查询 analytics event, refreshes included.
        AVAnalytics.onEvent(this, "领导查询");
        // The id from the intent narrows the query to that parent row, and start and end to the
        // date range.
        SugarApi_Guitang.getCountryPlanList(id, start, end, new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // Stopping the pull indicator and closing the dialog come first in both callbacks,
                // so a failed fetch leaves neither on screen.
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // Rows are added only for a result of exactly "true"; each array element
                        // is parsed by Gson into a CountryPlanObj_Guitang. A false result, a null
                        // body or malformed JSON shows the same failure toast and adds nothing.
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                data.add(new Gson().fromJson(jsonArray.get(i).toString(), CountryPlanObj_Guitang.class));
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast("获取信息失败，请稍后再试");
                        }
                    } catch (JSONException e) {
                        showToast("获取信息失败，请稍后再试");
                    }
                } else {
                    showToast("获取信息失败，请稍后再试");
                }
            }
        });
    }
}
