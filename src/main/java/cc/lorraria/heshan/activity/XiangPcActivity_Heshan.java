/*
 * Loads YpcObj_Heshan rows for a start/end range from the starting intent and opens
 * CunPcActivity_Heshan for the chosen row. The adapter and getXiangList's callback share ypcData.
 * The callback appends rows parsed from the JSON reply and then notifies the adapter, so the list
 * redraws from that one collection. A pull refresh empties ypcData before asking again, and the
 * first load runs at the end of onCreate under a progress dialog.
 */
package cc.lorraria.heshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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

public class XiangPcActivity_Heshan extends BaseActivity {

    private TextView mTitleTextView;

    private PullToRefreshListView listView;

    /**
     * The adapter reads this list directly, so every change here must be followed by
     * notifyDataSetChanged on the main thread.
     */
    private ArrayList<YpcObj_Heshan> ypcData = new ArrayList<>();
    private YpcAdapter_Heshan adapter;

    private String start = "";
    private String end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_xiang_pc);

        mTitleTextView = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.xiang_pc_list_view);

        mTitleTextView.setText("乡镇");

        // Either extra comes back null if the caller left it out, overwriting the empty-string
        // defaults.
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");

        adapter = new YpcAdapter_Heshan(this, ypcData);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Emptying first is required because the response handler only adds rows; without
                // it each refresh would double the list.
                ypcData.clear();
                adapter.notifyDataSetChanged();
                getXiangList(start, end);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(XiangPcActivity_Heshan.this, CunPcActivity_Heshan.class);
                // Position includes the list's leading header row, so subtracting one gives the
                // data index. The row's id is sent under key xm and its mc under xmc, with the
                // range passed on unchanged.
                intent.putExtra("xm", ypcData.get(position - 1).getId());
                intent.putExtra("xmc", ypcData.get(position - 1).getMc());
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                startActivity(intent);
            }
        });


        // Only this initial request shows the dialog; refreshes rely on the pull indicator, and
        // both are closed in either callback.
        showProgressDialog("正在加载数据...");
        getXiangList(start, end);
    }

    private void getXiangList(String start, String end) {
        AVAnalytics.onEvent(this, "领导查询");
        // The first argument is an empty string and the fourth is the literal "ypc"; start and end
        // here are this method's parameters, which receive the fields' values.
        SugarApi_Heshan.getLdCountList("", start, end, "ypc", new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String result) {
                // Stops the pull indicator and closes the dialog before any parsing, so neither
                // stays up when the body turns out to be bad.
                listView.onRefreshComplete();
                dismissProgressDialog();
                // A null body, result not equal to "true", or unparsable JSON all give the same
                // failure toast and keep the current rows.
                if (result == null) {
                    showToast("获取信息失败，请稍后再试");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("true".equals(jsonObject.getString("result"))) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        int length = data.length();
                        // An empty data array leaves the list blank without any message to the
                        // user.
                        if (length == 0) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        for (int i = 0; i < length; i++) {
                            // Gson maps each element's JSON text onto the bean; unknown keys are
                            // skipped and missing ones stay at default values.
                            ypcData.add(new Gson().fromJson(data.get(i).toString(), YpcObj_Heshan.class));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast("获取信息失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    showToast("获取信息失败，请稍后再试");
                    e.printStackTrace();
                }
            }
        });
    }
}
