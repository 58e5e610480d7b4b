/*
 * Shows a pull-to-refresh list of CountryObj rows for a date range, fetched with
 * SugarApi.getQuanChangJZ and parsed with Gson into countryData, the list that CountryAdapter is
 * built on. A load starts from onCreateView, from a pull gesture, or from an EventBus event tagged
 * "InSugar" that carries a new range. The pull and event paths empty countryData before fetching,
 * because the response callback only appends rows and then notifies the adapter. EventBus
 * registration in onCreateView is paired with unregistration in onDestroy, and a tapped row opens
 * XiangJinzheActivity with the current range.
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
import com.lorraria.sugarcane.activity.XiangJinzheActivity;
import com.lorraria.sugarcane.adapter.CountryAdapter;
import com.lorraria.sugarcane.bean.CountryObj;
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

public class InSugarFragment extends BaseFragment {

    private PullToRefreshListView listView;
    private CountryAdapter countryAdapter;
    /**
     * Handed to CountryAdapter in initView; getXiangList's response callback appends to it and
     * then calls notifyDataSetChanged.
     */
    private ArrayList<CountryObj> countryData = new ArrayList<>();

    /**
     * Default range until an InSugar event replaces it; the end is Utils.getAfterDate(3) and
     * Utils.getTime() joined by a space, the same shape inSugar builds.
     */
    private String startDate = "2018-11-25";
    private String endDate = Utils.getAfterDate(3) + " " + Utils.getTime();
    private String xm;
    private String cm;
    private String dm;
    private String place;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.page_insugar, container, false);
        initView(rootView);
        EventBus.getDefault().register(this);
        showProgressDialog("正在加载数据...");
        getXiangList(startDate, endDate);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        TLog.d("================已注销");
    }

    @Subscriber(tag = "InSugar")
    public void inSugar(String[] str) {
        TLog.d("事件接收成功---InSugar");
        startDate = str[0];
        endDate = str[1] + " " + Utils.getTime();
        countryData.clear();
        showProgressDialog("正在加载数据...");
        getXiangList(startDate, endDate);
    }

    private void initView(View rootView) {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.insugar_list_view);
        countryAdapter = new CountryAdapter(getActivity(), countryData);
        listView.setAdapter(countryAdapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Rows are cleared because the response only appends; the list view updates when a
                // successful response calls notifyDataSetChanged, including on an empty result.
                countryData.clear();
                getXiangList(startDate, endDate);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getActivity(), XiangJinzheActivity.class);
                intent.putExtra("start", startDate);
                intent.putExtra("end", endDate);
                startActivity(intent);
            }
        });
    }

    private void getXiangList(String start, String end) {

        // Records an analytics event for each request, whether it comes from the first load, a
        // pull or an event.
        AVAnalytics.onEvent(getActivity(), "领导查询");
        SugarApi.getQuanChangJZ(start, end, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Ending the pull indicator and closing the dialog first in both callbacks keeps
                // neither on screen after a failure.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("进蔗情况-返回全厂进蔗情况=====  " + reps);
                if (reps != null) {
                    try {
                        JSONObject json = new JSONObject(reps);
                        // Accepted only when "result" reads as "true"; malformed JSON or a missing
                        // "result" or "data" key throws JSONException and ends in the catch with a
                        // toast.
                        if ("true".equals(json.getString("result"))) {
                            JSONArray jsonArray = json.getJSONArray("data");
                            int count = jsonArray.length();
                            // An empty array still notifies the adapter, so a list cleared by a
                            // pull or event is redrawn empty.
                            if (count == 0) {
                                countryAdapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < count; i++) {
                                // Each element is turned back into JSON text and mapped by Gson
                                // onto CountryObj, then added after any rows already present, e.g.
                                // three elements add three rows.
                                Gson gson = new Gson();
                                CountryObj bean = gson.fromJson(jsonArray.get(i).toString(), CountryObj.class);
                                countryData.add(bean);
                            }
                            countryAdapter.notifyDataSetChanged();
                        } else {
                            TLog.e("暂时无法获取数据,请稍后再试-false");
                            showToast("获取信息失败，请稍后再试");
                        }
                    } catch (JSONException e) {
                        TLog.e("服务异常，请稍后再试-jex");
                        showToast("获取信息失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.e("服务异常，请稍后再试-reps-er");
                    showToast("获取信息失败，请稍后再试");
                }
            }
        });
    }

    private void getInSugarData(String cxm, String startTime, String endTime) {

        // Checks the same "result" and "data" fields as getXiangList, but stores no rows and
        // changes nothing on screen when it succeeds; failures only log and show a toast.
        SugarApi.getInSugar(cxm, startTime, endTime, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                TLog.d("返回进蔗情况===" + reps);
                if (reps != null) {
                    try {
                        JSONObject json = new JSONObject(reps);
                        if ("true".equals(json.getString("result"))) {
                            JSONArray jsonArray = json.getJSONArray("data");
                            if (jsonArray.length() == 0) {
                                return;
                            }
                        } else {
                            TLog.e("暂时无法获取数据,请稍后再试-false");
                            showToast("获取信息失败，请稍后再试");
                        }
                    } catch (JSONException e) {
                        TLog.e("服务异常，请稍后再试-jex");
                        showToast("获取信息失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.e("服务异常，请稍后再试-reps-er");
                    showToast("获取信息失败，请稍后再试");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same label is used here and in onPause, so the start and end of the page timing pair
        // up.
        AVAnalytics.onFragmentStart("进蔗情况查询");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("进蔗情况查询");
    }
}
