/*
 * Shows a paged list of empty-ticket records between a start date and an end date. The records are
 * loaded through SugarApi and appended into the list that backs ZgyFpAdapter. The first page loads
 * when the screen opens, and pulling from the list's end requests the next page. The swipe layout,
 * clickFind and a successful return from a detail screen each reset the list to page 1 and reload.
 * pageIndex and isFirstLoad are shared by every load path and change only in the response
 * callback. Tapping a row opens one of two detail screens, chosen by the type extra, and waits for
 * its result.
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
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.zgy.ZgyChoudaDetailActivity;
import com.lorraria.sugarcane.activity.zgy.ZgyFenPiaoDetailActivity;
import com.lorraria.sugarcane.activity.zgy.ZgyFpObj;
import com.lorraria.sugarcane.adapter.ZgyFpAdapter;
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

public class ZGYFenPiaoActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private ZgyFpAdapter adapter;
    private TextView tv_startTime, tv_endTime, tv_count;

    private String choiceDate;
    /**
     * Sent as the query range on every load; both start as copies of the labels' text and are
     * replaced only by picks in the date dialog.
     */
    private String startDate, endDate;
    /**
     * Next page to request; it starts at 1 and advances only after a page arrives with rows, so an
     * empty or failed load requests the same page again on the next pull.
     */
    private int pageIndex = 1;
    private ArrayList<ZgyFpObj> data;
    private String loginPhone = App.getPref("phone", "");
    /**
     * True from each reset until a response is handled; it decides whether an empty page means no
     * results at all or only no further pages.
     */
    private boolean isFirstLoad = true;
    /**
     * Matched against requestCode in onActivityResult to recognise returns from the detail
     * screens.
     */
    private int fenpiao_request_code = 101;
    /**
     * Only read on row taps, where 2 opens ZgyChoudaDetailActivity and any other value opens
     * ZgyFenPiaoDetailActivity.
     */
    private int fpType = 1;//1分票／2抽哒

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zgyfen_piao);

        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_zgyfp);
        listView = (PullToRefreshListView) this.findViewById(R.id.listview_zgyfp);
        tv_count = (TextView) this.findViewById(R.id.tv_count);
        tv_startTime = (TextView) this.findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) this.findViewById(R.id.tv_endTime);
        // The default range runs from today to the value Utils.getAfterDate(3) returns; the fields
        // are then copied from the labels, so the first query uses exactly what is shown.
        tv_startTime.setText(Utils.getToDayDate());
        tv_endTime.setText(Utils.getAfterDate(3));
        startDate = tv_startTime.getText().toString();
        endDate = tv_endTime.getText().toString();

        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(2);
            }
        });
        initListView();
        // Read after initListView has already sent the first query; the query does not use it,
        // only row taps do.
        fpType = getIntent().getIntExtra("type", 1);
    }

    /**
     * Opens a date picker preset to today, not to the current label, and writes the pick to the
     * start field and label (rid 1) or the end field and label (rid 2); other rid values change
     * nothing. A new date is used only on the next load.
     */
    private void showDateDialog(final int rid){
        Calendar c = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                if(rid == 1){
                    // DatePicker months are zero-based, hence month+1; parts are not zero-padded,
                    // so the fifth day of January ends in "-1-5".
                    startDate = year+"-"+(month+1)+"-"+dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if(rid == 2){
                    endDate = year+"-"+(month+1)+"-"+dayOfMonth;
                    tv_endTime.setText(endDate);
                }
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(this, mDateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Binds the adapter to data, so later code must mutate this same list and call
     * notifyDataSetChanged rather than replace it. Wires the refresh, tap and scroll listeners,
     * then shows the progress dialog and fetches page 1.
     */
    private void initListView() {
        data = new ArrayList<>();
        adapter = new ZgyFpAdapter(ZGYFenPiaoActivity.this, data);
        listView.setAdapter(adapter);
        // Only pull-up is enabled on this list; pull-down refresh is left to the surrounding
        // SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before the request keeps new rows from being appended after old ones,
                // and resetting isFirstLoad makes an empty reply report that nothing was found.
                data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                isFirstLoad = true;
                getData(loginPhone, pageIndex + "", startDate, endDate);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads the next page; pageIndex was already advanced by the previous successful
                // response.
                getData(loginPhone, pageIndex + "", startDate, endDate);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                if (fpType == 2) {
                    intent.setClass(ZGYFenPiaoActivity.this, ZgyChoudaDetailActivity.class);
                } else {
                    intent.setClass(ZGYFenPiaoActivity.this, ZgyFenPiaoDetailActivity.class);
                }
                // Row positions are one higher than data indexes here, so position 1 reads
                // data[0]; the same shifted index is sent as pos.
                intent.putExtra("zdmc", data.get(position - 1).getZdmc());
                intent.putExtra("zdm", data.get(position - 1).getZdm());
                intent.putExtra("zzh", data.get(position - 1).getZzh());
                intent.putExtra("jhq", data.get(position - 1).getJhq());
                intent.putExtra("yxrq", data.get(position - 1).getYxrq());
                intent.putExtra("lly", data.get(position - 1).getLly());
                intent.putExtra("llym", data.get(position - 1).getLlym());
                intent.putExtra("pos", position - 1);
                startActivityForResult(intent, fenpiao_request_code);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swiping is allowed only when the first row is visible and its top edge is at or
                // below 0, so pulling down mid-list scrolls the list instead of refreshing it; a
                // list with no children counts as being at the top.
                int topRowVerticalPosition =
                        (data == null || view.getChildCount() == 0) ?
                                0 : view.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
        showProgressDialog("正在查询");
        getData(loginPhone, pageIndex + "", startDate, endDate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parameter named data hides the list field, hence this.data below. A reload happens
        // only for result code 101 with success true and a position of 0 or more; the position is
        // checked, but the whole list is refetched from page 1.
        if (requestCode == fenpiao_request_code && resultCode == 101) {
            boolean isSuccess = data.getBooleanExtra("success", false);
            int position = data.getIntExtra("position", -1);
            if (isSuccess && position >= 0) {
                this.data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                isFirstLoad = true;
                getData(loginPhone, pageIndex + "", startDate, endDate);
            }
        }
    }

    /**
     * Both callbacks first dismiss the progress dialog and stop both refresh indicators, so every
     * load path ends its spinners whether it succeeds or fails. A reply counts as success only
     * when its result field reads "true"; then each element of the data array is parsed by Gson
     * into a ZgyFpObj and appended.
     */
    private void getData(String phone, String page, String start, String end) {
        AVAnalytics.onEvent(this, "分票查询");
        SugarApi.QueryEmptyTickets_zxyOrlly("", page, start, end, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("网络异常,请稍后再试-onError");
                showToast("无法获取空票信息，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("origin-返回空票列表:" + reps);
                if (reps != null) {
                    try {
                        JSONObject object = new JSONObject(reps);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray ar = object.getJSONArray("data");
                            int len = ar.length();
                            // An empty page leaves pageIndex unchanged. After a reset it shows a
                            // count of 0; otherwise it only reports that there are no more pages.
                            if (len == 0) {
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

                            for (int i = 0; i < len; i++) {
                                data.add(new Gson().fromJson(ar.get(i).toString(), ZgyFpObj.class));
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // The total shown comes from the server's count field, not from
                            // data.size(), so it shows the full total while later pages are still
                            // unloaded.
                            tv_count.setText("共有 " + object.getString("count") + " 条数据");
                            isFirstLoad = false;
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            // Failure replies carry their own text under Msg; if that key is
                            // absent, getString throws and the catch below shows the generic
                            // message.
                            showToast(object.getString("Msg"));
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

    /**
     * Starts a fresh query with the current dates: the same reset as the swipe refresh, plus a
     * progress dialog.
     */
    public void clickFind(View v) {
        showProgressDialog("正在查询...");
        data.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        isFirstLoad = true;
        getData(loginPhone, pageIndex + "", startDate, endDate);
    }

}
