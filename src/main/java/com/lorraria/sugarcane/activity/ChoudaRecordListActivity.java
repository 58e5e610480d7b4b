/*
 * Lists records from SugarApi.getChoudaRecordList, filtered by a keyword and a start/end date
 * range, and loads them page by page. On opening, the range defaults to seven days before today
 * through today and page 1 is loaded. A search via find or a swipe-down clears data, resets
 * pageIndex to 1 and isFirstLoad to true, then calls loadRecordData. A pull-up at the list end
 * calls loadRecordData for the next page. The callback appends rows, shows the server's total
 * count and advances pageIndex; isFirstLoad decides whether an empty page means no matches or the
 * end of the list.
 */
package com.lorraria.sugarcane.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.CDRecordAdapter;
import com.lorraria.sugarcane.bean.CDRecordBean;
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

public class ChoudaRecordListActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private ArrayList<CDRecordBean> data;
    private CDRecordAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View mViewStub;
    private EditText etKeyword;
    private TextView tvStartTime, tvEndTime, tvSearch;
    // 记录数量
    private TextView tv_count;

    /**
     * Number of the next page to request, starting at 1; it only moves forward after a page that
     * had rows.
     */
    private int pageIndex = 1;
    /**
     * Changed only by find, so swipe-down and pull-up keep the keyword of the last search even if
     * the field was edited since.
     */
    private String keyWord = "";
    /**
     * Sent as year-month-day text; values set from the picker have month and day without zero
     * padding.
     */
    private String startDate;
    private String endDate;
    private String loginPhone = App.getPref("phone", "");
    private String type = App.getPref("userType", "");
    /**
     * True until a query's first response arrives. An empty first page is then reported as zero
     * records, and a later empty page as the end of the list.
     */
    private boolean isFirstLoad = true;

    /**
     * Picker state as year, zero-based month and day, the form DatePickerDialog takes; it seeds
     * each dialog and is updated when a date is picked.
     */
    private int[] defStartDate = new int[3];
    private int[] defEndDate = new int[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cd_record_list);
        etKeyword = (EditText) findViewById(R.id.et_zzh);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_bj);
        listView = (PullToRefreshListView) findViewById(R.id.listview_bj);
        mViewStub = findViewById(R.id.empty_stub);
        tvStartTime = (TextView) findViewById(R.id.tv_startTime);
        tvEndTime = (TextView) findViewById(R.id.tv_endTime);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tv_count = (TextView) findViewById(R.id.tv_count);
        initListView();

        // The results are split on "-" and parsed below, so these helpers must return
        // year-month-day text.
        startDate = Utils.getBeforeDate(7);
        endDate = Utils.getToDayDate();
        tvStartTime.setText(startDate);
        tvEndTime.setText(endDate);
        String[] startS = startDate.split("-");
        String[] endS = endDate.split("-");
        defStartDate[0] = Integer.parseInt(startS[0]);
        // Calendar months are zero-based for the picker, so a parsed month of 3 is stored as 2.
        defStartDate[1] = Integer.parseInt(startS[1]) - 1;
        defStartDate[2] = Integer.parseInt(startS[2]);
        defEndDate[0] = Integer.parseInt(endS[0]);
        defEndDate[1] = Integer.parseInt(endS[1]) - 1;
        defEndDate[2] = Integer.parseInt(endS[2]);

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(1, defStartDate);
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(2, defEndDate);
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                find();
            }
        });

        // Initial load of page 1 for the default range with an empty keyword.
        showProgressDialog("加载...");
        loadRecordData();
    }

    private void initListView() {
        data = new ArrayList<>();
        adapter = new CDRecordAdapter(this, data);
        listView.setAdapter(adapter);
        // PULL_FROM_END leaves pull-down to the SwipeRefreshLayout; this list only loads the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                loadRecordData();
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads the next page with the current filters; pageIndex already points past the
                // last loaded page.
                loadRecordData();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swipe-down is enabled only when the first item is visible and its top edge is
                // not above the list. For example, firstVisibleItem 0 with a top of -30 means the
                // list is partly scrolled, so swiping stays off and the gesture scrolls the list
                // instead.
                int topRowVerticalPosition =
                        (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
    }

    /**
     * rid 1 edits the start date and rid 2 the end date; date gives the dialog's initial year,
     * zero-based month and day.
     */
    private void showDateDialog(final int rid, int[] date) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

            // 参数依次表示选择的年、月和日
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                if (rid == 1) {
                    defStartDate[0] = year;
                    defStartDate[1] = month;
                    defStartDate[2] = day;
                    // Adding 1 turns the picker's zero-based month back into a calendar month for
                    // the query text and label.
                    startDate = year + "-" + (month + 1) + "-" + day;
                    tvStartTime.setText(startDate);
                }
                if (rid == 2) {
                    defEndDate[0] = year;
                    defEndDate[1] = month;
                    defEndDate[2] = day;
                    endDate = year + "-" + (month + 1) + "-" + day;
                    tvEndTime.setText(endDate);
                }
            }
        };
        // Picking a date only updates the filter and its label; the list reloads when find runs.
        new DatePickerDialog(this, onDateSetListener, date[0], date[1], date[2]).show();
    }

    /**
     * Restarts from page 1 with the keyword now in the field and the chosen dates.
     */
    public void find() {
        keyWord = etKeyword.getText().toString();
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        loadRecordData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with AVAnalytics.onPause, so the analytics SDK sees when this screen becomes
        // active and inactive.
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }

    public void loadRecordData() {
        SugarApi.getChoudaRecordList(keyWord, startDate, endDate, String.valueOf(pageIndex), new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                // Both refresh indicators are stopped on every outcome, whichever gesture started
                // the load.
                listView.onRefreshComplete();
                swipeRefreshLayout.setRefreshing(false);
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                swipeRefreshLayout.setRefreshing(false);
                TLog.d("返回抽打记录列表:" + response);
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray array = object.getJSONArray("data");
                            // With isFirstLoad true, the query matched nothing and the count label
                            // shows 0. Otherwise the earlier pages were the last ones, and
                            // pageIndex stays unchanged.
                            if (array.length() == 0) {
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    showToast("未找到抽打记录");
                                    isFirstLoad = false;
                                } else {
                                    showToast("已经到底了");
                                }
                                return;
                            }
                            // CDRecordBean.arrayFromData builds the beans from the array's JSON
                            // text; the label shows the "count" value exactly as the server sent
                            // it.
                            data.addAll(CDRecordBean.arrayFromData(array.toString()));
                            tv_count.setVisibility(View.VISIBLE);
                            tv_count.setText("共有 " + object.getString("count") + " 条数据");
                            isFirstLoad = false;
                            // For example, after page 1 loads, pageIndex becomes 2, which the next
                            // pull-up requests.
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            // Reached when result is not "true"; the server's Msg text is shown
                            // and data is left as it was.
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用异常，请重试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请重试");
                }
            }
        });
    }
}
