/*
 * Lists the records for the key passed in the "cm" extra over the "start"/"end" range, in a
 * pull-to-refresh list titled with the "cmc" extra. onCreate reads the extras, binds duiData to
 * the adapter and starts the first load. getDuiList appends each parsed record to duiData. A
 * pull-down clears the list and fetches again. Rows have no click action.
 */
package cc.lorraria.heshan.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.heshan.adapter.DuiAdapter_Heshan;
import cc.lorraria.heshan.bean.DuiObj_Heshan;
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

public class DuiJinzheActivity_Heshan extends BaseActivity {

    private DuiAdapter_Heshan duiAdapter;

    private TextView mTitleTextView;
    private PullToRefreshListView listView;

    /**
     * Shared with duiAdapter, which reads this same list; every change must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<DuiObj_Heshan> duiData = new ArrayList<DuiObj_Heshan>();

    private String cm = "";
    private String start = "";
    private String end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_dui_jinzhe);

        mTitleTextView = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.dui_insugar_list_view);

        cm = getIntent().getStringExtra("cm");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");

        // Every space is removed from the title, not only leading and trailing ones, so "A B" is
        // shown as "AB".
        mTitleTextView.setText(getIntent().getStringExtra("cmc").replace(" ",""));

        duiAdapter = new DuiAdapter_Heshan(this, duiData);
        listView.setAdapter(duiAdapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The single-callback listener is used here, so any refresh gesture runs this handler; the
        // mode set above limits it to pulling down from the top.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cleared before fetching because the response handler appends; skipping this
                // would repeat every row on each refresh.
                duiData.clear();
                duiAdapter.notifyDataSetChanged();
                getDuiList(cm);
            }
        });

        // Dismissed in both callbacks of getDuiList, whether the request succeeds or fails.
        showProgressDialog("正在加载数据...");
        getDuiList(cm);
    }

    private void getDuiList(String cm) {
        AVAnalytics.onEvent(this, "领导查询");
        // Arguments go in the order start, end, cm here, unlike the other list screens, which pass
        // the key first.
        SugarApi_Heshan.getDuiList(start, end, cm, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("返回乡列表=====  " + response);
                if (response != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // getString coerces the value, so a JSON boolean true and the string
                        // "true" both count as success.
                        if ("true".equals(json.getString("result"))) {
                            JSONArray jsonArray = json.getJSONArray("data");
                            int size = jsonArray.length();
                            // With no records the adapter is only refreshed, so after a pull-down
                            // the list stays empty.
                            if (size == 0) {
                                duiAdapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < size; i++) {
                                // Each element is turned back into JSON text and mapped by Gson
                                // onto DuiObj_Heshan.
                                Gson gson = new Gson();
                                duiData.add(gson.fromJson(jsonArray.get(i).toString(), DuiObj_Heshan.class));

                            }
                            duiAdapter.notifyDataSetChanged();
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
