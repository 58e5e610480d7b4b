/*
 * Shows a paged, filterable list of plan records fetched from the server. onCreate fills the
 * keyword and date range (from intent extras when a "zzm" extra is present, otherwise today to
 * tomorrow), then initListView starts the first request. Every query goes through getData, which
 * sends the keyword, page number, spinner-chosen status condition and date range to
 * SugarApi_Guitang and appends the parsed rows to data, the list the adapter displays. Swipe-down,
 * the find action and picking a date all clear data and start again from page 1, while pulling up
 * at the list end asks for the next page.
 */
package cc.lorraria.guitang.activity;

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

import cc.lorraria.guitang.adapter.JhInfoZzAdapter_Guitang;
import cc.lorraria.guitang.bean.JhObj_Guitang;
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
 * 计划制种详情查询Activity
 *
 */
public class JhInfo_detailedActivity_Guitang extends BaseActivity {

    private PullToRefreshListView listView;
    private int pageIndex;     //当前表示第几页
    private EditText et_keyword;
    private TextView tv_count,tv_startTime,tv_endTime;
    private ArrayList<JhObj_Guitang> data;
    private JhInfoZzAdapter_Guitang adapter;
    /**
     * True until a response has been handled, so an empty result can be told apart: empty on the
     * first page means nothing matched, empty on a later page means no more pages.
     */
    private boolean isFirstLoad=true;
    private String keyWord;      //查询条件
    private String loginPhone;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String startDate,endDate;
    /**
     * Status condition passed to the server with every query; it starts equal to what spinner
     * position 0 selects.
     */
    private String wcType="and a.zt='W'";
    private String todayDate=Utils.getToDayDate()+" 00:00:00";
    private String tomorrowDate=Utils.getTomorrowDate(Utils.getToDayDate())+" 00:00:00";
    private Spinner spinner;
    private List<String> sp_data ;
    private ArrayAdapter<String> arrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jhinfo_detailed_guitang);

        et_keyword =(EditText)findViewById(R.id.et_keyWord);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_jhinfo_zz);
        listView = (PullToRefreshListView)findViewById(R.id.listview_jhinfo_zz);
        tv_count = (TextView)findViewById(R.id.tv_count);
        tv_startTime = (TextView)findViewById(R.id.tv_startTime);
        tv_endTime = (TextView)findViewById(R.id.tv_endTime);
        spinner = (Spinner)findViewById(R.id.spinner);

        tv_startTime.setText(Utils.getToDayDate());
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));

        loginPhone = App.getPref("phone", "");

        String zzm = getIntent().getStringExtra("zzm");  //接收跳转页面传过来的数据
        // These locals shadow the startDate and endDate fields, which is why the fields are set
        // further down through this.
        String startDate = getIntent().getStringExtra("startDate");
        String endDate = getIntent().getStringExtra("endDate");
        if(zzm!=null){
            et_keyword.setText(zzm);
            tv_startTime.setText(startDate);
            tv_endTime.setText(endDate);
        }

        // The fields are read back from the views, so they hold either the intent dates or today
        // and tomorrow, whichever was shown.
        this.startDate=tv_startTime.getText().toString();
        this.endDate=tv_endTime.getText().toString();

        tv_startTime.setOnClickListener(new View.OnClickListener() {  //开始时间点击事件
            @Override
            public void onClick(View view) {
                showDateDialog(1);
            }
        });
        tv_endTime.setOnClickListener(new View.OnClickListener() { //结束时间点击事件
            @Override
            public void onClick(View view) {
                showDateDialog(2);
            }
        });

        initSpinner();
        initListView();
    }

    private void initSpinner() {
        sp_data=new ArrayList<String>();
        sp_data.add("已完成");
        sp_data.add("未完成");
        arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, sp_data);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only changes the condition used by the next query; selecting an item does not
                // reload the list by itself.
                if(position==0){
                    wcType="and a.zt='W'";
                }else{
                    // Any other position keeps rows whose zt is neither 'W' nor 'F'.
                    wcType="and a.zt<>'W' and a.zt<>'F'";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initListView() {
        data = new ArrayList<JhObj_Guitang>();
        pageIndex = 1;
        showProgressDialog("正在查询...");
        // The first load sends any non-empty keyword, unlike the later refresh paths, which send
        // it only when it starts with "0".
        if (et_keyword.getText().toString().length() != 0) {
          getData(et_keyword.getText().toString(), pageIndex + "", startDate, endDate);
        } else {
           getData("", pageIndex + "", startDate, endDate);
        }
        // The adapter holds the same data list, so later add and clear calls on data only need
        // notifyDataSetChanged to show up.
        adapter = new JhInfoZzAdapter_Guitang(this, data);
        listView.setAdapter(adapter);
        // Only pulling up at the list end is handled here; pulling down is left to the surrounding
        // SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                data.clear();
                pageIndex = 1;
                // Resetting these before the request makes an empty reply report "nothing found"
                // and makes the next page start after page 1.
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                keyWord = et_keyword.getText().toString().trim();
                if (keyWord != null && !"".equals(keyWord)) {
                    // A keyword is sent only when its first character is "0"; otherwise the query
                    // runs with an empty keyword.
                    if ("0".equals(keyWord.substring(0, 1))) {
                        getData(keyWord, pageIndex + "", startDate, endDate);
                    } else {
                       getData("", pageIndex + "",startDate, endDate);
                    }
                } else {
                    getData("", pageIndex + "", startDate, endDate);
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Data is not cleared here, and pageIndex already points past the last page
                // received, so new rows are appended to the ones already shown.
                keyWord = et_keyword.getText().toString().trim();
                if (keyWord != null && !"".equals(keyWord)) {
                    if ("0".equals(keyWord.substring(0, 1))) {
                       getData(keyWord, pageIndex + "", startDate, endDate);
                    } else {
                        getData("", pageIndex + "",startDate, endDate);
                    }
                } else {
                   getData("", pageIndex + "", startDate, endDate);
                }

            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int i2) {
                // The top of the first child is 0 or more only when the list is scrolled fully to
                // the top; a partly scrolled first row gives a negative value.
                int topRowVerticalPosition =
                        (data == null || absListView.getChildCount() == 0) ?
                                0 : absListView.getChildAt(0).getTop();
                // Swipe-to-refresh is enabled only while the list is at its very top, so dragging
                // down in the middle of the list scrolls instead of refreshing.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
    }

    private void showDateDialog(final int rid) {
        // The dialog always opens on the current date, not on the date already shown in the view.
        Calendar calendar=Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listener=new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                if(rid==1){
                    // DatePicker months are zero-based, hence the +1, and nothing is zero-padded:
                    // year Y, month index 2, day 5 gives "Y-3-5".
                    startDate=year+"-"+(month+1)+"-"+dayOfMonth;
                    tv_startTime.setText(startDate);
                }if(rid==2){
                    endDate=year+"-"+(month+1)+"-"+dayOfMonth;
                    tv_endTime.setText(endDate);
                }
                // Choosing either date at once reruns the query from page 1 with the new range.
                clickFind(null);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(JhInfo_detailedActivity_Guitang.this, listener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * The view argument is never read, which lets the date dialog call this with null.
     */
    public void clickFind(View view) {
        keyWord = et_keyword.getText().toString().trim();
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        // An empty keyword does not start with "0", so it also takes the branch that sends an
        // empty keyword.
        if (keyWord.startsWith("0")) {
            getData(keyWord, pageIndex + "", startDate, endDate);
        } else {
            getData("", pageIndex + "", startDate, endDate);
        }

    }

    /**
     * 查询计划列表
     *
     * @param keyWord
     * @param pageIndex
     * @param startDate
     * @param endDate
     */
    private void getData(String keyWord,String pageIndex,String startDate,String endDate){
        AVAnalytics.onEvent(this,"计划查询");
        // The status condition is read from the wcType field at call time, so it always matches
        // the current spinner choice.
        SugarApi_Guitang.getJhList_zz(keyWord, "", pageIndex, wcType, startDate, endDate, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("无法获取计划信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // The progress dialog and both refresh indicators are stopped before parsing, so
                // they end even when the reply is null, malformed or reports failure.
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The server reports success as the string "true" in "result"; on failure,
                        // its "Msg" text is shown instead.
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            int length = array.length();
                            if (length == 0) {
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 " + 0+ " 条数据");
                                    isFirstLoad = false;
                                    showToast("没有找到相关信息");
                                } else {
                                    showToast("没有更多计划信息了");
                                }

                            } else {
                                for (int i = 0; i < length; i++) {
                                    // Each array element is turned back into a JSON string and
                                    // mapped by Gson onto JhObj_Guitang, then appended after any
                                    // rows already loaded.
                                    data.add(new Gson().fromJson(array.get(i).toString(), JhObj_Guitang.class));
                                }
                                tv_count.setVisibility(View.VISIBLE);
                                // "count" comes from the server, so it can be larger than the
                                // number of rows loaded so far.
                                tv_count.setText("共有 " + jsonObject.getString("count") + " 条数据");
                                isFirstLoad = false;
                                // The getData parameter pageIndex shadows the field, so the outer
                                // instance is named to move the field on; it advances only when a
                                // page actually returned rows.
                                JhInfo_detailedActivity_Guitang.this.pageIndex++;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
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
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AVAnalytics.onResume and onPause are called as a pair so the analytics library can track
        // the time spent on this screen.
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }
}
