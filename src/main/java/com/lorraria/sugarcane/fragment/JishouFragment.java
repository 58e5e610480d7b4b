/*
 * Shows a pull-to-refresh list of CountryPlanObj rows for a date range, fetched with
 * SugarApi.getQuanChangJishou and parsed with Gson into countryData for CountryPlanAdapter. The
 * first load waits until the view exists and the fragment is visible: onCreateView sets
 * isPrepared, setUserVisibleHint calls lazyLoad, and isFirstLoad and isLazyLoading stop further
 * lazy loads once one succeeds or while one is running. A PlanWc EventBus event or a pull
 * refetches, and the response callback replaces the rows instead of appending. A tapped row opens
 * JishouXiangActivity with the current range.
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
import com.lorraria.sugarcane.activity.jishou.JishouXiangActivity;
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

public class JishouFragment extends BaseFragment {

    private PullToRefreshListView listView;
    private CountryPlanAdapter countryAdapter;
    private VillageAdapter villageAdapter;
    private DuiAdapter duiAdapter;
    private ZheZhuAdapter zheZhuAdapter;

    private ArrayList<CountryPlanObj> countryData = new ArrayList<>();
    private ArrayList<VillageObj> villageData = new ArrayList<>();
    private ArrayList<DuiObj> duiData = new ArrayList<>();
    private ArrayList<ZzObj> zheZhuData = new ArrayList<>();

    private String startDate = "2018-11-25";
    private String endDate = Utils.getAfterDate(3) + " " + Utils.getTime();
    private String xm = "";
    private String cm = "";
    private String dm = "";
    private String zzm = "";
    private String where = "";
    private String place;

    /**
     * Set only at the end of onCreateView, so lazyLoad never uses listView or countryAdapter
     * before initView has run.
     */
    private boolean isPrepared = false;
    /**
     * Cleared only after a successful, non-empty response; an empty array, a false result, bad
     * JSON or a network error leaves it true, so the next visible hint tries again.
     */
    private boolean isFirstLoad = true;
    /**
     * Set when lazyLoad starts a request and cleared first thing in both callbacks, so becoming
     * visible again while that request runs does not start a second one; pulls and events do not
     * set it.
     */
    private boolean isLazyLoading = false;
    private LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.page_planwc, container, false);
        initView(rootView);
        mInflater = LayoutInflater.from(getActivity());
        EventBus.getDefault().register(this);
        isPrepared = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        TLog.d("================已注销");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This may be called before onCreateView, when isPrepared is still false and lazyLoad does
        // nothing; onCreateView does not call lazyLoad, so the first load then waits for a later
        // visible hint.
        super.setUserVisibleHint(isVisibleToUser);
        TLog.d("机收情况---visible " + isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * 懒加载：仅当fragment可见状态加载数据，实现Fragment数据的懒加载
     */
    private void lazyLoad() {
        // Trace: view created, nothing loaded yet and no request running, so a load starts; a
        // second visible hint during that request finds isLazyLoading true and skips; after a
        // non-empty success isFirstLoad is false and later hints skip too.
        if (isPrepared && isFirstLoad && !isLazyLoading) {
            isLazyLoading = true;
            showProgressDialog("正在加载数据...");
            getXiangList(startDate, endDate);
        }
    }

    @Subscriber(tag = "PlanWc")
    public void planwc(String[] str) {
        TLog.d("事件接收成功---PlanWc");
        startDate = str[0];
        endDate = str[1] + " " + Utils.getTime();
        // Cleared first so old rows are not kept while the new range loads.
        countryData.clear();
        countryAdapter.notifyDataSetChanged();
        getXiangList(startDate, endDate);
    }

    private void initView(View rootView) {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.plan_list_view);
        countryAdapter = new CountryPlanAdapter(getActivity(), countryData);
        listView.setAdapter(countryAdapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cleared for the same reason.
                countryData.clear();
                countryAdapter.notifyDataSetChanged();
                getXiangList(startDate, endDate);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position is not used: any row opens the same screen with only the current range
                // as the "start" and "end" extras.
                Intent intent = new Intent(getActivity(), JishouXiangActivity.class);
                intent.putExtra("start", startDate);
                intent.putExtra("end", endDate);
                startActivity(intent);
            }
        });
    }

    private void getXiangList(String start, String end) {
        // One analytics event is recorded per request, whether it comes from lazyLoad, a pull or a
        // PlanWc event.
        AVAnalytics.onEvent(getActivity(), "领导查询");
        SugarApi.getQuanChangJishou(start, end, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Clearing the flag before anything else lets a failed lazy load retry on the next
                // visible hint; stopping the pull indicator and closing the dialog keep neither on
                // screen after an error.
                isLazyLoading = false;
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                isLazyLoading = false;
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("计划情况-返回全厂机收情况=====  " + reps);
                if (reps != null) {
                    try {
                        JSONObject json = new JSONObject(reps);
                        // Success needs "result" to read as "true"; malformed JSON or a missing
                        // "result" or "data" key throws JSONException and the catch shows its own
                        // toast.
                        if ("true".equals(json.getString("result"))) {
                            JSONArray jsonArray = json.getJSONArray("data");
                            int count = jsonArray.length();
                            // Clearing here as well as before the request means that when two
                            // responses arrive one after the other, the later one replaces the
                            // earlier rows instead of adding to them.
                            countryData.clear();
                            if (count == 0) {
                                // An empty array still redraws the list as empty, but returns
                                // before isFirstLoad is cleared.
                                countryAdapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < count; i++) {
                                // Each element is turned back into JSON text and mapped by Gson
                                // onto CountryPlanObj in server order, e.g. four elements give
                                // four rows.
                                Gson gson = new Gson();
                                CountryPlanObj bean = gson.fromJson(jsonArray.get(i).toString(), CountryPlanObj.class);
                                countryData.add(bean);
                            }
                            countryAdapter.notifyDataSetChanged();
                            isFirstLoad = false;
                        } else {
                            TLog.e("暂时无法获取数据,请稍后再试-false");
                            // On a false result the server's "Msg" text is shown; if "Msg" is
                            // missing, getString throws and the catch shows its fixed message
                            // instead.
                            showToast(json.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.e("服务异常，请稍后再试-jex");
                        showToast("应用异常，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.e("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后再试");
                }
            }
        });
    }

    private void getPlanWcData(String where, String start, String end) {
        AVAnalytics.onEvent(getActivity(), "领导查询");
        // Sends where and the range to SugarApi.getJhwc and checks "result" and "data" like
        // getXiangList, but stores no rows; on success it returns without changing the list, and
        // failures log and show a toast.
        SugarApi.getJhwc(where, start, end, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                TLog.d("返回计划完成情况===" + reps);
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
        // The same label is used here and in onPause, so this page's timing starts and ends under
        // one name.
        AVAnalytics.onFragmentStart("计划情况查询");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("计划情况查询");
    }
}
