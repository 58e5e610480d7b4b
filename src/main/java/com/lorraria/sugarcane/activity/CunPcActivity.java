/*
 * Shows rows for one item passed in by the caller, fetched from the server for a start and end
 * range, and opens a detail screen for the tapped row. The title, item code and range come from
 * the launching intent in onCreate; they are reused by every fetch and forwarded on each click.
 * The first load shows a progress dialog. A pull-down refresh clears the rows and fetches again,
 * and the response handler appends rows parsed with Gson and closes both indicators.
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

public class CunPcActivity extends BaseActivity {

    private TextView mTitleTextView;
    private PullToRefreshListView listView;
    private YpcAdapter adapter;
    /**
     * Backing list shared with the adapter. Fetches append to it, so a refresh must clear it
     * first.
     */
    private ArrayList<YpcObj> ypcData = new ArrayList<>();
    private String xm = "";
    private String start = "";
    private String end = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cun_pc);
        mTitleTextView = (TextView) findViewById(R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.cun_pc_list_view);

        mTitleTextView.setText(getIntent().getStringExtra("xmc"));
        xm = getIntent().getStringExtra("xm");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");

        /** 适配器*/
        adapter = new YpcAdapter(CunPcActivity.this, ypcData);
        listView.setAdapter(adapter);
        /** 刷新监听**/
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without this clear, refreshed rows would be appended after the old ones.
                ypcData.clear();
                adapter.notifyDataSetChanged();
                getCunList(xm);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CunPcActivity.this, DuiPcActivity.class);
                // The pull-to-refresh list counts one row before the data, so position - 1 maps
                // the tapped row to its data index.
                TLog.d("cm: "+ ypcData.get(position-1).getId());
                TLog.d("cmc: "+ ypcData.get(position-1).getMc());
                // The row's id and mc are sent under the keys cm and cmc, the same keys the
                // village screen uses when it opens its own detail screen.
                intent.putExtra("cm", ypcData.get(position - 1).getId());
                intent.putExtra("cmc", ypcData.get(position - 1).getMc());
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                startActivity(intent);
            }
        });

        // Only the first load shows the dialog. Refreshes rely on the pull indicator, and each
        // callback dismisses both.
        showProgressDialog("正在加载数据...");
        getCunList(xm);
    }


    private void getCunList(String xm) {
        AVAnalytics.onEvent(CunPcActivity.this, "领导查询");
        // Unlike the village fetch, the item code comes first here, followed by start, end and the
        // fixed "ypc" argument.
        SugarApi.getLdCountList(xm, start, end, "ypc", new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // Both indicators are closed before parsing, so neither stays up whatever the
                // outcome.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("派车情况-返回村列表=====  " + response);
                JSONObject json;
                if (response != null) {
                    try {
                        json = new JSONObject(response);
                        // A missing result or data key throws JSONException and gives the same
                        // toast as a malformed body.
                        String result = json.getString("result");

                        if ("true".equals(result)) {
                            String data = json.getJSONArray("data").toString();
                            JSONArray content = new JSONArray(data);

                            int contentlen = content.length();
                            // An empty array redraws the list empty and shows no message.
                            if (contentlen == 0) {
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < contentlen; i++) {

                                // A new Gson instance maps each array element on its own into a
                                // YpcObj.
                                YpcObj obj = new Gson().fromJson(content.get(i).toString(), YpcObj.class);
                                ypcData.add(obj);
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
