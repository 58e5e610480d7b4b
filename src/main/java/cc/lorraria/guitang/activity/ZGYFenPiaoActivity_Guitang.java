/*
 * Lists records fetched page by page from SugarApi_Guitang.getBlankPlanOrderList, either
 * unfiltered or limited to a day chosen in a date dialog. All loads go through getData, which
 * stores the time bounds it was given. A pull at the list's end requests the next page with those
 * stored bounds. A swipe refresh or a new date clears the list and starts again at page 1. Tapping
 * a row opens ZgyFenPiaoDetailActivity_Guitang for a result, and a successful result removes that
 * row. The fields data, pageIndex, isFirstLoad and the stored bounds are shared by every listener
 * and callback.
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
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.activity.zgy.ZgyFenPiaoDetailActivity_Guitang;
import cc.lorraria.guitang.activity.zgy.ZgyFpObj_Guitang;
import cc.lorraria.guitang.adapter.ZgyFpAdapter_Guitang;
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

public class ZGYFenPiaoActivity_Guitang extends BaseActivity {

    /**
     * Backing list of the adapter; every change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<ZgyFpObj_Guitang> data;
    private ZgyFpAdapter_Guitang adapter;
    /**
     * Next page to request; reset to 1 on refresh or a new date, and advanced only after a page
     * that returned rows.
     */
    private int pageIndex = 1;
    private String choiceDate;
    /**
     * Read once from preferences, with "" as the default, when the activity object is constructed.
     */
    private String loginPhone = App.getPref("phone", "");

    private PullToRefreshListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tv_count, tvDate;
    private TextView tvcount;
    /**
     * Chooses the empty-result message: when true, the count line shows 0 and a "not found" toast
     * appears; when false, only a "no more" toast appears.
     */
    private boolean isFirstLoad = true;
    /**
     * The time bounds of the last request, which a pull at the list's end carries on to the next
     * page.
     */
    private String lastStartTime = "", lastEndTime = "";

    /**
     * Also matched against the result code in onActivityResult, which must equal 101 as well.
     */
    private int fenpiao_request_code = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zgyfen_piao_guitang);

        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_zgyfp);
        listView = (PullToRefreshListView) this.findViewById(R.id.listview_zgyfp);
        tv_count = (TextView) this.findViewById(R.id.tv_count);
        tvDate = (TextView) findViewById(R.id.tv_date);

        initListView();
    }

    private void initListView() {
        data = new ArrayList<>();
        adapter = new ZgyFpAdapter_Guitang(this, data);
        listView.setAdapter(adapter);

        // The list's own pull, at its end, loads the next page; refreshing goes through the
        // SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reusing the stored bounds keeps a day filter in force while paging; pageIndex
                // already points past the last loaded page.
                getData(loginPhone, "" + pageIndex, lastStartTime, lastEndTime);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no date chosen, the reload has empty bounds; with day D, the bounds are D
                // 00:00:00 up to Utils.getTomorrowDate(D) 00:00:00.
                String date = tvDate.getText().toString();
                if (date == null || "".equals(date)) {
                    data.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                    isFirstLoad = true;
                    getData(loginPhone, "" + pageIndex, "", "");
                } else {
                    data.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                    isFirstLoad = true;
                    getData(loginPhone, "" + pageIndex, date + " 00:00:00",  Utils.getTomorrowDate(date) + " 00:00:00");
                }

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(ZGYFenPiaoActivity_Guitang.this, ZgyFenPiaoDetailActivity_Guitang.class);
                // The click position runs one ahead of the data index here, so each lookup uses
                // position - 1, and that same index is sent as "pos" so the row can be removed
                // later.
                intent.putExtra("zdmc", data.get(position - 1).getZdmc());
                intent.putExtra("zdm", data.get(position - 1).getZdm());
                intent.putExtra("zzh", data.get(position - 1).getZzh());
                intent.putExtra("jhq", data.get(position - 1).getJhq());
                intent.putExtra("yxrq", data.get(position - 1).getYxrq());
                intent.putExtra("lly", data.get(position - 1).getLly());
                intent.putExtra("pos", position - 1);
                startActivityForResult(intent, fenpiao_request_code);

            }
        });
        // 只有列表滚动到顶部时才允许下拉刷新
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With no child views, the offset counts as 0. Otherwise it is the first row's
                // top; for example, a top of -12 after a partial scroll disables the swipe even
                // when firstVisibleItem is 0.
                int topRowVerticalPosition = (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);

            }
        });

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shotDateDialog();
            }
        });

        // First load on open: page 1 with no time bounds, behind a progress dialog that the
        // callback dismisses.
        showProgressDialog("正在查询");
        getData(loginPhone, "" + pageIndex, "", "");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The intent parameter hides the data field, hence this.data below; a row is removed only
        // when "success" is true and a "position" of 0 or more came back.
        if (requestCode == fenpiao_request_code && resultCode == 101) {
            boolean isSuccess = data.getBooleanExtra("success", false);
            if (isSuccess) {
                int position = data.getIntExtra("position", -1);
                if (position >= 0) {
                    this.data.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Both callbacks first dismiss the progress dialog and stop both refresh indicators, so
     * whichever gesture started the load, its spinner ends.
     */
    private void getData(String loginPhone, String pageindex, String startTime,String endTime) {
        AVAnalytics.onEvent(this, "分票查询");
        // Stored before the request, so a later pull at the end reuses these bounds even if this
        // request fails.
        lastStartTime = startTime;
        lastEndTime = endTime;

        SugarApi_Guitang.getBlankPlanOrderList(pageindex, startTime, endTime,new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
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
                        String result = object.getString("result");
                        // The server reports success as the string "true" in "result"; otherwise
                        // its "Msg" text is shown and the list is left unchanged.
                        if ("true".equals(result)) {
                            JSONArray array = object.getJSONArray("data");
                            int length = array.length();
                            // An empty page returns early without advancing pageIndex, so the next
                            // pull asks for the same page again.
                            if (length == 0) {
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
                            for (int i = 0; i < length; i++) {
                                // Each array element is converted to a ZgyFpObj_Guitang by Gson
                                // and appended, so pages accumulate in request order.
                                ZgyFpObj_Guitang obj = new Gson().fromJson(array.get(i).toString(), ZgyFpObj_Guitang.class);
                                data.add(obj);
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // The count shown comes from the server's "count" field, not from the
                            // size of data.
                            tv_count.setText("共有 "+object.getString("count") +" 条数据");
                            isFirstLoad = false;
                            pageIndex++;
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

    /**
     * Takes a View but never reads it, so shotDateDialog calls it with null. It needs a date
     * already in tvDate; otherwise it only asks the user to choose one.
     */
    public void clickFind(View view) {
        String date = tvDate.getText().toString();
        if (date == null || "".equals(date)) {
            showToast("请选择日期");
        } else {
            showProgressDialog("正在查询...");
            data.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            isFirstLoad = true;
            getData(loginPhone, "" + pageIndex, date + " 00:00:00",  Utils.getTomorrowDate(date) + " 00:00:00");
        }

    }


    public void shotDateDialog() {
        Calendar cal = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1; parts are not zero-padded, so
                // month index 2 with day 5 gives year-3-5.
                choiceDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                tvDate.setText(choiceDate);
                clickFind(null);
            }
        };
        // The dialog opens on the current date from Calendar.getInstance().
        DatePickerDialog dpd = new DatePickerDialog(this, dateListener,
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        dpd.show();

    }

}
