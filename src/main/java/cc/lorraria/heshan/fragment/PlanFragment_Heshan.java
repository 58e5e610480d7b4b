/*
 * Loads plan-completion rows for a date range through SugarApi_Heshan.getQuanChangJH and shows
 * them in a pull-to-refresh list. The range starts as a fixed start date through today, and
 * "PlanWc" events posted on EventBus replace it. Creating the view, receiving an event and pulling
 * down all follow the same path: clear the list, notify the adapter, then fetch again. A request
 * counter lets only the newest response fill the list. Tapping any row opens
 * XiangPlanActivity_Heshan with the current range, whichever row was tapped.
 */
package cc.lorraria.heshan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.lorraria.heshan.activity.XiangPlanActivity_Heshan;
import cc.lorraria.heshan.adapter.CountryPlanAdapter_Heshan;
import cc.lorraria.heshan.adapter.DuiAdapter_Heshan;
import cc.lorraria.heshan.adapter.VillageAdapter_Heshan;
import cc.lorraria.heshan.adapter.ZheZhuAdapter_Heshan;
import cc.lorraria.heshan.bean.CountryPlanObj_Heshan;
import cc.lorraria.heshan.bean.DuiObj_Heshan;
import cc.lorraria.heshan.bean.VillageObj_Heshan;
import cc.lorraria.heshan.bean.ZzObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.fragment.BaseFragment;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 计划完成情况
 */
public class PlanFragment_Heshan extends BaseFragment {
    private PullToRefreshListView listView;
    private CountryPlanAdapter_Heshan countryAdapter;
    /**
     * Backing list handed to countryAdapter in initView; rows are appended here and the adapter is
     * then notified.
     */
    private ArrayList<CountryPlanObj_Heshan> countryData = new ArrayList<>();
    private ArrayList<VillageObj_Heshan> villageData = new ArrayList<>();
    private ArrayList<DuiObj_Heshan> duiData = new ArrayList<>();
    private ArrayList<ZzObj_Heshan> zheZhuData = new ArrayList<>();

    private VillageAdapter_Heshan villageAdapter;
    private DuiAdapter_Heshan duiAdapter;
    private ZheZhuAdapter_Heshan zheZhuAdapter;

    private LayoutInflater mInflater;

    private String place;
    /**
     * Default range start; endDate is today's date as returned by Utils when this fragment
     * instance is constructed.
     */
    private String startDate = "2015-11-01";
    private String endDate = Utils.getToDayDate();
    private String xm = "";
    private String cm = "";
    private String dm = "";
    private String zzm = "";
    private String where = "";
    /**
     * Incremented once per getXiangList call. Only the response whose captured number still
     * matches is applied: if a pull sends request 1 and an event sends request 2, a late response
     * 1 is dropped, so the list is not filled twice.
     */
    private int requestSeq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heshan_page_planwc, container, false);
        initView(view);
        mInflater = LayoutInflater.from(getActivity());
        // Paired with unregister in onDestroy; registering after initView means countryAdapter
        // already exists when a "PlanWc" event arrives.
        EventBus.getDefault().register(this);
        // Fields outlive the view, so clearing here keeps a recreated view from appending to rows
        // from an earlier load.
        countryData.clear();
        getXiangList(startDate, endDate);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscriber(tag = "PlanWc")
    public void planwc(String[] date) {
        // Index 0 is the new start and index 1 the new end; an array shorter than two throws here.
        startDate = date[0];
        endDate = date[1];
        countryData.clear();
        // Notifying right after the clear shows an empty list while the new request is in flight.
        countryAdapter.notifyDataSetChanged();
        getXiangList(startDate, endDate);
    }

    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.plan_list_view);
        countryAdapter = new CountryPlanAdapter_Heshan(getActivity(), countryData);
        listView.setAdapter(countryAdapter);
        // Only the pull-down gesture is enabled, since this list has no further pages to load.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing first matters because onResponse only appends.
                countryData.clear();
                countryAdapter.notifyDataSetChanged();
                getXiangList(startDate, endDate);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent carries the date range only; position and id are not used.
                Intent intent = new Intent(getActivity(), XiangPlanActivity_Heshan.class);
                intent.putExtra("start", startDate);
                intent.putExtra("end", endDate);
                startActivity(intent);
            }
        });
    }

    private void getXiangList(String startDate, String endDate) {
        AVAnalytics.onEvent(getActivity(), "领导查询");
        // Captured per request so the callback can tell whether a newer request has started since.
        final int seq = ++requestSeq;
        SugarApi_Heshan.getQuanChangJH(startDate, endDate, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // onError does not compare seq; it always ends the refresh indicator and dialog.
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String result) {
                // A stale response returns before ending the refresh indicator; the newest
                // request's callback ends it.
                if (seq != requestSeq) {
                    return;
                }
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("计划情况-返回全厂计划情况=====  " + result);
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            int len = array.length();
                            // With no rows the adapter is still notified, so the already cleared
                            // list shows as empty.
                            if (len == 0) {
                                countryAdapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < len; i++) {
                                Gson gson = new Gson();
                                // Each array element is turned back into a JSON string and parsed
                                // by Gson into one row object.
                                CountryPlanObj_Heshan countryPlanObj = gson.fromJson(array.get(i).toString(), CountryPlanObj_Heshan.class);
                                countryData.add(countryPlanObj);
                            }
                            countryAdapter.notifyDataSetChanged();
                        } else {
                            // When "result" is not "true" the server's "Msg" is shown; a missing
                            // key throws into the catch below.
                            showToast(jsonObject.getString("Msg"));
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
     * Requests getJhwc for the range and keyword. On success the response is parsed only as far as
     * its data array, and nothing is added to any list or adapter. Failures show a toast.
     */
    private void getPlanWcData(String startDate, String endDate, String keyword) {
        AVAnalytics.onEvent(getActivity(), "领导查询");
        SugarApi_Heshan.getJhwc(startDate, endDate, keyword, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray array = jsonObject.getJSONArray("data");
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
        // Page timing started here is ended in onPause.
        AVAnalytics.onFragmentStart("计划情况查询");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("计划情况查询");
    }
}
