/*
 * A screen that lists 报进 records fetched page by page through SugarApi_Guitang, filtered by one
 * keyword that is sent either as a phone number or as a name. onCreate wires the views and loads
 * page 1 with no filter. A swipe refresh, a tap on the search button and a "getbj" EventBus event
 * each clear the list, reset pageIndex to 1 and set isFirstLoad before reloading. Pulling up at
 * the bottom of the list asks for the page in pageIndex. The shared callback in getBjList appends
 * rows, stores bjConfig and advances pageIndex, and item clicks hand the chosen row and that
 * config to a detail screen.
 */
package cc.lorraria.guitang.activity;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.activity.zhuxiangyuan.ZxyBjContentActivity_Guitang;
import cc.lorraria.guitang.adapter.BjAdapter_Guitang;
import cc.lorraria.guitang.bean.BjConfig_Guitang;
import cc.lorraria.guitang.bean.BjObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BjHandleActivity_Guitang extends BaseActivity {

    private EditText et_keyWord;
    private ImageView mImageView;
    private TextView tv_count;
    private PullToRefreshListView listView;
    private View mViewStub;
    /**
     * Backing list shared with the adapter; the callback appends to it, and each reset clears it
     * before notifying the adapter.
     */
    private ArrayList<BjObj_Guitang> data;
    private BjAdapter_Guitang adapter;
    /**
     * Config taken from the most recent non-empty response and passed to the detail screens; it is
     * null until a page with rows has arrived.
     */
    private BjConfig_Guitang bjConfig;
    /**
     * Next page to request; it starts at 1 and is raised only after a page with rows has been
     * added.
     */
    private int pageIndex = 1;
    private String loginPhone = App.getPref("phone", "");
    /**
     * User type read from preferences: "2" hides the search controls, and "6" sends item clicks to
     * ZxyBjContentActivity_Guitang.
     */
    private String type = App.getPref("userType", "");
    private TextView tvStartDate;
    private TextView tvEndDate;
    private String keyWord;
    /**
     * Tells an empty first page, which shows the empty view and a zero count, apart from an empty
     * later page, which only shows a toast.
     */
    private boolean isFirstLoad = true;

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bj_handle_guitang);
        EventBus.getDefault().register(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_bj);
        listView = (PullToRefreshListView) findViewById(R.id.listview_bj);
        mViewStub = findViewById(R.id.empty_stub);
        et_keyWord = (EditText) findViewById(R.id.et_keyWord);
        mImageView = (ImageView) findViewById(R.id.iv_find);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tvStartDate = (TextView) findViewById(R.id.tv_startTime);
        tvEndDate = (TextView) findViewById(R.id.tv_endTime);
        if ("2".equals(type)) {
            //	登陆类型为 2 时隐藏查询内容
            mImageView.setVisibility(View.GONE);
            et_keyWord.setVisibility(View.GONE);
        }
        data = new ArrayList<BjObj_Guitang>();
        adapter = new BjAdapter_Guitang(this, data, 1);
        listView.setAdapter(adapter);
        // Only the bottom pull is enabled here, for loading more rows, because the pull at the top
        // is handled by swipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                keyWord = et_keyWord.getText().toString().trim();
                // Spaces are stripped only for the mobile-number check; the trimmed keyword is
                // then sent as the phone argument with an empty name, or otherwise as the name
                // with an empty phone.
                if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
                    // The list is cleared and paging reset before the request so that the results
                    // replace the current list instead of being appended to it.
                    data.clear();
                    pageIndex = 1;
                    isFirstLoad = true;
                    adapter.notifyDataSetChanged();
                    showProgressDialog("正在查询...");
                    getBjList("", keyWord, "" + pageIndex);
                } else {
                    data.clear();
                    pageIndex = 1;
                    isFirstLoad = true;
                    adapter.notifyDataSetChanged();
                    showProgressDialog("正在查询...");
                    getBjList(keyWord, "", "" + pageIndex);
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                keyWord = et_keyWord.getText().toString().trim();
                if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
                    // Nothing is reset here, so the request uses the pageIndex already advanced by
                    // the last successful load, and the new rows are appended.
                    getBjList("", keyWord, "" + pageIndex);
                } else {
                    getBjList(keyWord, "", "" + pageIndex);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("6".equals(type)) {
                    Intent intent = new Intent(BjHandleActivity_Guitang.this, ZxyBjContentActivity_Guitang.class);
                    Bundle bundle = new Bundle();
                    // The position is shifted down by one because the pull-to-refresh list puts
                    // its own header row at position 0, so list row 1 maps to data index 0.
                    bundle.putSerializable("bjObj", data.get(position - 1));
                    bundle.putSerializable("bjConfig", bjConfig);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(BjHandleActivity_Guitang.this, BjContentActivity_Guitang.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bjObj", data.get(position - 1));
                bundle.putSerializable("bjConfig", bjConfig);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // only allow swipe refresh while the list is scrolled to its top
                int firstItemTop = data != null && view.getChildCount() != 0
                        ? view.getChildAt(0).getTop() : 0;
                // Example: with firstVisibleItem 0 and a first child top of -12, the top row is
                // partly scrolled away, so swipe refresh is disabled; a top of 0 enables it.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && firstItemTop >= 0);
            }
        });
        // The first load has no keyword, so both name and phone are sent empty for page 1.
        showProgressDialog("正在查询...");
        getBjList("", "", "" + pageIndex);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register in onCreate; without it, the bus would keep
        // this destroyed activity and could still deliver "getbj" events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles any post tagged "getbj" and ignores the string payload; it reruns the current
     * keyword search from page 1 so the list shows fresh data.
     */
    @Subscriber(tag = "getbj")
    public void getBj(String data) {
        this.data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        keyWord = et_keyWord.getText().toString().trim();
        if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
            this.data.clear();
            pageIndex = 1;
            isFirstLoad = true;
            adapter.notifyDataSetChanged();
            showProgressDialog("正在查询...");
            getBjList("", keyWord, "" + pageIndex);
        } else {
            this.data.clear();
            pageIndex = 1;
            isFirstLoad = true;
            adapter.notifyDataSetChanged();
            showProgressDialog("正在查询...");
            getBjList(keyWord, "", "" + pageIndex);
        }
    }

    public void clickFind(View view) {
        keyWord = et_keyWord.getText().toString().trim();
        // An empty keyword is rejected with a toast before any list state is reset, so the current
        // results stay on screen.
        if (keyWord == null || "".equals(keyWord)) {
            showToast("请输入手机号或蔗主码");
            return;
        }
        if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
            this.data.clear();
            pageIndex = 1;
            isFirstLoad = true;
            adapter.notifyDataSetChanged();
            showProgressDialog("正在查询...");
            getBjList("", keyWord, "" + pageIndex);
        } else {
            this.data.clear();
            pageIndex = 1;
            isFirstLoad = true;
            adapter.notifyDataSetChanged();
            showProgressDialog("正在查询...");
            getBjList(keyWord, "", "" + pageIndex);
        }
    }

    public void clickChoiceStartDate(View view) {
        showDateDialog(tvStartDate);
    }

    public void clickChoiceEndDate(View view) {
        showDateDialog(tvEndDate);
    }

    /**
     * The dialog opens on today's date and only writes the chosen date into the given TextView.
     */
    public void showDateDialog(final TextView textView) {
        /**
         * 获取当前年月日
         */
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month,
                                  int dayOfMonth) {
                // The month from the picker is zero-based, so it gets +1, and nothing is
                // zero-padded: picking the fifth of March gives month 2, which is written as
                // "year-3-5".
                textView.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                BjHandleActivity_Guitang.this, onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Callers pass either a name or a phone, with the other left empty, and the page as a decimal
     * string. Every call logs an analytics event and asks for the range from the fixed start
     * "1990-12-11" to Utils.getDateTime().
     */
    private void getBjList(String name, String phone, String page) {
        AVAnalytics.onEvent(this, "报进查询");
        SugarApi_Guitang.ProgHandle_heshan(name, phone, page, "1990-12-11", Utils.getDateTime(), new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception exception) {
                // Every indicator is closed on failure, both the dialog and the two refresh
                // spinners, so the screen is not left looking busy; list state and pageIndex stay
                // as they were.
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                showToast("获取报进信息失败，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                if (response!=null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The result flag is compared as the string "true"; any other value shows
                        // the server's "Msg" text instead.
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int len = jsonArray.length();
                            if (len == 0) {
                                // On a first load, an empty array shows the empty view and a zero
                                // count; on a later page it only reports that there are no more
                                // rows. In both cases nothing is appended and pageIndex is left
                                // unchanged.
                                if (isFirstLoad) {
                                    mViewStub.setVisibility(View.VISIBLE);
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    isFirstLoad = false;
                                } else {
                                    showToast("没有更多报进信息了");
                                }
                                return;
                            }
                            mViewStub.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            for (int i = 0; i < len; i++) {
                                // Each array element is serialized back to a JSON string and
                                // parsed by Gson into a BjObj_Guitang, then appended after the
                                // rows already in the list.
                                data.add(gson.fromJson(jsonArray.get(i).toString(), BjObj_Guitang.class));
                            }
                            JSONArray configArray = jsonObject.getJSONArray("config");
                            // Only the first entry of "config" is used, and it replaces the
                            // bjConfig from earlier pages.
                            bjConfig = BjConfig_Guitang.objectFromData(configArray.getString(0));
                            tv_count.setVisibility(View.VISIBLE);
                            // The count shown is the server's "count" field, not the number of
                            // rows loaded so far.
                            tv_count.setText("共有 " + jsonObject.getString("count") + " 条数据");
                            isFirstLoad = false;
                            // pageIndex goes up only after a page with rows, so the next pull-up
                            // requests the following page, while an empty or failed load asks for
                            // the same page again.
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        // Reached for a malformed body or any missing key, such as "result",
                        // "data", "config", "count" or "Msg".
                        showToast("请检查输入的手机是否有效");
                        e.printStackTrace();
                    }
                } else {
                    //  失败时
                    showToast("获取报进信息失败，请重试");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts analytics session tracking for this screen; onPause ends it, so the two calls
        // must stay paired.
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }
}
