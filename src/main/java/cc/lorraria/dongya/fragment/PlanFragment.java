/*
 * Shows a pull-to-refresh list of plan rows for a date range, loaded by getXiangList from
 * SugarApi.getQuanChangJH and parsed with Gson into countryData, the list that countryAdapter
 * displays. The range starts as a fixed start date and the date when the fragment was created, and
 * events tagged "PlanWc" on the EventBus replace it. Each reload clears the rows before requesting
 * again, and the response replaces them. Tapping a row opens XiangPlanActivity with the current
 * range. The fragment registers on the bus in onCreateView and unregisters in onDestroy.
 */
package cc.lorraria.dongya.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.lorraria.dongya.activity.XiangPlanActivity;
import cc.lorraria.dongya.adapter.CountryPlanAdapter;
import cc.lorraria.dongya.adapter.DuiAdapter;
import cc.lorraria.dongya.adapter.VillageAdapter;
import cc.lorraria.dongya.adapter.ZheZhuAdapter;
import cc.lorraria.dongya.bean.CountryPlanObj;
import cc.lorraria.dongya.bean.DuiObj;
import cc.lorraria.dongya.bean.VillageObj;
import cc.lorraria.dongya.bean.ZzObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;
import cc.lorraria.dongya.utils.Utils;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PlanFragment extends BaseFragment {

    private PullToRefreshListView listView;
    private CountryPlanAdapter countryAdapter;
    private VillageAdapter villageAdapter;
    private DuiAdapter duiAdapter;
    private ZheZhuAdapter zheZhuAdapter;
    /**
     * The adapter holds this same list object, so rows change only by clearing and adding in place
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    private ArrayList<CountryPlanObj> countryData = new ArrayList<>();
    private ArrayList<VillageObj> villageData = new ArrayList<>();
    private ArrayList<DuiObj> duiData = new ArrayList<>();
    private ArrayList<ZzObj> zheZhuData = new ArrayList<>();

    private LayoutInflater mInflater;
    private String place;
    private String startDate = "2015-11-01";
    /**
     * Evaluated once when the fragment object is created, not before each load, so it keeps that
     * day's date until a PlanWc event replaces it.
     */
    private String endDate = Utils.getToDayDate();
    private String xm = "";
    private String cm = "";
    private String dm = "";
    private String zzm = "";
    private String where = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dongya_page_planwc, container, false);
        // Must run before the first load, because the response callbacks call listView and
        // countryAdapter.
        initView(view);
        mInflater = LayoutInflater.from(getActivity());
        // Lets planwc receive date-range events; the matching unregister is in onDestroy.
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

    /**
     * 接收修改过查询日期参数的事件
     * @param startEnd 开始日期和结束日期
     */
    @Subscriber(tag = "PlanWc")
    public void planwc(String[] startEnd){
        TLog.d("事件接收成功---PlanWc");
        // The array must hold at least two entries, start at index 0 and end at index 1; a shorter
        // array throws ArrayIndexOutOfBoundsException before anything is cleared.
        startDate = startEnd[0];
        endDate = startEnd[1];
        // The list is cleared and the adapter told at once, so old rows go while the new range
        // loads.
        countryData.clear();
        countryAdapter.notifyDataSetChanged();
        // Passes the fields just set, so later pull-to-refresh loads and row clicks also use the
        // new range.
        getXiangList(startDate, endDate);
    }

    private void initView(View view) {

        listView = (PullToRefreshListView) view.findViewById(R.id.plan_list_view);
        // The adapter is built over countryData itself, which is what lets the in-place updates
        // elsewhere reach the list view.
        countryAdapter = new CountryPlanAdapter(getActivity(), countryData);
        listView.setAdapter(countryAdapter);
        // Refresh is triggered only by pulling down from the top of the list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cleared and notified for the same reason as in planwc.
                countryData.clear();
                countryAdapter.notifyDataSetChanged();
                getXiangList(startDate, endDate);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position and id are ignored, so every row opens the same screen and passes only
                // the range, under the extras "start" and "end".
                Intent intent = new Intent(getActivity(),XiangPlanActivity.class);
                intent.putExtra("start", startDate);
                intent.putExtra("end", endDate);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests rows for start to end. Both callbacks first end the pull-to-refresh animation and
     * dismiss the progress dialog, so the spinner stops whether the call succeeds or fails.
     */
    private void getXiangList(String start, String end) {
        AVAnalytics.onEvent(getActivity(),"领导查询");
        SugarApi.getQuanChangJH(start, end, new ApiCallback<String>() {
            @Override
            public void onError(Request arg0, Exception arg1) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("计划情况-返回全厂计划情况=====  " + reps);
                if(reps != null){
                    try {
                        JSONObject jsonObject = new JSONObject(reps);
                        // Only the exact string "true" in "result" counts as success; a missing
                        // "result" or "data" key throws JSONException and is handled by the catch
                        // below.
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int length = jsonArray.length();
                            // Each successful response replaces the rows rather than adding to them.
                            countryData.clear();
                            if (length == 0) {

                                // The rows were already cleared, so notifying here makes the list
                                // show empty for an empty array.
                                countryAdapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                // Each element is turned back into a JSON string and mapped onto
                                // CountryPlanObj by a new Gson instance; for example, a
                                // three-element "data" array yields three rows in server order.
                                countryData.add(new Gson()
                                        .fromJson(jsonArray.get(i).toString(), CountryPlanObj.class));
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
                }else {
                    TLog.e("服务异常，请稍后再试-reps-er");
                    showToast("获取信息失败，请稍后再试");
                }

            }
        });
    }

    /**
     * 获取计划完成情况
     *
     * @param start
     * @param end
     * @param where
     */
    private void getPlanWcData(String start, String end, String where) {
        AVAnalytics.onEvent(getActivity(),"领导查询");
        SugarApi.getJhwc(start, end, where, new ApiCallback<String>() {
            @Override
            public void onError(Request arg0, Exception arg1) {
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                TLog.d("返回计划完成情况===" + reps);
                if(reps != null){
                    try {
                        JSONObject jsonObject = new JSONObject(reps);
                        if ("true".equals(jsonObject.getString("result"))) {
                            final JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int length = jsonArray.length();
                            if (length == 0) {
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
                }else {
                    TLog.e("服务异常，请稍后再试-reps-er");
                    showToast("获取信息失败，请稍后再试");
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onFragmentEnd in onPause under the same page name, so each visible period is
        // timed.
        AVAnalytics.onFragmentStart("计划情况查询");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("计划情况查询");
    }

}
