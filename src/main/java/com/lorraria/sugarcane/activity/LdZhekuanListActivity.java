/*
 * Shows a paged, drill-down list of LdZhekuanObj rows for the parent id passed in the intent
 * extras. Pull-down clears the rows and reloads page 1, and pull-up requests the page held in
 * index. A non-empty successful page appends Gson-parsed rows and advances index. Tapping a row
 * whose id is shorter than ten characters opens another instance of this activity for that row,
 * one level deeper.
 */
package com.lorraria.sugarcane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.LdZhekuanAdapter;
import com.lorraria.sugarcane.bean.LdZhekuanObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LdZhekuanListActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private ArrayList<LdZhekuanObj> data = new ArrayList<>();
    private LdZhekuanAdapter mLdZhekuanAdapter;
    private String id = "";
    private TextView title;
    /**
     * The next page to request. The first load asks for "1" directly, and a successful response
     * moves index to 2.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ld_zhekuan_list);
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        title = (TextView) findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("name"));
        id = getIntent().getStringExtra("id");
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        mLdZhekuanAdapter = new LdZhekuanAdapter(this, data);
        listView.setAdapter(mLdZhekuanAdapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Rows are cleared before the request, so stale rows vanish at once. Resetting
                // index means a following pull-up asks for page 2 once this load succeeds.
                data.clear();
                mLdZhekuanAdapter.notifyDataSetChanged();
                index = 1;
                getdata(id, "1");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // index advances only after a non-empty success. A failed or empty page is
                // therefore requested again with the same number on the next pull.
                getdata(id, index + "");
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // PullToRefreshListView counts its header row, so list position maps to data
                // index position-1. Ids of ten or more characters open nothing.
                if (data.get(position-1).getId().length() >= 10) return;

                Intent intent = new Intent(LdZhekuanListActivity.this, LdZhekuanListActivity.class);
                intent.putExtra("id", data.get(position-1).getId());
                // Spaces are stripped from the row's name before it becomes the child screen's
                // title.
                intent.putExtra("name", data.get(position-1).getMc().replace(" ", ""));
                startActivity(intent);
            }
        });

        // Shown only for the initial load. Both callbacks still call dismiss after each later pull
        // as well.
        showProgressDialog("正在获取数据...");

        getdata(id, "1");

    }


    public void getdata(String id, String page) {
        SugarApi.QueryZkDjYfList(id, page, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                // Both callbacks end the pull state, so the refresh indicator stops whatever the
                // outcome.
                listView.onRefreshComplete();
                showToast("抱歉!网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                Log.i("sugarcaneTag", "onResponse: list蔗款运费数据:" + response);
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            int leng = array.length();
                            // An empty page leaves index unchanged and the list as it was.
                            if (leng == 0) {
                                showToast("没有数据了");
                                return;
                            }
                            index++;
                            LdZhekuanObj obj;
                            for (int i = 0; i < leng; i++) {
                                // Each element is turned back into JSON text and mapped onto
                                // LdZhekuanObj by Gson, with a new Gson instance per row.
                                obj = new Gson().fromJson(array.get(i).toString(), LdZhekuanObj.class);
                                data.add(obj);
                            }
                            mLdZhekuanAdapter.notifyDataSetChanged();
                        } else {
                            showToast(jsonObject.getString("没有数据了"));
                        }
                    } catch (JSONException e) {
                        showToast("没有数据了");
                        e.printStackTrace();
                    }
                } else {
                    showToast("暂时无数据");
                }
            }
        });
    }


}
