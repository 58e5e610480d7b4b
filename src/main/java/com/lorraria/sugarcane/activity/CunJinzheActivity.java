/*
 * Shows the villages for one item passed in by the caller, fetched from the server for a start and
 * end range, and opens a detail screen for the tapped village. The extras read in onCreate (title,
 * item code, range, action) are kept in fields, reused by every fetch and forwarded on each click.
 * The first load shows a progress dialog. A pull-down refresh clears the list and fetches again,
 * and the response handler appends the parsed rows and closes both the dialog and the refresh
 * indicator.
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
import com.lorraria.sugarcane.adapter.VillageAdapter;
import com.lorraria.sugarcane.bean.VillageObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CunJinzheActivity extends BaseActivity {

    private TextView mTitleTextView;
    private PullToRefreshListView listview;
    private VillageAdapter villageAdapter;
    /**
     * Backing list shared with the adapter. Fetches append to it, so a refresh must clear it
     * first.
     */
    private ArrayList<VillageObj> villageData = new ArrayList<VillageObj>();
    private String xm = "";
    private String start = "";
    private String end = "";
    /**
     * Not used for the fetch here; it is only forwarded to the next screen.
     */
    private String action ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cun_jinzhe);
        action = getIntent().getStringExtra("action");
        mTitleTextView = (TextView) findViewById(R.id.title);
        listview = (PullToRefreshListView) findViewById(R.id.cun_insugar_list_view);
        mTitleTextView.setText(getIntent().getStringExtra("xmc"));
        xm = getIntent().getStringExtra("xm");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        /** 适配器*/
        villageAdapter = new VillageAdapter(CunJinzheActivity.this, villageData);
        listview.setAdapter(villageAdapter);
        /** 刷新监听**/
        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the fetch stops the new rows from being appended after the old
                // ones.
                villageData.clear();
                villageAdapter.notifyDataSetChanged();
                getVillageList(xm);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CunJinzheActivity.this, DuiJinzheActivity.class);
                // The pull-to-refresh list counts one row ahead of the data, so position - 1 gives
                // the village's index for each lookup.
                TLog.d("cm: "+ villageData.get(position-1).getCm());
                TLog.d("cmc: "+ villageData.get(position-1).getCmc());
                intent.putExtra("action", action);
                intent.putExtra("cm", villageData.get(position - 1).getCm());
                intent.putExtra("cmc", villageData.get(position - 1).getCmc());
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                startActivity(intent);
            }
        });
        // Only the first load shows the dialog. Refreshes rely on the pull indicator, and each
        // callback dismisses both.
        showProgressDialog("正在加载数据...");
        getVillageList(xm);
    }


    /**
     * The parameter shadows the field of the same name; callers pass the field, so both hold the
     * same value.
     */
    private void getVillageList(String xm) {
        AVAnalytics.onEvent(CunJinzheActivity.this, "领导查询");
        // Arguments go in the order start, end, item code.
        SugarApi.getVillageList(start, end, xm, new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                listview.onRefreshComplete();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // Both the dialog and the refresh indicator are closed first, whatever the
                // response holds, so neither stays up after a failure.
                dismissProgressDialog();
                listview.onRefreshComplete();
                TLog.d("返回村列表=====  " + response);
                JSONObject json;
                if (response != null) {
                    try {
                        json = new JSONObject(response);
                        // A missing result or data key throws JSONException and ends in the same
                        // failure toast as a malformed body.
                        String result = json.getString("result");

                        if ("true".equals(result)) {
                            // The data array is turned back into text and parsed again. Gson then
                            // maps each element to a VillageObj.
                            String data = json.getJSONArray("data").toString();
                            JSONArray content = new JSONArray(data);

                            int contentlen = content.length();
                            // An empty array is a valid answer: the list is redrawn empty and no
                            // message is shown.
                            if (contentlen == 0) {
                                villageAdapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < contentlen; i++) {
                                Gson gson = new Gson();
                                VillageObj obj = gson.fromJson(content.get(i).toString(), VillageObj.class);

                                villageData.add(obj);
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
