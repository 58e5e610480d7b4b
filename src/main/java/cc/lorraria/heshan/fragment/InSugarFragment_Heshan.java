/*
 * Shows a pull-to-refresh list of rows fetched for a date range and opens a detail screen with
 * that range when a row is tapped. The range starts at a fixed start date and ends today, and it
 * is replaced whenever an EventBus event tagged "InSugar" arrives. Each load is started by
 * getXiangList. Its response parser appends rows to countryData, the list given to the adapter. A
 * request counter lets only the newest request's response fill the list.
 */
package cc.lorraria.heshan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.lorraria.heshan.activity.XiangJinzheActivity_Heshan;
import cc.lorraria.heshan.adapter.CountryAdapter_Heshan;
import cc.lorraria.heshan.bean.CountryObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.fragment.BaseFragment;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class InSugarFragment_Heshan extends BaseFragment {
    private PullToRefreshListView listView;

    private CountryAdapter_Heshan countryAdapter;
    /**
     * Handed to the adapter at creation; every path that changes it calls notifyDataSetChanged
     * afterwards so the list redraws.
     */
    private ArrayList<CountryObj_Heshan> countryData = new ArrayList<>();

    private String startDate = "2015-11-01", endDate = Utils.getToDayDate();
    private String place, xm, cm, dm;
    /**
     * Counts list requests issued. Each request keeps its own number and applies its response only
     * if no newer request started since. For example, a refresh issues request 1 and an event then
     * issues request 2; if response 1 arrives later it is dropped because 1 != 2.
     */
    private int requestSeq;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heshan_page_insugar, container, false);
        // initView runs before registering, so countryAdapter already exists when inSugar is
        // delivered and calls it.
        initView(view);
        EventBus.getDefault().register(this);
        // The field list outlives a destroyed view, so it is emptied here before the response
        // appends to it; otherwise a recreated view would show the rows twice.
        countryData.clear();
        getXiangList(startDate,endDate);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }


    /**
     * dates must hold at least two elements: dates[0] is the start date and dates[1] the end date. Storing
     * them in the fields makes later pull-to-refresh and item clicks use the new range.
     */
    @Subscriber(tag = "InSugar")
    public void inSugar(String[] dates) {
        startDate = dates[0];
        endDate = dates[1];
        // The old rows are removed before the request because onResponse appends rather than
        // replaces; the progress dialog is dismissed in the callback.
        countryData.clear();
        countryAdapter.notifyDataSetChanged();
        showProgressDialog("正在加载数据...");
        getXiangList(startDate,endDate);
    }

    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.insugar_list_view);
        countryAdapter = new CountryAdapter_Heshan(getActivity(), countryData);
        listView.setAdapter(countryAdapter);
        // Only pull-down is enabled: there is no paging, and every refresh reloads the whole
        // range.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                countryData.clear();
                countryAdapter.notifyDataSetChanged();
                getXiangList(startDate,endDate);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is not read; the next screen receives only the current
                // start and end dates.
                Intent intent = new Intent(getActivity(), XiangJinzheActivity_Heshan.class);
                intent.putExtra("start", startDate);
                intent.putExtra("end", endDate);
                startActivity(intent);
            }
        });
    }


    private void getXiangList(String startDate,String endDate) {
        AVAnalytics.onEvent(getActivity(), "领导查询");
        // Claiming the next number here marks every earlier request still in flight as stale.
        final int seq = ++requestSeq;
        SugarApi_Heshan.getQuanChangJZ(startDate, endDate, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The error path ends the refresh and the dialog without comparing seq.
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // A newer request has started, so this response would append outdated rows to a
                // list that was already cleared for the new one.
                if (seq != requestSeq) {
                    return;
                }
                listView.onRefreshComplete();
                dismissProgressDialog();
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // A missing "result" or "data" key throws JSONException and ends in the
                        // catch below with a toast.
                        if ("true".equals(object.getString("result"))) {
                            JSONArray array2 = object.getJSONArray("data");
                            int len = array2.length();
                            // An empty array still notifies, so a list cleared before the request
                            // is redrawn as empty.
                            if (len == 0) {
                                countryAdapter.notifyDataSetChanged();
                                return;
                            }
                            for (int j = 0; j < len; j++) {
                                // Each element is turned back into JSON text and mapped by Gson
                                // onto the bean, then appended in server order.
                                CountryObj_Heshan obj = new Gson().fromJson(array2.get(j).toString(), CountryObj_Heshan.class);
                                countryData.add(obj);
                            }
                            countryAdapter.notifyDataSetChanged();
                        } else {
                            // The server's "Msg" text is shown as is; if that key is absent the
                            // catch shows the generic toast.
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("数据异常，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("系统繁忙，请稍后再试");
                }
            }
        });
    }

    /**
     * Requests data for a range and a type. The network error, a non-true result, bad JSON and a
     * null body each end in a toast.
     */
    private void getInSugarData(String startDate,String endDate,String type) {
        SugarApi_Heshan.getInSugar(startDate, endDate, type, new ApiCallback<String>() {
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
                            JSONArray array = object.getJSONArray("data");
                            if (array.length() == 0) {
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
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
