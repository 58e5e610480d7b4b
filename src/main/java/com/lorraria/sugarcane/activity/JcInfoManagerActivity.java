/*
 * Shows a paged, searchable list of JcInfoObj records fetched through SugarApi.getJcInfoList by
 * keyword and page number. Three actions reset to page 1 by clearing the list, setting pageIndex
 * to 1 and isFirstLoad to true: the swipe gesture, clickFind with a non-empty keyword, and the
 * "getjc" event posted by JcInfoContentActivity after an edit. Pulling up at the end of the list
 * requests the current pageIndex, which already points at the next page. pageIndex grows only when
 * a page returns rows. isFirstLoad picks between the "nothing found" and "no more" messages.
 * Tapping a row opens JcInfoContentActivity with that record.
 */
package com.lorraria.sugarcane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.JcInfoAdapter;
import com.lorraria.sugarcane.bean.JcInfoObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class JcInfoManagerActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private EditText et_keyWord;
    /**
     * The next page to request, starting at 1; an empty page or a failed request leaves it as is,
     * so the next pull asks for the same page.
     */
    private int pageIndex = 1;
    private String keyWord = "";
    /**
     * This list is handed to the adapter at creation; the code only clears and appends to it, then
     * calls notifyDataSetChanged.
     */
    private ArrayList<JcInfoObj> data;
    private JcInfoAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True until the first reply after a reset arrives, so an empty first page reads as "nothing
     * found" and a later empty page as "no more".
     */
    private boolean isFirstLoad =true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jcinfo_manager);
        EventBus.getDefault().register(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_jcinfo);
        listView = (PullToRefreshListView) findViewById(R.id.listview_jcinfo);
        et_keyWord = (EditText) findViewById(R.id.et_keyWord);
        data = new ArrayList<JcInfoObj>();
        pageIndex = 1;
        showProgressDialog("正在查询...");
        getjcInfoList("", pageIndex + "");
        adapter = new JcInfoAdapter(JcInfoManagerActivity.this, data);
        listView.setAdapter(adapter);
        // Only pull-up from the end triggers this list's refresh; the pull-down gesture belongs to
        // the SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the request empties the screen at once, and page 1
                // is fetched with the keyword currently in the field.
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                keyWord = et_keyWord.getText().toString().trim();
                getjcInfoList(keyWord, pageIndex + "");
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The keyword is read from the field again on each pull, so the next page is
                // requested for whatever text is there now.
                keyWord = et_keyWord.getText().toString().trim();
                getjcInfoList(keyWord, pageIndex + "");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(JcInfoManagerActivity.this, JcInfoContentActivity.class);
                Bundle bundle = new Bundle();
                // Data items follow a header row in this list, so the first record arrives at
                // position 1 and maps to index 0.
                bundle.putSerializable("jcInfoObj", data.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // check if the first item of the list is visible
                boolean firstItemVisible = firstVisibleItem == 0;
                // check if the top of the first item is visible
                boolean topOfFirstItemVisible = true;
                // With no child views the check is skipped and stays true, so an empty list leaves
                // swiping enabled.
                if (data != null && view.getChildCount() != 0) {
                    topOfFirstItemVisible = view.getChildAt(0).getTop() >= 0;
                }
                // enabling or disabling the refresh layout
                swipeRefreshLayout.setEnabled(firstItemVisible && topOfFirstItemVisible);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate so the bus stops delivering "getjc" events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The String payload is ignored; unlike clickFind, this reload shows no progress dialog.
     */
    @Subscriber(tag = "getjc")
    public void gtJc(String update) {
        TLog.d("update=更新了");
        keyWord = et_keyWord.getText().toString().trim();
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        getjcInfoList(keyWord, pageIndex + "");
    }

    public void clickFind(View view) {
        keyWord = et_keyWord.getText().toString().trim();
        // An empty keyword returns at once, keeping the current list and page number unchanged.
        if (keyWord == null || "".equals(keyWord)) {
            return;
        } else {
            data.clear();
            pageIndex = 1;
            isFirstLoad = true;
            adapter.notifyDataSetChanged();
            showProgressDialog("正在查询...");
            getjcInfoList(keyWord, pageIndex + "");
        }
    }

    private void getjcInfoList(String keyWord, String pageIndex) {
        // The analytics event is logged for every request, including each next-page load.
        AVAnalytics.onEvent(this, "基础信息查询");
        SugarApi.getJcInfoList(keyWord, pageIndex, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both refresh indicators and the dialog are stopped so the UI does not stay busy;
                // data and pageIndex remain unchanged.
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("无法获取基础信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("返回基础信息列表:" + response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String result = jsonObject.getString("result");
                        if ("true".equals(result)) {
                            JSONArray results = jsonObject.getJSONArray("data");
                            int len = results.length();
                            // Example: pages 1 and 2 return rows, moving pageIndex to 3 and
                            // clearing isFirstLoad; an empty page 3 shows "no more" and pageIndex
                            // stays 3.
                            if (len == 0) {
                                if(isFirstLoad){
                                    isFirstLoad =false;
                                    showToast("没有找到相关信息");
                                }else{
                                    showToast("没有更多基础信息了");
                                }
                                adapter.notifyDataSetChanged();
                                return;
                            } else {
                                for (int i = 0; i < len; i++) {
                                    Gson gson = new Gson();
                                    // Each array element is turned back into JSON text with
                                    // toString and mapped onto JcInfoObj by Gson.
                                    JcInfoObj jcObj = gson.fromJson(results.get(i).toString(), JcInfoObj.class);
                                    data.add(jcObj);
                                }
                                isFirstLoad = false;
                                // The qualified name targets the field, since the method's
                                // pageIndex parameter is a String that shadows it.
                                JcInfoManagerActivity.this.pageIndex++;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A result other than "true" shows the server's Msg and leaves the
                            // list and page number as they were.
                            TLog.d("查询基础信息返回结果-false:" + jsonObject.toString());
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("获取基础信息失败，请重试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常-请稍后再试-reps-er");
                    showToast("获取基础信息失败，请重试");
                }
            }
        });
    }

    /**
     * Both lifecycle overrides only call through to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
