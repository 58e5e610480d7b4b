/*
 * Browses a tree of records one level at a time. Each instance is started with a parent "id" and a
 * "name" for its title, and pages through SugarApi.QueryZzmjGcList for that parent. getdata
 * appends each page to the data list shared with ZhongzhiInfoAdapter and raises the index field. A
 * pull-down clears the list and restarts from page 1, while a pull-up asks for the page held in
 * index. Tapping a row whose id is short opens a new instance of this same activity one level
 * deeper.
 */
package cc.lorraria.dongya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.ZhongzhiInfoAdapter;
import cc.lorraria.dongya.bean.ZhongzhiInfoObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhongzhiListActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private ArrayList<ZhongzhiInfoObj> data = new ArrayList<>();
    private ZhongzhiInfoAdapter mZhongzhiInfoAdapter;
    private TextView title;

    /**
     * This parent key is sent with every page request. A tapped row's id becomes the next screen's
     * value.
     */
    private String id = "";    //父id
    /**
     * The next page to request. The first load fetches "1" and a successful response raises this
     * to 2, so the first pull-up asks for page 2. An empty page leaves it as it is.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_zhongzhi_list);
        id = getIntent().getStringExtra("id");
        listView = (PullToRefreshListView) findViewById(R.id.xiang_plan_list_view);
        title = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
        title.setText(getIntent().getStringExtra("name"));
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        mZhongzhiInfoAdapter = new ZhongzhiInfoAdapter(ZhongzhiListActivity.this, data);
        listView.setAdapter(mZhongzhiInfoAdapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                data.clear();
                mZhongzhiInfoAdapter.notifyDataSetChanged();
                // The counter is reset before the request, so the reloaded first page raises it
                // back to 2 on success.
                index = 1;
                getdata(id, index + "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // This sends the current counter, e.g. 3 after two non-empty pages. If the last
                // page was empty, the same number is sent again.
                getdata(id, index + "");
            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions from the pull-to-refresh list are one ahead of data because of its
                // header row, hence position - 1. An id of ten or more characters ends the
                // drill-down: a tap on a 10-character id is ignored, while a 4-character id opens
                // a child screen.
                if (data.get(position - 1).getId().length() >= 10) {
                    return;
                }
                // The child screen is another ZhongzhiListActivity. It receives the row id as its
                // parent and the row name, with spaces removed, as its title.
                Intent intent = new Intent(ZhongzhiListActivity.this, ZhongzhiListActivity.class);
                intent.putExtra("id", data.get(position - 1).getId());
                intent.putExtra("name", data.get(position - 1).getMc().replace(" ", ""));
                startActivity(intent);
            }
        });

        showProgressDialog("正在获取数据...");
        // The first page is requested with a literal "1", matching the starting value of index.
        getdata(id, "1");
    }

    /**
     * The parameters shadow the fields of the same names. The page counter is updated through
     * ZhongzhiListActivity.this.index, while the index argument only shapes this one request.
     */
    public void getdata(final String id, final String index) {
        SugarApi.QueryZzmjGcList(id, index, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("抱歉!网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String result) {
                // Both indicators end before parsing, so they stop whichever branch follows.
                dismissProgressDialog();
                listView.onRefreshComplete();
                Log.i("sugarcaneTag", "onResponse: 种植数据:" + result);
                // A null or empty body shows a no-data toast without touching the list or the
                // counter.
                if (result != null && !result.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Any value other than the string "true" is treated as no more data, and
                        // the counter is left unchanged.
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int len = jsonArray.length();
                            // The counter advances only after the empty check, so an empty page
                            // is asked for again on the next pull-up.
                            if (len == 0) {//没有多余的数据可加载
                                showToast("没有数据了");
                                mZhongzhiInfoAdapter.notifyDataSetChanged();
                                return;
                            }
                            //页码加 1，上拉加载时请求下一页
                            ZhongzhiListActivity.this.index++;
                            for (int i = 0; i < len; i++) {
                                ZhongzhiInfoObj obj = new ZhongzhiInfoObj();
                                JSONObject itemJsonObject = jsonArray.getJSONObject(i);
                                // getString throws JSONException when a key is missing. Rows added
                                // before that item stay in data, but the catch branch does not
                                // notify the adapter.
                                obj.setGc(itemJsonObject.getString("gc"));
                                obj.setId(itemJsonObject.getString("id"));
                                obj.setMc(itemJsonObject.getString("mc"));
                                obj.setZzmj(itemJsonObject.getString("zzmj"));
                                data.add(obj);
                            }
                            mZhongzhiInfoAdapter.notifyDataSetChanged();
                        } else {
                            showToast("没有数据了");
                        }
                    } catch (JSONException e) {
                        TLog.e("服务异常，请稍后再试-jex");
                        showToast("获取信息失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("暂时无数据");
                }
            }
        });
    }
}
