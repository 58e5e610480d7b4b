/*
 * Shows a paged, pull-to-refresh list of loan records fetched through SugarApi.getDkList,
 * optionally filtered by a keyword that arrives on the event bus under the tag "getdk". The first
 * time the fragment becomes visible, and on every new search or pull-down, the list is cleared and
 * page 1 is requested; a pull-up requests the current pageIndex. getDkData parses each JSON
 * response into DkObj entries, appends them to data, updates the total-count label and advances
 * pageIndex only when the page had rows. Tapping a row opens DkContentActivity with that row's
 * object.
 */
package cc.lorraria.dongya.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.activity.DkContentActivity;
import cc.lorraria.dongya.adapter.SearchAdapter;
import cc.lorraria.dongya.bean.DkObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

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

/**
 * 贷款
 */
public class DkFragment extends BaseFragment {

    /**
     * Backing list shared with the adapter; each change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<Object> data;

    private SearchAdapter adapter;

    /**
     * Next page to request, starting at 1; only a non-empty response advances it.
     */
    private int pageIndex = 1;

    private PullToRefreshListView listView;

    private TextView tv_count;

    private TextView emptyView;

    /**
     * Empty means no keyword filter; only the event-bus subscriber changes it.
     */
    private String searchKeyword = "";

    private String loginPhone = App.getPref("phone","");

    /**
     * True until the first response of the current query arrives, so an empty first page can show
     * a zero count.
     */
    private boolean isFirstLoad = true;

    /**
     * Makes the initial load run once per fragment instance.
     */
    private boolean isFirstVisible = true;


    public DkFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dongya_page_dk,container,false);
        initControls(view);
        // Registered here and unregistered in onDestroy, so search events reach this fragment for
        // as long as it exists.
        EventBus.getDefault().register(this);
        return view;

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //第一次可见
        if (isVisibleToUser && isFirstVisible){
            // The first call with isVisibleToUser set loads page 1 with no keyword.
            isFirstVisible = false;
            pageIndex=1;
            showProgressDialog("正在查询");
            getDkData("","" + pageIndex);
        }

    }

    /*事件总线来获取搜索按钮事件*/
    @Subscriber(tag = "getdk")
    public void getGb(String keyword){
        TLog.d("事件接收成功-贷款");
        // An empty keyword is accepted and reloads the unfiltered list.
        searchKeyword = keyword;
        // The list and paging are reset before the new query so rows from the previous keyword are
        // not mixed in.
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();

        showProgressDialog("正在查询...");
        getDkData(searchKeyword,"" + pageIndex);
    }


    /*初始化控件*/
    private void initControls(View view){
        listView = (PullToRefreshListView) view.findViewById(R.id.listview_dk);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        tv_count = (TextView) view.findViewById(R.id.tv_count);

        listView.setEmptyView(emptyView);

        data = new ArrayList<Object>();
        adapter = new SearchAdapter(getActivity(), data);
        listView.setAdapter(adapter);

        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();

                if (searchKeyword==null || "".equals(searchKeyword)){
                    getDkData("","" + pageIndex);
                }else {
                    getDkData(searchKeyword,"" + pageIndex);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                if (searchKeyword==null || "".equals(searchKeyword)) {
                    // pageIndex was already advanced by the last non-empty page, so this asks for
                    // the following page; after an empty page the same page is asked for again.
                    getDkData("", "" + pageIndex);
                }else {
                    getDkData(searchKeyword, "" + pageIndex);
                }
            }
        });

        //ListView条目单击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DkContentActivity.class);
                Bundle bundle = new Bundle();
                // The click position is one greater than the item's index in data, hence position
                // - 1; the cast requires the stored DkObj to be Serializable.
                bundle.putSerializable("dkObj", (Serializable) data.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }




    /*
        获取贷款列表数据
     */
    public void getDkData(String searchKeword,String pageIndex) {
        // An analytics event is logged for each request, pull-ups included.
        AVAnalytics.onEvent(getActivity(), "贷款查询");

        SugarApi.getDkList(searchKeword, pageIndex, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks first close the dialog and stop the pull spinner, so the loading
                // state ends whatever the outcome.
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("无法获取贷款信息，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                listView.onRefreshComplete();

                TLog.d("返回贷款列表:" + reps);
                if (reps != null) {
                    try {
                        final JSONObject jsReps = new JSONObject(reps);
                        // Success is flagged by a result string of "true"; any other value shows
                        // the server's Msg text. A missing key throws JSONException, which is
                        // handled below.
                        if ("true".equals(jsReps.getString("result"))) {

                            final JSONArray jsArray = jsReps.getJSONArray("data");
                            int size = jsArray.length();
                            //如果没有更多贷款信息了
                            if (size == 0) {
                                // An empty page appends nothing and does not advance pageIndex.
                                //如果是首次加载数据，则显示数据总条数
                                if (isFirstLoad) {
                                    tv_count.setText("共有 0 条数据");
                                    tv_count.setVisibility(View.VISIBLE);
                                    showToast("没有更多贷款信息了");
                                    isFirstLoad = false;
                                } else {
                                    showToast("没有更多贷款信息了");
                                }
                                return;
                            }

                            for (int i = 0; i < size; i++) {
                                data.add(new Gson().fromJson(jsArray.get(i).toString(), DkObj.class));
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // count is the server's total for the query, not the number of rows in
                            // this page, so the label stays the same as more pages are appended.
                            tv_count.setText("共有 " + jsReps.getString("count") + " 条数据");

                            isFirstLoad = false;
                            // Qualified to reach the field, because the parameter pageIndex
                            // shadows it.
                            DkFragment.this.pageIndex++;
                            adapter.notifyDataSetChanged();

                        } else {
                            showToast(jsReps.getString("Msg"));
                        }

                    } catch (JSONException jex) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("获取贷款信息失败，请重试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取贷款信息失败，请重试");
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onFragmentEnd in onPause so analytics can measure how long this page is
        // shown.
        AVAnalytics.onFragmentStart("贷款查询");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("贷款查询");
    }

}
