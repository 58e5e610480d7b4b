/*
 * Shows a paged, pull-to-refresh list of LdZhekuanObj_Guitang records from
 * SugarApi_Guitang.queryZkYfList, queried with an empty first argument and the current
 * Utils.getDateTime(). The first page is loaded when the view is created. A pull down clears the
 * list and reloads page 1, and a pull up asks for the page held in index, which moves forward only
 * when a reply has rows. Tapping a row opens LdZhekuanListActivity_Guitang with that row's id and
 * its name with spaces removed.
 */
package cc.lorraria.guitang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.lorraria.guitang.activity.LdZhekuanListActivity_Guitang;
import cc.lorraria.guitang.adapter.LdZhekuanAdapter_Guitang;
import cc.lorraria.guitang.bean.LdZhekuanObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhekuanListFragment_Guitang extends BaseFragment_Guitang {


    private PullToRefreshListView listView;
    /**
     * Shared by the adapter and the network callback; rows are only appended here, and only a pull
     * down clears them.
     */
    private ArrayList<LdZhekuanObj_Guitang> data = new ArrayList<LdZhekuanObj_Guitang>();
    private LdZhekuanAdapter_Guitang mLdZhekuanAdapter;
    private int index = 1;//默认请求第一页

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zhekuan_list_guitang, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        mLdZhekuanAdapter = new LdZhekuanAdapter_Guitang(getActivity(), data);

        listView.setAdapter(mLdZhekuanAdapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared and redrawn before the request, so page 1 replaces the old
                // rows instead of being added after them.
                data.clear();
                mLdZhekuanAdapter.notifyDataSetChanged();
                index = 1;
                // index is reset to 1 together with the request for page 1, so a reply with rows
                // moves it to 2 for the next pull up.
                getdata(1 + "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getdata(index + "");

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),LdZhekuanListActivity_Guitang.class);
                // The position counts the pull-to-refresh header row, so subtracting one gives the
                // index into data.
                intent.putExtra("id",data.get(position-1).getId());
                // Every space is removed from the name, so "A B" is passed as "AB".
                intent.putExtra("name",data.get(position-1).getMc().replace(" ",""));
                startActivity(intent);
            }
        });

        // The progress dialog is shown only for the first load; pulls rely on the list's own
        // indicator, although both callbacks still call dismissProgressDialog.
        showProgressDialog("正在获取数据...");
        getdata("1");
        return view;
    }

    public void getdata(String page) {
        // The first query argument is always empty here, and the page comes in as a string built
        // from index.
        SugarApi_Guitang.queryZkYfList("", Utils.getDateTime(), page, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                // The pull indicator is also stopped on failure, so the list does not stay in its
                // refreshing state.
                listView.onRefreshComplete();
                showToast("抱歉!网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                // A null or empty body shows the "no data" toast and leaves the list as it is.
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if ("true".equals(json.getString("result"))) {
                            JSONArray jsonArray = json.getJSONArray("data");
                            int size = jsonArray.length();
                            if(size == 0){
                                showToast("没有数据了");
                            }else{
                                // This advances only on a page with rows, so after "no more data"
                                // a further pull up asks for the same page again.
                                index++;
                                for (int i = 0; i < size; i++) {
                                    // Each element is turned back into a JSON string and mapped by
                                    // Gson onto LdZhekuanObj_Guitang before being appended.
                                    data.add(new Gson().fromJson(jsonArray.get(i).toString(), LdZhekuanObj_Guitang.class));
                                }
                                mLdZhekuanAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(json.getString("Msg"));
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
