/*
 * Lists the records for the key in the "cm" extra over the "start"/"end" range, using the count
 * query with the fixed type "ypc". onCreate reads the extras, sets the title from "cmc" with
 * spaces removed, binds ypcData to the adapter and starts the first load. getDuiList appends each
 * parsed record to ypcData. A pull-down clears the list and fetches again. Unlike the other list
 * screens, nothing is written to the log.
 */
package cc.lorraria.heshan.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.heshan.adapter.YpcAdapter_Heshan;
import cc.lorraria.heshan.bean.YpcObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuiPcActivity_Heshan extends BaseActivity {

    private YpcAdapter_Heshan adapter;

    private TextView mTitleTextView;
    private PullToRefreshListView listView;

    /**
     * Backing list read directly by the adapter; changes show only after notifyDataSetChanged.
     */
    private ArrayList<YpcObj_Heshan> ypcData = new ArrayList<YpcObj_Heshan>();

    private String cm = "";
    private String start = "";
    private String end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_dui_pc);

        mTitleTextView = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.dui_pc_list_view);

        // All spaces are stripped from the title, so "A B" becomes "AB".
        mTitleTextView.setText(getIntent().getStringExtra("cmc").replace(" ", ""));
        cm = getIntent().getStringExtra("cm");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");

        adapter = new YpcAdapter_Heshan(this, ypcData);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The response handler appends, so the old rows are removed first; otherwise each
                // refresh would duplicate them.
                ypcData.clear();
                adapter.notifyDataSetChanged();
                getDuiList(cm);
            }
        });

        // Closed in both callbacks, so it never stays open after a reply or an error.
        showProgressDialog("正在加载数据...");
        getDuiList(cm);
    }

    private void getDuiList(String cm) {
        AVAnalytics.onEvent(this, "领导查询");
        // The fixed "ypc" argument selects which kind of count the shared count endpoint returns;
        // the rows are parsed as YpcObj_Heshan.
        SugarApi_Heshan.getLdCountList(cm, start, end, "ypc", new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The refresh indicator is stopped on every outcome, so a pull-down that fails
                // still ends its spinner.
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                if (response != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // getString coerces the value, so either a boolean true or the string
                        // "true" is accepted.
                        if ("true".equals(json.getString("result"))) {
                            JSONArray jsonArray = json.getJSONArray("data");
                            int size = jsonArray.length();
                            // An empty array only refreshes the adapter, which leaves the list
                            // empty after a pull-down.
                            if (size == 0) {
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < size; i++) {
                                // Each element is turned back into JSON text and mapped by Gson
                                // onto YpcObj_Heshan.
                                Gson gson = new Gson();
                                ypcData.add(gson.fromJson(jsonArray.get(i).toString(), YpcObj_Heshan.class));

                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast("获取信息失败，请稍后再试");
                        }
                    } catch (JSONException e) {
                        showToast("获取信息失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("获取信息失败，请稍后再试");
                }
            }
        });
    }


}
