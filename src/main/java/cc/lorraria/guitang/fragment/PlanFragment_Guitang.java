/*
 * Shows the rows that SugarApi_Guitang.getQuanChangJH returns for a start and end date in a
 * pull-to-refresh list backed by countryData. Loads run when the view is created, on each pull
 * from the top, and when an EventBus event tagged "PlanWc" sets a new range. Each caller clears
 * countryData first, and the reply clears it again before appending, so each successful reply
 * replaces the whole list. Tapping a row opens XiangPlanActivity_Guitang with that row's id and
 * the current range.
 */
package cc.lorraria.guitang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.lorraria.guitang.activity.XiangPlanActivity_Guitang;
import cc.lorraria.guitang.adapter.CountryPlanAdapter_Guitang;
import cc.lorraria.guitang.bean.CountryPlanObj_Guitang;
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
 * 计划 界面
 */
public class PlanFragment_Guitang extends BaseFragment_Guitang {
    private PullToRefreshListView listView;
    /**
     * Built over countryData in initView; it must exist before planwc runs or a reply arrives,
     * since both notify it.
     */
    private CountryPlanAdapter_Guitang countryAdapter;
    /**
     * Rows of the last reply to getXiangList. Callers also clear it before a reload.
     */
    private ArrayList<CountryPlanObj_Guitang> countryData = new ArrayList<CountryPlanObj_Guitang>();
    private LayoutInflater mInflater;
    /**
     * The current range, replaced by planwc and sent with both the list request and the detail
     * screen.
     */
    private String startDate = "2011-11-01";
    /**
     * Taken once when the fragment object is built, so the default end does not move until planwc
     * replaces it.
     */
    private String endDate = Utils.getDateTime();
    private String xm = "";
    private String cm = "";
    private String dm = "";
    private String zzm = "";
    private String where="";
    private String place;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // 获取Fragment布局
        View view = inflater.inflate(R.layout.page_planwc_guitang,
                container, false);
        // initView runs before the first getXiangList so that the reply finds listView and
        // countryAdapter already set.
        initView(view);
        mInflater = LayoutInflater.from(getActivity());
        // Paired with the unregister in onDestroy, which keeps the bus from delivering to a
        // destroyed fragment.
        EventBus.getDefault().register(this);
        getXiangList(startDate, endDate);
        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 注册eventBus标签，接收查询的起止日期
     */
    @Subscriber(tag = "PlanWc")
    public void planwc(String[] dates) {
        // dates[0] is the start and dates[1] the end; an array shorter than two throws
        // ArrayIndexOutOfBoundsException.
        startDate = dates[0];
        endDate = dates[1];
        // Cleared before refetching, so the old range's rows go while the request runs.
        countryData.clear();
        countryAdapter.notifyDataSetChanged();
        getXiangList(startDate, endDate);
    }

    /**
     * initView 初始化控件
     *
     * @param view get Fragment's Layout View
     */
    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.plan_list_view);
        countryAdapter = new CountryPlanAdapter_Guitang(getActivity(), countryData);
        listView.setAdapter(countryAdapter);
        // Only pulling from the top is enabled; there is no paging, and each load fetches the
        // whole range in one request.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing and notifying before the request empties the list while the reload
                // runs.
                countryData.clear();
                countryAdapter.notifyDataSetChanged();
                getXiangList(startDate, endDate);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), XiangPlanActivity_Guitang.class);
                // position - 1 indexes countryData, so row position 1 opens with the first
                // element's id.
                intent.putExtra("id", countryData.get(position - 1).getId());
                intent.putExtra("start", startDate);
                intent.putExtra("end", endDate);
                startActivity(intent);
            }
        });

    }

    /**
     * 领导查询 全厂计划
     */
    private void getXiangList(String start, String end) {
        AVAnalytics.onEvent(getActivity(), "领导查询");
        SugarApi_Guitang.getQuanChangJH(start, end, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The pull spinner and the dialog are closed on both paths, so a failed load does
                // not leave the list stuck in its refreshing state.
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
                        // A body that is not a JSON object, or one without "result" or "data",
                        // throws JSONException and reaches the catch below.
                        JSONObject object = new JSONObject(response);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jArray = object.getJSONArray("data");
                            int length = jArray.length();
                            // Cleared again here so that each reply replaces the rows rather than
                            // adding to them. For example, if two quick pulls each get back three
                            // rows, the list ends with three rows, not six.
                            countryData.clear();
                            if (length == 0) {
                                // An empty array still notifies the adapter, so rows cleared just
                                // above disappear from the screen.
                                countryAdapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                // Each array element is turned back into a JSON string and mapped
                                // by Gson into a CountryPlanObj_Guitang, whose getId later feeds
                                // the detail screen.
                                countryData.add(new Gson().fromJson(jArray.get(i).toString(), CountryPlanObj_Guitang.class));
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

    //计划完成情况
    private void getPlanWcData(String start, String end, String place) {
        AVAnalytics.onEvent(getActivity(), "领导查询");
        SugarApi_Guitang.getJhwc(start, end, place, new ApiCallback<String>() {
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
                            JSONArray jArray = object.getJSONArray("data");
                            int length = jArray.length();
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
        // Page tracking begun here ends in onPause under the same name.
        AVAnalytics.onFragmentStart("计划情况查询");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("计划情况查询");
    }
}
