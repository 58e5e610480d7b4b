/*
 * Lists ZzPlanObj rows fetched from SugarApi.getZheZhuList for one code and a start/end range, all
 * taken from the launching intent. onCreate wires a pull-to-refresh list to a ZheZhuPlanAdapter
 * built over zheZhuData, shows a progress dialog and makes the first request. getZheZhuPlanList
 * appends each parsed row to that shared list and notifies the adapter. A pull-down first empties
 * the list, so the new response replaces the old rows rather than extending them.
 */
package cc.lorraria.dongya.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.ZheZhuPlanAdapter;
import cc.lorraria.dongya.bean.ZzPlanObj;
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

public class ZhezhuPlanActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private TextView mTitleTextView;
    private ArrayList<ZzPlanObj> zheZhuData = new ArrayList<>();
    private ZheZhuPlanAdapter zheZhuAdapter;
    /**
     * These query parameters are kept from the intent so that every refresh repeats the same
     * request. They stay empty strings until onCreate fills them.
     */
    private String dm = "";
    private String start = "";
    private String end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_zhezhu_plan);
        mTitleTextView = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.zhezhu_plan_list_view);
        // The title is the "dmc" extra with every space removed, e.g. "A B" becomes "AB". The
        // extra must be present, because replace is called on it directly.
        mTitleTextView.setText(getIntent().getStringExtra("dmc").replace(" ", ""));
        dm = getIntent().getStringExtra("dm");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        zheZhuAdapter = new ZheZhuPlanAdapter(ZhezhuPlanActivity.this, zheZhuData);
        listView.setAdapter(zheZhuAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list must be cleared before the fetch because onResponse only appends.
                // Without this, a refresh would show every row twice.
                zheZhuData.clear();
                zheZhuAdapter.notifyDataSetChanged();
                getZheZhuPlanList(dm);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // The dialog is shown only for the first load. Both callbacks call dismissProgressDialog,
        // so it ends whichever way the request finishes.
        showProgressDialog("正在加载数据...");    //显示进度条
        getZheZhuPlanList(dm);
    }

    /* 获得蔗主计划列表 */
    private void getZheZhuPlanList(String dmCode) {
        // An analytics event is recorded on every fetch, including each pull-down refresh.
        AVAnalytics.onEvent(ZhezhuPlanActivity.this, "领导查询");
        SugarApi.getZheZhuList(dmCode, start, end, new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // The dialog and the list's refresh indicator are stopped before the error is
                // reported, so the list can be pulled again.
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String result) {
                TLog.d("返回蔗主列表===== " + " " + result);
                // Both indicators are ended first so that they stop in every branch below,
                // including a null body or malformed JSON.
                dismissProgressDialog();
                listView.onRefreshComplete();
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // Success is signalled by the string "true". Any other value ends in a
                        // toast and leaves the list as it was, and a missing key throws
                        // JSONException, which goes to the catch branch.
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            int len = jsonArray.length();
                            if (len == 0) {
                                // An empty array still notifies the adapter, so a list just
                                // cleared by a pull-down redraws as empty.
                                zheZhuAdapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < len; i++) {
                                Object itemJson = jsonArray.get(i);
                                // Each element is turned back into text with toString and mapped
                                // onto ZzPlanObj by Gson, which matches JSON keys to field names.
                                // A new Gson instance is built for each item.
                                ZzPlanObj zzPlanObj = new Gson().fromJson(itemJson.toString(), ZzPlanObj.class);
                                zheZhuData.add(zzPlanObj);
                            }
                            zheZhuAdapter.notifyDataSetChanged();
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
