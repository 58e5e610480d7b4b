/*
 * Shows a paged, pull-to-refresh list of LdObj_Guitang records for one day, fetched by
 * SugarApi_Guitang.getLdList with a page number and a begin and end time. Today's records load
 * when the view is built. An EventBus event tagged "getld" carries a date string that replaces the
 * day and restarts at page 1. Pulling down reloads page 1 of the current day; pulling up requests
 * the next page and appends it. A count line shows the server's total, and tapping a row opens
 * LdContentActivity_Guitang with that record.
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

import cc.lorraria.guitang.activity.LdContentActivity_Guitang;
import cc.lorraria.guitang.adapter.SearchAdapter_Guitang;
import cc.lorraria.guitang.bean.LdObj_Guitang;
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

public class LdFragment_Guitang extends BaseFragment_Guitang {
    private PullToRefreshListView listView;
    private TextView emptyView;
    private SearchAdapter_Guitang adapter;
    /**
     * The adapter is given this list itself. Items are LdObj_Guitang records, and a row tap casts
     * them to Serializable to pass them on.
     */
    private ArrayList<Object> data;
    /**
     * Holds the next page to request. It starts at 1 and advances only after a page that returns
     * rows, so an empty page is asked for again on the next pull-up.
     */
    private int pageIndex = 1;//初始页数
    private TextView tv_count;
    /**
     * When empty, queries cover today. Otherwise it is a date string queried from "keyWord
     * 00:00:00" to "keyWord 23:59:59".
     */
    private String keyWord = "";
    /**
     * Tells an empty first page, which shows "共有 0 条数据", apart from an empty later page, which
     * only toasts that there is no more.
     */
    private boolean isFirstLoad = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.page_ld_guitang, container, false);
        initControls(rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag = "getld")
    public void getGb(String keyWords) {
        // The value is stored even when blank or null, so later pulls fall back to today. For a
        // date D the request is page "1" from "D 00:00:00" to "D 23:59:59".
        keyWord = keyWords;
        if (keyWords != null && !"".equals(keyWords)) {
            data.clear();
            pageIndex = 1;
            isFirstLoad=true;
            adapter.notifyDataSetChanged();
            getLdData(pageIndex + "", keyWords +" 00:00:00", keyWords +" 23:59:59");
        } else {
            showToast("请输入时间");
        }
    }

    private void initControls(View rootView) {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview_ld);
        emptyView = (TextView) rootView.findViewById(R.id.empty_view);
        tv_count = (TextView) rootView.findViewById(R.id.tv_count);
        listView.setEmptyView(emptyView);
        // data must exist before the first request, because that request's reply appends to it.
        data = new ArrayList<>();
        //首次加载今天的数据
        showProgressDialog("正在查询");
        pageIndex = 1;
        // Today's first load runs from today 00:00:00 to tomorrow 00:00:00. A chosen day instead
        // ends at 23:59:59 of the same day.
        getLdData(pageIndex + "", Utils.getToDayDate() + " 00:00:00",
                Utils.getTomorrowDate(Utils.getToDayDate()) + " 00:00:00");

        adapter = new SearchAdapter_Guitang(getActivity(), data);
        listView.setAdapter(adapter);
        // Both directions are enabled: pulling down restarts at page 1, pulling up loads the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (keyWord != null && !"".equals(keyWord)) {
                    // A pull-down resets the list, the page counter and isFirstLoad together, so
                    // the reply is treated as a fresh first page.
                    data.clear();
                    pageIndex = 1;
                    isFirstLoad=true;
                    adapter.notifyDataSetChanged();
                    getLdData(pageIndex + "", keyWord +" 00:00:00", keyWord +" 23:59:59");
                } else {
                    data.clear();
                    pageIndex = 1;
                    isFirstLoad=true;
                    adapter.notifyDataSetChanged();
                    getLdData(pageIndex + "", Utils.getToDayDate() + " 00:00:00", Utils.getTomorrowDate(Utils.getToDayDate()) + " 00:00:00");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (keyWord != null && !"".equals(keyWord)) {
                    // A pull-up keeps data and pageIndex as they are, so the requested page is
                    // appended after the rows already shown.
                    getLdData(pageIndex + "", keyWord +" 00:00:00", keyWord+" 23:59:59");
                } else {
                    getLdData(pageIndex + "", Utils.getToDayDate() + " 00:00:00", Utils.getTomorrowDate(Utils.getToDayDate()) + " 00:00:00");
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(),LdContentActivity_Guitang.class);
                Bundle bundle=new Bundle();
                // position runs one ahead of data's index; for example, the first data row gives
                // position 1 and reads data.get(0).
                bundle.putSerializable("ldObj", (Serializable) data.get(position-1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void getLdData(String pageIndex, String beginDate, String endDate) {
        AVAnalytics.onEvent(getActivity(), "领导查询");
        // The pageIndex parameter shadows the field. The reply therefore advances the field
        // explicitly through LdFragment_Guitang.this.
        SugarApi_Guitang.getLdList(pageIndex, beginDate, endDate, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                showToast("无法获取数据，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            int length = jsonArray.length();
                            if (length == 0) {
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    isFirstLoad=false;
                                } else {
                                    showToast("没有更多信息了");
                                }
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                JSONObject ob = jsonArray.getJSONObject(i);
                                LdObj_Guitang ldObj = new Gson().fromJson(jsonArray.get(i).toString(), LdObj_Guitang.class);
                                // Rds, Rcs, Rjz and Rzjz are copied from the raw JSON by these
                                // exact keys on top of the Gson mapping. A missing key throws
                                // JSONException and stops the loop; rows added before it stay in
                                // data, and pageIndex does not advance.
                                ldObj.setRds(ob.getString("Rds"));
                                ldObj.setRcs(ob.getString("Rcs"));
                                ldObj.setRjz(ob.getString("Rjz"));
                                ldObj.setRzjz(ob.getString("Rzjz"));
                                data.add(ldObj);
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // The count line shows the server's "count" total, not data.size().
                            // Loading more pages does not change it unless the server's total
                            // changes.
                            tv_count.setText("共有 " + object.getString("count") + " 条数据");
                            isFirstLoad=false;
                            // The field advances only here. For example, a non-empty page 1 makes
                            // the next pull-up request "2".
                            LdFragment_Guitang.this.pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            // On a non-"true" result the server's "Msg" is shown, and data and
                            // pageIndex stay unchanged.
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
