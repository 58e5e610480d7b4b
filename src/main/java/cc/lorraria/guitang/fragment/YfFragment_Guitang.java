/*
 * Lists freight records page by page in a pull-to-refresh list and opens a detail activity for a
 * tapped row. initControls loads page 1 unfiltered at creation. A plate-number keyword posted on
 * EventBus tag "getyf" resets the list and searches. Pulling down resets to page 1 and pulling up
 * requests the next page, both reusing keyWord. getYfData calls SugarApi_Guitang.getYfList, parses
 * each data element with Gson into YfObj_Guitang, appends it to the data list backing
 * SearchAdapter_Guitang, and advances pageIndex. The listeners and the callback share pageIndex,
 * isFirstLoad and data, so every reset clears all three together.
 */
package cc.lorraria.guitang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.activity.YfContentActivity_Guitang;
import cc.lorraria.guitang.adapter.SearchAdapter_Guitang;
import cc.lorraria.guitang.bean.YfObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 运费搜索界面
 */
public class YfFragment_Guitang extends BaseFragment_Guitang {

    private PullToRefreshListView listView;
    private SearchAdapter_Guitang adapter;
    /**
     * Backing list handed to the adapter. Rows are appended in place, so the adapter must be
     * notified after each change.
     */
    private ArrayList<Object> data;

    /**
     * Next page to request. It starts at 1 and advances only after a non-empty page arrives, so an
     * empty or failed page is requested again on the next pull-up.
     */
    private int pageIndex = 1;

    private TextView tv_count;
    private TextView emptyView;

    private String keyWord = "";

    /**
     * True until the first non-empty response of a query. It decides whether an empty result shows
     * "共有 0 条数据" in tv_count or a "no more" toast.
     */
    private boolean isFirstLoad = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_yf_guitang, container, false);
        initControls(view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag = "getyf")
    public void getGb(String event) {
        // The event is stored even when empty, so an empty post switches later pulls back to the
        // unfiltered request without a time.
        keyWord = event;
        if (keyWord != null && !"".equals(keyWord)) {
            // Clears the rows and resets paging before the new search so results from the previous
            // keyword are not mixed in. Notifying right away empties the visible list while the
            // request runs.
            data.clear();
            pageIndex = 1;
            isFirstLoad = true;
            adapter.notifyDataSetChanged();
            showProgressDialog("正在查询...");
            getYfData(keyWord, "" + pageIndex, Utils.getDateTime());
        } else {
            showToast("请输入车牌号");
        }
    }

    private void initControls(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.listview_yf);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        //空数据提示信息
        listView.setEmptyView(emptyView);
        data = new ArrayList<>();
        showProgressDialog("正在查询");
        pageIndex = 1;
        // The initial load is unfiltered and passes an empty time string, unlike keyword searches,
        // which pass Utils.getDateTime().
        getYfData("", "" + pageIndex, "");
        adapter = new SearchAdapter_Guitang(getActivity(), data);
        listView.setAdapter(adapter);
        // BOTH enables pull-down, which resets and reloads page 1, and pull-up, which appends the
        // next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (keyWord != null && !"".equals(keyWord)) {
                    data.clear();
                    pageIndex = 1;
                    isFirstLoad = true;
                    adapter.notifyDataSetChanged();
                    getYfData(keyWord, "" + pageIndex, Utils.getDateTime());
                } else {
                    data.clear();
                    pageIndex = 1;
                    isFirstLoad = true;
                    adapter.notifyDataSetChanged();
                    getYfData("", "" + pageIndex, "");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (keyWord != null && !"".equals(keyWord)) {
                    getYfData(keyWord, "" + pageIndex, Utils.getDateTime());
                } else {
                    getYfData("", "" + pageIndex, "");
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), YfContentActivity_Guitang.class);
                Bundle bundle = new Bundle();
                // The pull-to-refresh list counts a header row at position 0, so position - 1 maps
                // the tapped row back into data. The element is the YfObj_Guitang built by Gson,
                // cast to Serializable so it can travel in the bundle under "yfObj".
                bundle.putSerializable("yfObj", (Serializable) data.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AVAnalytics.onFragmentStart("运费查询");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("运费查询");
    }

    /**
     * The parameters shadow the keyWord and pageIndex fields and carry only the request values;
     * the field is advanced through YfFragment_Guitang.this.
     */
    private void getYfData(String keyWord, String pageIndex, String nowtime) {
        AVAnalytics.onEvent(getActivity(), "运费查询");
        SugarApi_Guitang.getYfList(keyWord, pageIndex, nowtime, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("无法获取运费信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // The dialog and the refresh indicator are closed before parsing, so both end even
                // when the JSON is bad.
                dismissProgressDialog();
                listView.onRefreshComplete();
                if (response != null) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if ("true".equals(obj.getString("result"))) {
                            JSONArray datas = obj.getJSONArray("data");
                            int length = datas.length();
                            if (length == 0) {
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    isFirstLoad = false;
                                } else {
                                    showToast("没有更多运费信息了");
                                }
                            } else {
                                for (int i = 0; i < length; i++) {
                                    // Each element is re-serialized with toString and mapped onto
                                    // YfObj_Guitang by a Gson instance created for that element.
                                    data.add(new Gson().fromJson(datas.get(i).toString(), YfObj_Guitang.class));
                                }
                                tv_count.setVisibility(View.VISIBLE);
                                // The total comes from the response's count field, not from
                                // data.size(), so it shows the server's figure rather than the
                                // number of rows loaded so far.
                                tv_count.setText("共有 " + obj.getString("count") + " 条数据");
                                isFirstLoad = false;
                                // For example, if page 1 returns 10 rows, pageIndex goes from 1 to
                                // 2 and the next pull-up asks for page "2".
                                YfFragment_Guitang.this.pageIndex++;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(obj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("获取运费信息失败，请重试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("获取运费信息失败，请重试");
                }
            }
        });
    }

}
