/*
 * Shows a paged list of blank ticket orders (空票) fetched through SugarApi, optionally limited to
 * one day picked in a date dialog. Every query, reset or next-page load goes through getData,
 * whose callback appends parsed PlanOrderObj rows to the list the adapter shares, updates the
 * total count label and advances pageIndex. Swipe refresh and the find action clear the list and
 * restart at page 1, while pulling at the bottom asks for the next page with the same date bounds.
 */
package cc.lorraria.dongya.activity.zhuxiangyuan;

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

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.activity.HuanPiaoContentActivity;
import cc.lorraria.dongya.adapter.PlanOrderAdapter;
import cc.lorraria.dongya.bean.PlanOrderObj;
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

public class FenPiaoActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private PlanOrderAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvDate , tv_count;

    /**
     * Row list handed to PlanOrderAdapter by reference; getData appends to it and resets clear it,
     * so each change must be followed by notifyDataSetChanged.
     */
    private ArrayList<PlanOrderObj> data;
    /**
     * Next page to request, starting at 1; only getData's success branch advances it and only the
     * reset paths set it back to 1.
     */
    private int pageIndex = 1;
    private String loginPhone = App.getPref("phone", "");

    /**
     * Tells getData whether an empty page means the query matched nothing (show a zero count) or
     * that earlier pages were already the last ones.
     */
    private boolean isFirstLoad = true;
    private String choiceDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since Android rejects window feature requests made
        // after content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_fen_piao);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_planOrder);
        listView = (PullToRefreshListView) findViewById(R.id.listview_planOrder);

        tvDate = (TextView) findViewById(R.id.tv_date);
        tv_count = (TextView) findViewById(R.id.tv_count);
        initListView();
    }

    private void initListView(){

        data = new ArrayList<>();

        Utils.getToDayDate();
        Utils.getTomorrowDate("");
        showProgressDialog("正在查询");
	    getData(loginPhone, pageIndex + "", "", "");


        // The adapter gets the same list instance, so rows appended in getData appear once
        // notifyDataSetChanged runs.
        adapter = new PlanOrderAdapter(this, data);
        listView.setAdapter(adapter);
        // Only a pull at the bottom of the list triggers this view's refresh listener; pulling
        // down at the top belongs to the SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe starts the query over: rows, page 1 and first-load state are reset, and
                // the date filter is kept if a date is shown, running from D 00:00:00 to
                // Utils.getTomorrowDate(D) 00:00:00.
                String date = tvDate.getText().toString();
                if (date != null && !"".equals(date)) {
                    data.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                    isFirstLoad = true;
                    getData(loginPhone, "" + pageIndex, date + " 00:00:00", Utils.getTomorrowDate(date) + " 00:00:00");
                } else {
                    data.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                    isFirstLoad = true;
                    getData(loginPhone, pageIndex + "", "", "");
                }

            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                    // Next-page load: nothing is cleared and the current pageIndex is sent, which
                    // getData moved past the last non-empty page, with the same date bounds the
                    // list already shows.
                    String date = tvDate.getText().toString();
                    if (date != null && !"".equals(date)) {
                        getData(loginPhone, pageIndex + "", date + " 00:00:00", Utils.getTomorrowDate(date) + " 00:00:00");
                    } else {
                        getData(loginPhone, pageIndex + "", "", "");
                    }

                }
            });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(FenPiaoActivity.this, HuanPiaoContentActivity.class);
                    Bundle bundle = new Bundle();
                    // The list reports positions shifted by one from data indices, so position 1
                    // maps to data.get(0).
                    bundle.putSerializable("planObj", data.get(position - 1));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Top of the first child in pixels; a value below zero means the first row is
                // partly scrolled off screen.
                int topRowVerticalPosition = (data == null || view.getChildCount() == 0) ?
                        0 : view.getChildAt(0).getTop();
                // Swipe refresh is allowed only when the list sits at its very top, so scrolling
                // up inside the list is not taken as a refresh gesture.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });


        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shotDateDialog();
            }
        });
    }

    /**
     * Reruns the query for tvDate's date from page 1; the view argument is not read, so onDateSet
     * passes null.
     */
    public void clickFind(View view){
        String date = tvDate.getText().toString();
        if(date != null && ! "".equals(date)){
            showProgressDialog("正在查询...");
            data.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            isFirstLoad = true;
            getData(loginPhone, pageIndex + "", date + " 00:00:00", Utils.getTomorrowDate(date) + " 00:00:00");
        }else{
            showToast("请选择日期");
        }

    }

    public void shotDateDialog(){
        Calendar calendar = Calendar.getInstance();  //获取当前日期

        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1; parts are not zero-padded, so
                // month three becomes 3 rather than 03.
                choiceDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                tvDate.setText(choiceDate);
                clickFind(null);
            }
        };
        new DatePickerDialog(this, listener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
    }

    /**
     * The pageIndex parameter hides the field of the same name, so the success branch reaches the
     * field through FenPiaoActivity.this to advance it.
     */
    private void getData(String phone, final String pageIndex, final String startTime, final String endTime){
        AVAnalytics.onEvent(FenPiaoActivity.this ,"分票查询");
        SugarApi.getBlankPlanOrderList(pageIndex, startTime, endTime, new ApiCallback<String>() {
            @Override public void onError(Request request, Exception e) {
                // Both callbacks first dismiss the progress dialog and stop both refresh
                // indicators, so the spinners end whatever the outcome.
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
                TLog.d("返回空票列表:" + reps);
                if (reps != null) {
                    try {
                        JSONObject result = new JSONObject(reps);
                        // Success is the string "true" in the result field; any other value shows
                        // the server's Msg text instead.
                        if ("true".equals(result.getString("result"))) {
                            JSONArray array = result.getJSONArray("data");
                            int ln = array.length();
                            if (ln == 0) {
                                // An empty page on a fresh query shows a count of 0 and clears
                                // isFirstLoad, so a later empty page reports that no more rows
                                // exist.
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 " + 0 + " 张空票");
                                    showToast("没有找到相关信息");
                                } else {
                                    showToast("没有更多空票信息了");
                                }

                            } else {
                                for (int i = 0; i < ln; i++) {
                                    // Each array element is turned back into JSON text and parsed
                                    // with Gson into a PlanOrderObj.
                                    data.add(new Gson().fromJson(array.get(i).toString(), PlanOrderObj.class));
                                }
                                tv_count.setVisibility(View.VISIBLE);
                                // The label shows the server's count field, not the number of rows
                                // loaded so far.
                                tv_count.setText("共有 " + result.getString("count") + " 张空票");
                                isFirstLoad = false;
                                // Advanced only after a non-empty page, so pulling again after an
                                // empty page asks for the same page.
                                FenPiaoActivity.this.pageIndex++;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            FenPiaoActivity.this.showToast(result.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("数据异常,请稍后再试-jex");
                        FenPiaoActivity.this.showToast("获取空票失败，请稍后再试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    FenPiaoActivity.this.showToast("获取空票失败，请重试");
                }
            }
        });
    }

    @Override protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }

    @Override protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
