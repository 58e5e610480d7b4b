/*
 * Shows a paged list of blank tickets for a chosen date range and lets the user open one to split
 * it. onCreate fills both date labels and copies them into startDate and endDate, then
 * initListView wires the listeners and requests page 1. Every query goes through getData with the
 * current fields. Swipe refresh, clickFind (also run after a date pick) and a successful split
 * reported through onActivityResult each restart from page 1 by clearing data, resetting pageIndex
 * and isFirstLoad, then calling getData. getData appends each returned page to the shared data
 * list that the adapter displays, and advances pageIndex only when the page had rows.
 */
package cc.lorraria.guitang.activity.zhuxiangyuan;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.adapter.KongPiaoAdapter_Guitang;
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

/**
 * 蔗糖厂 - 分票
 */
public class ZXYFenPiaoActivity_Guitang extends BaseActivity {

    /**
     * Next page number to request; starts at 1 and is sent as a string. After pages 1 and 2 load
     * with rows it is 3, and an empty page 3 leaves it at 3, so a later pull asks for page 3
     * again.
     */
    private int pageIndex = 1;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private KongPiaoAdapter_Guitang adapter;
    /**
     * Rows from all pages loaded so far, in arrival order; the adapter holds this same list, so
     * every change is followed by notifyDataSetChanged.
     */
    private ArrayList<KongPiaoObj_Guitang> data;
    private TextView tv_startTime, tv_endTime, tv_count;
    /**
     * Read once when the activity object is built, so a later change to the stored phone is not
     * seen by this instance.
     */
    private String loginPhone = App.getPref("phone", "");
    /**
     * Dates as shown in the two labels, without a time part; getData adds the time.
     */
    private String startDate, endDate, choiceDate;
    /**
     * True until a response arrives with result "true"; it decides whether an empty page means no
     * data at all (count set to 0) or simply no more pages.
     */
    private boolean isFirstLoad = true; //第一次加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fen_piao_guitang);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_planOrder);
        listView = (PullToRefreshListView) findViewById(R.id.listview_planOrder);
        tv_count = (TextView) findViewById(R.id.tv_count);

        // Start defaults to today's text from Utils and end to Utils' next-day value of it; the
        // fields are then read back from the labels so fields and labels match.
        tv_startTime.setText(Utils.getToDayDate());
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
        startDate = tv_startTime.getText().toString();
        endDate = tv_endTime.getText().toString();

        initListView();
    }

    private void initListView() {
        data = new ArrayList<>();
        Utils.getToDayDate();
        Utils.getTomorrowDate("");

        adapter = new KongPiaoAdapter_Guitang(this, data);
        listView.setAdapter(adapter);
        // The list's own pull works only from the end and loads the next page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests pageIndex without clearing, so the new page is appended below the rows
                // already shown.
                getData(loginPhone, "" + pageIndex, startDate, endDate);
            }
        });

        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the request keeps stale rows off screen, and
                // resetting pageIndex and isFirstLoad makes the reply count as a fresh first page.
                data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                isFirstLoad = true;
                getData(loginPhone, "" + pageIndex, startDate, endDate);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(ZXYFenPiaoActivity_Guitang.this, ZXYFenPiaoDetailActivity_Guitang.class);
                // The click position is treated as one past the data index, so position 1 opens
                // data.get(0). The split screen gets the row's name, code and count strings plus
                // the current range, and its result comes back under request code 102.
                intent.putExtra("zdmc", data.get(position - 1).getZdmc());
                intent.putExtra("zdm", data.get(position - 1).getZdm());
                intent.putExtra("ps", data.get(position - 1).getPs());
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                startActivityForResult(intent, 102);
            }
        });

        //列表滚动到顶部时才允许下拉刷新
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With no child views the top offset counts as 0, so an empty list still allows
                // swipe refresh; otherwise the first row must be at index 0 and not scrolled above
                // the list's top edge.
                int topRowVerticalPosition =
                        (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
        //选择日期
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

        // The blocking progress dialog is shown only for the initial load and clickFind; pulls and
        // swipes rely on their own indicators.
        showProgressDialog("正在查询");
        getData(loginPhone, "" + pageIndex, startDate, endDate);
    }

    /**
     * 选择日期
     */
    private void showDateDialog(final int rid) {
        // rid 1 edits the start date and rid 2 the end date; the picker opens on today, not on the
        // date currently shown.
        Calendar calendar;
        calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                if (rid == 1) {
                    // The picker's month is zero-based, hence the +1, and values are not
                    // zero-padded, so monthOfYear 2 and day 5 give year-3-5. After either label
                    // changes, both fields are reread from the labels and clickFind reloads from
                    // page 1.
                    startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                    startDate = tv_startTime.getText().toString();
                    endDate = tv_endTime.getText().toString();
                    clickFind(null);
                }
                if (rid == 2) {
                    endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                    startDate = tv_startTime.getText().toString();
                    endDate = tv_endTime.getText().toString();
                    clickFind(null);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a reply from the split screen (102) with result code 101 and success true reloads
        // the list; any other reply leaves the rows as they are.
        if (requestCode == 102 && resultCode == 101) {
            boolean success = data.getBooleanExtra("success", false);
            if (success) {
                // The parameter named data shadows the field, so this.data is the row list.
                this.data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                isFirstLoad = true;
                getData(loginPhone, "" + pageIndex, startDate, endDate);
            }
        }
    }

    /**
     * Also called from the date picks with a null view; shows the progress dialog and restarts the
     * query from page 1.
     */
    public void clickFind(View v) {
        showProgressDialog("正在查询...");
        data.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        isFirstLoad = true;
        getData(loginPhone, "" + pageIndex, startDate, endDate);
    }

    /**
     * 获取数据
     * @param phone
     * @param pageIndex
     */
    private void getData(String phone, String pageIndex, String startTime, String endTime) {
        //自定义事件
        AVAnalytics.onEvent(this, "分票查询");
        // Both bounds are sent as the date text plus " 00:00:00"; pageIndex here is the string
        // parameter, not the field.
        SugarApi_Guitang.getBlankPlanOrderList(pageIndex, startTime + " 00:00:00",
                endTime + " 00:00:00", new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // Each reply path first stops the progress dialog and both refresh indicators, so
                // no spinner stays on after an error.
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                showToast("无法获取空票信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // getString throws JSONException when "result" is missing, which lands in
                        // the catch and shows a toast. Only the string "true" counts as success;
                        // otherwise the server's Msg is shown.
                        String result = object.getString("result");
                        if ("true".equals(result)) {
                            JSONArray array = object.getJSONArray("data");
                            int size = array.length();
                            if (size == 0) {
                                // An empty first page sets the counter to 0, while an empty later
                                // page only shows a toast; pageIndex does not advance in either
                                // case.
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    showToast("没有找到相关信息");
                                } else {
                                    showToast("没有更多空票信息了");
                                }
                                return;
                            }
                            for (int i = 0; i < size; i++) {
                                Gson gson = new Gson();
                                // Each array element is mapped to a row object by Gson and
                                // appended after the existing rows.
                                KongPiaoObj_Guitang obj = gson.fromJson(array.get(i).toString(), KongPiaoObj_Guitang.class);
                                data.add(obj);
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // The number shown is the server's count field, not the number of rows
                            // loaded so far.
                            tv_count.setText("共有 " + object.getString("count") + " 条数据");
                            isFirstLoad = false;
                            // The page number advances only here, after a non-empty page, and goes
                            // through the outer field because the parameter shadows it.
                            ZXYFenPiaoActivity_Guitang.this.pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("获取空票失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("获取空票失败，请重试");
                }

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause and resume of this screen to the analytics session.
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
