/*
 * Lists DuiPlanObj rows for a code and date range given in the launching Intent, and opens
 * ZhezhuPlanActivity for a tapped row. onCreate reads the cm, start and end extras, binds
 * DuiPlanAdapter to duiData and loads the list under a progress dialog. A pull-down clears the
 * list and reloads it. getDuiList fills duiData from the response's data array. The click handler
 * reads the tapped row back out of duiData and passes its dm and dmc on, with the same start and
 * end, so the next screen covers the same date range.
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
import com.lorraria.sugarcane.adapter.DuiPlanAdapter;
import com.lorraria.sugarcane.bean.DuiPlanObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuiPlanActivity extends BaseActivity {
    private TextView mTitleTextView;
    private PullToRefreshListView listView;
    private DuiPlanAdapter duiAdapter;
    /**
     * The one list read by the adapter, filled by the network callback and indexed by the click
     * handler; all three must see the same instance.
     */
    private ArrayList<DuiPlanObj> duiData = new ArrayList<>();// 动态实体集合

    /**
     * Replaced by Intent extras in onCreate. start and end are also forwarded to the next screen
     * on a row tap.
     */
    private String cm = "";
    private String start = "";
    private String end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as the window refuses feature requests once content is
        // set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_dui_plan);

        mTitleTextView = (TextView) findViewById(R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.dui_plan_list_view);

        cm = getIntent().getStringExtra("cm");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        // The title drops all spaces from the cmc extra, e.g. "A B" is shown as "AB".
        mTitleTextView.setText(getIntent().getStringExtra("cmc").replace(" ", ""));

        duiAdapter = new DuiPlanAdapter(this, duiData);
        listView.setAdapter(duiAdapter);

        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The two-way listener is used, but with the mode set to pull-from-start only the
        // pull-down method is ever triggered, so the pull-up body stays empty.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request makes the reply replace the rows instead of
                // appending a second copy.
                duiData.clear();
                duiAdapter.notifyDataSetChanged();
                getDuiList(cm);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        // PullToRefreshListView adds its loading view as a list header at position 0, so the
        // tapped row in duiData is at position-1. For example, tapping the first data row gives
        // position 1 and reads duiData.get(0).
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent(DuiPlanActivity.this, ZhezhuPlanActivity.class);
                TLog.d("dm: " + duiData.get(position-1).getDm());
                TLog.d("dmc: " + duiData.get(position-1).getDmc());
                intent.putExtra("dm", duiData.get(position-1).getDm());
                intent.putExtra("dmc", duiData.get(position-1).getDmc());
                // The same date range is passed on, so the drill-down screen queries the period
                // this list was built for.
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                startActivity(intent);
            }
        });

        // The dialog closes in whichever callback runs when the request finishes.
        showProgressDialog("正在加载数据...");
        getDuiList(cm);
    }

    private void getDuiList(String cm) {
        AVAnalytics.onEvent(DuiPlanActivity.this, "领导查询");
        // Arguments go in the order code, start, end for this endpoint.
        SugarApi.getDuiPlanList(cm, start, end, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // Both callbacks first stop the refresh spinner and close the dialog, so neither
                // remains after a bad or failed response.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("返回乡列表=====  " + response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Success means result equals the string "true". Other values show a
                        // toast, and missing keys throw JSONException into the catch.
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray jsonData = jsonObject.getJSONArray("data");
                            int jsondatalen = jsonData.length();
                            // An empty array adds nothing and leaves duiData empty after a
                            // pull-down, so row taps have nothing to index.
                            if (jsondatalen == 0) {
                                duiAdapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < jsondatalen; i++) {
                                // Each element is re-serialized to text and mapped onto DuiPlanObj
                                // by Gson field names.
                                DuiPlanObj data = new Gson().fromJson(jsonData.get(i).toString(), DuiPlanObj.class);
                                duiData.add(data);
                            }
                            duiAdapter.notifyDataSetChanged();
                        } else {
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
