/*
 * Loads dispatch statistics for a start/end date range through SugarApi.getQuanChangPC, parses the
 * JSON "data" array into YpcObj rows with Gson, and shows them through YpcAdapter in a
 * pull-to-refresh list. The range starts at a fixed start date and today's date, and is replaced
 * when a String[] pair is posted on the EventBus under tag "ypc". ypcData is the one list shared
 * by the adapter, the refresh listener, the event handler and the response callback. Each of those
 * paths changes it and then calls notifyDataSetChanged. Tapping a row opens XiangPcActivity with
 * the current range.
 */
package cc.lorraria.dongya.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.lorraria.dongya.activity.XiangPcActivity;
import cc.lorraria.dongya.adapter.YpcAdapter;
import cc.lorraria.dongya.bean.YpcObj;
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

public class LdPcFragment extends BaseFragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private PullToRefreshListView listView;
    private YpcAdapter adapter;
    /**
     * Handed by reference to YpcAdapter in initView, so the screen changes only by editing this
     * list and then notifying the adapter.
     */
    private ArrayList<YpcObj> ypcData = new ArrayList<>();

    /**
     * Both ends of the range are sent to the server and passed on to XiangPcActivity. endDate is
     * taken from Utils.getToDayDate when the fragment object is built.
     */
    private String startDate = "2015-11-01";
    private String endDate = Utils.getToDayDate();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LdPcFragment.
     */
    public static LdPcFragment newInstance(String param1, String param2) {
        // The two strings go into the arguments Bundle rather than fields, so onCreate can read
        // them back when the fragment is re-created.
        LdPcFragment fragment = new LdPcFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public LdPcFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the plain constructor; the two
        // fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dongya_fragment_ld_pc,container,false);
        // initView runs before registration because inSugar dereferences adapter, which initView
        // creates.
        initView(view);
        EventBus.getDefault().register(this);
        // The dialog is dismissed in both callbacks of getPCList, whatever the outcome.
        showProgressDialog("正在加载数据...");
        getPCList(startDate, endDate);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops inSugar from being called on this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        TLog.d("================已注销");
    }

    /**
     * date[0] is the new start and date[1] the new end, for example {"2015-12-01", "2015-12-31"}.
     * An array shorter than two throws ArrayIndexOutOfBoundsException before anything is cleared.
     */
    @Subscriber(tag = "ypc")
    public void inSugar(String[] date) {
        TLog.d("事件接收成功---InSugar");
        this.startDate = date[0];
        this.endDate = date[1];
        // The list is emptied at once, so the old range's rows go while the new range loads.
        ypcData.clear();
        adapter.notifyDataSetChanged();
        showProgressDialog("正在加载数据...");
        getPCList(startDate, endDate);
    }

    private void initView(View Root) {
        listView = (PullToRefreshListView) Root.findViewById(R.id.ypc_list_view);
        adapter = new YpcAdapter(getActivity(), ypcData);
        listView.setAdapter(adapter);
        // Only pull-down is enabled, which reloads the whole range; this screen has no paging.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // No progress dialog here; the pull header shows progress until onRefreshComplete
                // in either callback.
                ypcData.clear();
                adapter.notifyDataSetChanged();
                getPCList(startDate, endDate);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is not used; the detail screen gets only the current date
                // range.
                Intent it = new Intent(getActivity(), XiangPcActivity.class);
                it.putExtra("start", startDate);
                it.putExtra("end", endDate);
                startActivity(it);
            }
        });
    }

    private void getPCList(String startDate, String endDate) {
        // An analytics event is sent on every request, including pull-to-refresh and range
        // changes.
        AVAnalytics.onEvent(getActivity(), "领导查询");
        SugarApi.getQuanChangPC(startDate, endDate, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks end the pull animation and the dialog before branching, so no
                // outcome leaves them showing.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("派车统计-返回全厂派车情况=====  " + response);
                if (response != null) {
                    try {
                        JSONObject rep = new JSONObject(response);
                        // getString throws JSONException when "result" is absent, which lands in
                        // the catch below; the value is compared as text.
                        String result = rep.getString("result");
                        if ("true".equals(result)) {
                            JSONArray data = rep.getJSONArray("data");
                            int len = data.length();
                            // Each successful response replaces the rows rather than adding to them.
                            ypcData.clear();
                            // An empty array still redraws, so the cleared list shows as empty.
                            if (len == 0) {//已经完全加载了
                                adapter.notifyDataSetChanged();
                                return;
                            }

                            for (int i = 0; i < len; i++) {
                                // Each element is turned back into a JSON string and parsed by a
                                // new Gson instance into a YpcObj.
                                ypcData.add(new Gson().fromJson(data.get(i).toString(), YpcObj.class));
                            }
                            adapter.notifyDataSetChanged();

                        } else {
                            // On a non-"true" result the list keeps whatever it held; the refresh
                            // and range-change paths have already emptied it.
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
        // Starts the analytics page timer that onPause ends with the same name.
        AVAnalytics.onFragmentStart("领导查派车情况");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("领导查派车情况");
    }
}
