/*
 * Searches plan records by keyword and date range and shows them in a paged list. onCreate fills
 * the date labels with today and tomorrow, then initListView sends the first request and wires up
 * pull-down (reset and reload), pull-up (next page), scrolling and item clicks. clickFind and the
 * date pickers also reset and reload. Every request goes through getJhList, whose callback appends
 * the parsed records to the shared data list, updates the count label and advances pageIndex only
 * when a page returns records. A keyword that Utils.isMobileNO accepts is sent as the phone
 * argument; any other keyword is sent as zzm.
 */
package cc.lorraria.heshan.activity;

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

import cc.lorraria.heshan.adapter.JhInfoAdapter_Heshan;
import cc.lorraria.heshan.bean.JhObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计划 查询
 */
public class JhInfoActivity_Heshan extends BaseActivity {

    private String loginPhone = App.getPref("phone", "");
    private EditText et_keyword;
    private String keyWord;
    private PullToRefreshListView listView;
    private JhInfoAdapter_Heshan adapter;
    private ArrayList<JhObj_Heshan> data;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Next page to request, starting at 1. It is reset to 1 before each fresh search and raised
     * only after a non-empty page, so after an error or an empty page the next pull-up asks for
     * the same page again.
     */
    private int pageIndex;
    private TextView tv_count;

    /**
     * Decides what an empty array means: on the first page of a search it shows a count of 0 and a
     * "nothing found" toast, and on later pages it shows a "no more plans" toast.
     */
    private boolean isFirstLoad = true;
    private String todayDate = Utils.getToDayDate() + " 00:00:00";
    /**
     * Used only by the first request in initListView, as the end bound with a midnight time
     * suffix.
     */
    private String tomorrowDate = Utils.getTomorrowDate(Utils.getToDayDate()) + " 00:00:00";

    //起始日期
    private TextView tv_startTime;
    private TextView tv_endTime;
    /**
     * Date-only strings used by every request after the first, and passed on to the detail screen.
     */
    private String startDate;
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_jh_info);

        et_keyword = (EditText) findViewById(R.id.et_keyWord);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_jhinfo);
        listView = (PullToRefreshListView) findViewById(R.id.listview_jhinfo);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);

        // startDate and endDate are read back from the labels, so the stored values and the
        // displayed text start out the same.
        tv_startTime.setText(Utils.getToDayDate());
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
        startDate = tv_startTime.getText().toString();
        endDate = tv_endTime.getText().toString();
        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(1);
            }
        });

        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(2);
            }
        });

        initListView();
    }

    private void initListView() {
        data = new ArrayList<>();
        pageIndex = 1;
        showProgressDialog("正在查询...");
        // The first request sends an empty start date and tomorrowDate as the end, not the label
        // values that later searches use.
        getJhList("", "", "" + pageIndex, "", tomorrowDate);

        // The adapter wraps the same data list that the callback appends to, so each
        // notifyDataSetChanged shows the new rows.
        adapter = new JhInfoAdapter_Heshan(this, data);
        listView.setAdapter(adapter);
        // The list only allows pull-up for loading more; pull-down refresh is handled by the
        // SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// PULL_FROM_END 只能上拉加载
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() { // 下拉刷新
            @Override
            public void onRefresh() {
                // Does the same reset as clickFind (clear the rows, page 1, first-load flag) but
                // shows no progress dialog, because the swipe spinner is already visible.
                keyWord = et_keyword.getText().toString().trim();
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                if (keyWord != null && !"".equals(keyWord)) {
                    adapter.notifyDataSetChanged();
                    //对手机号的判断
                    if (Utils.isMobileNO(keyWord.replace(" ",""))){
                        getJhList(keyWord, "", "" + pageIndex, startDate, endDate);
                    }else{
                        getJhList("", keyWord, "" + pageIndex, startDate, endDate);
                    }
                } else {
                    adapter.notifyDataSetChanged();
                    getJhList("", "", "" + pageIndex, startDate, endDate);
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loading more keeps the rows already shown and requests the current pageIndex,
                // re-reading the keyword field each time.
                keyWord = et_keyword.getText().toString().trim();
                if (keyWord != null && !"".equals(keyWord)) {
                    if (Utils.isMobileNO(keyWord.replace(" ",""))){
                        getJhList(keyWord, "", "" + pageIndex, startDate, endDate);
                    }else{
                        getJhList("", keyWord, "" + pageIndex, startDate, endDate);
                    }
                } else {
                    getJhList("", "", "" + pageIndex, startDate, endDate);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // top is the pixel offset of the first visible row, or 0 when there are no rows.
                // Swiping is enabled only when row 0 is fully at the top, so pull-down refresh
                // does not take over normal upward scrolling.
                int top = (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                // Clicked positions run one ahead of data because the pull-to-refresh list counts
                // a header row, so position 1 maps to data.get(0).
                intent.putExtra("zzm", data.get(position - 1).getZzm());
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate",endDate);
                intent.setClass(JhInfoActivity_Heshan.this, JhInfo_detailedActivity_Heshan.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 弹出DataPicker
     *
     * @param rid ID
     */
    private void showDateDialog(final int rid) {
        // The dialog always opens on the current date, whichever field is being set.
        Calendar c = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker dp, int year, int month,
                                  int dayOfMonth) {

                // rid 1 sets the start date and rid 2 the end date; any other value changes
                // nothing. The picker's month is 0-based, so year 2024, month 2, day 5 becomes
                // "2024-3-5", without zero padding.
                if (rid == 1) {
                    startDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                    // Picking a date starts a new search at once; passing null is fine because
                    // clickFind never reads its view argument.
                    clickFind(null);
                }
                if (rid == 2) {
                    endDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                    clickFind(null);
                }
            }
        };
        new DatePickerDialog(JhInfoActivity_Heshan.this, mdateListener, c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DATE)).show();
    }

    /**
     * 点击查询
     *
     * @param view
     */
    public void clickFind(View view) {
        // Runs a fresh search from the current keyword and dates: it clears the shown rows,
        // returns to page 1 and shows a progress dialog until the callback dismisses it.
        keyWord = et_keyword.getText().toString().trim();
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        if (keyWord != null && !"".equals(keyWord)) {
            if (Utils.isMobileNO(keyWord.replace(" ",""))){
                getJhList(keyWord, "", "" + pageIndex, startDate, endDate);
            }else{
                getJhList("", keyWord, "" + pageIndex, startDate, endDate);
            }
        } else {
            getJhList("", "", "" + pageIndex, startDate, endDate);
        }
    }

    private void getJhList(String phone, String zzm, String pageIndex, String startDate, String endDate) {
        // An analytics event is logged for every request, including next-page loads.
        AVAnalytics.onEvent(this, "计划查询");
        SugarApi_Heshan.getJhList(phone, zzm, pageIndex, startDate, endDate, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The progress dialog and both refresh indicators are cleared on error and on
                // response, whichever action started the request.
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                showToast("无法获取计划信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The "result" field must be the string "true". Any missing key, such as
                        // data or count, throws JSONException, which shows the failure toast.
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int length = jsonArray.length();
                            if (length == 0) {
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    isFirstLoad = false;
                                    showToast("没有找到相关信息");
                                } else {
                                    showToast("没有更多计划信息了");
                                }
                            } else {
                                for (int i = 0; i < length; i++) {
                                    // Each array element is turned back into a string and parsed
                                    // by a new Gson instance into a JhObj_Heshan.
                                    data.add(new Gson().fromJson(jsonArray.get(i).toString(), JhObj_Heshan.class));
                                }
                                tv_count.setVisibility(View.VISIBLE);
                                // The label shows the server's total "count", not the page size.
                                // For example, a count of 45 with 10 records returned shows "共有 45
                                // 条数据", and pageIndex goes from 1 to 2.
                                tv_count.setText("共有 " + jsonObject.getString("count") + " 条数据");
                                isFirstLoad = false;
                                // The field is qualified with the class name because the method's
                                // pageIndex parameter has the same name.
                                JhInfoActivity_Heshan.this.pageIndex++;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // For a non-true result, the server's error text is read from the
                            // "Msg" key.
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("获取计划信息失败，请重试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("获取计划信息失败，请重试");
                }
            }
        });
    }
}
