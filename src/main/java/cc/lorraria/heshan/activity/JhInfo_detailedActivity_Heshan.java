/*
 * Shows a paged list of plan records for a cane grower, filtered by a keyword, a start and end
 * date and a completion status. onCreate fills the date fields from today and tomorrow or from
 * intent extras, then initSpinner and initListView attach the controls and start the first query.
 * Every search path ends in getData, which calls SugarApi_Heshan.getJhList_zz and appends each
 * parsed JhObj_Heshan to the shared data list behind the adapter. The fields pageIndex and
 * isFirstLoad are shared by all paths: a new search resets them, and each non-empty page advances
 * them.
 */
package cc.lorraria.heshan.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cc.lorraria.heshan.adapter.JhInfoZzAdapter_Heshan;
import cc.lorraria.heshan.bean.JhObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计划信息查询明细单
 *
 */
public class JhInfo_detailedActivity_Heshan extends BaseActivity {

    private EditText et_keyword;
    private PullToRefreshListView listView;
    private JhInfoZzAdapter_Heshan adapter;
    private ArrayList<JhObj_Heshan> data;
    /**
     * Next page number to request: it starts at 1, is reset to 1 by every new search and grows by
     * one only after a page comes back with rows.
     */
    private int pageIndex;
    private String loginPhone;
    private String keyWord;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True until the first response of a search is handled, so an empty result can be told apart
     * as "nothing found" rather than "no more pages".
     */
    private boolean isFirstLoad = true;
    private TextView tv_count;
    private TextView tv_startTime;
    private TextView tv_endTime;
    private Spinner spinner;
    private List<String> sp_data;
    private ArrayAdapter<String> arrayAdapter;
    private String startDate;
    private String endDate;
    /**
     * SQL-like condition text sent to the server with each query, set from the spinner choice;
     * empty means no status filter.
     */
    private String wcType = "";//完成状态筛选条件
    private String todayDate = Utils.getToDayDate()+" 00:00:00";//今天
    private String tomorrowDate = Utils.getTomorrowDate(Utils.getToDayDate())+" 00:00:00";//明天

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_jhinfo_detailed);
        et_keyword = (EditText) findViewById(R.id.et_keyWord);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_jhinfo_zz);
        listView = (PullToRefreshListView) findViewById(R.id.listview_jhinfo_zz);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        spinner = (Spinner) findViewById(R.id.spinner);
        //设置默认开始时间为今天，结束时间为明天
        tv_startTime.setText(Utils.getToDayDate());
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
        loginPhone = App.getPref("phone", "");
        String zzm = getIntent().getStringExtra("zzm");
        // These locals shadow the startDate and endDate fields; the fields are only filled further
        // down, from whatever the views end up showing.
        String startDate = getIntent().getStringExtra("startDate");
        String endDate = getIntent().getStringExtra("endDate");
        // The intent's date extras are applied only when a zzm extra is present; otherwise the
        // today and tomorrow defaults stay.
        if (zzm != null) {
            et_keyword.setText(zzm);
            tv_startTime.setText(startDate);
            tv_endTime.setText(endDate);
        }
        // Copied after the optional override so the first query uses exactly the range shown on
        // screen.
        this.startDate = tv_startTime.getText().toString();
        this.endDate = tv_endTime.getText().toString();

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

        // The spinner goes first; initListView creates the data list and adapter and sends the
        // first request.
        initSpinner();
        initListView();
    }

    private void initSpinner() {
        sp_data = new ArrayList<String>();
        sp_data.add("全部");
        sp_data.add("已完成");
        sp_data.add("未完成");
        arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, sp_data);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        // Passing false selects "全部" without the selection animation; the listener is attached
        // only afterwards.
        spinner.setSelection(0, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {//全部
                    wcType = "";
                    clickFind(null);
                    return;
                }
                if (position == 1) {//已完成
                    // Position 1 keeps only rows whose zt is 'W'; position 2 drops rows whose zt
                    // is 'W' or 'F'.
                    wcType = "and a.zt='W'";
                } else {
                    wcType = "and a.zt<>'W' and a.zt<>'F'";//未完成
                }
                // Passes a null view so clickFind runs even with an empty keyword box.
                clickFind(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initListView() {
        data = new ArrayList<JhObj_Heshan>();
        pageIndex = 1;
        showProgressDialog("正在查询...");
        // On this first load a non-empty keyword is always sent as the zzm argument, without the
        // leading-"0" check used by the other paths.
        if (et_keyword.getText().toString().length() != 0) {//如果查询框有值的话需要传过去查询
            getData(et_keyword.getText().toString(), "", pageIndex + "",wcType,startDate,endDate);
        } else {
            getData("", "", pageIndex + "",wcType,startDate,endDate);
        }

        adapter = new JhInfoZzAdapter_Heshan(this, data);
        listView.setAdapter(adapter);
        // The list only handles pulls at its end, for the next page; a pull at the top goes to the
        // SwipeRefreshLayout instead.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe refresh restarts the search from page 1 like clickFind, but without the
                // progress dialog.
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                keyWord = et_keyword.getText().toString().trim();
                if (keyWord == null || "".equals(keyWord)) {
                    getData("", "", pageIndex + "",wcType,startDate,endDate);
                } else {//如果输入框不为空的话，则传过去查询
                    // A keyword whose first character is "0" is sent as the grower code (zzm); any
                    // other keyword is sent as the grower name.
                    if ("0".equals(keyWord.substring(0, 1))) {
                        getData(keyWord, "", pageIndex + "",wcType,startDate,endDate);
                    } else {
                        getData("", keyWord, pageIndex + "",wcType,startDate,endDate);
                    }
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads the page in pageIndex, which the last successful response has already
                // moved past the rows now shown, so the results are appended.
                keyWord = et_keyword.getText().toString().trim();
                if (keyWord == null || "".equals(keyWord)) {
                    getData("", "", pageIndex + "",wcType,startDate,endDate);
                } else {//如果输入框不为空的话，则传过去查询
                    if ("0".equals(keyWord.substring(0, 1))) {
                        getData(keyWord, "", pageIndex + "",wcType,startDate,endDate);
                    } else {
                        getData("", keyWord, pageIndex + "",wcType,startDate,endDate);
                    }
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The first visible child's top is 0 or more only when the list is scrolled fully
                // to the top; with no children it counts as 0.
                int top = (data == null || view.getChildCount() == 0) ?
                        0 : view.getChildAt(0).getTop();
                // Swipe-to-refresh is enabled only at the very top of the list, so scrolling the
                // list back up does not trigger a refresh by mistake.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
            }
        });
    }

    /**
     * The which argument selects the field to update: 1 for the start date and 2 for the end date.
     * The dialog always opens on the current date.
     */
    private void showDateDialog(final int which) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (which == 1) {
                    // DatePicker months are 0-based, so index 2 becomes 3; the parts are not
                    // zero-padded, so month 3 and day 5 give "…-3-5".
                    startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if (which == 2) {
                    endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                }
                // Picking either date runs a fresh search right away with the new range.
                clickFind(null);
            }
        };
        DatePickerDialog dateDialog = new DatePickerDialog(this, dateListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }

    //根据关键字查询
    public void clickFind(View view) {
        keyWord = et_keyword.getText().toString().trim();

        if ((keyWord == null || "".equals(keyWord)) && view != null) {
            showToast("请输入蔗主码");
            return;
        }
        // Clears the list and resets paging before the request, so the response starts a new list
        // instead of adding to the old one.
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        if ("".equals(keyWord)) {
            getData("", "", pageIndex + "",wcType,startDate,endDate);
        } else if ("0".equals(keyWord.substring(0, 1))) {
            getData(keyWord, "", pageIndex + "",wcType,startDate,endDate);
        } else {
            getData("", keyWord, pageIndex + "",wcType,startDate,endDate);
        }
    }

    //获取蔗主的计划信息
    private void getData(String zzm, String zzName, String page,String wcType,
                         String startDate,String endDate) {
        AVAnalytics.onEvent(this, "计划查询");
        // The callback methods update the views directly and share the data list, pageIndex and
        // isFirstLoad with every caller.
        SugarApi_Heshan.getJhList_zz(zzm, zzName, page,wcType,startDate,endDate, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Every outcome clears the refresh spinners and the progress dialog, so no loading
                // indicator is left running.
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("无法获取计划信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();

                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String flag = jsonObject.getString("result");
                        if ("true".equals(flag)) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            int size = array.length();
                            // An empty page on the first load reports zero rows; on a later page
                            // it means pagination has ended. pageIndex is not advanced in either
                            // case.
                            if (size == 0) {//如果没有找到
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    isFirstLoad = false;
                                    showToast("没有找到相关信息");
                                } else {
                                    showToast("没有更多计划信息了");
                                }
                                return;
                            }
                            for (int i = 0; i < size; i++) {
                                // Each array element is turned back into a string and mapped to
                                // JhObj_Heshan by Gson, using its default field-name mapping.
                                JhObj_Heshan obj = new Gson().
                                        fromJson(array.get(i).toString(), JhObj_Heshan.class);
                                data.add(obj);
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // Shows the server's "count" field, the total number of matching rows,
                            // not how many rows are loaded so far.
                            tv_count.setText("共有 " + jsonObject.getString("count") + " 条数据");
                            isFirstLoad = false;
                            // Advanced only here, after rows were added, so a failed or empty
                            // response makes the next pull ask for the same page again.
                            pageIndex++;
                            adapter.notifyDataSetChanged();

                        } else {
                            // When result is not "true", the server's Msg text is shown as it is.
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("获取计划信息失败，请重试");
                        e.printStackTrace();
                    }

                } else {
                    showToast("获取计划信息失败，请重试");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with AVAnalytics.onPause in onPause, so the analytics session time covers only
        // the period this screen is in the foreground.
        AVAnalytics.onResume(this);//统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);//统计时长
    }
}
