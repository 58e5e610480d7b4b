/*
 * Displays live cane intake totals and two grids of CxObj vehicles, one for in transit and one for
 * waiting. onCreate reads the dbName preference, binds the views and builds the grid lists and
 * adapters. It then opens a progress dialog and calls loadData, the only caller in this class.
 * loadData records an analytics event and makes a single request. The response fills the text rows
 * from the first data element and appends to both lists before notifying their adapters.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.PcCountAdapter;
import com.lorraria.sugarcane.bean.CxObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LdRealTimeActivity extends BaseActivity {

    private RelativeLayout activityldrealtime;
    private LinearLayout lll;
    private LinearLayout linearLayout2;
    private RelativeLayout bar;
    private TextView title;
    private TextView tvBack;
    private TextView ljjcl;
    private TextView zrjcl;
    private TextView jrjcl;
    private TextView gbcs;
    private TextView whpcs;
    private TextView dys;
    private TextView zts;
    private GridView gridViewZt;
    private GridView gridViewDy;
    private TextView jsjtjz;
    private TextView jsljjz;
    private List<CxObj> ztCxList;
    private List<CxObj> dyCxList;
    private PcCountAdapter ztAdapter;
    private PcCountAdapter dyAdapter;

    /**
     * Read once in onCreate and used only to decide whether the two machine-harvest rows are
     * visible.
     */
    private String enName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ld_real_time);
        enName = App.getPref("dbName", "");
        activityldrealtime = (RelativeLayout) findViewById(R.id.activity_ld_real_time);
        lll = (LinearLayout) findViewById(R.id.lll);
        linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
        bar = (RelativeLayout) findViewById(R.id.bar);
        title = (TextView) findViewById(R.id.title);
        tvBack = (TextView) findViewById(R.id.tvBack);
        ljjcl = (TextView) findViewById(R.id.ljjcl);
        zrjcl = (TextView) findViewById(R.id.zrjcl);
        jrjcl = (TextView) findViewById(R.id.jrjcl);
        gbcs = (TextView) findViewById(R.id.gbcs);
        whpcs = (TextView) findViewById(R.id.whpcs);
        dys = (TextView) findViewById(R.id.dys);
        zts = (TextView) findViewById(R.id.zts);
        gridViewZt = (GridView) findViewById(R.id.gridView_zt);
        gridViewDy = (GridView) findViewById(R.id.gridView_dy);
        jsjtjz = (TextView) findViewById(R.id.jsjtjz);
        jsljjz = (TextView) findViewById(R.id.jsljjz);
        // This is a substring test against the literal, not an equality test. Any stored name
        // contained in "bt_fengshan", such as "fengshan", keeps both rows visible.
        if (!"bt_fengshan".contains(enName)) {
            jsjtjz.setVisibility(View.GONE);
            jsljjz.setVisibility(View.GONE);
        }


        // Must run before loadData, because the response callback appends to the lists and
        // adapters created here.
        initGridView();
        showProgressDialog("正在加载...");
        loadData();
    }

    /**
     * Each grid gets its own list and adapter. The response handler later appends to these same
     * lists and calls notifyDataSetChanged on these adapters.
     */
    private void initGridView() {
        ztCxList = new ArrayList<>();
        ztAdapter = new PcCountAdapter(LdRealTimeActivity.this, ztCxList);
        gridViewZt.setAdapter(ztAdapter);

        dyCxList = new ArrayList<>();
        dyAdapter = new PcCountAdapter(LdRealTimeActivity.this, dyCxList);
        gridViewDy.setAdapter(dyAdapter);
    }


    private void loadData() {

        // Logged on every load, before the request is made and whether or not it succeeds.
        AVAnalytics.onEvent(this, "领导查询");

        SugarApi.getLdRealTime(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                TLog.d("实时查询-返回=====  " + response);
                // Only null is checked here. An empty body reaches the JSONObject constructor,
                // throws, and ends in the data-error toast.
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            // Both grid arrays are fetched before the data array is checked. A
                            // missing ztc or dyc key therefore aborts the whole update, including
                            // the text rows.
                            JSONArray ztArray = jsonObject.getJSONArray("ztc");
                            JSONArray dyArray = jsonObject.getJSONArray("dyc");
                            // Only the first element of data feeds the text rows. When data is
                            // empty they keep their layout text, but the grid counts and grids
                            // below are still filled.
                            if (dataArray.length() > 0) {
                                ljjcl.setText("榨季累计进蔗：" + dataArray.getJSONObject(0).getString("ljjz"));
                                zrjcl.setText("昨日进蔗：" + dataArray.getJSONObject(0).getString("ztjz"));
                                jrjcl.setText("今天到当前进蔗：" + dataArray.getJSONObject(0).getString("jtjz"));
                                // This check is exact equality on a fresh read of the preference,
                                // unlike the substring test in onCreate.
                                if ("bt_liujiang".equals(App.getPref("dbName", ""))) {
                                    whpcs.setText("未回皮车数：" + dataArray.getJSONObject(0).getString("whpcs"));
                                    whpcs.setVisibility(View.VISIBLE);
                                } else {
                                    whpcs.setVisibility(View.GONE);
                                }
                                gbcs.setText("今日过磅车数：" + dataArray.getJSONObject(0).getString("gbcs"));
                                // optString yields an empty string for a missing key. So these two
                                // rows never throw, while the getString rows above abort on a
                                // missing key.
                                jsjtjz.setText("今天机收进蔗：" + dataArray.getJSONObject(0).optString("jsjtjz"));
                                jsljjz.setText("历史机收进蔗：" + dataArray.getJSONObject(0).optString("jsljjz"));
                            }

                            // countzt is read with getString, so a missing key ends in the catch
                            // even though the rows above are already set.
                            zts.setText("在途：" + jsonObject.getString("countzt"));
                            if (ztArray.length() > 0) {
                                // The array is read twice: once as a JSONArray for its length,
                                // then as raw text handed to CxObj.arrayFromData. addAll appends,
                                // and the lists start empty because loadData runs only from
                                // onCreate.
                                ztCxList.addAll(CxObj.arrayFromData(jsonObject.getString("ztc")));
                                ztAdapter.notifyDataSetChanged();
                            }
                            dys.setText("待运：" + jsonObject.getString("countdy"));
                            if (dyArray.length() > 0) {
                                dyCxList.addAll(CxObj.arrayFromData(jsonObject.getString("dyc")));
                                dyAdapter.notifyDataSetChanged();
                            }
                        } else {
                            TLog.e("暂时无法获取数据,请稍后再试-false");
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.e("服务异常，请获取信息失败稍后再试-jex");
                        showToast("数据异常，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.e("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后再试");
                }
            }
        });
    }
}
