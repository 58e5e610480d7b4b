/*
 * Shows a searchable, paged list of 报进 records and opens one record's details when a row is
 * tapped. The keyword box, the date range and the completion spinner all lead to clickFind, which
 * clears the list, resets paging and calls getBjInfoList. getBjInfoList calls SugarApi.getBjList,
 * parses the JSON reply into BjObj rows and advances pageIndex. Swipe-down refreshes from page 1
 * and pull-up loads the next page, both through the same method. data, pageIndex, isFirstLoad and
 * requestSeq are shared across these callbacks, so their order of updates matters.
 */
package com.lorraria.sugarcane.activity;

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

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.BjAdapter;
import com.lorraria.sugarcane.bean.BjObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报进信息查询列表
 */
public class BjInfoActivity extends BaseActivity{

    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private View mViewStub;
    /**
     * Backing list shared with BjAdapter; every change to it is followed by
     * adapter.notifyDataSetChanged so the list view stays in step.
     */
    private ArrayList<BjObj> data;
    private BjAdapter adapter;
    private EditText et_keyWord;
    private ImageView mImageView;
    private TextView tv_count;
    private TextView tv_startTime,tv_endTime;
    /**
     * Always holds the next page to request; it starts at 1 and rises only after a page that
     * returned rows.
     */
    private int pageIndex = 1;
    private String keyWord = "";
    private String loginPhone = App.getPref("phone","");
    private String type = App.getPref("userType","");
    /**
     * True until the first reply of a query is handled, so an empty first page shows "0" while an
     * empty later page only shows a "no more" toast.
     */
    private boolean isFirstLoad = true;
    /**
     * Only clickFind raises this, and replies carrying an older value are ignored, so a slow reply
     * to an earlier query cannot fill the list for a newer one.
     */
    private int requestSeq = 0;
    //完成状态选择
    private Spinner spinner;
    private List<String> sp_data;
    private ArrayAdapter<String> arrayAdapter;
    /**
     * Filter fragment passed to getBjList: empty for all records, or a condition on e.zt set in
     * the spinner listener.
     */
    private String wcType = "";
    private String startDate,endDate;
    private String todayDate = Utils.getToDayDate()+" 00:00:00";
    private String tomorrowDate = Utils.getTomorrowDate(Utils.getToDayDate())+" 00:00:00";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bj_info);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_bjinfo);
        listView = (PullToRefreshListView) findViewById(R.id.listview_bjinfo);
        mViewStub = findViewById(R.id.empty_stub);
        et_keyWord = (EditText) findViewById(R.id.et_keyWord);
        mImageView = (ImageView) findViewById(R.id.iv_find);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        spinner = (Spinner) findViewById(R.id.spinner);
        // The range starts at a fixed default start date and ends tomorrow, and both are copied
        // into startDate/endDate, which the requests actually read.
        tv_startTime.setText("2017-10-01");
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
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
        et_keyWord.setOnKeyListener(onKeyListener);
        initListView();
        initSpinner();
    }

    private void initSpinner(){
        sp_data = new ArrayList<>();
        sp_data.add("全部");
        sp_data.add("已完成");
        sp_data.add("未完成");
        arrayAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_dropdown_item,sp_data);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 clears the filter, position 1 keeps zt equal to 'W', and any other
                // position excludes both 'W' and 'F', matching the order of sp_data.
                if (position == 0){
                    wcType = "";
                }else if (position == 1){
                    wcType = "and e.zt='W'";
                }else {
                    wcType = "and e.zt<>'W' and e.zt<>'F'";
                }
                // A Spinner also reports its initial selection after layout, so this call also
                // runs the first query when the screen opens.
                clickFind(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initListView() {
        data = new ArrayList<>();
        adapter = new BjAdapter(this,data,2);
        listView.setAdapter(adapter);
        // The list only handles pull-up for paging; pull-down belongs to the surrounding
        // SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the same state as clickFind but leaves requestSeq unchanged, so a reply
                // still pending from the current query is still accepted.
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                keyWord = et_keyWord.getText().toString().trim();
                getBjInfoList("",keyWord,""+pageIndex,wcType,startDate,endDate);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the stored keyWord rather than re-reading the text box, so paging continues
                // the last query even if the box has since been edited.
                getBjInfoList("",keyWord,""+pageIndex,wcType,startDate,endDate);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BjInfoActivity.this,BjInfoContentActivity.class);
                Bundle bundle = new Bundle();
                // The list reports positions one above the data index, so position 1 opens
                // data.get(0).
                bundle.putSerializable("bjObj",data.get(position-1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swipe-to-refresh is enabled only when the first row is visible and its top is
                // not scrolled above the view. This keeps a downward scroll in mid-list from
                // starting a refresh.
                int topRowVerticalPosition = (data == null || view.getChildCount() == 0) ?
                        0 :view.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });

    }

    private void showDateDialog(final int rid){
      Calendar calendar = Calendar.getInstance();
      DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
              if (rid == 1) {
                  // DatePicker months are zero-based, hence the +1; month index 2 with day 5 gives
                  // "Y-3-5", without zero padding.
                  startDate = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                  tv_startTime.setText(startDate);
              }
              if (rid == 2){
                  endDate = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                  tv_endTime.setText(endDate);
              }
              // Any date change reruns the search from page 1 with the new range.
              clickFind(null);
          }
      };
      new DatePickerDialog(this,onDateSetListener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),
              calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 查询按钮点击事件
     */
    public void clickFind(View view){
        keyWord = et_keyWord.getText().toString().trim();
        // Bumped before the list is cleared, so any reply still in flight for the previous query
        // is dropped.
        requestSeq++;
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        getBjInfoList("",keyWord,""+pageIndex,wcType,startDate,endDate);
    }


    private void getBjInfoList(String phone,String keyWord,String pageIndex,String wcType,String startTime,
                               String endTime) {
        AVAnalytics.onEvent(this, "报进查询");
        // Captured per request; the callbacks compare it with the current requestSeq before
        // touching the UI.
        final int seq = requestSeq;
        SugarApi.getBjList(pageIndex, keyWord, phone, wcType, startTime, endTime, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A stale reply returns before dismissing the progress dialog, leaving that to the
                // newer request's reply.
                if (seq != requestSeq) return;
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("无法获取报进信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                if (seq != requestSeq) return;
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                dismissProgressDialog();
                if (response != null) {
                    TLog.d("返回报进情况列表:" + response);
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            int len = jsonArray.length();
                            // An empty array ends paging; pageIndex is not advanced, so the next
                            // pull-up asks for the same page again.
                            if (len == 0) {
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    isFirstLoad = false;
                                } else {
                                    showToast("没有更多报进信息了");
                                }
                                return;
                            }
                            for (int i = 0; i < len; i++) {
                                // Each element is converted back to JSON text and mapped onto
                                // BjObj field by field by Gson.
                                data.add(new Gson().fromJson(jsonArray.get(i).toString(), BjObj.class));
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // The total shown comes from the server's "count" field, not from
                            // data.size(), so it reflects all matching records, not just the
                            // loaded pages.
                            tv_count.setText("共有 " + object.getString("count") + " 条数据");
                            isFirstLoad = false;
                            // Advanced only after rows were added, so an error or an empty reply
                            // repeats the same page on the next pull-up.
                            BjInfoActivity.this.pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            // On result other than "true", the server's "Msg" text is shown as is.
                            showToast(object.getString("Msg"));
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

    /**
     * EditText:键盘监听事件，监听回车键
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // 按下回车键时执行查询
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                clickFind(v);
                return true;
            }
            return false;
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }
}
