/*
 * Shows a paged list of records from SugarApi_Heshan.getBjList, filtered by a status fragment
 * chosen in a spinner and by a start and end date picked in date dialogs. Each new search (Enter
 * key, spinner change, date pick, swipe-down) clears data, resets pageIndex to 1 and calls
 * getBjInfoList. Pulling up from the list end fetches the next page with the same filters. The
 * response callback appends parsed BjObj_Heshan items to the shared data list, advances pageIndex
 * only after a non-empty page and updates the count label. Tapping a row opens
 * BjInfoContentActivity_Heshan with that record.
 */
package cc.lorraria.heshan.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cc.lorraria.heshan.adapter.BjAdapter_Heshan;
import cc.lorraria.heshan.bean.BjObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BjInfo_zzActivity_Heshan extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private BjAdapter_Heshan adapter;
    private ArrayList<BjObj_Heshan> data;
    private View mViewStub;
    private ImageView mImageView;
    private TextView tv_count, tv_startTime, tv_endTime;
    private Spinner spinner;
    private EditText et_keyWord;
    private ArrayAdapter<String> arrayAdapter;
    private List<String> sp_data;

    /**
     * Page number sent with the next request. It starts at 1, is reset to 1 by every new search,
     * and is increased only after a non-empty page is appended, so pull-up keeps asking for the
     * next unseen page.
     */
    private int pageIndex = 1;
    private String keyWord;
    private String startDate, endDate;
    private String loginPhone = App.getPref("phone", "");
    private String type = App.getPref("userType", "");
    /**
     * True until the first response of a search arrives. An empty first page then shows a count of
     * 0, while an empty later page only shows the "no more" toast.
     */
    private boolean isFirstLoad = true;
    /**
     * Spinner calls onItemSelected for its initial position 0 once laid out. When initListView has
     * already queried, this flag makes that first callback only set wcType instead of running a
     * second identical search.
     */
    private boolean skipInitialSpinnerFind = false;//首次加载已查询时跳过下拉框初始选中触发的查询
    /**
     * Sent unchanged as a request parameter. It starts equal to the position-0 fragment, so the
     * automatic first query matches the default spinner selection.
     */
    private String wcType = "and e.zt='W'";//完成状态筛选条件

    /**
     * Only the automatic first query uses these two values with a time part. Later searches send
     * the plain date strings held in startDate and endDate.
     */
    private String todayDate = Utils.getToDayDate() + " 00:00:00";//今天起始时间
    private String tomorrowDate = Utils.getTomorrowDate(Utils.getToDayDate()) + " 00:00:00";//明天起始时间

    //按下回车键时执行查询
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Enter produces both a down and an up event. Acting only on ACTION_DOWN runs one
            // search per press, and returning true consumes the key.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                TLog.d("success");
                clickFind(view);
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_bjinfo_zz);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_bjinfo);
        listView = (PullToRefreshListView) findViewById(R.id.listview_bjinfo);

        mViewStub = findViewById(R.id.empty_stub);
        mImageView = (ImageView) findViewById(R.id.iv_find);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        spinner = (Spinner) findViewById(R.id.spinner);

        // Labels default to today and tomorrow. startDate and endDate are then read back from the
        // labels, so fields and labels start equal.
        tv_startTime.setText(Utils.getToDayDate());
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
        startDate = tv_startTime.getText().toString();
        endDate = tv_endTime.getText().toString();

        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 tells showDateDialog to set the start bound; 2 sets the end bound.
                showDateDialog(1);
            }
        });
        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(2);
            }
        });

        initSpinner();
        // initListView creates data and adapter, which clickFind uses when a spinner or date
        // callback triggers a search.
        initListView();
    }

    private void initSpinner() {
        sp_data = new ArrayList<>();
        sp_data.add("已完成");
        sp_data.add("未完成");
        arrayAdapter = new ArrayAdapter<>(BjInfo_zzActivity_Heshan.this, android.R.layout.simple_spinner_dropdown_item, sp_data);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the first sp_data entry. Any other position selects the fragment
                // that excludes two status values.
                if (position == 0) {
                    wcType = "and e.zt='W'";
                } else {
                    wcType = "and e.zt<>'W' and e.zt<>'F'";
                }
                // The flag is consumed once. Every selection after that first callback runs
                // clickFind with the new fragment.
                if (skipInitialSpinnerFind) {
                    skipInitialSpinnerFind = false;
                    return;
                }
                clickFind(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void initListView() {
        data = new ArrayList<>();
        // Only user types "0" and "2" get an automatic first query here. For other types the flag
        // stays false, so the spinner's initial selection runs clickFind instead.
        if ("0".equals(type) || "2".equals(type)) {
            showProgressDialog("正在查询...");
            skipInitialSpinnerFind = true;
            // Empty phone and zzm, page 1, and today-to-tomorrow bounds with times.
            getBjInfoList("", "", "" + pageIndex, wcType, todayDate, tomorrowDate);//调用固定条件查询
        }
        adapter = new BjAdapter_Heshan(this, data, 2);
        listView.setAdapter(adapter);

        // Pull-to-refresh is enabled only at the end, for paging. A pull at the top is handled by
        // swipeRefreshLayout, which is why onPullDownToRefresh is empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as clickFind, but without the progress dialog, since the swipe layout
                // shows its own indicator.
                BjInfo_zzActivity_Heshan.this.data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                BjInfo_zzActivity_Heshan.this.adapter.notifyDataSetChanged();
                getBjInfoList("", "", "" + pageIndex, wcType, startDate, endDate);
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageIndex is not reset, so this requests the page after the last non-empty one,
                // using the current filters.
                getBjInfoList("", "", "" + pageIndex, wcType, startDate, endDate);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(BjInfo_zzActivity_Heshan.this, BjInfoContentActivity_Heshan.class);
                Bundle bundle = new Bundle();
                // List positions run one ahead of data, so tapping position 1 opens data index 0.
                bundle.putSerializable("bjObj", data.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 当ListView向下滚动时，禁用SwipeRefreshLayout；否则打开SwipeRefreshLayout
                int topRowVerticalPosition =
                        (data == null || absListView.getChildCount() == 0)
                                ? 0 : absListView.getChildAt(0).getTop();
                // Swipe refresh is allowed only when row 0 is visible and its top is not above the
                // list edge. For example, first item 0 with top -20 is partly scrolled, so swipe
                // stays disabled and an upward scroll is not taken as a refresh. With no children
                // the top counts as 0, so an empty list can still be refreshed.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
    }

    //选择时间
    private void showDateDialog(final int rid) {

        // The dialog always opens on the current date, not on the previously chosen one.
        Calendar calendar = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (rid == 1) {
                    // monthOfYear is zero-based, hence +1. Parts are not zero-padded: month index
                    // 2, day 5 give "-3-5".
                    startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if (rid == 2) {
                    endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                }
                // Any pick starts a new search at once, using both the changed bound and the
                // unchanged one.
                clickFind(null);
            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                BjInfo_zzActivity_Heshan.this, listener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    /**
     * Common entry for user-started searches. The View is not read, so callers pass null. Clearing
     * rows before the request stops old results from mixing with the new filter's first page.
     */
    public void clickFind(View view) {
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        getBjInfoList("", "", "" + pageIndex, wcType, startDate, endDate);
    }

    /**
     * Parameters shadow the pageIndex, wcType, startDate and endDate fields. Inside the callback
     * the page counter field is reached through BjInfo_zzActivity_Heshan.this.
     */
    private void getBjInfoList(String phone, String zzm, String pageIndex, String wcType, String startDate, String endDate) {
        // An analytics event is logged for every request, including next-page loads.
        AVAnalytics.onEvent(this, "报进查询");
        SugarApi_Heshan.getBjList(pageIndex, zzm, phone, wcType, startDate, endDate, new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("无法获取报进信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // Swipe indicator, pull indicator and progress dialog are all stopped, so
                // whichever one started this request is cleared.
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                dismissProgressDialog();
                if (response != null) {
                    TLog.d("返回报进情况列表:" + response);
                    try {
                        JSONObject resObj = new JSONObject(response);
                        // result is compared as the string "true". Any other value shows the
                        // server's "Msg" text.
                        if ("true".equals(resObj.getString("result"))) {
                            JSONArray dataArr = resObj.getJSONArray("data");

                            int length = dataArr.length();
                            // An empty page leaves pageIndex unchanged, so a later pull-up asks
                            // for the same page again.
                            if (length == 0) {
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 " + 0 + " 条数据");
                                    isFirstLoad = false;
                                    showToast("没有更多报进信息了");
                                } else {
                                    showToast("没有更多报进信息了");
                                }
                                return;
                            }

                            int i = 0;
                            while (i < length) {
                                String jsonObj = dataArr.get(i).toString();
                                BjObj_Heshan bjInfo = new Gson().fromJson(jsonObj, BjObj_Heshan.class);
                                data.add(bjInfo);
                                i++;
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // The label shows the server's "count", not the number of rows loaded
                            // so far.
                            tv_count.setText("共有 " + resObj.getString("count") + " 条数据");
                            isFirstLoad = false;

                            // Increments the field, not the shadowing parameter.
                            BjInfo_zzActivity_Heshan.this.pageIndex++;
                            adapter.notifyDataSetChanged();

                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(resObj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("无法获取报进信息，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取报进信息失败，请重试");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics resume and pause calls are paired across the activity lifecycle.
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }
}
