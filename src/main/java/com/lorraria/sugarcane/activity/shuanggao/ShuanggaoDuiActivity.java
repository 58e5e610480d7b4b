/*
 * Lists rows for one cm, fetched through SugarApi.getShuanggaoDuiList with the start and end
 * values passed on from ShuanggaoCunActivity. onCreate takes cm, start, end and the title from the
 * Intent, binds duiData to the adapter and runs the first fetch. A pull-down clears duiData and
 * fetches again, and getDuiList appends the parsed rows. No item click handler is set here, so the
 * rows only display data.
 */
package com.lorraria.sugarcane.activity.shuanggao;

import android.os.Bundle;
import android.view.Window;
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

public class ShuanggaoDuiActivity extends BaseActivity {

    private TextView mTitleTextView;

    private PullToRefreshListView listView;

    /**
     * Shared with duiAdapter, which reads it directly; every change here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<DuiPlanObj> duiData = new ArrayList<>();
    private DuiPlanAdapter duiAdapter;

    private String cm = "";
    private String start = "";
    private String end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dui_plan);
        mTitleTextView = (TextView) findViewById(R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.dui_plan_list_view);
        cm = getIntent().getStringExtra("cm");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        // Spaces are stripped from the cmc extra before it becomes the title, so "A B" shows as
        // "AB".
        mTitleTextView.setText(getIntent().getStringExtra("cmc").replace(" ", ""));
        duiAdapter = new DuiPlanAdapter(this, duiData);
        listView.setAdapter(duiAdapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // onResponse only appends, so the list is emptied and the view notified before
                // refetching, which keeps rows from being duplicated.
                duiData.clear();
                duiAdapter.notifyDataSetChanged();
                getDuiList(cm);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // Only the first load shows the dialog; a pull-down relies on the list's own indicator.
        showProgressDialog("正在加载数据...");
        getDuiList(cm);
    }

    private void getDuiList(String cm) {
        AVAnalytics.onEvent(this, "领导查询");
        // Both callbacks end the refresh and dismiss the dialog before anything else, so the
        // loading state clears whatever the outcome.
        SugarApi.getShuanggaoDuiList(cm,start,end, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }
            @Override
            public void onResponse(String reps) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("返回乡列表=====  " + reps);
                if(reps!=null){
                    try {
                        JSONObject jOutput = new JSONObject(reps);
                        // getString coerces the value, so a boolean true and the string "true"
                        // both pass; any other value falls to the failure toast.
                        if("true".equals(jOutput.getString("result"))){
                            JSONArray data = jOutput.getJSONArray("data");
                            int len = data.length();
                            // An empty array leaves duiData empty, so a refresh that returns no
                            // rows shows an empty list.
                            if(len==0){
                                duiAdapter.notifyDataSetChanged();
                            }else{
                                for(int i=0; i<len; i++){
                                    // Gson maps each element, turned back into text, onto a new
                                    // DuiPlanObj.
                                    DuiPlanObj lx = new Gson().fromJson(data.get(i).toString(), DuiPlanObj.class);
                                    duiData.add(lx);
                                }
                                duiAdapter.notifyDataSetChanged();
                            }
                        }else{
                            TLog.e("暂时无法获取数据,请稍后再试-false");
                            // The server's message is not shown here; every failure path in this
                            // method uses the same text.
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
        });
    }

}
