/*
 * Fragment that shows a pull-to-refresh list of plan rows for a date range, loaded through
 * SugarApi.getQuanChangJH. onCreateView builds the list around countryData, registers on EventBus
 * and loads the starting range. After that, a "PlanWc" event sets a new range and reloads, a pull
 * reloads the same range, and tapping a row opens XiangPlanActivity with that range. startDate and
 * endDate are shared by the loader and the click handler, so both always use the range from the
 * last event. initView must run before any load, because the callbacks use listView and
 * countryAdapter.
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
import com.lorraria.sugarcane.activity.XiangPlanActivity;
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

public class PlanFragment extends BaseFragment {


    /**
     * Both request callbacks call onRefreshComplete on it, so the pull indicator stops on failure
     * as well as on success.
     */
    private PullToRefreshListView listView;

    private CountryPlanAdapter countryAdapter;

    /**
     * Rows shown by countryAdapter. The list is cleared and refilled in place and never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<CountryPlanObj> countryData = new ArrayList<>();

    private VillageAdapter villageAdapter;

    private ArrayList<VillageObj> villageData = new ArrayList<>();

    private DuiAdapter duiAdapter;

    private ArrayList<DuiObj> duiData = new ArrayList<>();

    private ZheZhuAdapter zheZhuAdapter;

    private ArrayList<ZzObj> zheZhuData = new ArrayList<>();

    private LayoutInflater mInflater;

    /**
     * The start is a fixed literal. The end joins Utils.getAfterDate(3) and Utils.getTime() with a
     * space, and planwc rebuilds it in the same shape.
     */
    private String startDate = "2018-11-25";
    private String endDate = Utils.getAfterDate(3) + " " + Utils.getTime();

    private String xm = "";

    private String cm = "";

    private String dm = "";

    private String zzm = "";

    private String place;

    private String where = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_planwc, container, false);
        initView(view);
        mInflater = LayoutInflater.from(getActivity());
        // Registered after initView, so an event handled here can already use countryAdapter. The
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        getXiangList(startDate, endDate);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        TLog.d("================已注销");
    }

    @Subscriber(tag = "PlanWc")
    public void planwc(String[] dates) {
        TLog.d("事件接收成功---PlanWc");
        this.startDate = dates[0];
        this.endDate = dates[1] + " " + Utils.getTime();
        // Cleared first so old rows are not kept while the new range loads.
        countryData.clear();
        countryAdapter.notifyDataSetChanged();
        getXiangList(startDate, endDate);
    }

    private void initView(View view) {
        listView = view.findViewById(R.id.plan_list_view);
        countryAdapter = new CountryPlanAdapter(getActivity(), countryData);
        listView.setAdapter(countryAdapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // A pull reloads the current range. The list is emptied first so old rows disappear while
        // the request runs.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                countryData.clear();
                countryAdapter.notifyDataSetChanged();
                getXiangList(startDate, endDate);
            }
        });
        // The tapped position is ignored. Every row opens the same activity with the current range
        // under the extras "start" and "end".
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), XiangPlanActivity.class);
                intent.putExtra("start", startDate);
                intent.putExtra("end", endDate);
                startActivity(intent);
            }
        });
    }

    /**
     * Takes the range as arguments, but every caller passes the startDate and endDate fields. On
     * success countryData holds exactly the rows of this response.
     */
    private void getXiangList(String start, String end) {
        AVAnalytics.onEvent(getActivity(), "领导查询");
        SugarApi.getQuanChangJH(start, end, new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // The refresh and dialog are finished before anything else, so the screen never
                // stays in a loading state after a network error.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("计划情况-返回全厂计划情况=====  " + response);
                // A null response, a "result" other than the string "true", or a JSON parse error
                // only logs and shows a toast, and countryData stays as it was. A missing "result"
                // key makes getString throw, which the catch below handles.
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String result = jsonObject.getString("result");
                        if ("true".equals(result)) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int length = jsonArray.length();
                            // Cleared again when the response arrives, so rows added after the
                            // request was sent are not mixed with this result. An empty "data"
                            // array therefore leaves an empty list.
                            countryData.clear();
                            if (length == 0) {
                                countryAdapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                // Each element is turned back into a JSON string and mapped by a
                                // new Gson instance.
                                CountryPlanObj countryObj = new Gson().fromJson(jsonArray.get(i).toString(), CountryPlanObj.class);
                                countryData.add(countryObj);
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

    /**
     * Requests completion data for a where clause and a date range. The callbacks do not touch the list,
     * adapter or progress dialog, and only failures reach the user as a toast.
     */
    private void getPlanWcData(String where, String startTime, final String endTime) {
        AVAnalytics.onEvent(getActivity(), "领导查询");
        SugarApi.getJhwc(where, startTime, endTime, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                TLog.d("返回计划完成情况===" + response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing "result" key throws JSONException, which ends in the failure
                        // toast below.
                        String result = jsonObject.getString("result");
                        if ("true".equals(result)) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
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
        // Starts analytics timing for this page. It is paired with onFragmentEnd in onPause under
        // the same label.
        AVAnalytics.onFragmentStart("计划情况查询");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("计划情况查询");
    }
}
