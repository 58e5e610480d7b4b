/*
 * Shows a paged list of BjObj records fetched through SugarApi.getBjAuditList and opens
 * BjAuditDetailActivity for a tapped row. Every load goes through getBjList, whose callback
 * appends the page to the shared data list, stores the latest BjConfig and advances pageIndex. A
 * swipe-down refresh and the "getbj" bus event restart from page 1 with the login phone as the
 * key. clickFind restarts with the typed keyword, and pulling from the list end asks for the next
 * page of whichever key was sent last. isFirstLoad decides whether an empty page shows the empty
 * view or a no-more toast.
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

public class BjAuditListActivity extends BaseActivity {

    private PullToRefreshListView listView;
    /**
     * Next page to request. It starts at 1 and goes back to 1 on every restart. It moves forward
     * only after a page arrives with at least one item, so an empty or failed page is asked for
     * again on the next pull.
     */
    private int pageIndex = 1;
    private ArrayList<BjObj> data;
    private String keyWord;
    /**
     * Key sent with the latest request, recorded in getBjList; the pull-from-end listener reuses
     * it so paging stays on the same query.
     */
    private String lastSearchKey;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BjAdapter adapter;
    private View mViewStub;
    private TextView tv_count;
    private EditText et_keyWord;
    private String loginPhone = App.getPref("phone", "");
    private String type = App.getPref("userType", "");

    /**
     * True until the first answer of a fresh query arrives; it tells an empty first page (empty
     * view and a zero count) apart from running past the last page (toast only).
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bj_audit_list);

        EventBus.getDefault().register(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_bj);
        listView = (PullToRefreshListView) findViewById(R.id.listview_bj);
        mViewStub = (View) findViewById(R.id.empty_stub);
        tv_count = (TextView) findViewById(R.id.tv_count);
        et_keyWord = (EditText) findViewById(R.id.et_keyWord);

        data = new ArrayList<>();
        showProgressDialog("正在查询...");
        // The first load uses the stored login phone as the search key.
        getBjList(loginPhone, pageIndex + "");

        adapter = new BjAdapter(this,data,1);
        listView.setAdapter(adapter);
        // This list handles only pull-from-end, for loading more; pulling down from the top is
        // left to the surrounding SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing data, resetting the page and notifying the adapter before the request
                // keeps old rows from being shown or appended to. The reload always uses the login
                // phone, dropping any keyword search.
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                getBjList(loginPhone, pageIndex + "");
            }
        });
        //刷新
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageIndex already points past the last loaded page, so pulling from the end
                // fetches the next one of the same query.
                getBjList(lastSearchKey, pageIndex + "");
            }
        });
        //点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BjAuditListActivity.this, BjAuditDetailActivity.class);
                Bundle bundle = new Bundle();
                // position is one ahead of the index into data because the pull-to-refresh list
                // puts its header row at position 0, so tapping position 1 opens data.get(0).
                // bjConfig is the one stored from the latest non-empty response and is null if
                // none has arrived.
                bundle.putSerializable("bjObj",data.get(position-1));
                bundle.putSerializable("bjConfig",bjConfig);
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
                // Measures how far the first visible row is pushed above the list top; with no
                // children the offset counts as 0.
                int topRowVerticalPosition = (data == null || view.getChildCount() == 0 ? 0 : view.getChildAt(0).getTop());
                // Swipe refresh is enabled only when the list sits at its very top, so a downward
                // swipe scrolls the list instead of refreshing. For example, row 0 visible with
                // its top at -20 disables it; row 0 with its top at 0 enables it.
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
     * Handler for the "getbj" bus event. The posted string is not used here; the list is reloaded
     * from page 1 with the login phone, like a swipe refresh but without a progress dialog.
     */
    @Subscriber(tag = "getbj")
    public void getBj(String zzh){
        TLog.d("事件接收成功-报进处理");
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        getBjList(loginPhone, pageIndex + "");
    }

    //外置框查询
    public void clickFind(View view){
        keyWord = et_keyWord.getText().toString().trim();
        // A blank or all-space entry only shows a toast, and the current list and paging state
        // stay untouched.
        if("".equals(keyWord)){
            showToast("请输入蔗证号");
        }else{
            data.clear();
            pageIndex = 1;
            isFirstLoad = true;
            adapter.notifyDataSetChanged();
            showProgressDialog("正在查询...");
            getBjList(keyWord, pageIndex + "");
        }
    }

    //查询时间点击事件
    public void showDateDialog(final TextView textView){
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateListener=new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear from the picker counts from 0, hence the +1. The text has no zero
                // padding, so the ninth day of a month prints as 9, not 09.
                textView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            }

        };
        // The dialog opens on the current day from the device calendar.
        DatePickerDialog dialog = new DatePickerDialog(this,dateListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void getBjList(String keyWord, String pageIndex) {
        AVAnalytics.onEvent(BjAuditListActivity.this, "报进查询");
        // Recorded before the request, so a later pull from the end continues this key even if the
        // request fails.
        lastSearchKey = keyWord;
        // The range passed runs from a fixed start date up to the current system time from
        // Utils.getSysTime().
        SugarApi.getBjAuditList(keyWord, pageIndex, "1990-12-11",
                Utils.getSysTime(), new ApiCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Both refresh indicators and the progress dialog are stopped in each
                        // outcome so none is left spinning; data and pageIndex are left as they
                        // were.
                        dismissProgressDialog();
                        swipeRefreshLayout.setRefreshing(false);
                        listView.onRefreshComplete();
                        TLog.d("服务异常,请稍后再试-onError");
                        showToast("获取报进信息失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissProgressDialog();
                        swipeRefreshLayout.setRefreshing(false);
                        listView.onRefreshComplete();
                        TLog.d("返回报进信息列表:" + response);
                        if (response != null) {
                            try {
                                JSONObject jsonRecord = new JSONObject(response);
                                // The result flag is compared as text; any other value shows the
                                // server's Msg field instead.
                                if ("true".equals(jsonRecord.getString("result"))) {
                                    JSONArray jsonArray = jsonRecord.getJSONArray("data");
                                    int size = jsonArray.length();
                                    if (size == 0) {
                                        // An empty page on a fresh query means no matches; on
                                        // later pages it means the end has been reached.
                                        if (isFirstLoad) {
                                            mViewStub.setVisibility(View.VISIBLE);
                                            tv_count.setVisibility(View.VISIBLE);
                                            tv_count.setText("共有 0 条数据");
                                            isFirstLoad = false;
                                        } else {
                                            showToast("没有更多报进信息了");
                                        }
                                    } else {
                                        mViewStub.setVisibility(View.GONE);
                                        for (int i = 0; i < size; i++) {
                                            // Each array element is turned back into a JSON string
                                            // and mapped onto BjObj by Gson, then appended after
                                            // the rows already loaded.
                                            Gson gson = new Gson();
                                            BjObj bjObj = gson.fromJson(jsonArray.get(i).toString(), BjObj.class);
                                            data.add(bjObj);
                                        }
                                        JSONArray configJSONArray = jsonRecord.getJSONArray("config");
                                        // Only the first element of the config array is used;
                                        // BjConfig.objectFromData builds the object handed to the
                                        // detail screen.
                                        String configJSONObject = configJSONArray.getString(0);
                                        bjConfig = BjConfig.objectFromData(configJSONObject);
                                        tv_count.setVisibility(View.VISIBLE);
                                        // The shown total is the server's count field, not the
                                        // number of rows loaded so far.
                                        tv_count.setText("共有 " + jsonRecord.getString("count") + " 条数据");
                                        isFirstLoad = false;
                                        // Qualified with the outer instance because the parameter
                                        // pageIndex shadows the field; after loading page 1 the
                                        // next pull asks for page 2.
                                        BjAuditListActivity.this.pageIndex++;
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    TLog.d("暂时无法获取数据,请稍后再试-false");
                                    showToast(jsonRecord.getString("Msg"));
                                }
                            } catch (JSONException e) {
                                TLog.d("数据解析异常,请稍后再试-jex");
                                showToast("请检查输入的手机是否有效");
                                e.printStackTrace();
                            }
                        } else {
                            TLog.d("服务异常，请稍后再试-reps-er");
                            showToast("获取报进信息失败，请重试");
                        }
                    }
                });
    }

    /**
     * Config from the most recent non-empty page, replaced on each one and passed to the detail
     * screen with the tapped row.
     */
    private BjConfig bjConfig;
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics library can time each visit to this screen.
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }
}
