/*
 * Pages through the 收购单位 records from the guitang service into a list that grows at the bottom.
 * onCreate binds the adapter to the data list, shows a progress dialog and fetches page pageIndex.
 * Each later pull from the bottom fetches the next page and appends it. pageIndex and data are
 * shared by every fetch and only move forward: nothing here clears the list or resets the page.
 */
package cc.lorraria.guitang.activity.shougou;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.adapter.DwRecordAdapter;
import cc.lorraria.guitang.bean.DwRecordBean;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收购单位: the weight per 单位 and 品种类别 (List_DW), 20 a page; pulling at the bottom loads the next page.
 */
public class DwRecordListActivity_Guitang extends BaseActivity {

    private PullToRefreshListView listView;
    private TextView tv_count;
    private DwRecordAdapter adapter;
    private ArrayList<DwRecordBean> data = new ArrayList<>();
    /**
     * The page number the next request asks for, starting at 1; it is raised only after a
     * non-empty page is added.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guitang_activity_dw_record_list);
        listView = (PullToRefreshListView) findViewById(R.id.listview_dw_record);
        tv_count = (TextView) findViewById(R.id.tv_count);
        adapter = new DwRecordAdapter(this, data);
        listView.setAdapter(adapter);
        // Only a pull from the end triggers getData, so pulling here loads more rather than
        // reloading.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });
        showProgressDialog("正在查询");
        getData();
    }

    private void getData() {
        AVAnalytics.onEvent(this, "收购单位");
        SugarApi_Guitang.getDwRecordList(String.valueOf(pageIndex), new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("返回收购单位列表:" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    if ("true".equals(object.getString("result"))) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        // An empty page leaves pageIndex and the list as they are. On page 1 it
                        // means no records; later it means the end was reached, and pulling again
                        // asks for the same page.
                        if (jsonArray.length() == 0) {
                            showToast(pageIndex == 1 ? "没有找到相关信息" : "已经到底了");
                            return;
                        }
                        data.addAll(DwRecordBean.arrayFromData(jsonArray.toString()));
                        tv_count.setVisibility(View.VISIBLE);
                        // The service's count is preferred; without it the number of rows loaded
                        // so far is shown. For example, after pages 1 and 2 of 20 rows each with
                        // no count field, this reads 共有 40 条数据 and pageIndex becomes 3.
                        tv_count.setText("共有 " + object.optString("count", String.valueOf(data.size())) + " 条数据");
                        pageIndex++;
                        adapter.notifyDataSetChanged();
                    } else {
                        // A result other than "true" shows the service's Msg text instead of rows.
                        showToast(object.getString("Msg"));
                    }
                } catch (JSONException ex) {
                    showToast("请稍后再试");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // AVAnalytics session tracking is paired with the activity's pause and resume.
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }
}
