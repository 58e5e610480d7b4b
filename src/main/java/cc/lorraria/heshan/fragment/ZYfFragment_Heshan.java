/*
 * Lists freight records page by page in a pull-to-refresh list, filtered by a keyword that arrives
 * through the "getyf" EventBus event. getYfData requests one page, appends each parsed
 * YfObj_Heshan to data and advances pageIndex. A pull-down or a new keyword clears data and resets
 * pageIndex to 1, while a pull-up asks for the current pageIndex. isFirstLoad separates an empty
 * first page, reported as a zero count, from an empty later page, reported as the end of the list.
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

import cc.lorraria.heshan.activity.ZCSJYfContentActivity_Heshan;
import cc.lorraria.heshan.adapter.SearchAdapter_Heshan;
import cc.lorraria.heshan.bean.YfObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.fragment.BaseFragment;
import com.lorraria.sugarcane.net.ApiCallback;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * desc: 运费查询 运费 页
 */
public class ZYfFragment_Heshan extends BaseFragment {

    private TextView tv_count;
    private PullToRefreshListView listView;
    private TextView emptyView;
    private SearchAdapter_Heshan adapter;
    /**
     * Holds parsed YfObj_Heshan items in server order across pages, and both the adapter and the
     * click handler read this same list.
     */
    private ArrayList<Object> data;
    /**
     * This is the next page to request. It starts at 1, is reset to 1 on each fresh query and is
     * raised only after a non-empty page, so an empty page is requested again on the next pull-up.
     */
    private int pageIndex = 1;
    private String keyWord = "";
    /**
     * True until the first response of a fresh query is handled; it decides whether an empty page
     * shows "共有 0 条数据" or the no-more toast.
     */
    private boolean isFirstLoad = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heshan_page_zyf, container, false);
        initControls(view);
        // Registered after initControls, so data and adapter exist before any "getyf" event
        // reaches getGb, which uses both.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag = "getyf")
    public void getGb(String keyWord) {
        // The field is set before the check, so an empty event sends no request now but makes
        // later pulls unfiltered.
        this.keyWord = keyWord;
        if (this.keyWord == null || "".equals(this.keyWord)) {
            showToast("请输入车牌号");
            return;
        }
        // Resetting data, pageIndex and isFirstLoad first keeps old results from mixing with the
        // new keyword's first page.
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();

        showProgressDialog("正在查询...");
        getYfData(this.keyWord, "" + pageIndex);
    }


    private void initControls(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.listview_yf);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        listView.setEmptyView(emptyView);
        data = new ArrayList<>();

        // Page 1 is loaded unfiltered as soon as the views exist, under a progress dialog that
        // both callbacks dismiss.
        showProgressDialog("正在查询");
        pageIndex = 1;
        getYfData("", "" + pageIndex);
        adapter = new SearchAdapter_Heshan(getActivity(), data);
        listView.setAdapter(adapter);

        // BOTH enables a pull-down for a fresh first page and a pull-up for the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载首页数据
                if (keyWord == null || "".equals(keyWord)) {
                    // This is the same reset as in getGb; the two branches differ only in the
                    // filter they send.
                    data.clear();
                    pageIndex = 1;
                    isFirstLoad = true;
                    adapter.notifyDataSetChanged();
                    getYfData("", "" + pageIndex);
                } else {
                    data.clear();
                    pageIndex = 1;
                    isFirstLoad = true;
                    adapter.notifyDataSetChanged();
                    getYfData(keyWord, "" + pageIndex);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载下一页
                if (keyWord == null || "".equals(keyWord)) {
                    // Uses pageIndex as left by the last non-empty response; for example, after
                    // pages 1 and 2 have loaded it is 3.
                    getYfData("", "" + pageIndex);
                } else {
                    getYfData(keyWord, "" + pageIndex);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ZCSJYfContentActivity_Heshan.class);
                Bundle b = new Bundle();
                // The list reports positions one above the data index, so position - 1 selects the
                // record; each element must be Serializable for the cast to succeed.
                b.putSerializable("yfObj", (Serializable) data.get(position - 1));
                intent.putExtras(b);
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
     * 获取运费数据
     *
     * @param keyWord 关键字
     * @param page    页码
     */
    private void getYfData(String keyWord, String page) {
        AVAnalytics.onEvent(getActivity(), "运费查询");
        SugarApi_Heshan.getYfList_zcsj(keyWord, page, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("无法获取运费信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // The dialog and the refresh indicator both close before parsing, so they end even
                // when the response is rejected or malformed.
                dismissProgressDialog();
                listView.onRefreshComplete();
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            int length = jsonArray.length();
                            if (length == 0) {
                                // An empty page on a fresh query shows a zero count; after earlier
                                // pages it only shows the end-of-list toast and leaves pageIndex
                                // unchanged.
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    isFirstLoad = false;
                                } else {
                                    showToast("没有更多运费信息了");
                                }
                            } else {
                                for (int i = 0; i < length; i++) {
                                    // Each element is turned back into JSON text, mapped by Gson
                                    // onto YfObj_Heshan and appended after the earlier pages.
                                    data.add(new Gson().fromJson(jsonArray.get(i).toString(), YfObj_Heshan.class));
                                }
                                tv_count.setVisibility(View.VISIBLE);
                                // The total comes from the server's "count" field rather than
                                // data.size(), so it gives the full match count while only some
                                // pages are loaded.
                                tv_count.setText("共有 " + object.getString("count") + " 条数据");
                                isFirstLoad = false;
                                pageIndex++;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A result other than the string "true" shows the server's "Msg"; a
                            // missing key throws JSONException, caught below.
                            showToast(object.getString("Msg"));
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
