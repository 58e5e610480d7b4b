/*
 * Shows a paged, searchable list of records fetched from the server and opens a detail screen for
 * a tapped record. All loading goes through getBjList, which remembers the search key, appends
 * each returned page to data, keeps the page's config and advances pageIndex. Swipe refresh, the
 * "getbj" event and the find action clear data and reset pageIndex to 1 and isFirstLoad to true
 * before calling it. Pulling past the list's end reuses lastSearchKey to fetch the next page. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, and reports lifecycle
 * and query events to analytics.
 */
package com.lorraria.sugarcane.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.BjAdapter;
import com.lorraria.sugarcane.bean.BjConfig;
import com.lorraria.sugarcane.bean.BjObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 报进审核界面
 *
 * */
public class BjApplyListActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private BjAdapter adapter;
    /**
     * 用于存储从http请求到的json-->对象
     * */
    private ArrayList<BjObj> data;
    //分页参数
    private int pageIndex = 1;
    /**
     * Empty view, shown only when the first page of a query returns no rows.
     */
    private View mViewStub;

    private TextView tv_count;
    private EditText et_keyWord;
    /**
     * Tells an empty first page, which shows the empty view and a zero count, apart from an empty
     * later page, which only toasts that nothing more exists. Every reset path sets it back to
     * true.
     */
    private boolean isFirstLoad = true;

    private String keyWord;

    /**
     * Set on each getBjList call so load-more continues the same query: after a keyword search it
     * holds the keyword, after a refresh the login phone.
     */
    private String lastSearchKey;

    /**
     * These preferences are read once, when the activity object is constructed, so a later change
     * is not seen by this instance.
     */
    private String loginPhone = App.getPref("phone", "");
    private String type = App.getPref("userType", "");

    /**
     * Replaced by the first config entry of each non-empty page and handed to the detail screen.
     */
    private BjConfig bjConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bj_apply_list);
        EventBus.getDefault().register(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_bj);
        listView = (PullToRefreshListView) findViewById(R.id.listview_bj);
        mViewStub = findViewById(R.id.empty_stub);
        tv_count = (TextView) findViewById(R.id.tv_count);
        et_keyWord = (EditText) findViewById(R.id.et_keyWord);
        data = new ArrayList<BjObj>();
        showProgressDialog("正在查询...");
        getBjList(loginPhone, pageIndex + "");
        // The adapter wraps the same list instance that getBjList fills, so each
        // notifyDataSetChanged shows the rows appended to it.
        adapter = new BjAdapter(this, data, 1);
        listView.setAdapter(adapter);
        // Only pulling past the end triggers this list's own refresh, which loads the next page;
        // pulling down from the top is handled by swipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                getBjList(loginPhone, pageIndex + "");
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses lastSearchKey rather than loginPhone so paging continues a keyword search;
                // pageIndex already names the next page because each successful load advanced it.
                getBjList(lastSearchKey, pageIndex + "");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(BjApplyListActivity.this, BjAuditDetailActivity.class);
                Bundle bundle = new Bundle();
                // The position counts the list's header row, so the data index is position - 1. bjConfig is
                // the one from the latest successful page and may still be null.
                bundle.putSerializable("bjObj", data.get(position - 1));
                bundle.putSerializable("bjConfig", bjConfig);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                // Swipe refresh is enabled only when the first row is fully at the top. For
                // example, first visible 0 with top 0 enables it, while first visible 0 with top
                // -20 disables it, so scrolling up inside the list does not start a reload.
                int topRowVerticalPosition = (data == null || absListView.getChildCount() == 0) ? 0 : absListView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs when an EventBus post carries the tag "getbj"; the string payload is ignored and the
     * list reloads from page 1 for the login phone.
     */
    @Subscriber(tag = "getbj")
    public void getBj(String bj) {
        TLog.d("事件接收成功-报进处理");
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        getBjList(loginPhone, pageIndex + "");
    }

    public void clickFind(View view) {
        keyWord = et_keyWord.getText().toString().trim();
        // Input is trimmed first, so whitespace-only text also counts as empty and only shows a
        // toast; otherwise the list is reset and searched by the keyword.
        if ("".equals(keyWord)) {
            showToast("请输入蔗证号");
        } else {
            data.clear();
            pageIndex = 1;
            isFirstLoad = true;
            adapter.notifyDataSetChanged();
            showProgressDialog("正在查询...");
            getBjList(keyWord, pageIndex + "");
        }
    }


    /**
     * DatePicker months are zero-based, hence month + 1, so index 2 is written as 3. Month and day
     * are not zero-padded.
     */
    public void showDateDialog(final TextView textView) {
        Calendar time = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener onDateSetListener=new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                textView.setText(year + "-" + (month + 1) + "-" + day);
            }};
        DatePickerDialog dialog=new DatePickerDialog(BjApplyListActivity.this, onDateSetListener, time.get(Calendar.YEAR),
                time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * 获取报进的记录
     * */
    private void getBjList(String searchKey, String page) {
        AVAnalytics.onEvent(this, "报进查询");
        lastSearchKey = searchKey;
        // Sends a fixed start value and the current system time from Utils.getSysTime() as the
        // range bounds, together with the search key and page number.
        SugarApi.getBjAuditList(searchKey, page, "1990-12-11", Utils.getSysTime(),
                new ApiCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Both refresh indicators and the progress dialog are cleared on every
                        // outcome, so no spinner is left running.
                        dismissProgressDialog();
                        swipeRefreshLayout.setRefreshing(false);
                        listView.onRefreshComplete();
                        TLog.d("服务异常,请稍后再试-onError");
                        showToast("获取报进信息失败，请稍后再试");
                    }
                    @Override
                    public void onResponse(String resp) {
                        dismissProgressDialog();
                        swipeRefreshLayout.setRefreshing(false);
                        listView.onRefreshComplete();
                        TLog.d("返回报进信息列表:" + resp);
                        if (resp != null) {
                            try {
                                JSONObject object = new JSONObject(resp);
                                if ("true".equals(object.getString("result"))) {
                                    JSONArray array = object.getJSONArray("data");
                                    int d = array.length();
                                    if(d == 0){
                                        if (isFirstLoad) {
                                            mViewStub.setVisibility(View.VISIBLE);
                                            tv_count.setVisibility(View.VISIBLE);
                                            tv_count.setText("共有 0 条数据");
                                            isFirstLoad = false;
                                        } else {
                                            showToast("没有更多报进信息了");
                                        }
                                        // Returns before pageIndex is advanced, so a later
                                        // load-more asks for the same page again.
                                        return;
                                    }
                                    mViewStub.setVisibility(View.GONE);
                                    for (int i = 0; i < d; i++) {
                                        // Each element is turned back into a JSON string and
                                        // parsed by Gson into a BjObj.
                                        data.add(new Gson().fromJson(array.get(i).toString(), BjObj.class));
                                    }

                                    //获取config配置
                                    JSONArray configArray = object.getJSONArray("config");
                                    // Only the first config entry is read; it is kept for passing
                                    // to the detail screen.
                                    bjConfig = BjConfig.objectFromData(configArray.getString(0));

                                    tv_count.setVisibility(View.VISIBLE);
                                    // The number shown comes from the response's "count" field,
                                    // not from data.size().
                                    tv_count.setText("共有 " + object.getString("count") + " 条数据");
                                    isFirstLoad = false;
                                    // Advances only after a non-empty page. For example, after
                                    // page 1 succeeds pageIndex becomes 2, and the next load-more
                                    // requests page 2.
                                    pageIndex++;
                                    adapter.notifyDataSetChanged();
                                } else {
                                    TLog.d("暂时无法获取数据,请稍后再试-false");
                                    showToast(object.getString("Msg"));
                                }
                            } catch (JSONException jex) {
                                TLog.d("数据解析异常,请稍后再试-jex");
                                showToast("请检查输入的手机是否有效");
                                jex.printStackTrace();
                            }
                        } else {
                            TLog.d("服务异常，请稍后再试-reps-er");
                            showToast("获取报进信息失败，请重试");
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }

}
