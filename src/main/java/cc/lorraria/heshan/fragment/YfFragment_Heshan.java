/*
 * Pages freight records from SugarApi_Heshan.getYfList into a pull-to-refresh list, unfiltered at
 * first and filtered by a keyword received as a "getyf" EventBus event. pageIndex, isFirstLoad and
 * data are shared by the event handler, both pull gestures and the response callback. A reset
 * clears data, sets page 1 and marks a first load, and each non-empty response appends rows and
 * moves pageIndex on by one. Pulling up requests the current pageIndex. Tapping a row opens
 * YfContentActivity_Heshan with that row's object.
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

import cc.lorraria.heshan.activity.YfContentActivity_Heshan;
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
 * Freight query list with a total-count header, paging in both pull directions.
 */
public class YfFragment_Heshan extends BaseFragment {
    private PullToRefreshListView listView;
    private TextView emptyView;
    private TextView tv_count;
    private SearchAdapter_Heshan adapter;
    /**
     * Created in initControls and shared with the adapter; responses append to it, and resets
     * clear it.
     */
    private ArrayList<Object> data;
    //page
    private int pageIndex = 1;
    /**
     * Set by every "getyf" event, even an empty one. An empty event leaves the list untouched but
     * makes later pulls unfiltered.
     */
    private String keyWord = "";
    /**
     * Decides how an empty page is reported: on a first load it shows "0" in tv_count, and
     * otherwise it shows a "no more" toast.
     */
    private boolean isFirstLoad = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heshan_page_yf, container, false);
        initControls(view);
        // Registered after initControls, so data and adapter exist when a "getyf" event arrives.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    @Subscriber(tag = "getyf")
    public void getGb(String cph) {
        keyWord = cph;
        if (keyWord != null && !"".equals(keyWord)) {
            // Reset order: empty the list, restart at page 1 and mark a first load before
            // fetching, so the response is counted as a fresh result.
            data.clear();
            pageIndex = 1;
            isFirstLoad = true;
            adapter.notifyDataSetChanged();
            showProgressDialog("正在查询...");
            getYfData(keyWord, pageIndex + "", Utils.getSysTime());
        } else {
            showToast("请输入车牌号");
        }


    }

    private void initControls(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.listview_yf);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        listView.setEmptyView(emptyView);
        data = new ArrayList<>();
        showProgressDialog("正在查询");
        pageIndex = 1;
        // The first unfiltered load at view creation; unfiltered requests send an empty date.
        getYfData("", pageIndex + "", "");
        adapter = new SearchAdapter_Heshan(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (keyWord != null && !"".equals(keyWord)) {
                    data.clear();
                    pageIndex = 1;
                    isFirstLoad = true;
                    adapter.notifyDataSetChanged();
                    getYfData(keyWord, pageIndex + "", Utils.getSysTime());
                } else {
                    // As in the keyword branch, isFirstLoad is reset. Unfiltered queries send an
                    // empty date, while keyword queries send the system time.
                    data.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                    isFirstLoad = true;
                    getYfData("", pageIndex + "", "");
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageIndex already points past the last loaded page. After pages 1 and 2 arrive
                // it is 3, so a pull-up asks for page 3 with the current keyword, or with none.
                if (keyWord != null && !"".equals(keyWord)) {
                    getYfData(keyWord, pageIndex + "", Utils.getSysTime());
                } else {
                    getYfData("", pageIndex + "", "");
                }

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), YfContentActivity_Heshan.class);
                Bundle bundle = new Bundle();
                // The position is offset by one for the header row that the pull-to-refresh list
                // puts at position 0. The stored item must be Serializable or the cast throws.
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
     * Parameters shadow the fields of the same names; the callback reaches the page field through
     * YfFragment_Heshan.this.
     */
    private void getYfData(String keyWord, String pageIndex, String date) {
        AVAnalytics.onEvent(getActivity(), "运费查询");
        SugarApi_Heshan.getYfList(keyWord, pageIndex, date, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("无法获取运费信息，请稍后再试");
            }

            @Override
            public void onResponse(String result) {
                // The dialog and refresh indicator end before parsing on every response.
                dismissProgressDialog();
                listView.onRefreshComplete();
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            int len = array.length();
                            if (len == 0) {
                                // Example: a new keyword search with no matches shows "共有 0 条数据"
                                // once, and a later empty pull-up shows the toast instead.
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    isFirstLoad = false;
                                } else {
                                    showToast("没有更多运费信息了");
                                }
                                return;
                            }
                            for (int i = 0; i < len; i++) {
                                Gson gson = new Gson();
                                // Each element is turned back into a JSON string and parsed by
                                // Gson into one YfObj_Heshan.
                                YfObj_Heshan yfObj = gson.fromJson(array.get(i).toString(), YfObj_Heshan.class);
                                data.add(yfObj);
                            }
                            // Read after the rows are appended. A missing "count" throws into the
                            // catch, which skips the page increment and the adapter notify below.
                            String count = jsonObject.getString("count");
                            tv_count.setVisibility(View.VISIBLE);
                            tv_count.setText("共有 " + count + " 条数据");
                            isFirstLoad = false;
                            // Advanced only after a non-empty page, so an empty or failed response
                            // keeps the same page for the next pull-up.
                            YfFragment_Heshan.this.pageIndex++;
                            adapter.notifyDataSetChanged();

                        } else {
                            // When "result" is not "true" the server's "Msg" is shown; a missing
                            // key falls into the catch.
                            showToast(jsonObject.getString("Msg"));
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
