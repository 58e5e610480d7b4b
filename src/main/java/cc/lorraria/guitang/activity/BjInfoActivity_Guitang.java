/*
 * Shows a searchable, paged list of 报进 records fetched from SugarApi_Guitang and opens a detail
 * screen for a tapped record. Searches (button, Enter key, date pick), swipe-down refresh and
 * pull-up paging all call getBjInfoList with the keyword, the date range and the spinner's status
 * filter. The shared state is data, pageIndex and isFirstLoad: a new search or refresh clears
 * data, resets pageIndex to 1 and sets isFirstLoad; each non-empty response appends rows and
 * advances pageIndex, so the next pull-up requests the following page.
 */
package cc.lorraria.guitang.activity;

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

import cc.lorraria.guitang.adapter.BjAdapter_Guitang;
import cc.lorraria.guitang.bean.BjObj_Guitang;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报进信息界面（检索功能）
 */
public class BjInfoActivity_Guitang extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private BjAdapter_Guitang adapter;
    private ArrayList<BjObj_Guitang> data;
    private int pageIndex = 1;
    private String loginPhone = App.getPref("phone", "");
    private String type = App.getPref("userType", "");
    private boolean isFirstLoad = true;
    private String startDate, endDate, keyWord;
    /**
     * Status filter sent as the values argument of every query; position 0 of the spinner ("已完成")
     * sets this default, any other position sets the second string, and nothing is re-queried
     * until the next search or refresh.
     */
    private String wcType = "and e.zt='W'";
    private ImageView mImageView;
    private EditText et_keyWord;
    private TextView tv_count, tv_startTime, tv_endTime;
    private Spinner spinner;
    /**
     * Used only by the automatic first load in initListView; later queries send startDate and
     * endDate, which are plain dates without this time suffix.
     */
    private String todayDate = Utils.getToDayDate() + " 00:00:00";
    private String tomorrowDate = Utils.getTomorrowDate(Utils.getToDayDate()) + " 00:00:00";
    private ArrayAdapter<String> arrayAdapter;
    private List<String> sp_data;
    private View mViewStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bj_info_guitang);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_bjinfo);
        listView = (PullToRefreshListView) findViewById(R.id.listview_bjinfo);
        mViewStub = findViewById(R.id.empty_stub);
        et_keyWord = (EditText) findViewById(R.id.et_keyWord);
        mImageView = (ImageView) findViewById(R.id.iv_find);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        spinner = (Spinner) findViewById(R.id.spinner);
        tv_startTime.setText(Utils.getToDayDate());
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
        // The query range starts as today to tomorrow, read back from the labels just set, so a
        // search before any date is picked uses these values.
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
        //设置enter键快捷键
        et_keyWord.setOnKeyListener(onKeyListener);
        initSpinner();
        initListView();
    }

    /*
    初始化spinner
     */
    private void initSpinner() {
        sp_data = new ArrayList<>();
        sp_data.add("已完成");
        sp_data.add("未完成");
        arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, sp_data);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the status only updates wcType; the new filter takes effect on the next
                // search, refresh or page load.
                if (position == 0) {
                    wcType = "and e.zt='W'";
                } else {
                    wcType = "and e.zt<>'W' and e.zt<>'F'";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //初始化ListView
    private void initListView() {
        this.data = new ArrayList<>();
        // Only users whose stored userType is "0" or "2" get an automatic first query; others see
        // an empty list until they search.
        if ("0".equals(this.type) || "2".equals(this.type)) {
            showProgressDialog("正在查询...");
            getBjInfoList("", "", pageIndex + "", wcType, todayDate, tomorrowDate);
        }
        adapter = new BjAdapter_Guitang(this, this.data, 2);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe refresh restarts from page 1 without the progress dialog, since the
                // swipe indicator already shows progress; an empty keyword after trim queries
                // without a search term.
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                keyWord = et_keyWord.getText().toString().trim();
                if (null != keyWord && !"".equals(keyWord)) {
                    getBjInfoList("", keyWord, pageIndex + "", wcType, startDate, endDate);
                } else {
                    getBjInfoList("", "", pageIndex + "", wcType, startDate, endDate);
                }
            }
        });
        PullToRefreshListView.OnRefreshListener2 onRefreshListener2 = new PullToRefreshListView.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the page at pageIndex, which the last non-empty response already
                // advanced, so successive pulls load pages 1, 2, 3 and so on; an empty page leaves
                // pageIndex unchanged and the same page is asked for again.
                keyWord = et_keyWord.getText().toString().trim();
                if (null != keyWord && !"".equals(keyWord)) {
                    getBjInfoList("", keyWord, pageIndex + "", wcType, startDate, endDate);
                } else {
                    getBjInfoList("", "", pageIndex + "", wcType, startDate, endDate);
                }
            }
        };
        listView.setOnRefreshListener(onRefreshListener2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BjInfoActivity_Guitang.this, BjInfoContentActivity_Guitang.class);
                Bundle mBundle = new Bundle();
                // Subtracts one from position to index data, so the first row of the
                // pull-to-refresh list is treated as not backed by a record.
                mBundle.putSerializable("bjObj", data.get(position - 1));
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Enables swipe refresh only when the list is scrolled fully to the top, so a
                // downward drag inside the list scrolls it instead of refreshing; for example,
                // firstVisibleItem 0 with the first child's top at -12 keeps swipe disabled.
                int listTop = 0;
                if (data != null && view.getChildCount() != 0)
                    listTop = view.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && listTop >= 0);
            }
        });
    }

    /**
     * rid selects which bound is changed: 1 for the start date, 2 for the end date; the dialog
     * always opens on the current day, not on the label's date.
     */
    private void showDateDialog(final int rid) {
        Calendar c = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (rid == 1) {
                    // monthOfYear is zero-based, hence the +1, and no zero padding is added, so
                    // month index 2 and day 5 give "...-3-5".
                    startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if (rid == 2) {
                    endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                }
                // Picking either date immediately reruns the search from page 1 with the new
                // range.
                clickFind(null);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(BjInfoActivity_Guitang.this, listener,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * 点击查询按钮
     *
     * @param view
     */
    public void clickFind(View view) {
        // Starts a fresh search: results are cleared and the adapter notified before the request
        // so old rows vanish at once, and isFirstLoad makes an empty result show a count of 0.
        keyWord = et_keyWord.getText().toString().trim();
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        if (null != keyWord && !"".equals(keyWord)) {
            getBjInfoList("", keyWord, pageIndex + "", wcType, startDate, endDate);
        } else {
            getBjInfoList("", "", pageIndex + "", wcType, startDate, endDate);
        }
    }

    /**
     * phone is passed through as the phone argument, and every caller gives an empty string;
     * search, values, date1 and date2 go to getBjList unchanged.
     */
    private void getBjInfoList(final String phone, String search, String page, String values, String date1, String date2) {
        AVAnalytics.onEvent(this,"报进查询");
        SugarApi_Guitang.getBjList(page, search, phone, values, date1, date2, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure all three progress indicators are stopped so the list can be pulled
                // or swiped again; data and pageIndex stay as they were.
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                showToast("无法获取报进信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                dismissProgressDialog();
                // Stops the indicators first, then handles three outcomes: a null body, a result
                // other than "true" whose Msg is shown, and a success whose data array is
                // appended.
                if (null != response) {
                    try {
                        JSONObject root = new JSONObject(response);
                        if ("true".equals(root.getString("result"))) {
                            JSONArray jsonArray = root.getJSONArray("data");
                            int length = jsonArray.length();
                            if (length == 0) {
                                // Only the first empty response of a search sets the count label
                                // to 0; an empty later page leaves the earlier total and just
                                // reports there is nothing more.
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 " + 0 + " 条数据");
                                    isFirstLoad = false;
                                    showToast("没有更多报进信息了");
                                } else {
                                    showToast("没有更多报进信息了");
                                }
                            } else {
                                for (int i = 0; i < length; i++) {
                                    // Each array element is re-serialized to text and mapped by
                                    // Gson onto BjObj_Guitang, then appended after the rows of
                                    // earlier pages.
                                    BjObj_Guitang bjObj = new Gson().fromJson(jsonArray.get(i).toString(), BjObj_Guitang.class);
                                    data.add(bjObj);
                                }
                                tv_count.setVisibility(View.VISIBLE);
                                // The total shown is the server's count field, not data.size(), so
                                // it reflects all matches rather than the pages loaded so far.
                                tv_count.setText("共有 " + root.getString("count") + " 条数据");
                                isFirstLoad = false;
                                pageIndex++;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(root.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("无法获取报进信息，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("获取报进信息失败，请重试");
                }
            }
        });
    }

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Reacts only to the key-down half of Enter so one press runs one search, and returns
            // true to consume it; other keys fall through to normal EditText handling.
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
        // Session analytics must be paired: onResume here and onPause below bracket the time the
        // screen is visible.
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }
}
