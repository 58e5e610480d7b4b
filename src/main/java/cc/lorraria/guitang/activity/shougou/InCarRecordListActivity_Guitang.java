/*
 * Shows a paged list of in-car records fetched from SugarApi_Guitang, appending each page to one
 * list that backs the adapter. onCreate builds the views and starts the first load. Swipe-down
 * refresh and clickFind clear the list, reset paging and bump requestGen so replies to earlier
 * requests are dropped. Pulling at the list's bottom requests the next page. Each reply is parsed
 * as JSON; only a non-empty page updates the count label and advances pageIndex.
 */
package cc.lorraria.guitang.activity.shougou;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.adapter.InCarRecordAdapter;
import cc.lorraria.guitang.bean.InCarBean;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class InCarRecordListActivity_Guitang extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tv_startTime;
    private TextView tv_endTime;
    private TextView tv_count;
    private PullToRefreshListView listView;
    private InCarRecordAdapter adapter;
    private ArrayList<InCarBean> data;
    /**
     * One-based page number sent with each request. It is incremented only after a successful
     * non-empty page, so an empty or failed page is asked for again at the same index on the next
     * pull.
     */
    private int pageIndex = 1;
    private String loginPhone = App.getPref("phone", "");
    private String startDate;
    private String endDate;
    /**
     * Separates an empty first page, which shows a zero count label, from an empty later page,
     * which only toasts that the end was reached. Every reset sets it back to true.
     */
    private boolean isFirstLoad = true;
    /**
     * Generation counter. Each getData call captures it, and callbacks whose captured value no
     * longer matches return at once. Without it, a reply to a request issued before a reset could
     * append old rows to the cleared list or dismiss the new progress dialog.
     */
    private int requestGen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guitang_activity_in_car_record_list);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_planOrder);
        listView = (PullToRefreshListView) findViewById(R.id.listview_planOrder);

        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_startTime.setText("2017-10-01");
        // The end label defaults to the day after the current date, as computed by the Utils
        // helpers.
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getDateTime()));

        // The date fields start as copies of the label texts and are replaced only by the date
        // picker.
        startDate = tv_startTime.getText().toString();
        endDate = tv_endTime.getText().toString();


        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(1);
            }
        });

        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(2);
            }
        });

        initListView();
        showProgressDialog("正在查询");
        getData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initListView() {
        data = new ArrayList<>();
        adapter = new InCarRecordAdapter(this, data);
        listView.setAdapter(adapter);
        // Pull-to-refresh on the list fires only from the bottom and is used for paging. Reloading
        // from the top is left to swipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The generation is bumped before clearing, so an in-flight page reply is
                // discarded rather than appended to the freshly emptied list.
                requestGen++;
                data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                isFirstLoad = true;
                getData();
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads the next page with no reset, since pageIndex already points past the last
                // loaded page.
                getData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int vcount, int tcount) {
                // top offset of the first visible child, 0 when the list has no children
                int top = 0;
                if (data != null && view.getChildCount() != 0) {
                    top = view.getChildAt(0).getTop();
                }
                // Swipe refresh is allowed only when the list sits at its very top. For example,
                // firstVisibleItem 0 with top -20 means the first row is partly scrolled off, so
                // refresh stays disabled and the two pull gestures don't compete.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
            }
        });
    }

    /**
     * Performs the same reset as swipe refresh, and also shows a progress dialog while the first
     * page loads.
     */
    public void clickFind(View v) {
        showProgressDialog("正在查询...");
        requestGen++;
        data.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        isFirstLoad = true;
        getData();
    }

    /**
     * rid 1 edits the start date and rid 2 the end date. The picker always opens on the current
     * date, whatever the label shows.
     */
    private void showDateDialog(final int rid) {
        Calendar c = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                if (rid == 1) {
                    // monthOfYear is zero-based, hence the +1. Month and day are not zero-padded:
                    // picking 2018, month index 2, day 5 yields "2018-3-5", unlike the padded
                    // initial "2017-10-01".
                    startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if (rid == 2) {
                    endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                }

            }
        };
        DatePickerDialog dialog = new DatePickerDialog(this, listener,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }

    private void getData() {
        // An analytics event is logged for every page request, including next-page pulls.
        AVAnalytics.onEvent(this, "收购列表");
        // Captures the generation this request belongs to, for the staleness checks in both
        // callbacks.
        final int gen = requestGen;

        SugarApi_Guitang.getInCarRecordList(String.valueOf(pageIndex), new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A stale error is ignored entirely, so it does not stop the spinners or toast for
                // a request the user has already replaced.
                if (gen != requestGen) {
                    return;
                }
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("网络异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                if (gen != requestGen) {
                    return;
                }
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("返回装车列表:" + response);

                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // The server's result flag is compared as the string "true".
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            // An empty page returns early, leaving pageIndex and the adapter
                            // untouched.
                            if (jsonArray.length() == 0) {
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    showToast("没有找到相关信息");
                                } else {
                                    showToast("已经到底了");
                                }
                                return;
                            } else {
                                data.addAll(InCarBean.arrayFromData(jsonArray.toString()));
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // The label shows the server-reported total, not data.size(), so it
                            // can exceed the number of rows loaded so far.
                            tv_count.setText("共有 " + object.getString("count") + " 条数据");
                            isFirstLoad = false;
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            // When result is not "true", the server's Msg is shown. If Msg is
                            // missing, getString throws and the catch block shows the generic
                            // toast instead.
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException ex) {
                        TLog.d("数据异常,请稍后再试-jex");
                        showToast("请稍后再试");
                        ex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后再试");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics session is paused here and resumed in onResume, keeping the two calls
        // paired with the activity lifecycle.
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }
}
