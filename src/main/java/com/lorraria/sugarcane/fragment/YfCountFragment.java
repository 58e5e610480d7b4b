/*
 * Shows a paged list of freight summary rows fetched through SugarApi.getYfCount. Three triggers
 * start a fresh query: onResume with an empty keyword, a "getyfhz" EventBus String event that also
 * stores the keyword, and pull-to-refresh, which reuses the stored keyword. Each trigger resets
 * pageIndex to 1 and empties datas before calling getYfData. The response handler appends parsed
 * rows to datas, which the adapter shares, and advances pageIndex. Each request is tagged with
 * requestSeq so that only the newest request's response is applied.
 */
package com.lorraria.sugarcane.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.YfCountAdapter;
import com.lorraria.sugarcane.bean.YfCountObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class YfCountFragment extends BaseFragment{

    private TextView tv_count;
    private PullToRefreshListView listview;

    /**
     * The same list instance is handed to the adapter, so clearing or appending here changes what
     * the list shows once notifyDataSetChanged runs.
     */
    private ArrayList<YfCountObj> datas = new ArrayList<>();
    private YfCountAdapter adapter;
    private String keyword = "";
    /**
     * Page number sent with the next request. It is set back to 1 on every reset and goes up only
     * after a successful page that has rows.
     */
    private int pageIndex = 1;
    /**
     * Counter of issued requests. getYfData captures ++requestSeq, and onResponse drops a result
     * whose captured value is no longer current. For example, if request 1 is still pending when
     * request 2 is issued, the late reply to 1 is ignored.
     */
    private int requestSeq = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive before onCreateView
        // has built the views and adapter.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_yf_count,container,false);
        listview = (PullToRefreshListView)rootView.findViewById(R.id.listview);
        tv_count = (TextView)rootView.findViewById(R.id.tv_count);
        adapter = new YfCountAdapter(getContext(),datas);
        listview.setAdapter(adapter);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The current system time is sent as the query's update time.
                String updateDate = Utils.getSysTime();
                pageIndex = 1;
                datas.clear();
                adapter.notifyDataSetChanged();
                // Uses the keyword kept from the last "getyfhz" event. onResume ignores
                // it and always queries with an empty keyword.
                if(keyword!=null && !("".equals(keyword))){
                    getYfData(keyword,updateDate);
                }else{
                    getYfData("",updateDate);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page tracking, which onPause ends under the same name.
        AVAnalytics.onFragmentStart("运费汇总");
        pageIndex = 1;
        // The list is cleared without a notify here; getYfData notifies the adapter before it
        // sends the request.
        datas.clear();
        String updateDate = Utils.getSysTime();
        getYfData("",updateDate);
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("运费汇总");
    }

    @Subscriber(tag="getyfhz")
    public void postEvent(String keyword){
        TLog.d("getyfhz :"+keyword);
        pageIndex = 1;
        datas.clear();
        // An empty or null keyword clears the stored one, so a later pull-to-refresh does not
        // filter either.
        if(keyword!=null && !("".equals(keyword))){
            this.keyword = keyword;
            String updateDate = Utils.getSysTime();
            getYfData(keyword,updateDate);
        }else{
            this.keyword = "";
            String updateDate = Utils.getSysTime();
            getYfData("",updateDate);
        }
    }

    private void getYfData(String keyword,String updateTime){
        String pindex = String.valueOf(pageIndex);
        // Captured in a final local so the callback can compare it with requestSeq when the reply
        // arrives.
        final int seq = ++requestSeq;
        // The adapter is null if an event reaches postEvent before onCreateView has run.
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        AVAnalytics.onEvent(getActivity(),"运费汇总");
        SugarApi.getYfCount(keyword, pindex, updateTime, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                listview.onRefreshComplete();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("无法获取运费信息，请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                // This is a stale reply: a newer request has been issued since, so its result must
                // not be mixed into datas.
                if(seq!=requestSeq){
                    return;
                }
                listview.onRefreshComplete();
                TLog.d("返回运费汇总:"+s);
                if(s!=null){
                    try {
                        JSONObject reps = new JSONObject(s);
                        if("true".equals(reps.getString("result"))){
                            JSONArray jsonArray = reps.getJSONArray("data");

                            int count = jsonArray.length();
                            // An empty page leaves pageIndex and tv_count unchanged and only
                            // refreshes the list.
                            if(count==0){

                                adapter.notifyDataSetChanged();
                                return;
                            }
                            for(int i=0;i<count;i++){
                                // Each array element is turned back into a JSON string and mapped
                                // onto YfCountObj by Gson.
                                YfCountObj obj = new Gson().fromJson(jsonArray.get(i).toString(),YfCountObj.class);
                                datas.add(obj);
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // optString yields an empty string rather than throwing when "count"
                            // is missing.
                            tv_count.setText("共有 "+reps.optString("count")+" 条数据");
                            pageIndex ++;
                            adapter.notifyDataSetChanged();
                        }else{
                            // Any "result" other than "true" shows the server's "Msg". A missing
                            // key throws JSONException, which the catch below handles.
                            showToast(reps.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("获取运费信息失败，请重试");
                        e.printStackTrace();
                    }
                }else{
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取运费信息失败，请重试");
                }
            }
        });
    }
}
