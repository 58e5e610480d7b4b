/*
 * Fetches the top-level list for the start and end values from the launching Intent. A tap opens
 * ShuanggaoCunActivity with the chosen row's xm and xmc plus the same start and end. onCreate
 * binds countryData to the adapter and triggers the first load. A pull-down clears countryData and
 * loads again, and getXiangList appends parsed CountryPlanObj rows before notifying the adapter.
 * The fetch takes no key of its own, only the start and end values.
 */
package com.lorraria.sugarcane.activity.shuanggao;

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

public class ShuanggaoXiangActivity extends BaseActivity {

    private TextView mTitleTextView;

    private PullToRefreshListView listView;

    /**
     * The adapter reads this list directly, so it must change only together with
     * notifyDataSetChanged, as every path here does.
     */
    private ArrayList<CountryPlanObj> countryData = new ArrayList<>();
    private CountryPlanAdapter countryAdapter;

    private String start = "";
    private String end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xiang_plan);
        mTitleTextView = (TextView) findViewById(R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.xiang_plan_list_view);
        // The title is a fixed string here, while the other two screens take theirs from Intent
        // extras.
        mTitleTextView.setText("乡镇");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        countryAdapter = new CountryPlanAdapter(this,countryData);
        listView.setAdapter(countryAdapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // A single-method listener is enough because PULL_FROM_START allows only pull-down; the
        // other screens use OnRefreshListener2 and leave its pull-up method empty.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Emptied before refetching because getXiangList only appends; without it each
                // pull-down would double the rows.
                countryData.clear();
                countryAdapter.notifyDataSetChanged();
                getXiangList();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShuanggaoXiangActivity.this, ShuanggaoCunActivity.class);
                // Positions count the list's header row, so position 1 is countryData.get(0);
                // hence each lookup subtracts one.
                TLog.d("xm: "+countryData.get(position-1).getXm());
                TLog.d("xmc: "+countryData.get(position-1).getXmc());
                intent.putExtra("xm", countryData.get(position - 1).getXm());
                intent.putExtra("xmc", countryData.get(position - 1).getXmc());
                // start and end are forwarded unchanged, so each screen in the chain queries with
                // the same values.
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                startActivity(intent);
            }
        });
        showProgressDialog("正在加载数据...");
        getXiangList();
    }

    private void getXiangList() {
        // The analytics event is logged on every fetch, including each pull-down.
        AVAnalytics.onEvent(this, "领导查询");
        SugarApi.getShuanggaoXiangList(start,end,new ApiCallback<String>() {
            @Override
            public void onResponse(String response) {
                // Refresh completion and dialog dismissal run before parsing, so they happen
                // whatever the response holds.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("情况-返回乡列表=====  " + response);
                if(response!=null){
                    try {
                        JSONObject jOutput = new JSONObject(response);
                        // Requires a result that reads as "true" and a data array; missing keys or
                        // malformed text throw JSONException and end in the catch toast.
                        if("true".equals(jOutput.getString("result"))){
                            JSONArray data = jOutput.getJSONArray("data");
                            int len = data.length();
                            // With no rows the list stays empty and the adapter is only notified.
                            if(len==0){
                                countryAdapter.notifyDataSetChanged();
                            }else{
                                for(int i=0; i<len; i++){
                                    CountryPlanObj lx = new Gson().fromJson(data.get(i).toString(), CountryPlanObj.class);
                                    countryData.add(lx);
                                }
                                countryAdapter.notifyDataSetChanged();
                            }
                        }else{
                            TLog.e("暂时无法获取数据,请稍后再试-false");
                            showToast("获取信息失败，请稍后再试");
                        }
                    } catch (JSONException e) {
                        TLog.e("服务异常，请稍后再试-jex");
                        showToast("获取信息失败，请稍后再试");
                        e.printStackTrace();
                    }
                }else{
                    TLog.e("服务异常，请稍后再试-reps-er");
                    showToast("获取信息失败，请稍后再试");
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

        });
    }

}
