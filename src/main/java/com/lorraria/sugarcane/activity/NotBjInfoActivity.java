/*
 * Shows a paged list of BjObj rows from SugarApi.getNotBjList, filtered by the two text fields and
 * a start and end date. A search or a swipe-down on the SwipeRefreshLayout bumps requestGen,
 * empties data, rewinds pageIndex to 1 and sets isFirstLoad. clickFind runs the search and is also
 * called after each date pick. A pull-up at the list's end fetches the current pageIndex without
 * any reset. getNotBjInfoList tags each request with the requestGen value at send time, and its
 * callbacks drop any reply from an older generation, so a slow page from a previous search cannot
 * land in the new list.
 */
package com.lorraria.sugarcane.activity;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.NotBjAdapter;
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

public class NotBjInfoActivity extends BaseActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private ArrayList<BjObj> data;
    private NotBjAdapter adapter;
    private int pageIndex = 1;
    private EditText et_zzh;
    private EditText et_zzmc;
    private ImageView mImageView;
    private View mViewStub;
    private TextView tv_count;
    private String loginPhone = App.getPref("phone", "");
    private String type = App.getPref("userType", "");
    private TextView tv_startTime;
    private TextView tv_endTime;
    private String startDate;
    private String endDate;
    /**
     * True from a reset until the first kept reply; it decides whether an empty reply shows a zero
     * count or a "no more" toast.
     */
    private boolean isFirstLoad = true;
    /**
     * Generation counter raised by every reset; each request compares its captured copy with it on
     * return.
     */
    private int requestGen = 0;
    private List<String> sp_data;
    private ArrayAdapter<String> arrayAdapter;
    private String wcType = "";
    private String todayDate = Utils.getToDayDate()+" 00:00:00";
    private String tomorrowDate = Utils.getTomorrowDate(Utils.getToDayDate())+" 00:00:00";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_not_bj_info);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_bjinfo);
        listView = (PullToRefreshListView) findViewById(R.id.listview_bjinfo);
        mViewStub = findViewById(R.id.empty_stub);
        et_zzh = (EditText) findViewById(R.id.et_zzh);
        et_zzmc = (EditText) findViewById(R.id.et_zzmc);
        mImageView = (ImageView) findViewById(R.id.iv_find);
        tv_count = (TextView) findViewById(R.id.tv_count);

        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_startTime.setText("2017-10-01");
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
        // The first query uses whatever the two date views show at start, read back from their
        // text.
        startDate = tv_startTime.getText().toString();
        endDate = tv_endTime.getText().toString();

        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(1);
            }
        });
        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(2);
            }
        });

        initListView();
        // First load: requestGen is still 0 and pageIndex is 1, sent as the string "1".
        getNotBjInfoList(et_zzh.getText().toString().trim(),et_zzmc.getText().toString().trim(),pageIndex+"",startDate,endDate);
    }

    private void initListView() {
        data = new ArrayList<>();
        adapter = new NotBjAdapter(this, data);
        listView.setAdapter(adapter);
        // The list only pulls from its bottom edge, for the next page; pulling at the top is left
        // to the SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Raising the generation before clearing makes any reply still in flight for the
                // old list get dropped when it arrives.
                requestGen++;
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                getNotBjInfoList(et_zzh.getText().toString().trim(),et_zzmc.getText().toString().trim(),pageIndex+"",startDate,endDate);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No reset here. The request keeps the current generation and asks for pageIndex,
                // rereading both text fields at this moment rather than reusing those sent for
                // page 1.
                getNotBjInfoList(et_zzh.getText().toString().trim(),et_zzmc.getText().toString().trim(),pageIndex+"",startDate,endDate);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                // firstVisibleItem is the first visible position. Swipe refresh is enabled only at the very top
                // of the list, with the first row visible and not scrolled above its top edge.
                // Elsewhere, a downward drag would reload instead of scrolling.
                int topRowVerticalPosition = data == null || absListView.getChildCount() == 0 ? 0 : absListView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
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

    private void showDateDialog(final int rid){

        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener DateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is shifted to one-based and no padding is added: monthOfYear 2 and
                // dayOfMonth 5 end the text in "-3-5".
                if (rid == 1) {
                    startDate = year + "-" + ((monthOfYear + 1)) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if (rid == 2) {
                    endDate = year + "-" + ((monthOfYear + 1)) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                }
                // Picking either date reruns the search at once; clickFind ignores its View
                // argument, so null is acceptable.
                clickFind(null);
            }
        };
        DatePickerDialog datePicker = new DatePickerDialog(this, DateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.show();
    }

    /**
     * Resets and searches from page 1. Raising requestGen comes first so old replies are already
     * stale, then the list is emptied and redrawn and isFirstLoad is set, all before the new
     * request goes out.
     */
    public void clickFind(View view){
        requestGen++;
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        // The dialog stays up until this generation's reply or error dismisses it.
        showProgressDialog("正在查询...");
        getNotBjInfoList(et_zzh.getText().toString().trim(),
                et_zzmc.getText().toString().trim(),
                pageIndex+"",startDate,endDate);
    }

    /**获取未报进情况*/
    private void getNotBjInfoList(String zzh, String zzmc, String pageIndex,String startDate,String endDate){
        // The pageIndex parameter is a string that shadows the int field, so the callback advances
        // the field through NotBjInfoActivity.this. Example: a pull-up sends page 2 with gen 3,
        // then a search raises requestGen to 4. When the page-2 reply arrives, 3 != 4 and it is
        // ignored, leaving only the new search's page 1 in data.
        final int gen = requestGen;
        SugarApi.getNotBjList(pageIndex, zzh, zzmc, startDate, endDate, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A stale error is dropped too, leaving the dialog and indicators to the current
                // request.
                if (gen != requestGen) return;
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("无法获取报进信息，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                if (gen != requestGen) return;
                // A response to a superseded request is dropped. Every other outcome stops both
                // refresh indicators and dismisses the dialog, including the early return below.
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                dismissProgressDialog();
                if (reps != null) {
                    TLog.d("返回未报进情况列表:"+reps);
                    try {
                        JSONObject jsonObject = new JSONObject(reps);
                        // result is compared as the text "true"; getString and getJSONArray throw
                        // JSONException on a missing key, which the catch below handles.
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            int len = dataArray.length();
                            // An empty reply never advances pageIndex. Right after a reset it
                            // shows a zero count; after rows have loaded it means the end was
                            // reached.
                            if (len == 0) {
                                if(isFirstLoad){
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    isFirstLoad = false;
                                }else {
                                    showToast("没有更多报进信息了");
                                }
                                return;
                            }else {
                                for (int i = 0; i < len; i++) {
                                    // Each element is turned back into JSON text and mapped by
                                    // Gson onto BjObj.
                                    data.add(new Gson().fromJson(dataArray.get(i).toString(), BjObj.class));
                                }
                                tv_count.setVisibility(View.VISIBLE);
                                // The number shown comes from the reply's count field, not from
                                // len or data.size().
                                tv_count.setText("共有 "+jsonObject.getString("count")+" 条数据");
                                isFirstLoad = false;
                                // Advanced only after a page with rows: with pages 1 and 2 loaded
                                // it is 3, which the next pull-up sends as "3".
                                NotBjInfoActivity.this.pageIndex++;
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            // A result other than "true" shows the reply's Msg and leaves data and
                            // pageIndex unchanged.
                            showToast(jsonObject.getString("Msg"));
                        }

                    } catch (JSONException jex) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("无法获取报进信息，请稍后再试");
                        jex.printStackTrace();
                    }
                }else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取报进信息失败，请重试");
                }

            }
        });
    }

}
