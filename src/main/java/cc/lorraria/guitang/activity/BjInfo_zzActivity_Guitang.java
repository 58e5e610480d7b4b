/*
 * Shows a paged, filterable list of records loaded through SugarApi_Guitang.getBjList. The user
 * picks a date range in two date dialogs and a status filter from a spinner. Any filter change
 * goes through clickFind, which empties the list, resets the page to 1 and requests again. Pull-up
 * appends the next page, and the swipe layout reloads from page 1. Each request takes a new number
 * from requestSeq so that only the latest callback touches the list, counter and refresh
 * indicators, and tapping a row opens BjInfoContentActivity_Guitang with that row's object.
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

public class BjInfo_zzActivity_Guitang extends BaseActivity {


    private PullToRefreshListView listView;

    private List<String> sp_data;

    private ArrayAdapter<String> arrayAdapter;

    private TextView tv_startTime,tv_endTime;

    private View mViewStub;


    /**
     * Next page to ask the server for; it starts at 1, every reload resets it to 1, and it only
     * advances after a non-empty page has been added.
     */
    private int pageIndex = 1;

    /**
     * Counts the requests sent; a callback whose captured number no longer equals this value
     * belongs to a superseded request and is ignored.
     */
    private int requestSeq = 0;


    private String loginPhone = App.getPref("phone", "");
    /**
     * Both prefs are read once, when the activity object is created; type decides whether the list
     * loads by itself at start, which only happens for "0" or "2".
     */
    private String type = App.getPref("userType", "");


    private EditText et_keyWord;
    private String keyWord;

    private BjAdapter_Guitang adapter;
    private ArrayList<BjObj_Guitang> data;
    /**
     * True until a response for the current query has been handled; it lets an empty first page
     * show a count of 0, while an empty later page only shows a toast.
     */
    private boolean isFirstLoad = true;


    private ImageView mImageView;


    private SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Filter fragment passed as-is to getBjList; the spinner switches it between two fixed
     * strings, and this first one is the default.
     */
    private String wcType = "and e.zt='W'";

    private TextView tv_count;

    /**
     * These bounds are used for the first load only, as today and tomorrow with a midnight time
     * part appended; later queries use startDate and endDate, which carry no time part.
     */
    private String todayDate = Utils.getToDayDate() + " 00:00:00";
    private String tomorrowDate = Utils.getTomorrowDate(Utils.getToDayDate()) + " 00:00:00";


    private String startDate;
    private String endDate;


    private Spinner spinner;

    //监听输入键盘回车事件
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Reacts only to the key-down of Enter, so one press runs one search; returning true
            // consumes it, and any other key is passed on.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                clickFind(v);
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bjinfo_zz_guitang);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_bjinfo);
        listView = (PullToRefreshListView) findViewById(R.id.listview_bjinfo);
        mViewStub = findViewById(R.id.empty_stub);
        mImageView = (ImageView) findViewById(R.id.iv_find);


        tv_count = (TextView) findViewById(R.id.tv_count);

        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        spinner = (Spinner) findViewById(R.id.spinner);

        tv_startTime.setText(Utils.getToDayDate());
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));

        // The query bounds start as the texts just shown, today and tomorrow, and are only
        // replaced when a date is picked.
        startDate = tv_startTime.getText().toString();
        endDate = tv_endTime.getText().toString();

        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 and 2 tell showDateDialog which bound the picked date replaces.
                showDateDialog(1);
            }
        });


        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(2);
            }
        });



        initSpinner();
        initListView();
    }


    private void initSpinner() {
        sp_data = new ArrayList<>();
        sp_data.add("已完成");
        sp_data.add("未完成");

        //适配器
        arrayAdapter = new ArrayAdapter<String>(BjInfo_zzActivity_Guitang.this, android.R.layout.simple_spinner_dropdown_item, sp_data);
        //设置样式
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //加载适配器
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 keeps the default filter and any other position uses the second
                // string; either choice reloads from page 1 through clickFind.
                if(position == 0){
                    wcType = "and e.zt='W'";
                }
                else{
                    wcType = "and e.zt<>'W' and e.zt<>'F'";
                }
                clickFind(null);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void initListView() {
        data = new ArrayList<>();
        // The automatic first load only runs for user types "0" and "2"; other users see an empty
        // list until they change a filter or swipe to refresh.
        if ("0".equals(type) || "2".equals(type)) {
            showProgressDialog("正在查询...");
            getBjInfoList("", "", pageIndex + "", wcType, todayDate, tomorrowDate);
        }
        adapter = new BjAdapter_Guitang(BjInfo_zzActivity_Guitang.this, data, 2);
        listView.setAdapter(adapter);
        // The list only pulls from the end, for paging; reloading from the top is left to the
        // swipe layout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as clickFind, but without the progress dialog, because the swipe
                // layout shows its own indicator until a callback stops it.
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                getBjInfoList("", "", pageIndex + "", wcType, startDate, endDate);
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getBjInfoList("", "", pageIndex + "", wcType, startDate, endDate);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BjInfo_zzActivity_Guitang.this, BjInfoContentActivity_Guitang.class);
                Bundle bundle = new Bundle();
                // The pull-to-refresh list counts its header as position 0, so the data index is
                // one lower.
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
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // top is the offset of the first visible row; with firstVisibleItem 0 and top -12
                // the list is partly scrolled, so swipe refresh is turned off and a downward drag
                // scrolls the list instead.
                int top = (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
            }
        });
    }

    private void showDateDialog(final int rid) {
        // The dialog always opens on the current date, not on the bound already chosen.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (rid == 1) {
                    // DatePicker months are zero-based, hence the +1; there is no zero padding, so
                    // month index 2 and day 5 end in "-3-5".
                    startDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if (rid == 2) {
                    endDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                }
                // Picking either bound reruns the search at once with both current bounds.
                clickFind(null);
            }
        };
        new DatePickerDialog(BjInfo_zzActivity_Guitang.this, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                .show();
    }


    /**
     * The list and paging state are cleared before the request so the new result isn't appended to
     * old rows; the progress dialog is dismissed by whichever callback matches the latest request.
     */
    public void clickFind(View view) {
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        getBjInfoList("", "", pageIndex + "", wcType, startDate, endDate);
    }


    /**
     * The parameters shadow the fields of the same names, so the page advance below has to name
     * the field through the outer instance; each call logs an analytics event before sending.
     */
    private void getBjInfoList(String phone, String keyWord, String pageIndex, String wcType, String startDate, String endDate) {
        AVAnalytics.onEvent(BjInfo_zzActivity_Guitang.this, "报进查询");
        // The pre-increment gives this request the newest number; a later call raises requestSeq,
        // and this request's callbacks then return early.
        final int seq = ++requestSeq;
        SugarApi_Guitang.getBjList(pageIndex, keyWord, phone, wcType, startDate, endDate, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (seq != requestSeq) {
                    return;
                }
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                showToast("无法获取报进信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                if (seq != requestSeq) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                dismissProgressDialog();
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int size = jsonArray.length();
                            // An empty page leaves pageIndex unchanged, so the next pull-up asks
                            // for the same page again.
                            if (size == 0) {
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
                            for (int i = 0; i < size; i++) {
                                BjObj_Guitang bjObj = new Gson().fromJson(jsonArray.get(i).toString(), BjObj_Guitang.class);
                                data.add(bjObj);
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // The total shown comes from the server's count field, not from the
                            // number of rows loaded so far.
                            tv_count.setText("共有 " + jsonObject.getString("count") + " 条数据");
                            isFirstLoad = false;
                            // This must target the field: the local pageIndex is a String
                            // parameter.
                            BjInfo_zzActivity_Guitang.this.pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            // On a false result the server's Msg text is shown and the list is
                            // left as it was.
                            showToast(jsonObject.getString("Msg"));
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

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(BjInfo_zzActivity_Guitang.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(BjInfo_zzActivity_Guitang.this);
    }
}
