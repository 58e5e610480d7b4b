/*
 * Searches dispatch records page by page. getPcList receives a phone number or a second filter
 * (zzm), with the other left empty, plus a page number and a time window from a fixed start to the
 * current system time. Each page is parsed into PcObj_Heshan rows that are appended to data, the
 * list the adapter reads. The first unfiltered page loads the first time the fragment becomes
 * visible. A "getpc" event sets a keyword and restarts at page 1, a pull-down also restarts, and a
 * pull-up asks for pageIndex with the same keyword. pageIndex advances only after a non-empty
 * page, and isFirstLoad decides whether an empty page means no results or the end of the list.
 */
package cc.lorraria.heshan.fragment;

import android.content.Context;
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

import cc.lorraria.heshan.activity.PcContentActivity_Heshan;
import cc.lorraria.heshan.adapter.SearchAdapter_Heshan;
import cc.lorraria.heshan.bean.PcObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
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

public class PcFragment_Heshan extends BaseFragment {
    private PullToRefreshListView listView;
    /**
     * The adapter shares this list; entries are PcObj_Heshan objects, and the click handler casts
     * them to Serializable to pass them on.
     */
    private ArrayList<Object> data;
    private SearchAdapter_Heshan adapter;
    /**
     * The next page to request, starting at 1; after pages 1 and 2 have loaded it is 3.
     */
    private int pageIndex = 1;
    private TextView emptyView;
    private TextView tv_count;//列表显示共多少条数据
    /**
     * An empty keyword means an unfiltered search; only the "getpc" subscriber changes it.
     */
    private String keyWord = "";//收到的搜索手机号或蔗主
    private String loginPhone = App.getPref("phone", "");//保存的手机号
    /**
     * Stays true until a response for the current query has been handled; an empty first page then
     * shows a count of 0 rather than the end-of-list message.
     */
    private boolean isFirstLoad = true;//是否第一次加载派车数据


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heshan_page_pc, container, false);
        initControls(view);
        // initControls runs first, so data and adapter exist before any "getpc" event calls
        // data.clear on them.
        EventBus.getDefault().register(this);
        return view;
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("sugarcaneTag", "onActivityCreated: ");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("sugarcaneTag", "onAttach: ");
    }

    /**
     * Makes the automatic load happen only once, the first time the fragment is shown; later
     * visibility changes do not reload.
     */
    private boolean isFirstVisible = true;//是否第一次可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser&&isFirstVisible){
            isFirstVisible = false;
            pageIndex = 1;
            // data and isFirstLoad are not reset here; this path relies on their starting values.
            getPcData("", "", "" + pageIndex);//手机号和蔗主都为空
        }
    }

    /**
     * 接收搜索的手机号或蔗主码
     */
    @Subscriber(tag = "getpc")
    public void getGb(String keyWord) {
        // The keyword is stored before it is checked, so an empty event also makes later
        // pull-downs and pull-ups run unfiltered, even though this call stops at the toast.
        this.keyWord = keyWord;
        if (this.keyWord == null || "".equals(this.keyWord)) {
            showToast("请输入手机号或蔗主码");
            return;
        }
        //将数据清空
        data.clear();
        // Going back to page 1 and restoring isFirstLoad makes the new query report its own count
        // and empty message.
        pageIndex = 1;
        isFirstLoad = true;//是否第一次加载派车数据
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        //判断是否是手机号
        if (Utils.isMobileNO(this.keyWord.replace(" ", ""))) {
            //是手机号，往蔗主Key传入空字符串
            getPcData(this.keyWord, "", "" + pageIndex);
        } else {
            // Any keyword that fails Utils.isMobileNO after spaces are removed is sent as the
            // second filter; the phone branch sends the keyword with its spaces kept, so "138 0000
            // 0000" is classed as a phone number but sent as typed.
            getPcData("", this.keyWord, "" + pageIndex);
        }
    }


    /**
     * 初始化控件
     */
    private void initControls(View v) {
        listView = (PullToRefreshListView) v.findViewById(R.id.listview_pc);
        emptyView = (TextView) v.findViewById(R.id.empty_view);//为空视图
        tv_count = (TextView) v.findViewById(R.id.tv_count);//显示共多少条数据
        // The list shows emptyView in place of rows whenever the adapter is empty.
        listView.setEmptyView(emptyView);
        data = new ArrayList<Object>();
        adapter = new SearchAdapter_Heshan(getActivity(), data);
        listView.setAdapter(adapter);
        // BOTH turns on pull-down, which restarts the search, and pull-up, which loads the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        //下拉刷新和上拉加载
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Does the same reset as the "getpc" subscriber, but also accepts an empty keyword
                // and then runs unfiltered.
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;//是否第一次加载派车数据
                adapter.notifyDataSetChanged();
                //判断keyWord是否为空,手机号,蔗主两个中输入哪个就传哪个
                if (keyWord == null || "".equals(keyWord)) {
                    getPcData("", "", "" + pageIndex);
                } else {
                    if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
                        //是手机号，往蔗主Key传入空字符串
                        getPcData(keyWord, "", "" + pageIndex);
                    } else {
                        getPcData("", keyWord, "" + pageIndex);
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Nothing is reset here; pageIndex already points past the last page that loaded,
                // so the next page is requested with the same filter.
                if (keyWord == null || "".equals(keyWord)) {
                    getPcData("", "", "" + pageIndex);
                } else {
                    if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
                        getPcData(keyWord, "", "" + pageIndex);
                    } else {
                        getPcData("", keyWord, "" + pageIndex);
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PcContentActivity_Heshan.class);
                Bundle bundle = new Bundle();
                //头视图占据一个position，所以-1
                bundle.putSerializable("pcObj", (Serializable) data.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    /**
     * 请求服务器
     */
    private void getPcData(String phone, String zzm, String pageNo) {
        AVAnalytics.onEvent(getActivity(),"派车查询" );
        SugarApi_Heshan.getPcList(phone, zzm, pageNo
                , "2001-11-01 00:00:00", Utils.getSysTime(), new ApiCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissProgressDialog();
                        listView.onRefreshComplete();
                        showToast("无法获取派车信息，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed on every response, even when no dialog was
                        // shown, as for pull-up loads.
                        dismissProgressDialog();
                        listView.onRefreshComplete();
                        if (response != null) {
                            try {
                                JSONObject o = new JSONObject(response);
                                if ("true".equals(o.getString("result"))) {
                                    JSONArray array = o.getJSONArray("data");
                                    int length = array.length();
                                    // For an empty page pageIndex stays the same, so the next
                                    // pull-up asks for the same page number again.
                                    if (length == 0) {
                                        // An empty first page means the query has no matches, so a
                                        // count of 0 is shown; an empty later page only means the
                                        // list has ended.
                                        if (isFirstLoad) {//表示是第一次加载
                                            tv_count.setVisibility(View.VISIBLE);
                                            tv_count.setText("共有" + " " + 0 + " 条数据");
                                            showToast("没有派车信息了");
                                            isFirstLoad = false;//置为假
                                        } else {// 不是第一次加载,说明没有更多信息了
                                            showToast("没有更多派车信息了");
                                        }
                                        return;
                                    }
                                    for (int i = 0; i < length; i++) {
                                        Gson gson = new Gson();
                                        PcObj_Heshan pcObj = gson.fromJson(array.get(i).toString(),
                                                PcObj_Heshan.class);
                                        // Rows are appended, not replaced; only the pull-down and
                                        // search paths clear data beforehand.
                                        data.add(pcObj);
                                    }
                                    tv_count.setVisibility(View.VISIBLE);
                                    // The total comes from the server's "count" field, not from
                                    // data.size(), so it can show, for example, 45 while only the
                                    // first page of rows is loaded.
                                    tv_count.setText("共有" + " " + o.getString("count") + " 条数据");
                                    isFirstLoad = false;
                                    // Advanced only after a non-empty page has been appended, so a
                                    // failed or empty response leaves the same page to be
                                    // requested again.
                                    pageIndex++;
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // When result is not "true", the server's "Msg" text is shown
                                    // and the paging state is left unchanged.
                                    showToast(o.getString("Msg"));
                                }
                            } catch (JSONException e) {
                                // Rows appended before a JSONException stay in the list, and
                                // pageIndex is not advanced.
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
        AVAnalytics.onFragmentStart("派车查询");
        Log.d("sugarcaneTag", "onResume: getactivity=" + getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page session that onResume started, so each visible stretch is
        // recorded as one session.
        AVAnalytics.onFragmentEnd("派车查询");
    }
}
