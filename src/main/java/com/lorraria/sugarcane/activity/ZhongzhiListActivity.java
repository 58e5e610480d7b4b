/*
 * Shows rows from SugarApi.QueryZzmjGcList for the id passed in the intent, one page at a time,
 * under a title taken from the passed name. The rows live in one ArrayList shared with
 * ZhongzhiInfoAdapter, so each change to it is followed by notifyDataSetChanged. A pull down
 * empties the list and starts again at page 1. A pull up asks for page index, and the reply
 * handled in getdata appends rows and moves index on. Tapping a row with a short id opens this
 * same screen for that row.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.ZhongzhiInfoAdapter;
import com.lorraria.sugarcane.bean.ZhongzhiInfoObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhongzhiListActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private ZhongzhiInfoAdapter mZhongzhiInfoAdapter;
    /**
     * The adapter is given this same list instance, so it is only ever cleared or appended to,
     * never replaced; a new list would leave the adapter showing the old one.
     */
    private ArrayList<ZhongzhiInfoObj> data = new ArrayList<ZhongzhiInfoObj>();
    /**
     * Read once from the "id" intent extra and sent with every page request; getStringExtra gives
     * null when the extra is absent.
     */
    private String id = "";
    /**
     * Page number the next pull up will request.
     */
    private int index = 1;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zhongzhi_list);

        id = getIntent().getStringExtra("id");

        listView = (PullToRefreshListView) findViewById(R.id.xiang_plan_list_view);
        title = (TextView) findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("name"));

        // BOTH turns on the pull-down and pull-up gestures, which arrive at the two methods of the
        // OnRefreshListener2 below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        mZhongzhiInfoAdapter = new ZhongzhiInfoAdapter(ZhongzhiListActivity.this,data);

        listView.setAdapter(mZhongzhiInfoAdapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing and notifying before the request empties the screen right away; without
                // the clear, a reload would append page 1 again below the rows already shown.
                data.clear();
                mZhongzhiInfoAdapter.notifyDataSetChanged();
                // Reset so that a page-1 reply with rows moves index to 2, as on first load.
                index = 1;
                getdata(id ,index+"");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getdata(id,index+"");
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position counts one row more than the data index, hence position-1.
                // Only ids shorter than 10 characters open a deeper list: an id of "45" opens a
                // new screen, while a 12-character id does nothing.
                if (data.get(position-1).getId().length() < 10) {
                    Intent intent = new Intent(ZhongzhiListActivity.this, ZhongzhiListActivity.class);
                    intent.putExtra("id", data.get(position-1).getId());
                    // The row's name with all spaces removed becomes the next screen's title.
                    intent.putExtra("name", data.get(position-1).getMc().replace(" ",""));
                    startActivity(intent);
                }
            }
        });

        // Both onError and onResponse in getdata dismiss this dialog.
        showProgressDialog("正在获取数据...");
        // The first load asks for page 1 while index is still 1; a reply with rows moves index to
        // 2, so the first pull up requests page 2.
        getdata(id,"1");
    }

    /**
     * Requests one page for the given id. The reply appends parsed rows to data, and every outcome
     * ends the pull indicator and the progress dialog.
     */
    public void getdata(String id,String page){
        SugarApi.QueryZzmjGcList(id, page, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // onRefreshComplete ends whichever gesture, pull down or pull up, started this
                // request.
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("抱歉!网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String rep) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                Log.i("sugarcaneTag", "onResponse: 种植数据:" + rep);
                // A null or empty reply only shows a toast; data and index stay as they were.
                if (rep != null && !rep.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(rep);
                        // The result value is compared as the text "true", so any other value goes
                        // to the "no more data" branch.
                        String result = jsonObject.getString("result");
                        if ("true".equals(result)) {
                            // A missing "data" array throws JSONException and is handled by the
                            // catch below.
                            JSONArray payload = jsonObject.getJSONArray("data");
                            int length = payload.length();
                            // index advances only when a reply brings rows: after pages 1 and 2,
                            // an empty page 3 leaves index at 3, so the next pull up asks for
                            // page 3 again.
                            if (length == 0) {
                                showToast("没有数据了");
                                mZhongzhiInfoAdapter.notifyDataSetChanged();
                            } else {
                                index++;
                                for (int i = 0; i < length; i++) {
                                    ZhongzhiInfoObj mZhongzhiInfoObj = new ZhongzhiInfoObj();
                                    JSONObject json = payload.getJSONObject(i);
                                    // All four keys are required. If one is missing, the loop
                                    // stops with the rows before it already in data and index
                                    // already raised.
                                    mZhongzhiInfoObj.setGc(json.getString("gc"));
                                    mZhongzhiInfoObj.setId(json.getString("id"));
                                    mZhongzhiInfoObj.setMc(json.getString("mc"));
                                    mZhongzhiInfoObj.setZzmj(json.getString("zzmj"));
                                    data.add(mZhongzhiInfoObj);
                                }
                                mZhongzhiInfoAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // When result is not "true", data and index are left unchanged.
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
