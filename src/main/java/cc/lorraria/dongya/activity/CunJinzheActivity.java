/*
 * Shows a list of VillageObj rows fetched for the xm, start and end values passed in the intent,
 * and uses the "xmc" extra as the screen title. The list has pull-down refresh only: a refresh
 * clears the rows and reloads the whole list, with no paging. Tapping a row opens
 * DuiJinzheActivity with that row's cm and cmc plus the same start and end, so the range carries
 * through to the next screen. getVillageList records an analytics event, then appends parsed rows
 * from the response's data array.
 */
package cc.lorraria.dongya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.VillageAdapter;
import cc.lorraria.dongya.bean.VillageObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CunJinzheActivity extends BaseActivity {
    private PullToRefreshListView listview;
    private VillageAdapter villageAdapter;
    /**
     * Backing list shared with the adapter; responses append to it, so the refresh listener must
     * clear it before each reload.
     */
    private ArrayList<VillageObj> villageData = new ArrayList<VillageObj>();
    private TextView mTitleTextView;
    /**
     * These defaults are replaced in onCreate by intent extras, which are null when missing.
     */
    private String xm = "";
    private String start = "";
    private String end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_cun_jinzhe);
        mTitleTextView = (TextView) findViewById(R.id.title);
        listview = (PullToRefreshListView) findViewById(R.id.cun_insugar_list_view);
        mTitleTextView.setText(getIntent().getStringExtra("xmc"));
        xm = getIntent().getStringExtra("xm");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        villageAdapter = new VillageAdapter(CunJinzheActivity.this, villageData);
        listview.setAdapter(villageAdapter);
        // Only pull-down is enabled, because the whole list arrives in a single request.
        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without this clear, the appended response would duplicate every row already
                // shown.
                villageData.clear();
                villageAdapter.notifyDataSetChanged();
                getVillageList(xm);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CunJinzheActivity.this, DuiJinzheActivity.class);
                TLog.d("cm: " + villageData.get(position - 1).getCm());
                TLog.d("cmc: " + villageData.get(position - 1).getCmc());
                intent.putExtra("cm", villageData.get(position - 1).getCm());
                intent.putExtra("cmc", villageData.get(position - 1).getCmc());
                // Forwards the same start and end values so the next screen queries the same
                // range.
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                startActivity(intent);
            }
        });
        // The dialog covers only the first load; refreshes rely on the list's pull indicator, and
        // both callbacks stop both.
        showProgressDialog("正在加载数据...");
        getVillageList(xm);
    }

    /**
     * 获取村列表
     */
    private void getVillageList(String xm) {
        // Logged on every fetch, including each pull-down refresh.
        AVAnalytics.onEvent(CunJinzheActivity.this, "领导查询");
        // The arguments go in the order start, end, xm.
        SugarApi.getVillageList(start, end, xm, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                listview.onRefreshComplete();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                listview.onRefreshComplete();
                TLog.d("返回村列表===== " + " " + reps);
                if (null != reps) {
                    try {
                        JSONObject reObj = new JSONObject(reps);
                        // A missing "result" or "data" key throws JSONException and ends in the
                        // catch below.
                        if ("true".equals(reObj.getString("result"))) {
                            JSONArray data = reObj.getJSONArray("data");
                            int len = data.length();
                            // An empty array leaves the list empty after the refresh's clear; only
                            // the view is refreshed.
                            if (len == 0) {
                                villageAdapter.notifyDataSetChanged();
                            } else {
                                for (int i = 0; i < len; i++) {
                                    // Each element is re-serialized and parsed by Gson into a
                                    // VillageObj, keeping the server's order.
                                    villageData.add(new Gson().fromJson(data.get(i).toString(), VillageObj.class));
                                }
                                villageAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A response whose result is not "true" shows a generic message rather
                            // than any server text.
                            TLog.e("暂时无法获取数据,请稍后再试-false");
                            showToast("获取信息失败，请稍后再试");
                        }
                    } catch (JSONException jex) {
                        TLog.e("服务异常，请稍后再试-jex");
                        showToast("获取信息失败，请稍后再试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.e("服务异常，请稍后再试-reps-er");
                    showToast("获取信息失败，请稍后再试");
                }
            }
        });
    }
}
