/*
 * Lists the results of SugarApi_Guitang.getPcList page by page in a pull-to-refresh list that
 * pulls from both ends, with a count line shown above the rows. The first load happens the first
 * time the fragment becomes visible to the user, with no filter. An EventBus event tagged "getpc"
 * sets keyWord. keyWord is sent as the phone argument when Utils.isMobileNO accepts it with spaces
 * removed, and as the keyword argument otherwise. Pulling down resets to page 1 and empties data;
 * pulling up requests pageIndex, which getPcData advances only after a reply that has at least one
 * row. Tapping a row passes the stored object to PcContentActivity_Guitang.
 */
package cc.lorraria.guitang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.activity.PcContentActivity_Guitang;
import cc.lorraria.guitang.adapter.SearchAdapter_Guitang;
import cc.lorraria.guitang.bean.PcObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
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
 * pc 界面
 */
public class PcFragment_Guitang extends BaseFragment_Guitang {
    private PullToRefreshListView listView;
    private TextView emptyView;
    private TextView tv_count;

    private SearchAdapter_Guitang adapter;
    /**
     * The next page to request. It starts at 1 and is incremented only in onResponse after rows
     * are appended, so a failed or empty reply makes the next pull-up ask for the same page again.
     */
    private int pageIndex = 1;

    /**
     * Created in initControls rather than here and kept when the view is recreated; it holds the
     * PcObj_Guitang objects parsed from the replies.
     */
    private ArrayList<Object> data;
    /**
     * Empty means no filter: both the phone and the keyword go out as empty strings.
     */
    private String keyWord = "";
    private String loginPhone = App.getPref("phone", "");

    /**
     * Chooses between the zero-count message and the "no more" message for an empty reply; getGb
     * and pull-down set it back to true.
     */
    private boolean isFirstLoad = true;
    /**
     * Guards setUserVisibleHint so that the unfiltered first load runs only once for each fragment
     * instance.
     */
    private boolean isFirstVisible = true;//是否第一次对用户可见

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.page_pc_guitang, container, false);
        initControls(mView);
        EventBus.getDefault().register(this);
        return mView;
    }

    /**
     * 注销EventBus
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first call with a true value loads; later visibility changes leave the list as
        // it is.
        if (isVisibleToUser && isFirstVisible) {
            isFirstVisible = false;
            pageIndex = 1;
            Log.d("sugarcaneTag", "setUserVisibleHint: getActivity: " + getActivity());
            // This first load uses no filter, whatever keyWord holds.
            getPcData("", "",pageIndex + "");
        }
    }
    @Subscriber(tag = "getpc")
    public void getGb(String keyWord) {
        // keyWord is stored before the check below, so after an empty event a later pull loads
        // with no filter.
        this.keyWord = keyWord;
        if (this.keyWord == null || "".equals(this.keyWord)) {
            showToast("请输入手机号或蔗主码");
            return;
        }
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        // Spaces are removed only for the phone test; the string that is sent still has its
        // spaces.
        if (Utils.isMobileNO(this.keyWord.replace(" ", ""))) {
            getPcData(this.keyWord, "", pageIndex + "");
        } else {
            getPcData("", this.keyWord, pageIndex + "");
        }
    }

    /**
     * 初始化控件
     */
    private void initControls(View mView) {
        listView = (PullToRefreshListView) mView.findViewById(R.id.listview_pc);
        emptyView = (TextView) mView.findViewById(R.id.empty_view);
        tv_count = (TextView) mView.findViewById(R.id.tv_count);
        // The empty view shows whenever the adapter reports no rows.
        listView.setEmptyView(emptyView);
        // A recreated view keeps the rows already loaded, so they stay in step with pageIndex.
        if (data == null) {
            data = new ArrayList<>();
        }
        adapter = new SearchAdapter_Guitang(getActivity(), data);
        listView.setAdapter(adapter);
        // Both ends are enabled: pulling down reloads from page 1, and pulling up fetches the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                // Uses the same three-way choice as getGb, except that an empty keyword loads with
                // no filter instead of showing a prompt.
                if (keyWord == null || "".equals(keyWord)) {
                    getPcData("", "", pageIndex + "");
                } else if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
                    getPcData(keyWord, "", pageIndex + "");
                } else {
                    getPcData("", keyWord, pageIndex + "");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up neither clears data nor resets pageIndex; the reply appends page
                // pageIndex below the rows already shown.
                if (keyWord == null || "".equals(keyWord)) {
                    getPcData("", "", pageIndex + "");
                } else if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
                    getPcData(keyWord, "", pageIndex + "");
                } else {
                    getPcData("", keyWord, pageIndex + "");
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PcContentActivity_Guitang.class);
                Bundle mBundle = new Bundle();
                // position - 1 is used as the index into data, so row position 1 maps to the first
                // element. The element is cast to Serializable for the Bundle, so a row object
                // that does not implement it throws ClassCastException here.
                mBundle.putSerializable("pcObj", (Serializable) PcFragment_Guitang.this.data.get(position - 1));
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取数据
     */
    private void getPcData(String phone, String keyword, String page) {
        AVAnalytics.onEvent(getActivity(), "派车查询");
        // The range always runs from a fixed start to the current time from Utils.getDateTime,
        // worked out again on each call.
        SugarApi_Guitang.getPcList(phone, keyword, page, "2001-11-01 00:00:00", Utils.getDateTime(), new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The dialog and the pull spinner are closed on both paths, so the list can be
                // pulled again whichever way the request ends.
                dismissProgressDialog();
                listView.onRefreshComplete();
                showToast("无法获取派车信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jArray = object.getJSONArray("data");

                            int length = jArray.length();

                            // An empty page ends the load without changing pageIndex. For example,
                            // after pages 1 and 2 returned rows, pageIndex is 3; an empty page 3
                            // shows the "no more" toast and leaves it at 3.
                            if (length == 0) {
                                // On the first load after a reset, an empty reply also sets the
                                // count line to zero.
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    showToast("没有派车信息了");
                                    isFirstLoad = false;
                                } else {
                                    showToast("没有更多派车信息了");
                                }
                                return;
                            }

                            for (int i = 0; i < length; i++) {
                                data.add(new Gson().fromJson(jArray.get(i).toString(), PcObj_Guitang.class));
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // The total comes from the reply's "count" field, not from
                            // data.size(); if that field is missing, a JSONException is thrown
                            // after the rows have already been appended.
                            tv_count.setText("共有 " + object.getString("count") + " 条数据");
                            isFirstLoad = false;
                            // pageIndex advances only here, for example from 1 to 2 after the
                            // first page arrives, so the next pull-up asks for page 2.
                            pageIndex++;
                            adapter.notifyDataSetChanged();

                        } else {
                            // On a result that is not true, the reply's "Msg" text is shown; if
                            // "Msg" is absent, the JSONException path shows the general failure
                            // message.
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("获取派车信息失败，请重试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("获取派车信息失败，请重试");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking begun here is ended in onPause under the same name.
        AVAnalytics.onFragmentStart("派车查询");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("派车查询");
    }

}
