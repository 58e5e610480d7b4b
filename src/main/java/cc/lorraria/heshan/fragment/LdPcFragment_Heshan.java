/*
 * Shows a pull-to-refresh list of dispatch records for one date range. Rows come from
 * SugarApi_Heshan.getQuanChangPC, are parsed from JSON into YpcObj_Heshan objects and are stored
 * in ypcData, which the adapter reads directly. The first load starts in onCreateView and runs
 * from a fixed start date to today. A "ypc" EventBus event replaces the range and reloads it, and
 * a pull-down reloads the current range. requestSeq numbers each request so that only the newest
 * successful response changes the list.
 */
package cc.lorraria.heshan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.lorraria.heshan.activity.XiangPcActivity_Heshan;
import cc.lorraria.heshan.adapter.YpcAdapter_Heshan;
import cc.lorraria.heshan.bean.YpcObj_Heshan;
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
 * 领导查派车
 */
public class LdPcFragment_Heshan extends BaseFragment {
    private String mParam1;
    private String mParam2;
    /**
     * The adapter holds this same list object, so it is cleared and filled in place and never
     * reassigned; each change is followed by notifyDataSetChanged.
     */
    private ArrayList<YpcObj_Heshan> ypcData = new ArrayList<>();
    private PullToRefreshListView listView;
    private YpcAdapter_Heshan adapter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String startDate = "2015-11-01";// 初始开始日期
    /**
     * Computed once, when the instance is created, so it keeps that day's date until a "ypc" event
     * replaces it.
     */
    private String endDate = Utils.getToDayDate();// 截至日期
    /**
     * Counts the requests made so far; getPCList captures its own number so a response can tell
     * whether a newer request has started.
     */
    private int requestSeq;






    /**
     * The strings go into the argument Bundle, so onCreate can read them back even when the
     * framework recreates the fragment through the empty constructor.
     */
    public static LdPcFragment_Heshan newInstance(String param1, String param2) {
        LdPcFragment_Heshan fragment = new LdPcFragment_Heshan();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }




    public LdPcFragment_Heshan() {
        // Required empty public constructor
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heshan_fragment_ld_pc, container, false);
        initView(view);
        // Registration happens before the first load so a "ypc" event sent during loading is
        // received; onDestroy undoes it.
        EventBus.getDefault().register(this);
        showProgressDialog("正在加载数据...");
        // If the view is recreated for the same instance, ypcData may still hold earlier rows, so
        // it is emptied before they would be doubled.
        ypcData.clear();
        getPCList(startDate, endDate);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The array must have at least two entries, start at [0] and end at [1], in the same form as
     * the defaults, for example "2015-11-01"; a shorter array throws on date[1].
     */
    @Subscriber(tag = "ypc")
    public void inSugar(String[] date) {
        startDate = date[0];
        endDate = date[1];
        // The list is cleared before the request, so the rows are replaced rather than appended.
        ypcData.clear();
        // Notifying right after the clear empties the visible list while the new request is
        // pending, instead of leaving the old rows on screen.
        adapter.notifyDataSetChanged();
        getPCList(startDate, endDate);
    }






    private void initView(View v) {
        listView = (PullToRefreshListView) v.findViewById(R.id.ypc_list_view);
        adapter = new YpcAdapter_Heshan(getActivity(), ypcData);
        listView.setAdapter(adapter);
        // Only pull-down refresh is offered because the request has no page parameter and the
        // whole range arrives in one response.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                ypcData.clear();
                adapter.notifyDataSetChanged();
                getPCList(startDate, endDate);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is not used; the detail screen receives only the current
                // start and end dates.
                Intent intent = new Intent(getActivity(), XiangPcActivity_Heshan.class);
                intent.putExtra("start", startDate);
                intent.putExtra("end", endDate);
                startActivity(intent);
            }
        });
    }






    /**
     * 获取派车列表
     */
    private void getPCList(String start, String end) {
        // An analytics event is logged for every request, including refreshes and date changes.
        AVAnalytics.onEvent(getActivity(),"领导查询");
        // Example: two quick refreshes give seq 1 and seq 2; when response 1 arrives, requestSeq
        // is 2, so it is dropped and the rows of the two responses are not mixed.
        final int seq = ++requestSeq;
        SugarApi_Heshan.getQuanChangPC(start, end, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                if (seq != requestSeq) {
                    return;
                }
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("派车统计-返回全厂派车情况=====  " + response);
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // The expected shape is {"result":"true","data":[...]}; any other result
                        // shows the server's "Msg" text.
                        if ("true".equals(object.getString("result"))) {
                            JSONArray array = object.getJSONArray("data");
                            int length = array.length();
                            // An empty array still triggers a notify so the already cleared list
                            // is drawn empty.
                            if (length == 0) {// 没有数据了
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                Gson gson = new Gson();
                                // Each element is turned back into a JSON string and mapped onto
                                // YpcObj_Heshan by Gson field names.
                                YpcObj_Heshan ypcObj = gson.fromJson(array.get(i).toString(),
                                        YpcObj_Heshan.class);
                                ypcData.add(ypcObj);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        // Thrown when a key is missing or the body is not JSON; rows added before
                        // the failing element stay in the list.
                        showToast("数据异常，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("系统繁忙，请稍后再试");
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onFragmentEnd in onPause so analytics records how long the screen is
        // visible.
        AVAnalytics.onFragmentStart("领导查派车情况");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("领导查派车情况");

    }
}
