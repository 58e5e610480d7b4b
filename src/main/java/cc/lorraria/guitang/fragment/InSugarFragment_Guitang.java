/*
 * Shows a pull-to-refresh list of township-level cane-intake rows for a date range. The rows come
 * from SugarApi_Guitang.getQuanChangJZ, are parsed with Gson into countryData, and are drawn by
 * CountryAdapter_Guitang. The first load runs in onCreateView behind a progress dialog. Later
 * loads come from an EventBus event tagged "InSugar", which also replaces the range, or from a
 * pull gesture. Tapping a row opens XiangJinzheActivity_Guitang with the current range and that
 * row's id.
 */
package cc.lorraria.guitang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.lorraria.guitang.activity.XiangJinzheActivity_Guitang;
import cc.lorraria.guitang.adapter.CountryAdapter_Guitang;
import cc.lorraria.guitang.bean.CountryObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 进蔗情况界面
 */


public class InSugarFragment_Guitang extends BaseFragment_Guitang {
    /**
     * Rows on screen. getXiangList replaces countryData with each successful reply; callers also
     * clear it first and redraw the list while the request is pending.
     */
    private PullToRefreshListView listView;
    private CountryAdapter_Guitang countryAdapter;
    private ArrayList<CountryObj_Guitang> countryData = new ArrayList<>();
    private String xm;
    private String dm;
    private String cm;
    private String place;
    /**
     * startDate begins at a fixed day. endDate is read from Utils.getDateTime() once, when the
     * fragment is constructed, and both keep those values until an "InSugar" event replaces them.
     */
    private String startDate = "2011-11-01";
    private String endDate = Utils.getDateTime();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.page_insugar_guitang, container, false);
        // initView has to run before getXiangList, because the request callbacks use listView and
        // countryAdapter.
        initView(rootView);
        // Registering here lets inSugar receive events. onDestroy removes the registration.
        EventBus.getDefault().register(this);
        showProgressDialog("正在加载数据...");
        getXiangList(startDate, endDate);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "InSugar")
    public void inSugar(String[] dates) {
        startDate = dates[0];
        endDate = dates[1];
        // Clearing and redrawing before the request empties the list at once, so rows from the
        // previous range never show while the new range loads.
        countryData.clear();
        countryAdapter.notifyDataSetChanged();
        getXiangList(startDate, endDate);//获取乡镇级别的数据
    }

    private void initView(View rootView) {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.insugar_list_view);
        // The adapter is given the countryData list itself. Changing that list and calling
        // notifyDataSetChanged is how every update reaches the screen.
        countryAdapter = new CountryAdapter_Guitang(getActivity(), countryData);
        listView.setAdapter(countryAdapter);
        // Only pulling from the top is enabled, so each pull reloads the whole range with no
        // paging.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //请求数据
                countryData.clear();
                countryAdapter.notifyDataSetChanged();
                getXiangList(startDate, endDate);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), XiangJinzheActivity_Guitang.class);
                intent.putExtra("start", startDate);
                intent.putExtra("end", endDate);
                // position runs one ahead of countryData's index. For example, tapping the first
                // data row gives position 1 and reads countryData.get(0).
                intent.putExtra("id", countryData.get(position - 1).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Each request is logged to AVAnalytics first. Both callbacks stop the pull indicator and
     * close the progress dialog before anything else, so neither spinner stays up after a failure.
     */
    private void getXiangList(String start, String end) {
        AVAnalytics.onEvent(getActivity(), "领导查询");
        SugarApi_Guitang.getQuanChangJZ(start, end, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // A reply counts as success only when "result" is the string "true". A
                        // missing "result" or "data" key throws JSONException and ends in the
                        // toast below.
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            int length = jsonArray.length();
                            // Clearing here makes every successful reply replace the list instead
                            // of adding to it. An empty "data" array therefore leaves the list
                            // empty and returns early.
                            countryData.clear();
                            if (length == 0) {
                                countryAdapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                // Each array element is turned back into JSON text and mapped onto
                                // CountryObj_Guitang by Gson, in server order.
                                CountryObj_Guitang country = new Gson().fromJson(jsonArray.get(i).toString(), CountryObj_Guitang.class);
                                countryData.add(country);
                            }
                            countryAdapter.notifyDataSetChanged();
                        } else {
                            showToast("获取信息失败，请稍后再试");
                        }
                    } catch (JSONException e) {
                        showToast("获取信息失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("获取信息失败，请稍后再试");
                }
            }
        });
    }

    private void getInSugarData(String start, String end, String id) {
        SugarApi_Guitang.getInSugar(start, end, id, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            int length = jsonArray.length();
                            if (length == 0) {
                                return;
                            }
                        } else {
                            showToast("获取信息失败，请稍后再试");
                        }
                    } catch (JSONException e) {
                        showToast("获取信息失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("获取信息失败，请稍后再试");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end of the "进蔗情况查询" page view are reported in pairs in onResume and onPause.
        AVAnalytics.onFragmentStart("进蔗情况查询");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("进蔗情况查询");
    }
}
