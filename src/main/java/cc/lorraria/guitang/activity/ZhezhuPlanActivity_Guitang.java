/*
 * Shows a pull-to-refresh list of plan records for one code and date range that the launching
 * intent supplies. onCreate reads the extras into fields, binds an adapter to the shared
 * zheZhuData list, and starts the first load. Pulling down clears that list and loads again.
 * getZheZhuPlanList sends the stored code, start and end values to SugarApi_Guitang. Its callback
 * first closes the progress dialog and ends the refresh animation, then appends each parsed record
 * and notifies the adapter.
 */
package cc.lorraria.guitang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.adapter.ZheZhuPlanAdapter_Guitang;
import cc.lorraria.guitang.bean.ZzPlanObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhezhuPlanActivity_Guitang extends BaseActivity {
    private TextView mTitleTextView;
    private PullToRefreshListView listView;
    private ZheZhuPlanAdapter_Guitang zheZhuAdapter;
    /**
     * The adapter reads this same list instance, so rows are changed here and then announced with
     * notifyDataSetChanged.
     */
    private ArrayList<ZzPlanObj_Guitang> zheZhuData = new ArrayList<>();
    private String dm = "";
    private String start = "";
    private String end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zhezhu_plan_guitang);

        mTitleTextView = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.zhezhu_plan_list_view);
        Intent intent = getIntent();
        String s = intent.getStringExtra("dmc");
        // The intent must carry "dmc", since replace is called on it directly; spaces are
        // stripped, so "A B" shows as "AB".
        s = s.replace(" ", "");
        mTitleTextView.setText(s);
        dm = intent.getStringExtra("dm");
        start = intent.getStringExtra("start");
        end = intent.getStringExtra("end");

        zheZhuAdapter = new ZheZhuPlanAdapter_Guitang(this, zheZhuData);
        listView.setAdapter(zheZhuAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //获取新数据
                zheZhuData.clear();
                // Clearing before the request keeps the reply from being appended to old rows, and
                // the notify empties the screen at once.
                zheZhuAdapter.notifyDataSetChanged();
                getZheZhuPlanList(dm);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        showProgressDialog("正在加载数据...");
        getZheZhuPlanList(dm);
    }

    private void getZheZhuPlanList(String dm) {
        // Records an analytics event on every request, including each pull-down refresh.
        AVAnalytics.onEvent(ZhezhuPlanActivity_Guitang.this, "领导查询");
        SugarApi_Guitang.getZheZhuList(dm,start,end, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                if (null != s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String result = jsonObject.getString("result");
                        if ("true".equals(result)) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int length = jsonArray.length();
                            // An empty array adds nothing, so after a pull-down the list stays
                            // empty; the notify still runs so the view matches the cleared data.
                            if (length == 0){
                                zheZhuAdapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                // Each element is turned back into a JSON string and mapped by
                                // Gson onto ZzPlanObj_Guitang, so a data array of three objects
                                // appends three rows.
                                zheZhuData.add(new Gson().fromJson(jsonArray.get((i)).toString(), ZzPlanObj_Guitang.class));
                            }
                            zheZhuAdapter.notifyDataSetChanged();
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
