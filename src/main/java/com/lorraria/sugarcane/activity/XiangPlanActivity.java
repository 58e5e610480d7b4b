/*
 * Lists township plan rows for a date range and opens a per-village plan list for the tapped row.
 * onCreate reads "start" and "end" from the Intent, binds countryData to a CountryPlanAdapter
 * inside a pull-to-refresh list, and runs the first fetch behind a progress dialog. getXiangList
 * reads the start and end fields and calls SugarApi.getCountryPlanList, and its callback parses
 * the JSON body into CountryPlanObj items appended to countryData. A pull-down clears the list and
 * fetches again, and a tap sends the row's xm and xmc with the same range to CunPlanActivity.
 */
package com.lorraria.sugarcane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.CountryPlanAdapter;
import com.lorraria.sugarcane.bean.CountryPlanObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiangPlanActivity extends BaseActivity {

    private TextView mTitleTextView;
    /**
     * The one list the adapter reads. Refresh empties it and onResponse appends to it, so the
     * instance must not be swapped.
     */
    private ArrayList<CountryPlanObj> countryData = new ArrayList<>();
    private CountryPlanAdapter countryAdapter;
    private PullToRefreshListView listView;
    /**
     * Overwritten in onCreate by the Intent extras, which are null if absent. getXiangList reads
     * these fields directly.
     */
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
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        countryAdapter = new CountryPlanAdapter(this, countryData);
        listView.setAdapter(countryAdapter);
        // Pull-down only. No paging exists, so a fetch returns the full list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // onResponse only appends, so this clear keeps a refresh from duplicating rows.
                countryData.clear();
                countryAdapter.notifyDataSetChanged();
                getXiangList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(XiangPlanActivity.this, CunPlanActivity.class);
                // The position is shifted by one past the pull-to-refresh list's leading row, so
                // position 1 reads countryData.get(0).
                TLog.d("xm: " + countryData.get(position - 1).getXm());
                TLog.d("xmc: " + countryData.get(position - 1).getXmc());
                // The next screen gets the row's xm and xmc plus the unchanged start and end.
                intent.putExtra("xm", countryData.get(position - 1).getXm());
                intent.putExtra("xmc", countryData.get(position - 1).getXmc());
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                startActivity(intent);
            }
        });
        // The dialog covers only the first load, and both callbacks dismiss it.
        showProgressDialog("正在加载数据...");
        getXiangList();
    }

    /**
     * Takes no parameters and uses the start and end fields, so onCreate must set them before the
     * first call.
     */
    private void getXiangList() {
        AVAnalytics.onEvent(this, "领导查询");
        SugarApi.getCountryPlanList(start, end, new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // The refresh indicator and the dialog are released first, so the UI is freed
                // whichever branch follows.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("计划情况-返回乡列表=====  " + response);
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // Only the string "true" counts as success. A missing "result" or "data"
                        // key throws JSONException, which is caught below.
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            int length = jsonArray.length();
                            // An empty array just redraws the list, which a refresh has already
                            // emptied.
                            if (length == 0) {
                                countryAdapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                // Each element is re-serialised and mapped onto CountryPlanObj by
                                // Gson.
                                countryData.add(new Gson().fromJson(jsonArray.get(i).toString(), CountryPlanObj.class));
                            }
                            countryAdapter.notifyDataSetChanged();
                        } else {
                            TLog.e("暂时无法获取数据,请稍后再试-false");
                            showToast("获取信息失败，请稍后再试");
                        }
                    } catch (JSONException e) {
                        TLog.e("服务异常，请稍后再试-jex");
                        showToast("获取信息失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.e("服务异常，请稍后再试-reps-er");
                    showToast("获取信息失败，请稍后再试");
                }


            }


        });
    }
}
