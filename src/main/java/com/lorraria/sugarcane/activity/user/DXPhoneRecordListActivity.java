/*
 * Shows a paged, searchable list of phone-number change records fetched through SugarApi, and
 * exports matching records as a downloaded file. onCreate wires the views, sets the date range to
 * the last seven days and starts the first load. find and the top swipe both restart from page
 * one, while a pull at the bottom fetches the next page. Every load shares pageIndex, isFirstLoad
 * and the data list behind the adapter, so a reset must clear data, set pageIndex to 1 and set
 * isFirstLoad before calling loadRecordData. exportData gets a file path from the server,
 * downloads the file on a worker thread and reports back on the UI thread.
 */
package com.lorraria.sugarcane.activity.user;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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
import com.lorraria.sugarcane.adapter.DXPhoneRecordAdapter;
import com.lorraria.sugarcane.bean.DXPhoneInfo;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.HttpDownload;
import com.lorraria.sugarcane.net.OkHttpClientManager.Param;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.AppUtils;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DXPhoneRecordListActivity extends BaseActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private EditText etKeyword;
    private View mViewStub;
    private TextView tvStartTime; //开始时间
    private TextView tvEndTime;  //结束时间
    private TextView tvSearch;   //搜索
    private TextView tvChoiceTc; //选择糖厂
    private TextView tv_count;
    private TextView tvExport; // 导出

    /**
     * Display names for the factory picker, kept parallel with enCodes. Both arrays must stay the
     * same length and order, with index 0 meaning all factories.
     */
    private String[] tcArray = {"全部", "凤山", "柳城", "六塘", "鹿寨", "白沙"};
    /**
     * Server codes sent as dbName. The empty code at index 0 sends no factory filter. find copies
     * enCodes[curIndex] into tcName.
     */
    private String[] enCodes = {"", "bt_fengshan", "bt_liucheng", "bt_liutang", "bt_luzhai", "bt_baishatang"};
    /**
     * Index chosen in the factory dialog. It only reaches a query once find runs.
     */
    private int curIndex = 0;
    /**
     * Factory code actually sent by loadRecordData and exportData. Only find updates it, so export
     * uses the factory from the last search, not a dialog choice that has not been searched.
     */
    private String tcName = "";

    private DXPhoneRecordAdapter adapter;
    private ArrayList<DXPhoneInfo> data;
    /**
     * One-based page number for the next request. It advances only after a non-empty page has been
     * appended.
     */
    private int pageIndex = 1;

    private String keyWord = "";
    /**
     * True until the first response of a fresh query arrives. An empty page then reads as "no
     * results" on the first load and as end of list afterwards.
     */
    private boolean isFirstLoad = true;
    private String startDate = "";
    private String endDate = "";
    /**
     * Year, zero-based month and day used to seed the date picker. onDateSet keeps these in step
     * with startDate and endDate.
     */
    private int[] defStartDate = new int[3];
    private int[] defEndDate = new int[3];

    /**
     * Read once when the activity object is created, then sent with every request as the app_*
     * identity parameters.
     */
    private String loginPhone = App.getPref("phone", "");
    private String userType = App.getPref("userType", "");
    private String dbName = App.getPref("dbName", "");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dx_phone_record_list);

        etKeyword = (EditText) findViewById(R.id.et_zzm);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_bj);
        listView = (PullToRefreshListView) findViewById(R.id.listview_bj);
        mViewStub = findViewById(R.id.empty_stub);
        tvStartTime = (TextView) findViewById(R.id.tv_startTime);
        tvEndTime = (TextView) findViewById(R.id.tv_endTime);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvChoiceTc = (TextView) findViewById(R.id.tv_choice_tc);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tvExport = (TextView) findViewById(R.id.tv_export);

        initListView();

        startDate = Utils.getBeforeDate(7);
        endDate = Utils.getToDayDate();

        tvStartTime.setText(startDate);
        tvEndTime.setText(endDate);
        tvChoiceTc.setText("全部");

        // Parses the date strings back into picker fields and expects three dash-separated
        // numbers, otherwise parseInt or the indexing throws. The month is stored minus one
        // because DatePickerDialog months are zero-based, so "03" becomes 2.
        String[] sd = startDate.split("-");
        String[] ed = endDate.split("-");
        defStartDate[0] = Integer.parseInt(sd[0]);
        defStartDate[1] = Integer.parseInt(sd[1]) - 1;
        defStartDate[2] = Integer.parseInt(sd[2]);

        defEndDate[0] = Integer.parseInt(ed[0]);
        defEndDate[1] = Integer.parseInt(ed[1]) - 1;
        defEndDate[2] = Integer.parseInt(ed[2]);

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(1, defStartDate);
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(2, defEndDate);
            }
        });
        tvChoiceTc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceTCDialog();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                find();
            }
        });
        tvExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportData();
            }
        });
        // The first load uses the default dates with an empty keyword and an empty tcName, that
        // is, all factories.
        showProgressDialog("加载...");
        loadRecordData();
    }

    private void initListView() {
        data = new ArrayList<>();
        adapter = new DXPhoneRecordAdapter(this, data);
        listView.setAdapter(adapter);
        // A pull from the end only loads the next page. Refreshing from the top is handled by
        // swipeRefreshLayout instead.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe refresh restarts from page one with the query state already held. Unlike
                // find, it does not re-read the keyword or factory from the inputs.
                data.clear();
                pageIndex = 1;
                adapter.notifyDataSetChanged();
                isFirstLoad = true;
                loadRecordData();
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull at the bottom appends the current pageIndex without clearing data.
                loadRecordData();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Offset of the first visible row's top edge, or 0 when the list has no children.
                int topRowVerticalPosition =
                        (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                // Swipe refresh is enabled only when the list is scrolled fully to the top. A
                // downward drag anywhere else scrolls the list instead of reloading it.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
    }

    private void showChoiceTCDialog(){
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择糖厂", tcArray, curIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            // Only the label and index change here. The query picks up the choice on the next
            // find.
            @Override public void onSelected(int position, String title) {
                tvChoiceTc.setText(title);
                curIndex = position;
            }
        });
       dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * which selects the target: 1 writes the start date, 2 the end date. date supplies the
     * picker's initial year, zero-based month and day.
     */
    private void showDateDialog(final int which, final int[] date){
        Calendar c = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener onDateSetListener =new DatePickerDialog.OnDateSetListener() {
            @Override public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                if (which == 1) {
                    defStartDate[0] = year;
                    defStartDate[1] = month;
                    defStartDate[2] = dayOfMonth;
                    // month + 1 converts back to a calendar month, and the result is not
                    // zero-padded. For example, month index 2 and day 5 end in "-3-5".
                    startDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                    tvStartTime.setText(startDate);
                }
                if (which == 2) {
                    defEndDate[0] = year;
                    defEndDate[1] = month;
                    defEndDate[2] = dayOfMonth;
                    endDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                    tvEndTime.setText(endDate);
                }
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(this, onDateSetListener,  date[0], date[1], date[2]);
        dialog.show();
    }


    /**
     * Reads the keyword and factory from the UI, then clears the list and resets paging so the new
     * results replace the old ones instead of extending them.
     */
    public void find() {
        keyWord = etKeyword.getText().toString();
        tcName = enCodes[curIndex];
        data.clear();
        pageIndex = 1;
        // Notifying right after clearing keeps the adapter consistent with the emptied list while
        // the request is in flight.
        adapter.notifyDataSetChanged();
        isFirstLoad = true;
        showProgressDialog("正在查询...");
        loadRecordData();
    }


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

    public void loadRecordData() {
        // Page size is fixed at ten, and zzmc and newPhone are always sent empty.
        Param[] params = new Param[]{
                new Param("zzm", keyWord),
                new Param("zzmc", ""),
                new Param("newPhone", ""),
                new Param("dbName", tcName),
                new Param("pageSize", "10"),
                new Param("pageIndex", String.valueOf(pageIndex)),
                new Param("startTime", startDate),
                new Param("endTime", endDate),
                new Param("app_userName", loginPhone),
                new Param("app_type", userType),
                new Param("app_dbName", dbName),
        };
        SugarApi.getDXPhoneRecordList(params, new ApiCallback<String>(){
            @Override
            public void onError(Request request, Exception e) {
                // Each completion path closes the progress dialog and stops both refresh
                // indicators, so the UI does not stay in a loading state after a response or
                // error.
                dismissProgressDialog();
                listView.onRefreshComplete();
                swipeRefreshLayout.setRefreshing(false);
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                swipeRefreshLayout.setRefreshing(false);
                TLog.d("改号记录列表:" + reps);
                if (reps != null){
                    try {
                        JSONObject jo = new JSONObject(reps);
                        // "result" must be the string "true". Otherwise the server's Msg is shown
                        // and the list is left unchanged.
                        if ("true".equals(jo.getString("result"))){
                            JSONArray jArr = jo.getJSONArray("data");
                            // An empty array ends this load without advancing pageIndex, so a
                            // later pull at the bottom asks for the same page again.
                            if (jArr.length() == 0){
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    showToast("未找到改号记录");
                                    isFirstLoad = false;
                                } else {
                                    showToast("已经到底了");
                                }
                                return;
                            }
                            // Appends the page to the list. count is the server's total, not the
                            // number loaded so far, so after two pages of 10 the label may still
                            // read 35.
                            data.addAll(DXPhoneInfo.arrayFromData(jArr.toString()));
                            tv_count.setVisibility(View.VISIBLE);
                            tv_count.setText("共有 " + jo.getString("count") + " 条数据");
                            isFirstLoad = false;
                            // pageIndex advances only after a successful, non-empty page.
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(jo.getString("Msg"));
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

    /**
     * Export sends the date range and tcName but not the keyword. It therefore covers all records
     * for that factory and period, not just the searched ones.
     */
    public void exportData() {
        Param[] params = new Param[]{
                new Param("dbName", tcName),
                new Param("startTime", startDate),
                new Param("endTime", endDate),
                new Param("app_userName", loginPhone),
                new Param("app_type", userType),
                new Param("app_dbName", dbName),
        };
        SugarApi.getExportRecordExcel(params, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                TLog.d("电信导出excel:" + response);
                if (response != null) {
                    try {
                        JSONObject jo = new JSONObject(response);
                        if ("true".equals(jo.getString("result"))) {
                            // data holds a path relative to SugarApi.URL, and the full URL is the
                            // two joined as they are.
                            final String fileUrl = jo.optString("data");
                            final String url = SugarApi.URL + fileUrl;
                            // Target folder is Sugarcane on external storage, created with mkdirs
                            // when it is absent.
                            final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Sugarcane";
                            File parent = new File(path);
                            if(!parent.exists()) parent.mkdirs();
                            // The file name is whatever follows the last slash, so a URL ending
                            // "/export/list.xls" gives "list.xls".
                            final String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
                            // The download runs on a new thread because it blocks on network I/O.
                            // Every UI change from that thread goes through runOnUiThread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showProgressDialog("正在下载...");
                                            }
                                        });
                                        HttpDownload.downLoadFromUrl(url,fileName, path);
                                    } catch (IOException e) {
                                        runOnUiThread(new Runnable() {
                                            @Override public void run() {
                                                dismissProgressDialog();
                                                showToast("下载失败");
                                            }
                                        });
                                        e.printStackTrace();
                                        return;
                                    }
                                    // Reached only when downLoadFromUrl returns normally, with the
                                    // saved file at path/fileName.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgressDialog();
                                            AlertDialog.Builder builder = new AlertDialog.Builder(DXPhoneRecordListActivity.this);
                                            builder.setTitle("系统提示");
                                            builder.setMessage("文件已经下载到：" + new File(path, fileName).getAbsolutePath());
                                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            // The negative button hands the saved file to
                                            // AppUtils.thirdPartyOpen instead of just closing the
                                            // dialog.
                                            builder.setNegativeButton("打开", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    AppUtils.thirdPartyOpen(DXPhoneRecordListActivity.this, new File(path, fileName));
                                                }
                                            });
                                            builder.show();
                                        }
                                    });
                                }
                            }).start();
                        } else {
                            showToast(jo.getString("Msg"));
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

    private String encode(String key) {
        try {
            return URLEncoder.encode(key, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

}
