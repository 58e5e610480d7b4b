/*
 * Lists township rows for a date range and opens a per-village list for the tapped row. onCreate
 * reads "start" and "end" from the Intent, binds ypcData to a YpcAdapter inside a pull-to-refresh
 * list, and runs the first fetch behind a progress dialog. getXiangList calls
 * SugarApi.getLdCountList with an empty first argument and the type "ypc", and its callback parses
 * the JSON body into YpcObj items appended to ypcData. A pull-down clears the list and fetches
 * again, and a tap sends the row's id and mc with the same range to CunPcActivity.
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
import com.lorraria.sugarcane.adapter.YpcAdapter;
import com.lorraria.sugarcane.bean.YpcObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiangPcActivity extends BaseActivity {

    private TextView mTitleTextView;
    /**
     * The one list the adapter reads. Refresh empties it and onResponse appends to it, so it must
     * stay the same instance.
     */
    private ArrayList<YpcObj> ypcData = new ArrayList<>();
    private YpcAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * Replaced in onCreate by the Intent extras, which are null if the caller omits them. They are
     * sent to the API and forwarded on tap.
     */
    private String start = "";
    private String end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xiang_pc);
        mTitleTextView = (TextView) findViewById(R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.xiang_pc_list_view);
        mTitleTextView.setText("乡镇");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        adapter = new YpcAdapter(this, ypcData);
        listView.setAdapter(adapter);
        // Only pull-down is enabled and there is no paging, so each fetch reloads every row.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // onResponse only appends, so this clear is what stops a refresh from doubling the
                // rows.
                ypcData.clear();
                adapter.notifyDataSetChanged();
                getXiangList(start, end);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(XiangPcActivity.this, CunPcActivity.class);
                // The position is shifted by one past the leading row the pull-to-refresh list
                // adds, so position 1 reads ypcData.get(0).
                TLog.d("xm: " + ypcData.get(position - 1).getId());
                TLog.d("xmc: " + ypcData.get(position - 1).getMc());

                // The row's id and mc travel under the keys "xm" and "xmc", so the next screen
                // reads them under those names.
                intent.putExtra("xm", ypcData.get(position - 1).getId());
                intent.putExtra("xmc", ypcData.get(position - 1).getMc());
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                startActivity(intent);
            }
        });
        // The dialog covers only the first load, and both callbacks dismiss it.
        showProgressDialog("正在加载数据...");
        getXiangList(start, end);
    }

    private void getXiangList(String start, String end) {
        AVAnalytics.onEvent(this, "领导查询");
        // The empty first argument and the literal "ypc" pass through unchanged, so only start and
        // end vary between calls.
        SugarApi.getLdCountList("", start, end, "ypc", new ApiCallback<String>() {


            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // Both the refresh indicator and the dialog are released before parsing, so a
                // parse failure still frees the UI.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("派车情况-返回乡列表=====  " + response);
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // Anything but the string "true" shows the failure toast. A missing
                        // "result" or "data" key throws JSONException, which is caught below.
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            int length = jsonArray.length();
                            // An empty array just redraws the list, which a refresh has already
                            // emptied.
                            if (length == 0) {
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                // Each element is re-serialised and mapped onto YpcObj by Gson.
                                ypcData.add(new Gson().fromJson(jsonArray.get(i).toString(), YpcObj.class));
                            }
                            adapter.notifyDataSetChanged();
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
