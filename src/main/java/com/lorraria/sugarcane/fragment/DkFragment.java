/*
 * Shows a paged, pull-to-refresh list of loan records with a repayment-state filter. Every load
 * goes through getDkData, whose callback parses the JSON reply into DkObj items, appends them to
 * the list shared with the adapter, and advances pageIndex. A load starts the first time the page
 * becomes visible, when a "getdk" EventBus search arrives, on pull down (restart at page 1), on
 * pull up (next page), and when a filter is picked. The fields pageIndex, isFirstLoad,
 * queryCondition and state are shared by all these paths, and each restart resets the first three
 * before requesting. initControls must run before any load, because the callbacks use the views,
 * list and adapter it creates.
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
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.DkContentActivity;
import com.lorraria.sugarcane.adapter.SearchAdapter;
import com.lorraria.sugarcane.bean.DkObj;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DkFragment extends BaseFragment {

    /**
     * Next page to request; it advances only after a non-empty page arrives, so a failed or empty
     * load asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Condition from the last "getdk" event; empty means no condition.
     */
    private String queryCondition = "";
    private String loginPhone = App.getPref("phone", "");
    /**
     * True while nothing has been loaded since the last reset; it decides whether an empty reply
     * means "no data at all" or "end of list".
     */
    private boolean isFirstLoad = true;
    /**
     * Limits the automatic first load to the first time the page is shown.
     */
    private boolean isFirstVisible = true;
    private PullToRefreshListView listView;
    private ArrayList<Object> data;
    private SearchAdapter adapter;
    private TextView emptyView;
    private TextView tv_count;
    private TextView tvChoiceState;//状态

    /**
     * Filter labels; index 0 means no state filter.
     */
    private List<String> stateList = new ArrayList<>();//待选数据
    /**
     * Last chosen filter index, handed to the dialog so it opens with that choice selected.
     */
    private int curIndex = 0;
    /**
     * State value sent with every request: empty for index 0, otherwise index minus one, so index
     * 1 sends "0" and index 2 sends "1".
     */
    private String state = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_dk, container, false);
        initControls(view);
        // Registered after initControls, so getGb never runs before data and adapter exist.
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
        if (isVisibleToUser && isFirstVisible) {
            isFirstVisible = false;
            pageIndex = 1;
            getDkData("", pageIndex + "");
        }
    }

    @Subscriber(tag = "getdk")
    public void getGb(String condition) {
        TLog.d("事件接收成功-贷款");
        queryCondition = condition;
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        getDkData(queryCondition, pageIndex + "");
    }

    private void initControls(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.listview_dk);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        tvChoiceState = (TextView) view.findViewById(R.id.tv_choice_state);

        stateList.add("全部");
        stateList.add("未还请");
        stateList.add("已还请");

        tvChoiceState.setText(stateList.get(0));
        tvChoiceState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceStateDialog();
            }
        });

        listView.setEmptyView(emptyView);
        data = new ArrayList<>();
        adapter = new SearchAdapter(getActivity(), data);
        listView.setAdapter(adapter);

        // BOTH turns on both pull down (reload) and pull up (next page).
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears the list and restarts at page 1 so the reload replaces the old rows
                // rather than adding to them.
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                // A null or empty condition is sent as an empty string.
                if (queryCondition != null && !"".equals(queryCondition)) {
                    getDkData(queryCondition, pageIndex + "");
                } else {
                    getDkData("", pageIndex + "");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageIndex already points one past the last page that loaded, so this asks for
                // the following page.
                if (queryCondition != null && !"".equals(queryCondition)) {
                    getDkData(queryCondition, pageIndex + "");
                } else {
                    getDkData("", pageIndex + "");
                }
            }
        });

        // 点击列表项打开贷款详情
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intentDk = new Intent(getActivity(), DkContentActivity.class);
                Bundle bundle = new Bundle();
                // The list view puts its refresh header at position 0, so position 1 is data item
                // 0.
                bundle.putSerializable("dkObj", (Serializable)data.get(position - 1));
                intentDk.putExtras(bundle);
                startActivity(intentDk);
            }
        });
    }

    /**
     * 显示对话框
     */
    private void showChoiceStateDialog() {
        String[] items = new String[stateList.size()];
        for (int i = 0; i < stateList.size(); i++) {
            items[i] = stateList.get(i);
        }
        // The dialog opens with the current curIndex already selected.
        SingleChoiceDialog choiceDialog = SingleChoiceDialog.newInstance("选择", items, curIndex);
        choiceDialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int index, String value) {
                tvChoiceState.setText(value);
                curIndex = index;

                if (index == 0) {
                    state = "";
                } else {
                    state = String.valueOf(index-1);
                }

                // Changing the filter reloads from page 1 with the existing query condition and
                // the new state.
                pageIndex = 1;
                data.clear();
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                showProgressDialog("正在查询...");
                getDkData(queryCondition, pageIndex + "");
            }
        });
        if (getActivity() != null) {
            choiceDialog.show(getActivity().getSupportFragmentManager(), SingleChoiceDialog.TAG);
        }
    }

    /**
     * The pageIndex parameter hides the field of the same name, so the callback has to advance the
     * field through DkFragment.this; state is read from the field, not passed in.
     */
    public void getDkData(String condition, String pageIndex) {
        AVAnalytics.onEvent(getActivity(),"贷款查询");
        // 获取贷款列表
        SugarApi.getDkList(condition, "", "", pageIndex, state, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both the dialog and the pull gesture are ended on failure too, so the list does
                // not stay stuck in its refreshing state.
                dismissProgressDialog();
                listView.onRefreshComplete();// 刷新后，完成下啦动作
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                listView.onRefreshComplete();// 刷新后，完成下啦动作
                TLog.d("返回贷款列表:" + reps);
                if (reps != null) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(reps);
                        // The result flag is compared as the string "true"; any other value shows
                        // the server's Msg text.
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            int count = jsonArray.length();
                            // An empty page right after a reset means there are no records and the
                            // count is shown as 0; later, it means the last page has been reached.
                            if (count == 0) {
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    showToast("没有欠款信息");
                                    isFirstLoad = true;
                                } else {
                                    showToast("已经到底了");
                                }
                            } else {
                                DkObj dkObj;
                                for (int i = 0; i < count; i++) {
                                    // Each array element is turned back into a JSON string and
                                    // mapped onto DkObj with Gson.
                                    dkObj = new Gson().fromJson(jsonArray.get(i).toString(), DkObj.class);
                                    data.add(dkObj);
                                }
                                tv_count.setVisibility(View.VISIBLE);
                                // The total comes from the server's count field, not from the
                                // number of rows loaded so far.
                                tv_count.setText("共有 " + object.getString("count") + " 条数据");
                                isFirstLoad = false;
                                // Advanced only after a non-empty page, so pull up stops asking
                                // for new pages once an empty reply comes back.
                                DkFragment.this.pageIndex++;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用异常，请稍后重试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onFragmentEnd in onPause, so analytics records the time this page is on
        // screen.
        AVAnalytics.onFragmentStart("贷款查询");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("贷款查询");
    }

}
