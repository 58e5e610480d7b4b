/*
 * Shows a paged list of LdZhekuanObj rows fetched by SugarApi.QueryZkDjYfList for the id passed in
 * the intent, with the intent's name as the title. Pull-down clears the list and reloads page 1.
 * Pull-up requests the page held in index, and each successful non-empty response appends its rows
 * and advances index. Tapping a row whose id is shorter than 10 characters opens another instance
 * of this same activity for that row, so the list can be walked down level by level.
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
import cc.lorraria.dongya.adapter.LdZhekuanAdapter;
import cc.lorraria.dongya.bean.LdZhekuanObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LdZhekuanListActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private TextView title;
    private ArrayList<LdZhekuanObj> data = new ArrayList<>();
    private LdZhekuanAdapter mLdZhekuanAdapter;
    /**
     * Parent id sent with every page request; it comes from the "id" extra, which for drilled-down
     * lists is the tapped row's id.
     */
    private String id = "";
    /**
     * The next page number to request. It starts at 1 and grows after every non-empty response
     * whose result is "true".
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_ld_zhekuan_list);
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        title = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
        title.setText(getIntent().getStringExtra("name"));
        id = getIntent().getStringExtra("id");

        // BOTH enables pull-down and pull-up, which map to the two callbacks below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        mLdZhekuanAdapter = new LdZhekuanAdapter(this, data);
        listView.setAdapter(mLdZhekuanAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is emptied and index reset before the request, so the reply for page 1
                // is appended to an empty list; with the order swapped the old rows would stay
                // above it.
                data.clear();
                mLdZhekuanAdapter.notifyDataSetChanged();
                index = 1;
                getdata(id, "1");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for whatever index holds: after the first load of page 1 succeeds index is
                // 2, so the first pull-up requests page 2 and, if it has rows, leaves index at 3.
                getdata(id, index + "");
            }
        });
        // Positions include the header row that the pull-to-refresh list adds at the top, hence
        // position - 1 when indexing data.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //id长度小于10时打开下一级列表，否则不处理
                if (data.get(position - 1).getId().length() < 10) {
                    Intent intent = new Intent(LdZhekuanListActivity.this, LdZhekuanListActivity.class);
                    intent.putExtra("id", data.get(position - 1).getId());
                    // Spaces are removed from the row's name before it becomes the child list's
                    // title.
                    intent.putExtra("name", data.get(position - 1).getMc().replace(" ", ""));
                    startActivity(intent);
                }
            }
        });
        // The blocking progress dialog is shown only for this first load; pull gestures show the
        // list's own indicator instead.
        showProgressDialog("正在获取数据...");
        getdata(id, "1");
    }

    /**
     * Both callbacks first dismiss the dialog and end the refresh, so the indicator stops whether
     * the call fails or succeeds; rows are only ever appended here, never replaced.
     */
    public void getdata(String id, String pageIndex) {
        SugarApi.QueryZkDjYfList(id, pageIndex, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                showToast("抱歉!网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                Log.i("sugarcaneTag", "onResponse: list蔗款运费数据:" + response);
                // A null or empty body gets its own toast and leaves data and index untouched.
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("true".equals(object.getString("result"))) {
                            // index is advanced after the emptiness check. An empty page leaves
                            // it as is, so the next pull up asks for the same page again.
                            JSONArray array = object.getJSONArray("data");
                            int length = array.length();
                            if (length == 0) {//已经全部加载完成
                                showToast("没有数据了");
                                return;
                            }
                            index++;
                            for (int i = 0; i < length; i++) {
                                // Each element is turned back into JSON text and parsed by Gson
                                // into one LdZhekuanObj, in array order.
                                data.add(new Gson().fromJson(array.get(i).toString(), LdZhekuanObj.class));
                            }
                            mLdZhekuanAdapter.notifyDataSetChanged();
                        } else {
                            showToast(object.getString("没有数据了"));
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing result or data key lands here and is
                        // reported like an empty list.
                        showToast("没有数据了");
                        e.printStackTrace();
                    }

                } else showToast("暂时无数据");
            }
        });
    }
}
