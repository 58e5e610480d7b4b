/*
 * Searches freight records by keyword and date range and shows them in a pull-to-refresh list with
 * paging in both directions. The keyword comes from a "getyf" EventBus event, and the range comes
 * from two date pickers that write startDate and endDate. The event, the confirm button and
 * pull-down all reset data, pageIndex and isFirstLoad before calling getYfData, while pull-up asks
 * for the current pageIndex to fetch the next page. Each successful page appends YfObj rows to the
 * shared data list and advances pageIndex. Tapping a row opens YfContentActivity with that row.
 */
package com.lorraria.sugarcane.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.YfContentActivity;
import com.lorraria.sugarcane.adapter.SearchAdapter;
import com.lorraria.sugarcane.bean.YfObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class YfFragment extends BaseFragment{
    /**
     * Next page to request. It is reset to 1 on every fresh query and incremented only after a
     * page with rows.
     */
    private int pageIndex = 1;
    /**
     * Set only by the "getyf" event. It may be empty or null, in which case queries run without a
     * keyword.
     */
    private String keyWord = "";
    private SearchAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * Shared with SearchAdapter. It holds the YfObj rows that onItemClick casts to Serializable.
     */
    private ArrayList<Object> data;
    private TextView emptyView,tv_startTime,tv_endTime;
    private TextView tv_count;
    /**
     * True until the first response of a query arrives. It decides whether an empty page means "0
     * results" or "no more pages".
     */
    private boolean isFirstLoad = true;

    /**
     * Dates use year-month-day without zero padding, the same format showDateDialog produces.
     */
    private String startDate = "2015-11-1";
    /**
     * Evaluated once when the fragment is constructed. A later pick in the end-date dialog
     * replaces it with the picked date plus the current time.
     */
    private String endDate = Utils.getDateTime();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.page_yf,container,false);
        initControls(rootView);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag="getyf")
    public void getGb(String carId){
        TLog.d("事件接收成功-运费");
        // The keyword is stored before the check, so an empty event shows the toast and also
        // clears the filter used by later pulls and by the confirm button.
        keyWord = carId;
        if(keyWord!=null && !("".equals(keyWord))){
            data.clear();
            pageIndex=1;
            isFirstLoad=true;
            adapter.notifyDataSetChanged();
            showProgressDialog("正在查询...");
            getYfData(keyWord,""+pageIndex, Utils.getSysTime());
        }else{
            showToast("请输入车牌号");
        }
    }

    private void initControls(View rootView){
        listView = (PullToRefreshListView)rootView.findViewById(R.id.listview_yf);
        emptyView = (TextView)rootView.findViewById(R.id.empty_view);
        tv_count = (TextView)rootView.findViewById(R.id.tv_count);
        tv_startTime = (TextView)rootView.findViewById(R.id.tv_startTime);
        tv_endTime = (TextView)rootView.findViewById(R.id.tv_endTime);
        tv_startTime.setText(startDate);
        // The label shows today's date, while endDate keeps the value from Utils.getDateTime.
        tv_endTime.setText(Utils.getToDayDate());

        final TextView confirm = (TextView)rootView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-runs the query from page 1 with the current keyword and the picked dates.
                data.clear();
                pageIndex=1;
                isFirstLoad=true;
                adapter.notifyDataSetChanged();
                showProgressDialog("正在查询...");
                getYfData(keyWord,""+pageIndex,Utils.getSysTime());
            }
        });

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

        listView.setEmptyView(emptyView);
        // Created before the first request and before the adapter, because both use this list.
        data = new ArrayList<>();
        showProgressDialog("正在查询");
        pageIndex = 1;
        // The initial load uses no keyword.
        getYfData("",""+pageIndex,"");

        adapter = new SearchAdapter(getActivity(),data);
        listView.setAdapter(adapter);
        // BOTH turns on pull-down, which resets to page 1, and pull-up, which loads the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                if(keyWord!=null && !("".equals(keyWord))){
                    data.clear();
                    pageIndex=1;
                    isFirstLoad=true;
                    adapter.notifyDataSetChanged();
                    getYfData(keyWord,""+pageIndex,Utils.getSysTime());
                }else{
                    data.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex=1;
                    isFirstLoad=true;
                    getYfData("",""+pageIndex,"");
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载更多
                if(keyWord!=null && !("".equals(keyWord))){
                    getYfData(keyWord, "" + pageIndex,Utils.getSysTime());
                }else{
                    getYfData("",""+pageIndex,"");
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),YfContentActivity.class);
                Bundle bundle = new Bundle();
                // List positions run one ahead of the data index here because of the list's header
                // row, so position 1 maps to data.get(0).
                bundle.putSerializable("yfObj",(Serializable)data.get(position-1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * rid 1 sets the start date and rid 2 sets the end date. The dialog opens on today's date.
     */
    private void showDateDialog(final int rid){
        Calendar c = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if(rid==1){
                    // monthOfYear is zero-based, so picking 5 March 2016 gives "2016-3-5".
                    startDate = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if(rid==2){
                    endDate = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                    tv_endTime.setText(endDate);
                    // The time is appended after the label is set, so the label shows only the
                    // date while requests send, for example, "2016-3-5 " followed by
                    // Utils.getTime().
                    endDate = endDate +" "+Utils.getTime();
                }
            }
        };

        DatePickerDialog dateDialog = new DatePickerDialog(
                getActivity(),onDateSetListener,
                c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        AVAnalytics.onFragmentStart("运费查询");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("运费查询");
    }

    private void getYfData(String keywords, String index, String updatetime){
        AVAnalytics.onEvent(getActivity(),"运费查询");
        // startDate and endDate are read when the request is made, so a newly picked date affects
        // only the next request.
        SugarApi.getYfList(keywords, index, startDate, endDate, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                // The progress dialog and the refresh indicator are stopped first, so every
                // outcome below leaves the UI idle.
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("返回运费数据列表:"+s);
                if(s!=null){
                    try {
                        JSONObject reps = new JSONObject(s);

                        if("true".equals(reps.getString("result"))){
                            JSONArray jsonArray = reps.getJSONArray("data");

                            int count = jsonArray.length();
                            if(count==0){
                                // On a fresh query, an empty page means zero matches; after that,
                                // it means paging has reached the end.
                                if(isFirstLoad){
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    isFirstLoad=false;
                                }else {
                                    showToast("已经到底了");
                                }
                                return;
                            }
                            for(int i=0;i<count;i++){
                                YfObj obj = new Gson().fromJson(jsonArray.get(i).toString(),YfObj.class);
                                data.add(obj);
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // getString throws if "count" is missing, which sends control to the
                            // catch below.
                            tv_count.setText("共有 "+reps.getString("count")+" 条数据");

                            // Only from this point do empty pages show "已经到底了".
                            isFirstLoad=false;
                            pageIndex ++;
                            adapter.notifyDataSetChanged();
                        }else{
                            showToast(reps.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用繁忙，请稍后重试");
                        e.printStackTrace();
                    }
                }else{
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                }
            }
        });
    }
}
