/*
 * Shows a pull-to-refresh list of rows that SugarApi_Guitang.getQuanChangPC returns for a start
 * and end date. The range starts at a fixed default start and at the time Utils.getDateTime gives
 * when the fragment object is built. A load runs when the view is created, on each pull from the
 * top, and whenever an EventBus event tagged "ypc" brings a new range. Each load first empties
 * ypcData, and then getPCList appends the parsed rows and notifies the adapter. requestSeq numbers
 * the loads so that only the reply to the latest one touches the list, the pull spinner and the
 * progress dialog.
 */
package cc.lorraria.guitang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.lorraria.guitang.activity.XiangPcActivity_Guitang;
import cc.lorraria.guitang.adapter.YpcAdapter_Guitang;
import cc.lorraria.guitang.bean.YpcObj_Guitang;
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

public class LdPcFragment_Guitang extends BaseFragment_Guitang {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private PullToRefreshListView listView;
    private YpcAdapter_Guitang adapter;
    /**
     * Shared with the adapter created in initView, so clearing or appending here changes what the
     * list shows once notifyDataSetChanged runs.
     */
    private ArrayList<YpcObj_Guitang> ypcData = new ArrayList<YpcObj_Guitang>();
    /**
     * Counts the loads getPCList has started; a callback whose captured number differs from it
     * belongs to an older load and is dropped.
     */
    private int requestSeq;
    /**
     * The current query range, replaced by inSugar and sent both to getPCList and to the detail
     * screen.
     */
    private String startDate = "2011-11-01";
    /**
     * Evaluated once when the fragment object is created, so the end stays at that moment until
     * inSugar replaces it.
     */
    private String endDate = Utils.getDateTime();

    public LdPcFragment_Guitang() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LdPcFragment_Guitang.
     */
    public static LdPcFragment_Guitang newInstance(String param1, String param2) {
        // Values go into a Bundle rather than constructor parameters so the framework can rebuild
        // the fragment with its no-arg constructor and still hand them back in onCreate.
        LdPcFragment_Guitang fragment = new LdPcFragment_Guitang();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor, and then both
        // params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ld_pc_guitang, container, false);
        // initView must run before getPCList, because the reply callbacks use listView and
        // adapter.
        initView(view);
        // Registering after initView means an incoming "ypc" event always finds the adapter
        // already built.
        EventBus.getDefault().register(this);
        showProgressDialog("正在加载数据...");
        // The field outlives the view, so it is emptied before the first load to keep rows from an
        // earlier view from showing twice.
        ypcData.clear();
        getPCList(startDate, endDate);
        return view;
    }

    /**
     * 取消订阅
     * 防止内存泄露
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 注册eventBus标签，接收查询的起止日期
     */
    @Subscriber(tag = "ypc")
    public void inSugar(String[] dates) {
        // dates[0] is the start and dates[1] the end; an array shorter than two throws
        // ArrayIndexOutOfBoundsException.
        startDate = dates[0];
        endDate = dates[1];
        // The old rows are dropped and the adapter is told at once, so the list stays empty while
        // the new request runs.
        ypcData.clear();
        adapter.notifyDataSetChanged();
        getPCList(startDate, endDate);
    }

    /**
     * initView 初始化控件
     *
     * @param view get Fragment's Layout View
     */
    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.ypc_list_view);
        adapter = new YpcAdapter_Guitang(getActivity(), ypcData);
        listView.setAdapter(adapter);
        // Only pulling from the top is enabled; each load fetches the whole range in one request,
        // with no paging.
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
                // Every row opens the same screen with the same date range; the clicked position
                // is not passed on.
                Intent intent = new Intent(getActivity(), XiangPcActivity_Guitang.class);
                intent.putExtra("start", startDate);
                intent.putExtra("end", endDate);
                startActivity(intent);
            }
        });

    }

    private void getPCList(String start, String end) {
        AVAnalytics.onEvent(getActivity(), "领导查询");
        // Each call takes the next number. If the view's first load gets seq 1 and a "ypc" event
        // starts seq 2 before that reply comes, the reply to seq 1 sees requestSeq 2 and returns
        // without touching the list.
        final int seq = ++requestSeq;
        SugarApi_Guitang.getQuanChangPC(start, end, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (seq != requestSeq) {
                    return;
                }
                // The spinner and the dialog are closed on both the error and the response paths,
                // so neither stays open whichever way the request ends.
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("服务异常,请稍后再试");

            }

            @Override
            public void onResponse(String response) {
                if (seq != requestSeq) {
                    return;
                }
                listView.onRefreshComplete();
                dismissProgressDialog();
                if (response != null) {
                    try {
                        // The reply must be a JSON object whose "result" string is "true" and
                        // whose "data" array holds objects Gson can map to YpcObj_Guitang; a
                        // missing key or a non-JSON body throws JSONException and reaches the
                        // catch below.
                        JSONObject object = new JSONObject(response);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jArray = object.getJSONArray("data");
                            int length = jArray.length();
                            // An empty array still notifies the adapter, so the list shows that it
                            // has no rows.
                            if (length == 0) {
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                // Rows are appended, which relies on every caller having cleared
                                // ypcData before the request.
                                ypcData.add(new Gson().fromJson(jArray.get(i).toString(), YpcObj_Guitang.class));
                            }
                            adapter.notifyDataSetChanged();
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
        // Page tracking starts here and ends in onPause under the same page name, so the two calls
        // must keep matching names.
        AVAnalytics.onFragmentStart("领导查派车情况");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("领导查派车情况");
    }
}
