/*
 * Shows a list of YpcObj rows fetched for the xm, start and end intent extras, and uses the "xmc"
 * extra as the title. Pull-down refresh clears the rows and reloads the whole list; there is no
 * paging. Tapping a row opens DuiPcActivity, sending the row's id as "cm", its mc as "cmc", and
 * the same start and end. getCunList records an analytics event, then requests the counts with the
 * fixed "ypc" argument and appends the parsed rows.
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
import cc.lorraria.dongya.adapter.YpcAdapter;
import cc.lorraria.dongya.bean.YpcObj;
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

/**
 * 二级页面 - 村 - 派车
 */
public class CunPcActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private YpcAdapter adapter;
    /**
     * Backing list shared with the adapter; responses only append, so every reload has to clear it
     * first.
     */
    private ArrayList<YpcObj> ypcData = new ArrayList<>();
    private TextView mTitleTextView;
    /**
     * Defaults are replaced in onCreate by intent extras, which are null when missing.
     */
    private String xm = "";
    private String start = "";
    private String end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_cun_pc);
        mTitleTextView = (TextView) findViewById(R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.cun_pc_list_view);
        mTitleTextView.setText(getIntent().getStringExtra("xmc"));
        xm = getIntent().getStringExtra("xm");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        adapter = new YpcAdapter(CunPcActivity.this, ypcData);
        listView.setAdapter(adapter);
        // Only pull-down is enabled; one request returns the whole list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing first keeps the appended response from duplicating the rows already
                // shown.
                ypcData.clear();
                adapter.notifyDataSetChanged();
                getCunList(xm);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CunPcActivity.this, DuiPcActivity.class);
                TLog.d("cm: " + ypcData.get(position - 1).getId());
                TLog.d("cmc: " + ypcData.get(position - 1).getMc());
                // The row's id and mc travel under the keys "cm" and "cmc", the same keys the
                // village screen uses for its own fields.
                intent.putExtra("cm", ypcData.get(position - 1).getId());
                intent.putExtra("cmc", ypcData.get(position - 1).getMc());
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                startActivity(intent);
            }
        });
        // The dialog covers only the first load; refreshes use the list's pull indicator, and both
        // callbacks stop both.
        showProgressDialog("正在加载数据...");
        getCunList(xm);
    }

    /**
     * 获取村派车列表
     */
    private void getCunList(String xm) {
        // Logged on every fetch, including each pull-down refresh.
        AVAnalytics.onEvent(CunPcActivity.this, "领导查询");
        // The arguments go in the order xm, start, end, with the fixed string "ypc" last.
        SugarApi.getLdCountList(xm, start, end, "ypc", new ApiCallback<String>() {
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
                TLog.d("派车情况-返回村列表===== " + " " + reps);
                if (null != reps) {
                    try {
                        JSONObject reObj = new JSONObject(reps);
                        // A missing "result" or "data" key throws JSONException, which the catch
                        // below reports with a toast.
                        if ("true".equals(reObj.getString("result"))) {
                            JSONArray data = reObj.getJSONArray("data");
                            int len = data.length();
                            // An empty array leaves the cleared list empty and just refreshes the
                            // view.
                            if (len == 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                for (int i = 0; i < len; i++) {
                                    // Each element is re-serialized and parsed by Gson into a
                                    // YpcObj, appended in server order.
                                    ypcData.add(new Gson().fromJson(data.get(i).toString(), YpcObj.class));
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // When result is not "true", a generic message is shown and the list
                            // keeps whatever it already held.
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
