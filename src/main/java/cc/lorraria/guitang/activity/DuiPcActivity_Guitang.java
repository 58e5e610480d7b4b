/*
 * Lists YpcObj_Guitang rows for the "cm", "start" and "end" intent extras, fetched through
 * SugarApi_Guitang.getLdCountList with the fixed kind "ypc". onCreate sets the title from "cmc",
 * binds the adapter to ypcData, shows a progress dialog and loads once. A pull from the top
 * empties ypcData and reloads. Both callbacks stop the refresh indicator and close the dialog
 * first, so neither stays on screen whatever the outcome.
 */
package cc.lorraria.guitang.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.adapter.YpcAdapter_Guitang;
import cc.lorraria.guitang.bean.YpcObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuiPcActivity_Guitang extends BaseActivity {

    private TextView mTitleTextView;

    private PullToRefreshListView listView;
    private YpcAdapter_Guitang adapter;
    /**
     * Shared between the adapter and the response handler; rows only ever enter this list by being
     * appended in onResponse.
     */
    private ArrayList<YpcObj_Guitang> ypcData = new ArrayList<YpcObj_Guitang>();

    private String cm = "";
    private String start = "";
    private String end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dui_pc_guitang);


        mTitleTextView = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.dui_pc_list_view);

        // Throws if the launching intent carries no "cmc" string, since replace runs on the extra
        // directly.
        mTitleTextView.setText(getIntent().getStringExtra("cmc").replace(" ", ""));

        cm = getIntent().getStringExtra("cm");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        adapter = new YpcAdapter_Guitang(this, ypcData);
        listView.setAdapter(adapter);
        listView.setMode(Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Emptying the list before the request keeps a refresh from stacking the new reply
                // under the old rows.
                ypcData.clear();
                adapter.notifyDataSetChanged();
                getDuiList(cm);
            }
        });

        showProgressDialog("正在加载数据...");
        getDuiList(cm);
    }

    /**
     * Unlike getDuiList, getLdCountList takes dm first, then start and end, plus the literal
     * "ypc". Each call also logs an analytics event.
     */
    private void getDuiList(String dm) {
        AVAnalytics.onEvent(this, "领导查询");
        SugarApi_Guitang.getLdCountList(dm, start, end, "ypc", new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                // Success needs "result" to equal the string "true". Malformed JSON, a missing
                // "result" or a missing "data" array raises JSONException and shows the failure
                // toast.
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int length = jsonArray.length();
                            // With zero rows, the adapter is still notified so that a pull-down
                            // that cleared the list shows the empty state.
                            if (length == 0) {
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                YpcObj_Guitang yobj = new Gson().fromJson(jsonArray.get(i).toString(), YpcObj_Guitang.class);
                                ypcData.add(yobj);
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
