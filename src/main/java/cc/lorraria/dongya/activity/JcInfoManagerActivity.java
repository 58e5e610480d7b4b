/*
 * Lists JcInfoObj records fetched page by page from the server, with keyword search,
 * swipe-to-refresh at the top, pull-up loading at the bottom and a tap that opens
 * JcInfoContentActivity for editing. Every load goes through getjcInfoList, whose callback appends
 * the parsed page to data and advances pageIndex. Refresh, search and the "getjc" EventBus event
 * all reset data, pageIndex and isFirstLoad before requesting page 1, while pull-up reuses
 * pageIndex as left by the last non-empty page. Registration with EventBus in onCreate is paired
 * with unregister in onDestroy.
 */
package cc.lorraria.dongya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.JcInfoAdapter;
import cc.lorraria.dongya.bean.JcInfoObj;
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
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class JcInfoManagerActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * List passed to the adapter; it is only cleared or appended in place, each change followed by
     * notifyDataSetChanged, and never reassigned.
     */
    private ArrayList<JcInfoObj> data;
    private JcInfoAdapter adapter;

    /**
     * Next page to request. Starts at 1 and rises only after a non-empty page is added: a first
     * reply with rows makes it 2, so the next pull-up asks for "2"; an empty reply leaves it
     * unchanged.
     */
    private int pageIndex = 1;
    /**
     * Trimmed text from et_keyWord, re-read before each request, so a pull-up uses whatever is in
     * the box at that moment.
     */
    private String keyWord = "";

    private PullToRefreshListView listView;

    private EditText et_keyWord;

    /**
     * Tells an empty first page (nothing found) from an empty later page (no more results).
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_jcinfo_manager);

        EventBus.getDefault().register(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_jcinfo);
        listView = (PullToRefreshListView) findViewById(R.id.listview_jcinfo);
        et_keyWord = (EditText) findViewById(R.id.et_keyWord);

        data = new ArrayList<JcInfoObj>();

        pageIndex = 1;

        showProgressDialog("正在查询...");
        // Initial load with no keyword; only this and clickFind show the progress dialog, which
        // every callback path dismisses.
        getjcInfoList("", "" + pageIndex);

        adapter = new JcInfoAdapter(this, data);
        listView.setAdapter(adapter);

        // List pulls only load more from the bottom; refreshing from the top is left to
        // swipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                keyWord = et_keyWord.getText().toString().trim();
                getjcInfoList(keyWord, "" + pageIndex);

            }
        });


        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                keyWord = et_keyWord.getText().toString().trim();
                getjcInfoList(keyWord, "" + pageIndex);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(JcInfoManagerActivity.this, JcInfoContentActivity.class);
                Bundle bundle = new Bundle();
                // Positions are taken as one ahead of data indexes, so the row at position 1 maps
                // to data.get(0).
                bundle.putSerializable("jcInfoObj", data.get(position-1));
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
                // top of the first child, 0 when the list has no children
                int top = data != null && view.getChildCount() != 0 ? view.getChildAt(0).getTop() : 0;

                // enable pull-to-refresh only when the list is scrolled to its very top
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate so the bus stops delivering "getjc" to this instance
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag = "getjc")
    public void gtJc(String str) {

        TLog.d("update=更新了");
        keyWord = et_keyWord.getText().toString().trim();
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        getjcInfoList(keyWord, "" + pageIndex);
    }

    public void clickFind(View view) {

        keyWord = et_keyWord.getText().toString().trim();

        // trim() never returns null, so only an empty box stops here, leaving the current list
        // untouched instead of clearing it.
        if (keyWord == null || "".equals(keyWord)) {
            return;
        }

        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        getjcInfoList(keyWord, "" + pageIndex);


    }


    private void getjcInfoList(String searchKey, String page) {

        // Records an analytics event on every request, pull-up pages included.
        AVAnalytics.onEvent(this,"基础信息查询");

        SugarApi.getJcInfoList(searchKey, page, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

                // Both refresh indicators are stopped; data and pageIndex stay as they were, so
                // the next pull-up asks for the same page again.
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("无法获取基础信息，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {

                dismissProgressDialog();

                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();

                TLog.d("返回基础信息列表:" + reps);

                if (reps != null) {

                    try {

                        JSONObject object = new JSONObject(reps);

                        if ("true".equals(object.getString("result"))) {

                            JSONArray array = object.getJSONArray("data");
                            int length = array.length();
                            if (length == 0) {
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    showToast("没有找到相关信息");
                                } else {
                                    showToast("没有更多基础信息了");
                                }
                                adapter.notifyDataSetChanged();
                                return;
                            }

                            for (int i = 0; i < length; i++) {
                                JcInfoObj jcInfoObj = new Gson().fromJson(array.get(i).toString(), JcInfoObj.class);
                                data.add(jcInfoObj);
                            }
                            isFirstLoad = false;
                            pageIndex++;
                            adapter.notifyDataSetChanged();


                        } else {
                            TLog.d("查询基础信息返回结果-false:" + object.toString());
                            showToast(object.getString("Msg"));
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


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
