/*
 * Lists records page by page for one day, with pull-down to reload and pull-up to load the next
 * page. The first load covers today, from midnight to the next midnight. An EventBus event tagged
 * "getld" sets keyWord to a day and reloads from 00:00:00 to 23:59:59 of that day. getLdData
 * appends each non-empty page to data and advances pageIndex. isFirstLoad decides whether an empty
 * page shows a zero count or a "no more" toast. Tapping a row passes the record to a detail
 * activity.
 */
package cc.lorraria.heshan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.heshan.activity.LdContentActivity_Heshan;
import cc.lorraria.heshan.adapter.SearchAdapter_Heshan;
import cc.lorraria.heshan.bean.LdObj_Heshan;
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

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 领导数据查询
 */

public class LdFragment_Heshan extends BaseFragment {
    private PullToRefreshListView listView;
    private TextView emptyView;
    private TextView tv_count;

    /**
     * Holds LdObj_Heshan records appended by getLdData; items are cast to Serializable when a row
     * is tapped.
     */
    private ArrayList<Object> data;
    private SearchAdapter_Heshan adapter;

    /**
     * The next page to request. It starts at 1, goes up only after a non-empty page, and goes back
     * to 1 on every reload. After pages 1 and 2 have loaded it is 3, so a pull-up asks for "3".
     */
    private int pageIndex = 1;
    /**
     * An empty keyWord means today's range, the same one the first load uses.
     */
    private String keyWord = "";

    /**
     * True until the first response of a reload has been handled; it tells an empty first page
     * apart from running out of pages.
     */
    private boolean isFirstLoad = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.heshan_page_ld, container, false);
        initControls(view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag = "getld")
    public void getGb(String date) {
        // keyWord is stored before the check, so an empty date also switches later pull-to-refresh
        // back to today's range.
        keyWord = date;
        if (date == null || "".equals(date)) {
            showToast("请输入时间");
        } else {
            data.clear();
            pageIndex = 1;
            isFirstLoad = true;
            adapter.notifyDataSetChanged();
            // The day's range is built by text concatenation: a keyWord K gives "K 00:00:00" to "K
            // 23:59:59".
            getLdData(pageIndex + "", keyWord + " 00:00:00", keyWord + " 23" +
                    ":59:59");
        }
    }

    private void initControls(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.listview_ld);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        listView.setEmptyView(emptyView);
        // The list must exist before the request below, because its callback appends to it.
        data = new ArrayList<>();
        showProgressDialog("正在查询");
        pageIndex = 1;
        getLdData(pageIndex + "", Utils.getToDayDate() + " 00:00:00", Utils
                .getTomorrowDate(Utils.getToDayDate()) + " 00:00:00");
        adapter = new SearchAdapter_Heshan(getActivity(), data);
        listView.setAdapter(adapter);
        // Pull-down reloads from page 1 and pull-up fetches the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both branches reset isFirstLoad, so an empty reload shows the zero count.
                if (keyWord == null || "".equals(keyWord)) {
                    data.clear();
                    pageIndex = 1;
                    isFirstLoad = true;
                    adapter.notifyDataSetChanged();
                    getLdData(pageIndex + "", Utils.getToDayDate() + " 00:00:00", Utils.getTomorrowDate(Utils.getToDayDate()) + " 00:00:00");
                } else {
                    data.clear();
                    pageIndex = 1;
                    isFirstLoad = true;
                    adapter.notifyDataSetChanged();
                    getLdData(pageIndex + "", keyWord + " 00:00:00", keyWord + " 23" +
                            ":59:59");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up keeps the current rows and page number, and the response appends the
                // next page to them.
                if (keyWord == null || "".equals(keyWord)) {
                    getLdData(pageIndex + "", Utils.getToDayDate() + " 00:00:00", Utils.getTomorrowDate(Utils.getToDayDate()) + " 00:00:00");
                } else {
                    getLdData(pageIndex + "", keyWord + " 00:00:00", keyWord + " 23:59:59");
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), LdContentActivity_Heshan.class);
                Bundle bundle = new Bundle();
                // The pull-to-refresh list puts a header row before the data, so the tapped
                // position is one more than the data index.
                bundle.putSerializable("ldObj", (Serializable) data.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * The page number is sent as a string; start and end are full date-time strings built by the
     * callers.
     */
    private void getLdData(String index, String start, String end) {
        AVAnalytics.onEvent(getActivity(), "领导查询");
        SugarApi_Heshan.getLdList(index, start, end, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                showToast("无法获取数据，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // Both callbacks dismiss the dialog and end the refresh; this is harmless when
                // neither is active.
                dismissProgressDialog();
                listView.onRefreshComplete();
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray array = object.getJSONArray("data");
                            int len = array.length();
                            if (len == 0) {
                                // Suppose pages 1 and 2 loaded and page 3 comes back empty: a
                                // toast is shown and pageIndex stays 3, so the next pull-up asks
                                // for page 3 again. An empty first page shows "0" instead.
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    isFirstLoad = false;
                                } else {
                                    showToast("没有更多信息了");
                                }
                            } else {
                                LdObj_Heshan ldObj;
                                for (int i = 0; i < len; i++) {
                                    JSONObject j = array.getJSONObject(i);
                                    // Gson fills the bean, then four fields are set again from the
                                    // exact-case keys "Rds", "Rcs", "Rjz" and "Rzjz". A missing
                                    // key throws into the catch below.
                                    ldObj = new Gson().fromJson(array.get(i).toString(), LdObj_Heshan
                                            .class);
                                    ldObj.setRds(j.getString("Rds"));
                                    ldObj.setRcs(j.getString("Rcs"));
                                    ldObj.setRjz(j.getString("Rjz"));
                                    ldObj.setRzjz(j.getString("Rzjz"));
                                    data.add(ldObj);
                                }
                                tv_count.setVisibility(View.VISIBLE);
                                // The count shown is the server's "count" value, not the number of
                                // rows loaded so far.
                                tv_count.setText("共有 " + object.getString("count") + " 条数据");
                                isFirstLoad = false;
                                // The page number advances only after a page with rows, so the
                                // next pull-up asks for the page that follows.
                                pageIndex++;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("获取数据失败，请重试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("获取数据失败，请重试");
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
