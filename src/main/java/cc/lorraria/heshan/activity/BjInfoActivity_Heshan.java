/*
 * Shows a paged list of report records fetched through SugarApi_Heshan. The list is filtered by a
 * keyword, a completion status chosen in the spinner, and a date range. onCreate wires the views,
 * then initSpinner and initListView. The Enter key, a spinner change, a picked date or a
 * swipe-down all reset paging and call getBjInfoList; a pull-up requests the next page. The
 * request callback appends parsed records to the shared data list, advances pageIndex and updates
 * the total-count label, while isFirstLoad decides how an empty page is reported. Tapping a row
 * opens BjInfoContentActivity_Heshan with that record.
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

/**
 * 报进信息列表界面
 */
public class BjInfoActivity_Heshan extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private EditText et_keyWord;
    private ImageView mImageView;
    private TextView tv_count, tv_startTime, tv_endTime;
    private View mViewStub;
    private Spinner spinner;
    private List<String> sp_data;
    private ArrayAdapter<String> arrayAdapter;
    private BjAdapter_Heshan adapter;
    private ArrayList<BjObj_Heshan> data;
    /**
     * Next page number to request; it starts at 1, is reset to 1 by every new query, and rises
     * only after a non-empty page has been parsed.
     */
    private int pageIndex = 1;
    private String loginPhone = App.getPref("phone", "");
    /**
     * Read once when the activity is built; only the values "0" and "2" make the list load on its
     * own when the screen opens.
     */
    private String type = App.getPref("userType", "");
    private String keyWord;
    /**
     * Condition text passed unchanged to the API as the status filter; this default matches
     * spinner position 0.
     */
    private String wcType = "and e.zt='W'";
    /**
     * Bare dates, either today and tomorrow from Utils or year-month-day built in showDateDialog,
     * used by every query after the first.
     */
    private String startDate, endDate;//查询时间
    /**
     * True until a response has been handled for the current query, so an empty first page shows a
     * zero count instead of the "no more" toast.
     */
    private boolean isFirstLoad = true;//当前第一次加载

    /**
     * Used only by the automatic first load, which sends a full day from today 00:00:00 to
     * tomorrow 00:00:00; later queries send startDate and endDate without a time part.
     */
    private String todayDate = Utils.getToDayDate() + " 00:00:00";//今天的时间
    private String tomorrowDate = Utils.getTomorrowDate(Utils.getToDayDate()) + " 00:00:00";//明天的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_bj_info);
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

        // The defaults are read back from the labels so that the query range and the shown range
        // start out equal.
        startDate = tv_startTime.getText().toString();//默认的查询开始时间
        endDate = tv_endTime.getText().toString();//默认的查询结束时间

        //上报的开始时间
        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(1);
            }
        });

        //上报的结束时间
        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(2);
            }
        });

        et_keyWord.setOnKeyListener(onKeyListener);
        // The spinner's selection callback ends in clickFind, which needs data and adapter, and
        // those are created in initListView.
        initSpinner();
        initListView();
    }

    /**
     * 类型选择
     */
    private void initSpinner() {
        // Position 0 ("已完成") maps to zt='W'; position 1 maps to every status except W and F.
        sp_data = new ArrayList<>();
        sp_data.add("已完成");
        sp_data.add("未完成");
        arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, sp_data);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its first selection on its own. When nothing changed and the
                // user type already loaded in initListView, the extra query is skipped. For any
                // other user type, this first callback is what loads the list. For example, type
                // "1" opens at position 0, wcType stays the same, and clickFind still runs.
                String oldWcType = wcType;
                if (position == 0) {
                    wcType = "and e.zt='W'";
                } else {
                    wcType = "and e.zt<>'W' and e.zt<>'F'";
                }
                //初始选中且类型未变时，列表已在 initListView 中加载
                if (oldWcType.equals(wcType) && ("0".equals(type) || "2".equals(type))) {
                    return;
                }
                //更新上报列表
                clickFind(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void initListView() {
        data = new ArrayList<>();
        // Only user types "0" and "2" load straight away, using the full-day range rather than
        // startDate and endDate.
        if ("0".equals(type) || "2".equals(type)) {
            showProgressDialog("正在查询...");
            getBjInfoList("", "", pageIndex + "", wcType, todayDate, tomorrowDate);//加载上报数据
        }
        // The adapter shows the same data list the callbacks change, so every change is followed
        // by notifyDataSetChanged.
        adapter = new BjAdapter_Heshan(this, data, 2);
        listView.setAdapter(adapter);
        // Only pull-up paging is enabled here, because pull-down refresh is handled by the
        // SwipeRefreshLayout; that is why onPullDownToRefresh is empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as clickFind, but without the progress dialog, because the swipe
                // indicator already shows progress.
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                keyWord = et_keyWord.getText().toString().trim();
                if (keyWord == null || "".equals(keyWord)) {
                    getBjInfoList("", "", pageIndex + "", wcType, startDate, endDate);//加载上报数据
                } else {
                    // A keyword that is a mobile number once spaces are removed is sent as the
                    // phone argument; any other keyword is sent as free text. The value sent keeps
                    // its inner spaces.
                    if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
                        getBjInfoList(keyWord, "", pageIndex + "", wcType, startDate, endDate);
                    } else {
                        getBjInfoList("", keyWord, pageIndex + "", wcType, startDate, endDate);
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
                // Unlike a refresh, this keeps the data list and sends the already advanced
                // pageIndex, so the new rows are appended.
                keyWord = et_keyWord.getText().toString().trim();
                if (keyWord == null || "".equals(keyWord)) {
                    getBjInfoList("", "", pageIndex + "", wcType, startDate, endDate);
                } else {
                    if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
                        getBjInfoList(keyWord, "", pageIndex + "", wcType, startDate, endDate);
                    } else {
                        getBjInfoList("", keyWord, pageIndex + "", wcType, startDate, endDate);
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BjInfoActivity_Heshan.this, BjInfoContentActivity_Heshan.class);
                Bundle bundle = new Bundle();
                // The position is one higher than the data index because the pull-to-refresh list
                // puts its header row at position 0.
                bundle.putSerializable("bjObj", data.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 如果listView没有数据，那么firstItemTop应该为0。否则找到第0个position，看它的顶部到父布局的顶部有多少像素。
                int firstItemTop = (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                // 只有listview滑动到第0个item位置，并且这个item的顶部距离父布局0个像素时，才完全激活下拉刷新。
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && firstItemTop >= 0);
            }
        });
    }

    /**
     * 设置上报的开始结束时间
     *
     * @param rid 1 为开始时间，2 为结束时间
     */
    private void showDateDialog(final int rid) {
        //getting access to a calendar
        Calendar cal = Calendar.getInstance();
        //creates a OnDateSetListener instance, response when the user sets the date
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear starts at 0 and nothing is zero-padded, so month index 2 and day 5
                // give year + "-3-5". The dialog always opens on today, not on the date already
                // chosen.
                if (rid == 1) {
                    startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                // After either date is set, clickFind re-runs the query from page 1 with the new
                // range.
                if (rid == 2) {
                    endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                }
                //根据选择的日期更新上报列表
                clickFind(null);
            }
        };
        //creates the dialog
        new DatePickerDialog(this, onDateSetListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 监听文本框回车的监听事件
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            //键盘按钮事件
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                clickFind(v);
                return true;
            }
            return false;
        }
    };

    /**
     * 查询事件
     *
     * @param v 触发查询的视图，可为 null
     */
    public void clickFind(View v) {
        // v is not read, so callers pass null.
        keyWord = et_keyWord.getText().toString().trim();

        // Clearing the list and resetting pageIndex and isFirstLoad before the request means old
        // rows never mix with the new query's results.
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        if (keyWord == null || "".equals(keyWord)) {
            getBjInfoList("", "", pageIndex + "", wcType, startDate, endDate);//加载上报数据
        } else {
            if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
                getBjInfoList(keyWord, "", pageIndex + "", wcType, startDate, endDate);
            } else {
                getBjInfoList("", keyWord, pageIndex + "", wcType, startDate, endDate);
            }
        }
    }

    /**
     * 获取报进情况
     */
    private void getBjInfoList(String phone, String keyword, String pageIndex, String wcType, String startTime, String endTime) {
        // An analytics event is logged for every request, page loads included.
        AVAnalytics.onEvent(this, "报进查询");
        // The API takes its arguments in a different order from this method: page, keyword, phone,
        // then status and dates.
        SugarApi_Heshan.getBjList(pageIndex, keyword, phone, wcType, startTime, endTime,
                new ApiCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        dismissProgressDialog();
                        swipeRefreshLayout.setRefreshing(false);
                        listView.onRefreshComplete();
                        TLog.d("服务异常,请稍后再试-onError");
                        showToast("无法获取报进信息，请稍后再试");
                    }

                    @Override
                    public void onResponse(String reps) {
                        // Both refresh indicators and the dialog are stopped no matter which
                        // action started the request.
                        swipeRefreshLayout.setRefreshing(false);
                        listView.onRefreshComplete();
                        dismissProgressDialog();
                        if (reps != null) {
                            TLog.d("返回报进情况列表:" + reps);
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(reps);
                                // The body is expected to hold "result" as the string "true", a
                                // "data" array and a "count" total; on failure it carries "Msg".
                                // Any missing key throws a JSONException, which the catch below
                                // turns into a toast.
                                String result = jsonObject.getString("result");
                                if ("true".equals(result)) {
                                    JSONArray list = jsonObject.getJSONArray("data");
                                    int length = list.length();
                                    // An empty page after earlier pages only shows a toast;
                                    // pageIndex stays the same, so the next pull-up asks for the
                                    // same page again.
                                    if (length == 0) {
                                        if (isFirstLoad) {
                                            tv_count.setVisibility(View.VISIBLE);
                                            tv_count.setText("共有 0 条数据");
                                            isFirstLoad = false;
                                        } else {
                                            showToast("没有更多报进信息了");
                                        }
                                        return;
                                    }
                                    for (int i = 0; i < length; i++) {
                                        Gson gson = new Gson();
                                        BjObj_Heshan bjObj = gson.fromJson(list.get(i).toString(), BjObj_Heshan.class);
                                        data.add(bjObj);
                                    }
                                    tv_count.setVisibility(View.VISIBLE);
                                    // "count" is the server's total for the query, not the number
                                    // of rows loaded so far.
                                    tv_count.setText("共有 " + jsonObject.getString("count") + " 条数据");
                                    isFirstLoad = false;
                                    // The qualified name is needed because the pageIndex parameter
                                    // hides the field. After page 1 is loaded the field becomes 2,
                                    // and the next pull-up sends "2".
                                    BjInfoActivity_Heshan.this.pageIndex++;
                                    adapter.notifyDataSetChanged();
                                } else {
                                    TLog.d("暂时无法获取数据,请稍后再试-false");
                                    showToast(jsonObject.getString("Msg"));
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
        // Analytics sessions are opened and closed with the visible lifecycle through the paired
        // onResume and onPause calls.
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }
}
