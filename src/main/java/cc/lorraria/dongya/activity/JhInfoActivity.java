/*
 * Queries plan records from the server by date range and an optional keyword, and shows them page
 * by page in a pull-to-refresh list whose rows open a detail screen. A new search comes from the
 * search button, a swipe-down or a date pick: clickFind or the swipe listener clears data, resets
 * pageIndex to 1 and isFirstLoad to true, then calls getJhList. A pull-up at the list end calls
 * getJhList with the current pageIndex and leaves the list as it is. The response callback appends
 * the parsed rows to the shared data list and advances pageIndex, so each later pull-up fetches
 * the following page.
 */
package cc.lorraria.dongya.activity;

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

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.JhInfoAdapter;
import cc.lorraria.dongya.bean.JhObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;
import cc.lorraria.dongya.utils.Utils;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计划查询模块
 *
 */
public class JhInfoActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private EditText et_keyword;
    private TextView tv_count, tv_startTime, tv_endTime;
    private ArrayList<JhObj> data;
    private JhInfoAdapter adapter;
    private String keyWord, startDate, endDate;
    /**
     * Next page to request, starting at 1; it rises only after a response that returns rows.
     */
    private int pageIndex;
    private String loginPhone = App.getPref("phone", "");
    /**
     * True until the current search gets its first response; it decides between the "no results"
     * and "no more" messages when a page comes back empty.
     */
    private boolean isFirstLoad = true;

    /**
     * Used only by the first query in initListView; later queries send startDate and endDate
     * without the " 00:00:00" time part.
     */
    private String todayDate = Utils.getToDayDate() + " 00:00:00";
    private String tomorrowDate = Utils.getTomorrowDate(Utils.getToDayDate()) + " 00:00:00";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this call has to stay above
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_jh_info);
        et_keyword = (EditText) findViewById(R.id.et_keyWord);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_jhinfo);
        listView = (PullToRefreshListView) findViewById(R.id.listview_jhinfo);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_startTime.setText(Utils.getToDayDate());
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
        // The date fields are read back from the labels so the query range matches what the screen
        // shows.
        startDate = tv_startTime.getText().toString();
        endDate = tv_endTime.getText().toString();

        tv_startTime.setOnClickListener(new View.OnClickListener() {//点击事件监听开始时间

            @Override
            public void onClick(View v) {
                // 1 selects the start date in showDateDialog and 2 selects the end date.
                showDateDialog(1);
            }
        });
        tv_endTime.setOnClickListener(new View.OnClickListener() {//点击事件监听结束时间
            @Override
            public void onClick(View v) {
                showDateDialog(2);
            }
        });

        initListView();
    }

    /**
     * 初始化下拉列表
     */
    private void initListView() {
        data = new ArrayList<JhObj>();
        pageIndex = 1;
        // Both callbacks of getJhList dismiss this dialog, whether the request succeeds or fails.
        showProgressDialog("正在查询...");
        // Empty phone and keyword mean no filter, so the first load asks for page 1 of everything
        // from today to tomorrow.
        getJhList("", "", pageIndex + "", todayDate, tomorrowDate);//初始化更新默认条件
        // The adapter and this activity share the same data list, so later adds and clears show up
        // after notifyDataSetChanged.
        adapter = new JhInfoAdapter(this, data);
        listView.setAdapter(adapter);
        // Only a pull-up at the end loads more pages; refreshing from the top is left to the
        // SwipeRefreshLayout, so the pull-down handler below does nothing.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                keyWord = et_keyword.getText().toString().trim();
                data.clear();
                adapter.notifyDataSetChanged();
                // Resetting the page and the first-load flag makes this swipe a new search rather
                // than a next-page load.
                pageIndex = 1;
                isFirstLoad = true;
                if (keyWord == null || "".equals(keyWord)) {
                    getJhList("", "", pageIndex + "", JhInfoActivity.this.startDate, JhInfoActivity.this.endDate);
                } else {
                    adapter.notifyDataSetChanged();
                    // The keyword is tested as a mobile number after spaces are removed; a match
                    // is sent as the phone parameter, anything else as the free-text keyword.
                    if (Utils.isMobileNO(keyWord.replace(" ", ""))) //检索条件为手机号
                        getJhList(keyWord, "", pageIndex + "", JhInfoActivity.this.startDate, JhInfoActivity.this.endDate);
                    else
                        getJhList("", keyWord, pageIndex + "", JhInfoActivity.this.startDate, JhInfoActivity.this.endDate);
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Unlike a new search, this keeps data and pageIndex, so the response appends the
                // next page to what is shown.
                keyWord = et_keyword.getText().toString().trim();
                if (keyWord == null || "".equals(keyWord)) {
                    getJhList("", "", pageIndex + "", JhInfoActivity.this.startDate, JhInfoActivity.this.endDate);
                } else {
                    if (Utils.isMobileNO(keyWord.replace(" ", ""))) //检索条件为手机号
                        getJhList(keyWord, "", pageIndex + "", JhInfoActivity.this.startDate, JhInfoActivity.this.endDate);
                    else
                        getJhList("", keyWord, pageIndex + "", JhInfoActivity.this.startDate, JhInfoActivity.this.endDate);
                }
            }

        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This is the first visible row's offset from the list top; if it is scrolled
                // partly out of view, for example top -20, the value is negative.
                int top = (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                // Swipe-to-refresh is enabled only when the list sits at its very top, so a
                // downward drag in mid-list scrolls instead of refreshing.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The list's positions run one ahead of the data indexes, so position 1 is data
                // index 0.
                intent.putExtra("zzm", data.get(position - 1).getZzm());
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                intent.setClass(JhInfoActivity.this, JhInfo_detailedActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 显示日期选择对话框，选定后执行查询
     */
    private void showDateDialog(final int rid) {
        // The dialog always opens on today's date, not on the date already chosen.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (rid == 1) {
                    // DatePicker months are zero-based, hence the +1, and nothing is zero-padded:
                    // year Y, monthOfYear 2, day 5 gives "Y-3-5".
                    startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                    // Picking a date starts a new search at once; the view argument is not used by
                    // clickFind.
                    clickFind(null);
                }
                if (rid == 2) {
                    endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                    clickFind(null);
                }
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(this,
                dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }


    /**
     * 按钮监听事件，执行查询
     *
     * @param view
     */
    public void clickFind(View view) {
        keyWord = et_keyword.getText().toString().trim();
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        // Notifying before the request empties the list on screen while the new results load.
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        if (keyWord == null || "".equals(keyWord)) {
            getJhList("", "", pageIndex + "", JhInfoActivity.this.startDate, JhInfoActivity.this.endDate);
        } else {
            if (Utils.isMobileNO(keyWord.replace(" ", ""))) //检索条件为手机号
                getJhList(keyWord, "", pageIndex + "", JhInfoActivity.this.startDate, JhInfoActivity.this.endDate);
            else
                getJhList("", keyWord, pageIndex + "", JhInfoActivity.this.startDate, JhInfoActivity.this.endDate);
        }
    }

    /**
     * 获取服务器计划数据列表信息
     */
    private void getJhList(String phone, String keyword, String pageIndex, String startDate, String endDate) {
        // An analytics event is logged for each request, including next-page loads.
        AVAnalytics.onEvent(this, "计划查询");
        // The parameter pageIndex hides the field of the same name, which is why the callback
        // updates JhInfoActivity.this.pageIndex.
        SugarApi.getJhList(phone, keyword, pageIndex, startDate, endDate, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                // Both refresh indicators are stopped on every outcome, so neither spinner stays
                // visible after an error.
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("服务异常，请稍后再试-onError");
                showToast("无法获取计划信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("返回计划情况：" + response);
                if (response != null) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(response);
                        // The "result" field is compared as the string "true"; any other value
                        // shows the server's "Msg" text.
                        if ("true".equals(json.getString("result"))) {

                            JSONArray jsonArray = json.getJSONArray("data");
                            int length = jsonArray.length();
                            if (length == 0) {//如果当前已经没有更多
                                if (isFirstLoad) {
                                    tv_count.setText("共有 0 条数据");
                                    tv_count.setVisibility(View.VISIBLE);
                                    isFirstLoad = false;
                                    showToast("没有找到相关信息");
                                } else {
                                    showToast("没有更多计划信息了");
                                }
                                // Returning here leaves pageIndex unchanged, so a later pull-up
                                // asks for the same page again.
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                // Each array element is turned back into JSON text and mapped onto
                                // JhObj, then appended after any rows already loaded.
                                data.add(new Gson().fromJson(jsonArray.get(i).toString(), JhObj.class));
                            }

                            tv_count.setVisibility(View.VISIBLE);
                            // The total comes from the server's "count" field, not from
                            // data.size(), so it can exceed the number of rows loaded so far.
                            tv_count.setText("共有 " + json.getString("count") + " 条数据");
                            isFirstLoad = false;
                            // The page advances only after rows were added, so a failed or empty
                            // response never skips a page.
                            ++JhInfoActivity.this.pageIndex;
                            adapter.notifyDataSetChanged();
                        } else
                            showToast(json.getString("Msg"));
                    } catch (JSONException e) {
                        // A malformed body or a missing field such as "result", "data" or "count"
                        // ends up here; rows added before the failure stay in data.
                        TLog.d("解析异常，请稍后再试-jex");
                        showToast("获取计划信息失败，请重试");
                        e.printStackTrace();
                    }
                } else {
                    // A null body is reported like a parse failure and changes no list state.
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取计划信息失败，请重试");
                }
            }
        });
    }


}
