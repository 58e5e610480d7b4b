/*
 * Lists loan records page by page, optionally filtered by a phone number. A search arrives as an
 * EventBus event tagged "getdk"; a pull-down or the first time the page is shown also starts a
 * load. Each of these resets the list and asks for page 1, while a pull-up asks for the page held
 * in pageIndex. getDkData sends the request through SugarApi_Guitang.getDkList and, on a good
 * reply, appends parsed DkObj_Guitang items to data, the list the adapter shows, then advances
 * pageIndex. initControls must run before any request or event, since it creates data and adapter.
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

import cc.lorraria.guitang.activity.DkContentActivity_Guitang;
import cc.lorraria.guitang.adapter.SearchAdapter_Guitang;
import cc.lorraria.guitang.bean.DkObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DkFragment_Guitang extends BaseFragment_Guitang {

    private PullToRefreshListView listView;
    private TextView emptyView; // 空数据显示提示
    private TextView tv_count; // 显示数据条数

    private SearchAdapter_Guitang adapter;
    /**
     * Cleared and appended in place, never replaced, because the adapter was built around this
     * same list.
     */
    private ArrayList<Object> data;

    /**
     * Next page to request; it rises only after a non-empty page is appended, so an empty page
     * leaves it where it was.
     */
    private int pageIndex = 1;
    private String phone = "";

    private String loginPhone = App.getPref("phone", "");
    /**
     * Decides what an empty page means: while true it is a search with no hits and shows a zero
     * count; otherwise it just means there are no more pages.
     */
    private boolean isFirstLoad = true; // 是否是第一次加载
    private boolean isFirstVisible = true; // 是否是第一次显示界面，只有第一次显示时自动初始化页面数据

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_dk_guitang, container,false);
        initControls(view);
        // Registered only after initControls, so an event handler never meets a null data or
        // adapter.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // ViewPager切换时该方法的回调
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Later visibility changes do not reload; after the first load, only searches and pulls
        // fetch data.
        if (isVisibleToUser && isFirstVisible) {
            isFirstVisible = false;
            pageIndex = 1;
            getDkData("", pageIndex + "");
        }
    }

    @Subscriber(tag = "getdk")
    public void getGb(String keyword) {
        phone = keyword;
        // An empty or null number returns before touching the list, but phone already holds that
        // value, so later pulls run unfiltered.
        if (phone == null || "".equals(phone)) {
            showToast("请输入手机号码");
            return;
        }
        // Clearing the list and resetting pageIndex and isFirstLoad before the request keeps new
        // results from being added after the old ones, and lets an empty answer show a zero count.
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        getDkData(phone, pageIndex + "");
    }

    private void initControls(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.listview_dk);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        tv_count = (TextView) view.findViewById(R.id.tv_count);

        listView.setEmptyView(emptyView);

        data = new ArrayList();
        adapter = new SearchAdapter_Guitang(getActivity(), data);
        listView.setAdapter(adapter);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                if (phone == null || "".equals(phone)) {
                    getDkData("", pageIndex + "");
                } else {
                    getDkData(phone, pageIndex + "");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No clearing here: pageIndex already names the next page, so after pages 1 and 2
                // have loaded it is 3 and the new items are appended.
                if (phone == null || "".equals(phone)) {
                    getDkData("", pageIndex + "");
                } else {
                    getDkData(phone, pageIndex + "");
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getActivity(), DkContentActivity_Guitang.class);
                Bundle bundle = new Bundle();
                // Positions count the pull-to-refresh header as row 0, so the item at position
                // sits at data index position - 1.
                bundle.putSerializable("dkObj", (Serializable) data.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }



    public void getDkData(String keyword, String page) {
        AVAnalytics.onEvent(getActivity(),"贷款查询");
        SugarApi_Guitang.getDkList(keyword, page, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks stop the dialog and the pull spinner first, so neither is left
                // running, whatever the reply.
                dismissProgressDialog();
                listView.onRefreshComplete();
                showToast("无法获取贷款信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                if (response != null) {
                    try {
                        JSONObject jsObject = new JSONObject(response);
                        if ("true".equals(jsObject.getString("result"))) {
                            JSONArray jsonArray = jsObject.getJSONArray("data");
                            int length = jsonArray.length();
                            // An empty page returns before pageIndex++, so the next pull-up asks
                            // for the same page again.
                            if (length == 0) {
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    isFirstLoad = false;
                                } else {
                                    showToast("没有更多贷款信息了");
                                }
                                return;
                            }
                            for (int i = 0; i < length; ++i) {
                                // Each array element is turned back into JSON text and parsed by
                                // Gson into one DkObj_Guitang.
                                data.add(new Gson().fromJson(jsonArray.get(i).toString(), DkObj_Guitang.class));
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // The shown total comes from the server's count field, not from
                            // data.size(), so it can exceed the rows loaded so far.
                            tv_count.setText("共有 " + jsObject.getString("count") + " 条数据");
                            isFirstLoad = false;
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(jsObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        // Also reached when a reply lacks result, data, count or Msg, since those
                        // getters throw JSONException for absent keys.
                        showToast("获取贷款信息失败，请重试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("获取贷款信息失败，请重试");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onFragmentEnd in onPause so the analytics page time covers only the period
        // the fragment is resumed.
        AVAnalytics.onFragmentStart("贷款查询");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("贷款查询");
    }
}
