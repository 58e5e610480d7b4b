/*
 * Shows the list of entries for one xm, fetched from SugarApi with the start and end values that
 * came in the launching Intent, and opens ShuanggaoDuiActivity for a tapped entry. onCreate reads
 * the extras, binds villageData to the adapter and starts the first fetch. getVillageList appends
 * parsed rows to villageData, and the pull-down handler empties that list first so each fetch
 * rebuilds it rather than adding to it. The start and end values are passed on unchanged to the
 * next screen.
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
import com.lorraria.sugarcane.adapter.VillagePlanAdapter;
import com.lorraria.sugarcane.bean.VillagePlanObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShuanggaoCunActivity extends BaseActivity {

    private TextView mTitleTextView;

    private PullToRefreshListView listview;

    /**
     * Backing list shared with villageAdapter. Only the refresh handler and the response callback
     * change it, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<VillagePlanObj> villageData = new ArrayList<>();
    private VillagePlanAdapter villageAdapter;

    /**
     * onCreate overwrites these empty defaults with the Intent extras. Every refresh reuses them,
     * and a click forwards start and end.
     */
    private String xm = "";
    private String start = "";
    private String end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cun_plan);
        mTitleTextView = (TextView) findViewById(R.id.title);
        listview = (PullToRefreshListView) findViewById(R.id.cun_plan_list_view);
        mTitleTextView.setText(getIntent().getStringExtra("xmc"));
        xm = getIntent().getStringExtra("xm");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        villageAdapter = new VillagePlanAdapter(this,villageData);
        listview.setAdapter(villageAdapter);
        // Only pull-down is enabled, so onPullUpToRefresh is left empty.
        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the fetch is needed because onResponse appends; without it a
                // refresh would show every row twice.
                villageData.clear();
                villageAdapter.notifyDataSetChanged();
                getVillageList(xm);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShuanggaoCunActivity.this, ShuanggaoDuiActivity.class);
                // The pull-to-refresh list counts its header row at position 0, so a tap at
                // position 1 reads villageData.get(0); hence each lookup subtracts one.
                TLog.d("cm: " + villageData.get(position-1).getCm());
                TLog.d("cmc: " + villageData.get(position-1).getCmc());
                intent.putExtra("cm", villageData.get(position-1).getCm());
                intent.putExtra("cmc", villageData.get(position-1).getCmc());
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                startActivity(intent);
            }
        });
        // Only the first load shows the dialog; a pull-down relies on the list's own indicator,
        // and both callbacks dismiss it.
        showProgressDialog("正在加载数据...");
        getVillageList(xm);
    }

    /**
     * The xm parameter shadows the field of the same name, and both callers pass that field.
     */
    private void getVillageList(String xm) {
        AVAnalytics.onEvent(this, "领导查询");
        SugarApi.getShuanggaoCunList(xm,start,end, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                // Ends the pull-down indicator on failure as well as on success, so a refresh does
                // not stay in its loading state.
                listview.onRefreshComplete();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                listview.onRefreshComplete();
                TLog.d("返回村列表=====  " + reps);
                if(reps!=null){
                    try {
                        JSONObject jOutput = new JSONObject(reps);
                        // Needs an object whose result reads as "true" and whose data is an array;
                        // a missing key or malformed text throws JSONException, which the catch
                        // below turns into a toast.
                        if("true".equals(jOutput.getString("result"))){
                            JSONArray data = jOutput.getJSONArray("data");
                            int len = data.length();
                            if(len==0){
                                villageAdapter.notifyDataSetChanged();
                            }else{
                                for(int i=0; i<len; i++){
                                    // Each element is turned back into text and mapped by Gson
                                    // onto a new VillagePlanObj.
                                    VillagePlanObj lx = new Gson().fromJson(data.get(i).toString(), VillagePlanObj.class);
                                    villageData.add(lx);
                                }
                                villageAdapter.notifyDataSetChanged();
                            }
                        }else{
                            TLog.e("暂时无法获取数据,请稍后再试-false");
                            // Shows the server-supplied Msg text; if Msg is absent, getString
                            // throws and the catch shows its own message instead.
                            showToast(jOutput.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.e("服务异常，请稍后再试-jex");
                        showToast("应用异常，请稍后再试");
                        e.printStackTrace();
                    }
                }else{
                    TLog.e("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后再试");
                }
            }
        });
    }

}
