/*
 * Shows the village plan records for the key passed in the "xm" extra, over the "start"/"end"
 * range, in a pull-to-refresh list. onCreate reads the extras, binds villageData to the adapter
 * and starts the first fetch. getVillageList appends each parsed record to villageData. A
 * pull-down clears that list and fetches again. Tapping a row opens DuiPlanActivity_Heshan with
 * that row's cm and cmc and the same start and end.
 */
package cc.lorraria.heshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.heshan.adapter.VillagePlanAdapter_Heshan;
import cc.lorraria.heshan.bean.VillagePlanObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CunPlanActivity_Heshan extends BaseActivity {

    /**
     * Backing list that the adapter reads directly, so every change here must be followed by
     * notifyDataSetChanged before the list view shows it.
     */
    private ArrayList<VillagePlanObj_Heshan> villageData = new ArrayList<VillagePlanObj_Heshan>();
    private VillagePlanAdapter_Heshan villageAdapter;

    private PullToRefreshListView listview;
    private TextView mTitleTextView;
    /**
     * Filled from intent extras in onCreate; start and end are passed unchanged both to the API
     * request and to the next screen.
     */
    private String xm = "";
    private String start = "";
    private String end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws
        // when the feature is requested.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_cun_plan);


        // The title view is found by an id from the com.m7.imkfsdk resource class, so the inflated
        // layout must contain a view with that id, or setText below fails on null.
        mTitleTextView = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
        listview = (PullToRefreshListView) findViewById(R.id.cun_plan_list_view);
        mTitleTextView.setText(getIntent().getStringExtra("xmc"));
        xm = getIntent().getStringExtra("xm");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");

        villageAdapter = new VillagePlanAdapter_Heshan(this, villageData);
        listview.setAdapter(villageAdapter);
        // Only pulling down from the top is enabled, so onPullUpToRefresh is not triggered and is
        // left empty.
        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // onResponse appends rather than replaces, so the list is cleared first; without
                // this, every refresh would show each village twice.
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
                Intent i = new Intent(CunPlanActivity_Heshan.this, DuiPlanActivity_Heshan.class);
                // The pull-to-refresh list counts its refresh header as row 0, so position is
                // shifted by one: tapping the first village gives position 1, which reads
                // villageData.get(0).
                TLog.d("cm: " + villageData.get(position - 1).getCm());
                TLog.d("cmc: " + villageData.get(position - 1).getCmc());
                i.putExtra("cm", villageData.get(position - 1).getCm());
                i.putExtra("cmc", villageData.get(position - 1).getCmc());
                i.putExtra("start", start);
                i.putExtra("end", end);
                startActivity(i);
            }
        });
        // The dialog shown here is dismissed in both onError and onResponse.
        showProgressDialog("正在加载数据...");
        getVillageList(xm);
    }

    private void getVillageList(String xm) {
        // The analytics event is recorded on every fetch, both the first load and each pull-down
        // refresh.
        AVAnalytics.onEvent(this, "领导查询");
        SugarApi_Heshan.getVillagePlanList(xm, start, end, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                // The refresh indicator and the dialog are both stopped on every outcome, so
                // whichever of them started the request is ended.
                listview.onRefreshComplete();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listview.onRefreshComplete();
                TLog.d("返回村列表=====  " + response);
                if (response != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // getString coerces the value to a string, so either a JSON boolean true
                        // or the string "true" passes this check.
                        if ("true".equals(json.getString("result"))) {
                            JSONArray jsonArray = json.getJSONArray("data");
                            int size = jsonArray.length();
                            // An empty data array only refreshes the adapter, leaving the list
                            // empty after a pull-down has cleared it.
                            if (size == 0) {
                                villageAdapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < size; i++) {
                                // Each array element is turned back into JSON text and mapped by
                                // Gson onto VillagePlanObj_Heshan fields.
                                Gson gson = new Gson();
                                villageData.add(gson.fromJson(jsonArray.get(i).toString(), VillagePlanObj_Heshan.class));

                            }
                            villageAdapter.notifyDataSetChanged();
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
