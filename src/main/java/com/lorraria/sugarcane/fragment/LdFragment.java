/*
 * Shows a paged list of records fetched with SugarApi.getLdList for a time window, using
 * SearchAdapter in a pull-to-refresh list. By default the window runs from midnight today to
 * midnight tomorrow. Once a keyword arrives on the EventBus tag "getld", the window becomes that
 * keyword's whole day, from 00:00:00 to 23:59:59. A new keyword or a pull-down clears data, sets
 * pageIndex to 1 and sets isFirstLoad before requesting; a pull-up requests the current pageIndex.
 * The callback appends each non-empty page and advances pageIndex, and tapping a row opens
 * LdContentActivity with that row's object.
 */
package com.lorraria.sugarcane.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.LdContentActivity;
import com.lorraria.sugarcane.adapter.SearchAdapter;
import com.lorraria.sugarcane.bean.LdObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LdFragment extends BaseFragment {
    private PullToRefreshListView listView;
    private TextView emptyView;
    private TextView tv_count;

    /**
     * The same list instance is handed to the adapter, so the appends and clears done here appear
     * after notifyDataSetChanged.
     */
    private ArrayList<Object> data;
    private SearchAdapter adapter;

    /**
     * The next page to request, starting at 1. After pages 1 and 2 have loaded it is 3, so a
     * pull-up asks for page 3.
     */
    private int pageIndex =1;
    private String keyWord="";
    /**
     * True until a query's first response arrives. It decides whether an empty page shows "0
     * items" in the count or a no-more-data toast.
     */
    private boolean isFirstLoad =true;

    public LdFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_ld,container,false);
        initControls(view);
        // Registration lets getGb receive "getld" events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag="getld")
    public void getGb(String keyWord){
        TLog.d("事件接收成功-领导");
        this.keyWord = keyWord;
        if (keyWord !=null && !"".equals(keyWord.toString())){
            // The reset comes before the request, so page 1 replaces the old rows instead of being
            // appended to them.
            data.clear();
            pageIndex=1;
            isFirstLoad = true;
            adapter.notifyDataSetChanged();
            showProgressDialog("正在查询...");
            getLdData(pageIndex+"",keyWord+" 00:00:00",keyWord+" 23:59:59");
        }
    }

    private void initControls(View view){
        listView = (PullToRefreshListView)view.findViewById(R.id.listview_ld);
        emptyView=(TextView)view.findViewById(R.id.empty_view);
        tv_count =(TextView)view.findViewById(R.id.tv_count);
        listView.setEmptyView(emptyView);

        // data must exist before the request below, because the response callback appends to it.
        data = new ArrayList<>();
        showProgressDialog("正在查询");
        pageIndex=1;
        // The default window ends at midnight on the following day, which covers all of today. A
        // keyword window ends instead at 23:59:59 of its own day.
        getLdData(pageIndex+"",Utils.getToDayDate()+" 00:00:00",Utils.getTomorrowDate(Utils.getToDayDate())+" 00:00:00");

        adapter=new SearchAdapter(getActivity(),data);
        listView.setAdapter(adapter);

        // BOTH turns on pull-down, which resets and reloads, and pull-up, which loads the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (keyWord !=null && !"".equals(keyWord)){
                    data.clear();
                    pageIndex=1;
                    isFirstLoad=true;
                    adapter.notifyDataSetChanged();
                    getLdData(pageIndex+"",keyWord+" 00:00:00",keyWord+" 23:59:59");
                }else{
                    data.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex=1;
                    isFirstLoad=true;
                    getLdData(pageIndex+"",Utils.getToDayDate()+" 00:00:00",Utils.getTomorrowDate(Utils.getToDayDate())+" 00:00:00");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No reset here, because pageIndex already points at the page after the last one
                // loaded.
                if (keyWord !=null && !"".equals(keyWord)){
                    getLdData(pageIndex+"",keyWord+" 00:00:00",keyWord+" 23:59:59");
                }else{
                    getLdData(pageIndex+"",Utils.getToDayDate()+" 00:00:00",Utils.getTomorrowDate(Utils.getToDayDate())+" 00:00:00");
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), LdContentActivity.class);
                Bundle bundle = new Bundle();
                // List positions run one ahead of data indexes, so position-1 selects the tapped
                // item. The cast relies on the stored LdObj being Serializable.
                bundle.putSerializable("ldObj",(Serializable) data.get(position-1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void getLdData(String index, String startDate, String endDate){
        AVAnalytics.onEvent(getActivity(),"领导查询");
        SugarApi.getLdList(index, startDate, endDate, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                // The refresh indicator is completed on both paths, so a failed pull does not
                // leave it spinning.
                listView.onRefreshComplete();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("无法获取数据，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("返回领导数据列表:"+response);
                if (response !=null){
                    try {
                        JSONObject jo = new JSONObject(response);
                        if ("true".equals(jo.getString("result"))) {
                            JSONArray ja = jo.getJSONArray("data");
                            int length = ja.length();
                            // On an empty page pageIndex is not advanced, so the next pull-up asks
                            // for the same page again.
                            if (length == 0) {
                                if (isFirstLoad){
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    isFirstLoad = false;
                                }else{
                                    showToast("没有更多信息了");
                                }
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                JSONObject object = ja.getJSONObject(i);
                                // Gson maps the element, then four fields are set from their
                                // capitalized keys. A missing key throws and ends the loop, but
                                // items already added stay in data.
                                LdObj obj = new Gson().fromJson(ja.get(i)+"",LdObj.class);
                                obj.setRds(object.getString("Rds"));
                                obj.setRcs(object.getString("Rcs"));
                                obj.setRjz(object.getString("Rjz"));
                                obj.setRzjz(object.getString("Rzjz"));
                                data.add(obj);
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // The count shown is the server's "count" value, not data.size().
                            tv_count.setText("共有 "+jo.getString("count")+" 条数据");
                            isFirstLoad = false;
                            // pageIndex is advanced only after a successful, non-empty page.
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(jo.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("获取数据失败，请重试");
                        e.printStackTrace();
                    }
                }else{
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取数据失败，请重试");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
