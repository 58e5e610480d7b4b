/*
 * Shows a paged, pull-to-refresh list of planting records fetched from the server, and opens a
 * detail list for a tapped row. onCreateView wires up the list and loads page 1. Pulling down
 * clears the rows and reloads from page 1, and pulling up fetches the page number held in index.
 * The getdata callback parses each row into the shared data list that the adapter displays, and
 * advances index after each successful page so the next pull-up asks for the following one.
 */
package cc.lorraria.guitang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.lorraria.guitang.activity.ZhongzhiListActivity_Guitang;
import cc.lorraria.guitang.adapter.ZhongzhiInfoAdapter_Guitang;
import cc.lorraria.guitang.bean.ZhongzhiInfoObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 种植 --分机
 * A simple {@link Fragment} subclass.
 */
public class ZhongzhiFenjiFragment_Guitang extends BaseFragment_Guitang {

    private PullToRefreshListView listView;
    /**
     * Backing list shared with the adapter. It is only changed in place (cleared or appended), so
     * the adapter keeps seeing the same object.
     */
    private ArrayList<ZhongzhiInfoObj_Guitang> data=new ArrayList<>();
    private ZhongzhiInfoAdapter_Guitang mZhongzhiInfoAdapter;
    /**
     * Next page to request, counting from 1. Example: after pages 1 and 2 load, index is 3 and the
     * next pull-up asks for page 3; pull-down sets it back to 1.
     */
    private int index=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_zhongzhi_fenji_guitang, container, false);

        listView = (PullToRefreshListView) view.findViewById(R.id.insugar_list_view);
        // BOTH enables the pull-down (reload) and pull-up (next page) gestures handled by the
        // listener below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        mZhongzhiInfoAdapter = new ZhongzhiInfoAdapter_Guitang(getActivity(),data);
        listView.setAdapter(mZhongzhiInfoAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing and notifying before the request empties the list on screen at once, so
                // page 1 rows are not appended after the old rows.
                data.clear();
                mZhongzhiInfoAdapter.notifyDataSetChanged();
                index=1;
                getdata("",index+"");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getdata("",index+"");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), ZhongzhiListActivity_Guitang.class);
                // Subtracts 1 from position before indexing data, so position 1 maps to the first
                // row. The intent carries that row's id, and its name with all spaces removed.
                intent.putExtra("id",data.get(position-1).getId());
                intent.putExtra("name",data.get(position-1).getMc().replace(" ",""));
                startActivity(intent);

            }
        });

        showProgressDialog("正在获取数据...");
        // The first load passes the literal page "1" while index is still 1; a successful response
        // moves index to 2.
        getdata("","1");

        return view;
    }


    /**
     * Loads one page and adds its rows to data. All callers in this file pass an empty id.
     */
    public void getdata(String id,String page){
        SugarApi_Guitang.queryZhongzhiList(id, page, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Ends the refresh animation and hides the dialog on failure as well, otherwise
                // the pull indicator would stay visible.
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("抱歉!网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                if (response!=null&&!response.isEmpty()){

                    try {
                        JSONObject jsonObject=new JSONObject(response);

                        // index advances whenever result is exactly "true", including for a page
                        // whose data array is empty.
                        if ("true".equals(jsonObject.getString("result"))){
                            index++;
                            JSONArray jsonArray=jsonObject.getJSONArray("data");
                            int len=jsonArray.length();
                            // An empty page is treated as the end of the list, and the rows
                            // already shown stay.
                            if (len==0){
                                showToast("没有数据了");
                                mZhongzhiInfoAdapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < len; i++) {
                                ZhongzhiInfoObj_Guitang obj=new ZhongzhiInfoObj_Guitang();
                                JSONObject json=jsonArray.getJSONObject(i);
                                // getString throws JSONException if gc, id, mc or zzmj is missing,
                                // which jumps to the catch below; rows added earlier in this loop
                                // remain in data.
                                obj.setGc(json.getString("gc"));
                                obj.setId(json.getString("id"));
                                obj.setMc(json.getString("mc"));
                                obj.setZzmj(json.getString("zzmj"));

                                data.add(obj);
                            }
                            mZhongzhiInfoAdapter.notifyDataSetChanged();


                        }else{
                            showToast("没有数据了");
                        }

                    } catch (JSONException e) {
                        showToast("获取信息失败，请稍后再试");
                        e.printStackTrace();
                    }



                }else{
                    showToast("暂时无数据");
                }
            }
        });


    }

}
