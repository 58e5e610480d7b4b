/*
 * Lists township rows for a date range and opens a detail list for the tapped row. onCreate takes
 * "start", "end" and "action" from the launching Intent, binds countryData to a CountryAdapter
 * inside a pull-to-refresh list, and starts the first fetch behind a progress dialog. getXiangList
 * asks SugarApi.getCountryList for that range, and its callback parses the JSON body into
 * CountryObj items appended to countryData. A pull-down clears countryData and fetches again, and
 * a tap sends the row's xm and xmc plus the same range and action to CunJinzheActivity.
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
import com.lorraria.sugarcane.adapter.CountryAdapter;
import com.lorraria.sugarcane.bean.CountryObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiangJinzheActivity extends BaseActivity {

    private TextView mTitleTextView;
    /**
     * The one list the adapter reads. Refresh empties it and onResponse appends to it, so it must
     * stay the same instance for notifyDataSetChanged to show the changes.
     */
    private ArrayList<CountryObj> countryData = new ArrayList<>();
    private CountryAdapter countryAdapter;
    private PullToRefreshListView listView;
    /**
     * Replaced in onCreate by the Intent extras, which are null when the caller sets none. Both
     * values go to the API and on to the next screen.
     */
    private String start = "";
    private String end = "";
    /**
     * Not used here except to be forwarded to CunJinzheActivity.
     */
    private String action = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xiang_jinzhe);
        action = getIntent().getStringExtra("action");
        mTitleTextView = (TextView) findViewById(R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.xiang_insugar_list_view);
        mTitleTextView.setText("乡镇");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        countryAdapter = new CountryAdapter(this, countryData);
        listView.setAdapter(countryAdapter);
        // Only pull-down is enabled and there is no paging, so each fetch loads the whole list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // onResponse only appends, so clearing first keeps a refresh from duplicating
                // rows.
                countryData.clear();
                countryAdapter.notifyDataSetChanged();
                getXiangList(start, end);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(XiangJinzheActivity.this, CunJinzheActivity.class);
                // The position is shifted by one to skip the leading row the pull-to-refresh list
                // puts before the adapter's items, so position 1 reads countryData.get(0).
                TLog.d("xm: " + countryData.get(position - 1).getXm());
                TLog.d("xmc: " + countryData.get(position - 1).getXmc());
                intent.putExtra("action", action);
                intent.putExtra("xm", countryData.get(position - 1).getXm());
                intent.putExtra("xmc", countryData.get(position - 1).getXmc());
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                startActivity(intent);
            }
        });
        // Only the first load shows this dialog. Refreshes rely on the pull indicator, and both
        // are ended in either callback.
        showProgressDialog("正在加载数据...");
        getXiangList(start, end);
    }

    private void getXiangList(String start, String end) {
        // Logged on every fetch, refreshes included.
        AVAnalytics.onEvent(this, "领导查询");
        SugarApi.getCountryList(start, end, new ApiCallback<String>() {


            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("进蔗情况-返回乡列表=====  " + response);
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // Any value other than the string "true" goes to the failure toast. A
                        // missing "result" or "data" key throws JSONException, which is caught
                        // below.
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            int length = jsonArray.length();
                            // An empty array leaves countryData as it was, and after a refresh it
                            // is already empty.
                            if (length == 0) {
                                countryAdapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                // Each element is turned back into text and mapped onto CountryObj
                                // by Gson.
                                countryData.add(new Gson().fromJson(jsonArray.get(i).toString(), CountryObj.class));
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
