/*
 * Loads paged records through SugarApi.QueryZkDjYfList into a pull-to-refresh list backed by
 * LdZhekuanAdapter. The index field holds the next page to request. Pull-down clears the rows and
 * fetches page 1, and pull-up fetches the page in index. The response handler appends the parsed
 * LdZhekuanObj rows and advances index. The first page is requested when the view is created,
 * behind a progress dialog that the callback dismisses.
 */
package com.lorraria.sugarcane.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.LdZhekuanListActivity;
import com.lorraria.sugarcane.adapter.LdZhekuanAdapter;
import com.lorraria.sugarcane.bean.LdZhekuanObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged list whose rows open LdZhekuanListActivity. The id filter is always passed as empty.
 */
public class ZhekuanListFragment extends BaseFragment {
    private PullToRefreshListView listView;
    private LdZhekuanAdapter mLdZhekuanAdapter;
    /**
     * Shared with the adapter, so rows added here become visible after notifyDataSetChanged.
     */
    private ArrayList<LdZhekuanObj> data = new ArrayList<>();
    /**
     * Next page number, which is 1 after creation and after each pull-down.
     */
    private int index = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zhekuan_list, container, false);
        listView = (PullToRefreshListView)view.findViewById(R.id.list_view);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        mLdZhekuanAdapter = new LdZhekuanAdapter(getActivity(),data);
        listView.setAdapter(mLdZhekuanAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request keeps page 1 from being appended to stale rows.
                data.clear();
                mLdZhekuanAdapter.notifyDataSetChanged();
                index = 1;
                getdata("","1");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getdata("",index+"");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),LdZhekuanListActivity.class);
                // Position 0 is the pull-to-refresh header, so position-1 indexes data.
                intent.putExtra("id",data.get(position-1).getId() );
                // Spaces are stripped from mc before it goes into the extra.
                intent.putExtra("name",data.get(position-1).getMc().replace(" ","") );
                startActivity(intent);
            }
        });

        showProgressDialog("正在获取数据...");
        getdata("","1");
        return view;
    }

    /**
     * The index parameter shadows the field and goes straight to the API as the page number. The
     * handler below reaches the field and the row list through ZhekuanListFragment.this.
     */
    public void getdata(String id,final String index){
       SugarApi.QueryZkDjYfList(id, index, new ApiCallback<String>() {
           @Override
           public void onError(Request request, Exception e) {
               dismissProgressDialog();
               listView.onRefreshComplete();
               showToast("抱歉!网络异常,请稍后再试");
           }

           @Override
           public void onResponse(String response) {
               dismissProgressDialog();
                // Ending the refresh animation in both callbacks lets the user pull again after
                // any outcome.
                listView.onRefreshComplete();
               if(response != null && !response.isEmpty()){
                   try{
                       JSONObject json = new JSONObject(response);
                       if("true".equals(json.getString("result"))){
                           // This local array shadows the data field, which is why the row list is
                           // reached through ZhekuanListFragment.this.data.
                           JSONArray data = json.getJSONArray("data");
                           int length = data.length();
                           if(length == 0){
                               showToast("没有数据了");
                               return;
                           }
                           // The counter advances after the length check, so an empty page leaves
                           // it as is and the next pull-up asks for the same page again.
                           ZhekuanListFragment.this.index++;
                           for(int i = 0 ; i<length ;i++){
                               // Each element is re-serialized to a string and parsed by Gson into
                               // an LdZhekuanObj.
                               ZhekuanListFragment.this.data.add(new Gson().fromJson(data.get(i).toString(),LdZhekuanObj.class));
                           }
                           mLdZhekuanAdapter.notifyDataSetChanged();
                       }else{
                           // Server-side failures show the server's Msg and leave index and the
                           // rows unchanged.
                           showToast(json.getString("Msg"));
                       }
                   }catch (JSONException jex){
                        showToast("获取数据失败，请稍后再试");
                       jex.printStackTrace();
                   }
               }else{
                   // Null and empty bodies both report no data without touching index.
                   showToast("暂时无数据");
               }

           }
       });
    }
}
