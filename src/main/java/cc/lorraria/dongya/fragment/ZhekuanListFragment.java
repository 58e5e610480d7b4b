/*
 * Lists paged records in a pull-to-refresh list. onCreateView wires the adapter to the shared data
 * list and loads page 1. It also registers pull-down and pull-up handlers that call getdata with a
 * page number. The response callback parses each array element with Gson, appends it to data,
 * advances index and notifies the adapter. Tapping a row opens LdZhekuanListActivity with that
 * row's id and space-stripped name. The refresh handlers and the callback share index and data, so
 * pull-down must clear data and reset index before asking for page 1 again.
 */
package cc.lorraria.dongya.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.lorraria.dongya.activity.LdZhekuanListActivity;
import cc.lorraria.dongya.adapter.LdZhekuanAdapter;
import cc.lorraria.dongya.bean.LdZhekuanObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;

import com.google.gson.Gson;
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
public class ZhekuanListFragment extends BaseFragment {

    private LdZhekuanAdapter mLdZhekuanAdapter;

    /**
     * Backs the adapter directly. Entries are appended in page order and are removed only by
     * pull-down.
     */
    private ArrayList<LdZhekuanObj> data = new ArrayList<LdZhekuanObj>();
    /**
     * Number of the next page to request. It starts at 1 and moves only on a non-empty successful
     * page; after pages 1 and 2 have loaded it is 3.
     */
    private int index = 1;
    private PullToRefreshListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dongya_fragment_zhekuan_list, container, false);

        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // BOTH enables pull-down to reload from the start and pull-up to fetch the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);


        mLdZhekuanAdapter = new LdZhekuanAdapter(getActivity(), data);
        listView.setAdapter(mLdZhekuanAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                data.clear();
                mLdZhekuanAdapter.notifyDataSetChanged();
                index = 1;
                getdata("", "1");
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
                Intent mIntent = new Intent(getActivity(), LdZhekuanListActivity.class);
                // The list counts one row ahead of the items, so position - 1 indexes data:
                // tapping position 1 reads data.get(0).
                mIntent.putExtra("id", data.get(position - 1).getId());
                mIntent.putExtra("name", data.get(position - 1).getMc().replace(" ", ""));
                startActivity(mIntent);
            }
        });


        // The dialog is shown only for this first load, but both callbacks dismiss it on every
        // response, including later pulls.
        showProgressDialog("正在获取数据...");

        getdata("", "1");


        return view;
    }

    public void getdata(String id, String pageIndex) {
        // id is passed through unchanged; every caller in this fragment sends an empty string.
        SugarApi.QueryZkDjYfList(id, pageIndex, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                showToast("抱歉!网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                // Ends the pull indicator however the response turns out, including on the first
                // load, where no pull took place.
                listView.onRefreshComplete();

                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject data = new JSONObject(response);

                        if ("true".equals(data.getString("result"))) {

                            JSONArray jsonArray = data.getJSONArray("data");
                            int length = jsonArray.length();
                            if (length == 0) {
                                showToast("没有数据了");
                                return;
                            }
                            // Advanced after the empty check, so an empty page does not move it.
                            index++;
                            for (int i = 0; i < length; i++) {
                                LdZhekuanObj object = new Gson().fromJson(jsonArray.get(i).toString(), LdZhekuanObj.class);

                                // The local JSONObject named data shadows the field, so the list
                                // is reached through the outer instance.
                                ZhekuanListFragment.this.data.add(object);
                            }
                            mLdZhekuanAdapter.notifyDataSetChanged();
                        } else {
                            showToast(data.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("获取数据失败，请稍后再试");
                        e.printStackTrace();
                    }

                } else {
                    showToast("暂时无数据");
                }
            }
        });
    }


}
