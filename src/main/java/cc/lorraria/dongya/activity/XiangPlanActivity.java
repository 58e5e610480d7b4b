/*
 * Lists townships with plan figures for a date range taken from the "start" and "end" extras. It
 * fetches through SugarApi.getCountryPlanList, parses each row into CountryPlanObj with Gson and
 * shows the rows through CountryPlanAdapter. countryData is the single list shared by the adapter,
 * the refresh listener, the reply handler and the row click. A refresh clears it and the reply
 * appends the new rows. A tap opens CunPlanActivity with that row's xm and xmc and the same range.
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
import cc.lorraria.dongya.adapter.CountryPlanAdapter;
import cc.lorraria.dongya.bean.CountryPlanObj;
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

public class XiangPlanActivity extends BaseActivity {

    private TextView mTitleTextView;
    private PullToRefreshListView listView;

    private CountryPlanAdapter countryAdapter;

    /**
     * The adapter reads this instance directly, so edits are only drawn after
     * notifyDataSetChanged.
     */
    private ArrayList<CountryPlanObj> countryData = new ArrayList<>();

    /**
     * Overwritten in onCreate by the extras. If an extra is missing, the field becomes null and is
     * sent as is.
     */
    private String start = "";
    private String end = "";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_xiang_plan);
        mTitleTextView = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.xiang_plan_list_view);

        mTitleTextView.setText("乡镇");

        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");

        countryAdapter = new CountryPlanAdapter(this, countryData);
        listView.setAdapter(countryAdapter);
        // Limits the list to pull-down refresh; pulling up at the end does nothing.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The reply appends, so clearing here is what keeps a refresh from duplicating
                // rows.
                countryData.clear();
                countryAdapter.notifyDataSetChanged();
                getXiangList();
            }
        });

        // positions are offset by one for the pull-to-refresh header
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(XiangPlanActivity.this,CunPlanActivity.class);
                // Tapping position 2 reads countryData index 1.
                TLog.d("xm: " + countryData.get(position - 1).getXm());
                TLog.d("xmc: " + countryData.get(position - 1).getXmc());
                intent.putExtra("xm",countryData.get(position - 1).getXm());
                intent.putExtra("xmc",countryData.get(position - 1).getXmc());
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                startActivity(intent);
            }
        });

        // Only the first load shows this dialog. Both callbacks dismiss it, and a refresh shows
        // the pull indicator instead.
        showProgressDialog("正在加载数据...");
        getXiangList();
    }


    /**
     * Reads start and end from the fields, so any change to them takes effect on the next refresh.
     */
    private void getXiangList() {
        // Counted as an analytics event on each load and each refresh.
        AVAnalytics.onEvent(this, "领导查询");
        SugarApi.getCountryPlanList(start, end, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Stops the refresh animation even when the load came from onCreate and not from a
                // pull.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("计划情况-返回乡列表=====  "+ response);
                // Only null is rejected here. An empty string makes the JSONObject constructor
                // throw, and that is caught below.
                if (response == null) {
                    TLog.e("服务异常，请稍后再试-reps-er");
                    showToast("获取信息失败，请稍后再试");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("true".equals(jsonObject.getString("result"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        int length = jsonArray.length();
                        // Notifying on an empty array makes a list cleared by a refresh show as
                        // empty.
                        if (length == 0) {
                            countryAdapter.notifyDataSetChanged();
                            return;
                        }
                        for (int i = 0; i < length; i++) {
                            // Each element is rewritten as a JSON string and mapped to
                            // CountryPlanObj by a fresh Gson.
                            countryData.add(new Gson().fromJson(jsonArray.get(i).toString(), CountryPlanObj.class));
                        }
                        countryAdapter.notifyDataSetChanged();
                    } else {
                        TLog.e("暂时无法获取数据,请稍后再试-false");
                        // When the result is not "true", the rows stay as they were before this
                        // reply.
                        showToast("获取信息失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    // Hit when the body is not JSON or lacks the "result" or "data" key.
                    TLog.e("服务异常，请稍后再试-jex");
                    showToast("获取信息失败，请稍后再试");
                    e.printStackTrace();
                }
            }
        });
    }
}
