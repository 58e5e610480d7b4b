/*
 * Shows a pull-to-refresh list of plan rows for a date range, fetched through SugarApi and parsed
 * into CountryPlanObj items in countryData, which backs countryAdapter. Loading is lazy:
 * onCreateView marks the view ready, and visibility changes call lazyLoad, which fetches only
 * until one non-empty response arrives. An EventBus event tagged "PlanWc" replaces the range and
 * reloads it. Tapping a row opens ShuanggaoXiangActivity with the current range.
 */
package com.lorraria.sugarcane.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.shuanggao.ShuanggaoXiangActivity;
import com.lorraria.sugarcane.adapter.CountryPlanAdapter;
import com.lorraria.sugarcane.adapter.DuiAdapter;
import com.lorraria.sugarcane.adapter.VillageAdapter;
import com.lorraria.sugarcane.adapter.ZheZhuAdapter;
import com.lorraria.sugarcane.bean.CountryPlanObj;
import com.lorraria.sugarcane.bean.DuiObj;
import com.lorraria.sugarcane.bean.VillageObj;
import com.lorraria.sugarcane.bean.ZzObj;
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

public class ShuanggaoFragment extends BaseFragment {
    private PullToRefreshListView listView;
    private CountryPlanAdapter countryAdapter;
    private VillageAdapter villageAdapter;
    private DuiAdapter duiAdapter;
    private ZheZhuAdapter zheZhuAdapter;

    private LayoutInflater mInflater;
    private String place;

    private ArrayList<CountryPlanObj> countryData = new ArrayList<>();
    private ArrayList<VillageObj> villageData = new ArrayList<>();
    private ArrayList<DuiObj> duiData = new ArrayList<>();
    private ArrayList<ZzObj> zheZhuData = new ArrayList<>();

    /**
     * The end bound is the string from Utils.getAfterDate(3), then a space, then Utils.getTime().
     * Both bounds stay as set here until a "PlanWc" event replaces them.
     */
    private String startDate = "2018-11-25", endDate = Utils.getAfterDate(3)+" "+Utils.getTime();
    private String xm = "", cm = "", dm = "", zzm = "", where = "";

    /**
     * setUserVisibleHint can run before onCreateView, so lazyLoad checks this flag to avoid
     * touching listView while it is still null.
     */
    private boolean isPrepared = false;
    /**
     * Cleared only after a successful non-empty response, so an empty or failed result lets the
     * next visibility change load again.
     */
    private boolean isFirstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_planwc, container, false);
        initView(view);
        mInflater = LayoutInflater.from(getActivity());
        // Registered after initView, so any "PlanWc" event delivered to this fragment finds
        // countryAdapter already created.
        EventBus.getDefault().register(this);
        isPrepared = true;
        // Covers a fragment that was already visible before its view existed, when the earlier
        // visibility call skipped loading.
        if (getUserVisibleHint()){
            lazyLoad();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so the bus stops delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
        TLog.d("================已注销");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        TLog.d("机收情况---visible "+isVisibleToUser);
        if (isVisibleToUser){
            lazyLoad();
        }

    }

    private void lazyLoad(){
        // Both flags must hold: the first guards against a missing view, the second stops a
        // refetch every time the page becomes visible.
        if (isPrepared && isFirstLoad){
            showProgressDialog("正在加载数据...");
            getXiangList(startDate, endDate);
        }
    }

    @Subscriber(tag = "PlanWc")
    public void planwc(String[] dates){
        TLog.d("事件接收成功---PlanWc");
        startDate = dates[0];
        endDate = dates[1] +" "+ Utils.getTime();
        // Cleared first so old rows are not kept while the new range loads.
        countryData.clear();
        countryAdapter.notifyDataSetChanged();
        getXiangList(startDate, endDate);
    }

    private void initView(View view){
        listView = (PullToRefreshListView) view.findViewById(R.id.plan_list_view);
        countryAdapter = new CountryPlanAdapter(getActivity(), countryData);

        listView.setAdapter(countryAdapter);
        // Only a pull down from the top triggers onRefresh, and there is no load-more at the end.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                countryData.clear();
                countryAdapter.notifyDataSetChanged();
                getXiangList(startDate, endDate);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ShuanggaoXiangActivity.class);
                intent.putExtra("start", startDate);
                intent.putExtra("end", endDate);
                startActivity(intent);
            }
        });
    }

    private void getXiangList(String start, String end){
        AVAnalytics.onEvent(getActivity(), "领导查询");
        SugarApi.getQuanChangShuanggao(start, end, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks stop the pull spinner and dismiss the dialog first, so neither
                // stays on screen whatever the outcome.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("计划情况-返回全厂双高情况=====  "+response);
                if (response != null){
                    try {
                        JSONObject object = new JSONObject(response);
                        // The result field is compared as the string "true", and anything else
                        // shows the server's Msg text. A missing key throws JSONException and
                        // falls to the catch below.
                        if ("true".equals(object.getString("result"))){
                            JSONArray jsonArray = object.getJSONArray("data");
                            int length = jsonArray.length();
                            // Clearing before adding makes each response replace the list rather
                            // than append to rows from an earlier request.
                            countryData.clear();

                            // An empty array still refreshes the view to show no rows, but it
                            // returns before isFirstLoad is cleared.
                            if (length == 0){
                                countryAdapter.notifyDataSetChanged();
                                return;
                            }

                            for (int i = 0; i < length; i++) {
                                // Each element is turned back into a JSON string and mapped by
                                // Gson onto CountryPlanObj fields by name.
                                countryData.add(new Gson().fromJson(jsonArray.get(i).toString(), CountryPlanObj.class));
                            }
                            countryAdapter.notifyDataSetChanged();
                            isFirstLoad = false;
                        }else {
                            TLog.e("暂时无法获取数据,请稍后再试-false");
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.e("服务异常，请稍后再试-jex");
                        showToast("应用异常，请稍后再试");
                        e.printStackTrace();
                    }
                }else {
                    TLog.e("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后再试");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The matching start and end calls in onResume and onPause bracket the time this page is
        // in the foreground under one shared label.
        AVAnalytics.onFragmentStart("计划情况查询");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("计划情况查询");
    }
}
