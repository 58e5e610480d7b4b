/*
 * Shows a paged, pull-to-refresh list of records fetched through SugarApi.getYfList_zcsj,
 * optionally filtered by a search string that arrives as an EventBus event tagged "getyf". Each
 * request passes the current filter and page number. The response handler appends parsed ZcyfObj
 * rows to the shared data list, updates the total-count label and advances pageIndex. Pull-down
 * and a new search clear the list and restart at page 1, while pull-up asks for the next page with
 * the same filter. Tapping a row opens ZCSJYfContentActivity with that row passed as a
 * Serializable extra.
 */
package com.lorraria.sugarcane.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.ZCSJYfContentActivity;
import com.lorraria.sugarcane.adapter.SearchAdapter;
import com.lorraria.sugarcane.bean.ZcyfObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ZYfFragment extends BaseFragment {

    private PullToRefreshListView listView;
    private SearchAdapter adapter;
    /**
     * Elements added here are ZcyfObj instances parsed in getYfData, and the item click casts them
     * to Serializable.
     */
    private ArrayList<Object> data;
    private TextView emptyView,tv_count;
    /**
     * Next page to request. It starts at 1 and only grows after a page that returned at least one
     * row.
     */
    private int pageIndex = 1;
    /**
     * Current filter, where empty means no filter. Every event overwrites it, even an empty one,
     * so after a rejected empty search the later pulls are unfiltered.
     */
    private String keyWord = "";
    /**
     * Decides how an empty page is reported: true puts a zero count in the label, false shows a
     * toast. For example, a new search whose first page is empty sets the label to zero and clears
     * the flag, so a later empty pull-up only toasts.
     */
    private boolean isFirstLoad = true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_zyf,container,false);

        initControls(view);
        // Registration lasts until onDestroy, so getGb can receive searches for the fragment's
        // whole lifetime.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives the search string posted with tag "getyf". A non-empty value resets paging, the row
     * list and the first-load flag, then fetches page 1 behind the progress dialog. A null or
     * empty value only shows a toast and leaves the current rows in place.
     */
    @Subscriber(tag = "getyf")
    public void getGb(String keyWord){
        TLog.d("事件接收成功-运费");
        this.keyWord = keyWord;
        if(keyWord!=null && !"".equals(keyWord)){
            data.clear();
            pageIndex = 1;
            isFirstLoad = true;
            // Clears the visible rows at once rather than waiting for the response.
            adapter.notifyDataSetChanged();
            showProgressDialog("正在查询...");
            getYfData(this.keyWord,""+pageIndex);
        }else {
            showToast("请输入车牌号");
        }
    }

    private  void initControls(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.listview_yf);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        tv_count = (TextView) view.findViewById(R.id.tv_count) ;
        // The empty view appears whenever the adapter has no rows, including while the first
        // request is in flight.
        listView.setEmptyView(emptyView);
        data = new ArrayList<>();
        showProgressDialog("正在查询");
        pageIndex = 1;
        // The initial load is unfiltered and starts at page 1.
        getYfData("",""+pageIndex);
        adapter = new SearchAdapter(getActivity(),data);
        listView.setAdapter(adapter);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both branches reset the rows, the page and the first-load flag; they differ only
                // in whether the filter is sent.
                if(keyWord!=null && !"".equals(keyWord)){
                    data.clear();
                    pageIndex = 1;
                    isFirstLoad = true;
                    adapter.notifyDataSetChanged();
                    getYfData(keyWord,""+pageIndex);
                }else{
                    data.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                    isFirstLoad = true;
                    getYfData("",""+pageIndex);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Nothing is reset here. getYfData advances pageIndex only when a page had rows,
                // so pulling up again after an empty page requests the same page.
                if(keyWord!=null && !"".equals(keyWord)){
                    getYfData(keyWord,""+pageIndex);
                }else{
                    getYfData("",""+pageIndex);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),ZCSJYfContentActivity.class);
                Bundle bundle = new Bundle();
                // The pull-to-refresh header occupies position 0, so row n of data sits at
                // position n+1.
                bundle.putSerializable("yfObj",(Serializable)data.get(position-1));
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
     * Sends one page request, with cph as the filter and pager as the page number in string form.
     * All list and label updates happen in the callback, and each callback path first ends the
     * refresh animation and dismisses the dialog.
     */
    private void getYfData(String cph,String pager){
        AVAnalytics.onEvent(getActivity(),"运费查询");
            SugarApi.getYfList_zcsj(cph,pager, new ApiCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    listView.onRefreshComplete();
                    dismissProgressDialog();
                    TLog.d("服务异常,请稍后再试-onError");
                    showToast("无法获取运费信息，请稍后再试");
                }

                @Override
                public void onResponse(String response) {
                    dismissProgressDialog();
                    listView.onRefreshComplete();
                    TLog.d("返回运费数据列表:" + response);
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The server signals success with the string "true"; any other value
                            // shows the server's Msg. A missing key makes getString throw, and
                            // that case lands in the catch below.
                            if ("true".equals(jsonObject.getString("result"))) {
                                JSONArray dataArray = jsonObject.getJSONArray("data");
                                int length = dataArray.length();
                                if (length == 0) {
                                    if(isFirstLoad){
                                        tv_count.setVisibility(View.VISIBLE);
                                        tv_count.setText("共有 0 条数据");
                                        isFirstLoad = false;
                                    }else{
                                        showToast("没有更多运费信息了");
                                    }
                                    // Returning here leaves pageIndex and the adapter untouched.
                                    return;
                                }
                                for (int i = 0; i < length; i++) {
                                    data.add(new Gson().fromJson(dataArray.get(i).toString(), ZcyfObj.class));
                                }
                                tv_count.setVisibility(View.VISIBLE);
                                // The label shows the server's count field, not the number of rows
                                // loaded so far.
                                tv_count.setText("共有 "+jsonObject.getString("count")+" 条数据");
                                isFirstLoad = false;
                                // Advancing only after a non-empty page keeps pull-up from
                                // skipping pages.
                                pageIndex++;
                                adapter.notifyDataSetChanged();
                            }else{
                                showToast(jsonObject.getString("Msg"));
                            }
                        }catch (JSONException jex){
                            TLog.d("数据解析异常,请稍后再试-jex");
                            showToast("获取运费信息失败，请重试");
                            jex.printStackTrace();
                        }
                    } else {
                        TLog.d("服务异常，请稍后再试-reps-er");
                        showToast("获取运费信息失败，请重试");
                    }
                }
            });

    }
}
