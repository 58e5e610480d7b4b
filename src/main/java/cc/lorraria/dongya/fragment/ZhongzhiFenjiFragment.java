/*
 * Shows a paged pull-to-refresh list of planting records. Each record holds gc, id, mc and zzmj
 * strings copied by hand from one element of the response's "data" array. onCreateView binds the
 * adapter to the data list, shows a progress dialog and loads page 1. Pull-down clears the list
 * and restarts at page 1, while pull-up requests page index. The callback appends parsed rows,
 * advances index and notifies the adapter. Tapping a row opens ZhongzhiListActivity with that
 * row's id and its name without spaces.
 */
package cc.lorraria.dongya.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.lorraria.dongya.activity.ZhongzhiListActivity;
import cc.lorraria.dongya.adapter.ZhongzhiInfoAdapter;
import cc.lorraria.dongya.bean.ZhongzhiInfoObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用fragment实现
 */
public class ZhongzhiFenjiFragment extends BaseFragment {

    private ZhongzhiInfoAdapter mZhongzhiInfoAdapter;

    /**
     * Shared by the adapter, the refresh handlers and the response callback. The adapter is
     * notified after each change so the list stays in step with it.
     */
    private ArrayList<ZhongzhiInfoObj> data = new ArrayList<ZhongzhiInfoObj>();
    private PullToRefreshListView listView;
    /**
     * Next page to fetch, starting at 1. A page of 3 rows moves it from 1 to 2, while an empty
     * page leaves it unchanged.
     */
    private int index = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dongya_fragment_zhongzhi_fenji, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.insugar_list_view);
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        mZhongzhiInfoAdapter = new ZhongzhiInfoAdapter(getActivity(), data);
        listView.setAdapter(mZhongzhiInfoAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                data.clear();
                mZhongzhiInfoAdapter.notifyDataSetChanged();
                index = 1;
                // index was just set to 1, so this always requests page 1, the same as the initial
                // load.
                getdata("", index + "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the page after the last non-empty one that came back with result "true".
                getdata("", index + "");
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(getActivity(), ZhongzhiListActivity.class);
                // Subtracting one skips the row the list places before the items, so tapping
                // position 1 opens data.get(0).
                mIntent.putExtra("id", data.get(position - 1).getId());
                // Spaces are removed from mc before it is sent as the name extra, so "A B" is sent
                // as "AB".
                mIntent.putExtra("name", data.get(position - 1).getMc().replace(" ", ""));
                startActivity(mIntent);
            }
        });

        showProgressDialog("正在获取数据...");

        getdata("", "1");


        return view;
    }

    public void getdata(String id, String pageIndex) {
        SugarApi.QueryZzmjGcList(id, pageIndex, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The pull indicator is ended on failure as well; without this the list would stay
                // in its refreshing state.
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("抱歉!网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                Log.i("sugarcaneTag", "onResponse: 种植数据:" + response);
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject data = new JSONObject(response);

                        if ("true".equals(data.getString("result"))) {

                            JSONArray jsonArray = data.getJSONArray("data");
                            int length = jsonArray.length();
                            if (length == 0) {
                                showToast("没有数据了");
                                // Notifies the adapter even though nothing was added. This redraws
                                // the list after a pull-down has cleared it and page 1 comes back
                                // empty.
                                mZhongzhiInfoAdapter.notifyDataSetChanged();
                                return;
                            }
                            // Advanced after the empty check, so an empty page does not move it.
                            index++;
                            for (int i = 0; i < length; i++) {
                                ZhongzhiInfoObj object = new ZhongzhiInfoObj();
                                JSONObject jo = jsonArray.getJSONObject(i);
                                // Each field is read with getString, so a row missing any of the
                                // four keys throws JSONException. That ends the loop with the
                                // page's earlier rows already in data.
                                object.setGc(jo.getString("gc"));
                                object.setId(jo.getString("id"));
                                object.setMc(jo.getString("mc"));
                                object.setZzmj(jo.getString("zzmj"));
                                ZhongzhiFenjiFragment.this.data.add(object);
                            }
                            mZhongzhiInfoAdapter.notifyDataSetChanged();
                        } else {
                            // Any result other than "true" shows the same no-more-data message
                            // rather than the server's Msg.
                            showToast("没有数据了");
                        }
                    } catch (JSONException e) {
                        TLog.e("服务异常，请稍后再试-jex");
                        showToast("获取信息失败，请稍后再试");
                        e.printStackTrace();
                    }

                } else {
                    showToast("暂时无数据");
                }
            }
        });
    }


}
