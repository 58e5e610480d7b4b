/*
 * Lists the empty tickets of a date range page by page and hands a chosen one to the split screen.
 * onCreate fills both date labels with today and tomorrow and calls initListView, which wires the
 * listeners and loads page 1 through getData. Every new search clears data, resets pageIndex to 1
 * and isFirstLoad to true, then calls getData; a new search comes from a date pick, clickFind, a
 * swipe refresh or a successful split reported back. Pulling from the list end calls getData with
 * the current pageIndex to append rows. Only getData's response callback adds rows and advances
 * pageIndex.
 */
package cc.lorraria.heshan.activity.zhuxiangyuan_Heshan;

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

import cc.lorraria.heshan.adapter.KongPiaoAdapter_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;
import cc.lorraria.heshan.utils.TLog;
import cc.lorraria.heshan.utils.Utils;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 驻乡员空票信息界面
 */
public class ZXYFenPiaoActivity_Heshan extends BaseActivity {

    private PullToRefreshListView listView;
    private KongPiaoAdapter_Heshan adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Next page to request. It starts at 1, is reset to 1 for each new search, and moves up by one
     * only after a non-empty page has been added.
     */
    private int pageIndex = 1;
    private TextView tv_endTime,tv_startTime;
    private String choiceDate;
    /**
     * Range passed to getData as year-month-day text. Both fields are copied from the two date
     * labels whenever a date changes, so the labels and these fields agree.
     */
    private String endDate,startDate;

    /**
     * Read once from the saved phone preference when the activity is created; empty when the
     * preference is absent.
     */
    private String loginPhone = App.getPref("phone", "");
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference and only needs notifyDataSetChanged.
     */
    private ArrayList<KongPiaoObj_Heshan> data;
    private TextView tv_count;
    /**
     * Tells getData's callback what an empty reply means: either the search found nothing, or
     * paging has reached the end.
     */
    private boolean isFirstLoad = true;//初次加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_fen_piao);

        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_planOrder);
        listView = (PullToRefreshListView) findViewById(R.id.listview_planOrder);
        tv_count = (TextView) findViewById(R.id.tv_count);

        //设置默认时间
        tv_startTime.setText(Utils.getToDayDate());//起始时间
        // Tomorrow is derived from today's date string, so the default search covers one day, from
        // today 00:00:00 to tomorrow 00:00:00 once getData appends the time.
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));//结束时间
        startDate = tv_startTime.getText().toString();
        endDate = tv_endTime.getText().toString();
        initListView();
    }

    /**
     * 初始化view
     */
    private void initListView() {
        data = new ArrayList<>();
        String toDayDate = Utils.getToDayDate();
        String tomorrowDate = Utils.getTomorrowDate("");
        adapter = new KongPiaoAdapter_Heshan(ZXYFenPiaoActivity_Heshan.this, data);
        listView.setAdapter(adapter);
        // The list's own pull gesture works only from the end and loads the next page.
        // Refreshing is done only by the surrounding SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(loginPhone, pageIndex + "",startDate,endDate);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the request empties the screen at once. Resetting
                // to page 1 keeps the new results from being appended after the old ones.
                data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                isFirstLoad = true;
                //下拉刷新
                getData(loginPhone, pageIndex + "",startDate,endDate);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(ZXYFenPiaoActivity_Heshan.this,ZXYFenPiaoDetailActivity_Heshan.class);
                // The click position is shifted down by one before indexing data, to match one row
                // that the list shows ahead of the entries.
                intent.putExtra("jhq",data.get(position-1).getJhq());
                intent.putExtra("yxrq",data.get(position-1).getYxrq());
                intent.putExtra("ps",data.get(position-1).getPs());
                intent.putExtra("jhq",data.get(position-1).getJhq());
                // Request code 102 is matched in onActivityResult to reload the list after a
                // split.
                startActivityForResult(intent,102);
            }
        });


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int topRowVerticalPosition;
                if (data == null || view.getChildCount() == 0) {
                    topRowVerticalPosition = 0;
                } else {
                    topRowVerticalPosition = view.getChildAt(0).getTop();
                }
                // Swipe refresh is enabled only while the first row sits fully at the top;
                // anywhere else, a downward drag scrolls the list instead of starting a refresh.
                // An empty list counts as being at the top.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);

            }
        });


        //选择起始时间
        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(1);
            }
        });
        //选择终止时间
        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(2);
            }
        });
        // getData dismisses this dialog in both its error and response callbacks.
        showProgressDialog("正在查询");
        getData(loginPhone, pageIndex + "",startDate,endDate);
    }

    /**
     * 显示日期选择框
     */
    private void showDateDialog(final int rid) {

        // The picker always opens on the current date, not on the date already shown in the label.
        Calendar instance = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                if (rid == 1) {
                    //设置起始时间
                    startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                    startDate = tv_startTime.getText().toString();
                    endDate = tv_endTime.getText().toString();
                    // After each pick, both fields are re-read from the labels and a fresh search
                    // from page 1 starts immediately.
                    clickFind(null);


                }
                if (rid == 2) {
                    //设置终止时间
                    endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                    startDate = tv_startTime.getText().toString();
                    endDate = tv_endTime.getText().toString();
                    clickFind(null);
                }

            }
        };
        //以当前日期为初始日期
        DatePickerDialog datePickerDialog = new DatePickerDialog(ZXYFenPiaoActivity_Heshan.this, listener, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result the detail screen sets after a successful split (code 101 with success
        // true) triggers a reload; backing out of that screen leaves the list unchanged.
        if (requestCode == 102 && resultCode == 101 && data.getBooleanExtra("success",false)) {
            //如果分票成功
            this.data.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            isFirstLoad = true;
            getData(loginPhone, pageIndex + "",startDate,endDate);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Public with a View parameter so a layout click can call it; the date dialog calls it with
     * null.
     */
    public void clickFind(View view) {
        showProgressDialog("正在查询...");
        data.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        isFirstLoad = true;
        getData(loginPhone, pageIndex + "",startDate,endDate);

    }

    /**
     * 获取空票或分票信息
     */
    private void getData(String sugarMgrPhone, String pageNum, String startTime, String endTime) {
        AVAnalytics.onEvent(this, "分票查询");
        // Each date gets " 00:00:00" appended before sending, so both ends of the range are sent
        // as midnight timestamps.
        SugarApi_Heshan.nullOrder_heshan_zxy(pageNum, startTime + " 00:00:00", endTime + " 00:00:00", new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                    TLog.d("网络异常,请稍后再试-onError");
                showToast("无法获取空票信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // Every reply first stops both refresh indicators and the progress dialog, whether
                // or not it holds data.
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("返回空票列表:" + response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int length = jsonArray.length();
                            // An empty page returns here without touching pageIndex, so another
                            // pull from the end asks for the same page again.
                            if (length == 0) {
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    showToast("没有找到相关信息");
                                } else
                                    showToast("没有更多空票信息了");
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                Object row = jsonArray.get(i);
                                // Each row is mapped by Gson from its JSON text into the list
                                // entry type and appended after the rows already loaded.
                                KongPiaoObj_Heshan kongPiaoObj = new Gson().fromJson(row.toString(), KongPiaoObj_Heshan.class);
                                data.add(kongPiaoObj);
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // The shown count is the server's total, not the number of rows loaded
                            // so far.
                            tv_count.setText("共有 " + jsonObject.getString("count") + " 条数据");
                            isFirstLoad = false;
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            // When result is not "true", the server's Msg text is shown. A missing
                            // field throws and lands in the JSONException branch below.
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据异常,请稍后再试-jex");
                        showToast("获取空票失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取空票失败，请重试");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session tracking pairs this call with the onResume call below.
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }
}
