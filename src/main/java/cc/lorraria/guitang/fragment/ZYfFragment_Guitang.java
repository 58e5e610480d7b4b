/*
 * Shows a paged, pull-to-refresh list of records parsed into YfObj_Guitang objects, optionally
 * filtered by a keyword that arrives through EventBus under the tag "getyf". The keyword is sent
 * as the cph argument of SugarApi_Guitang.getYfList_zcsj, and an empty keyword asks for the
 * unfiltered list, which is loaded once when the view is created. Each reply with rows is appended
 * to the shared data list and advances pageIndex, so a pull up fetches the next page. A pull down
 * or a new keyword clears the list and starts again at page 1. requestGeneration lets replies to
 * requests made before a keyword search be dropped. Tapping a row opens
 * ZCSJYfContentActivity_Guitang with that row passed as a Serializable extra.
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

import cc.lorraria.guitang.activity.ZCSJYfContentActivity_Guitang;
import cc.lorraria.guitang.adapter.SearchAdapter_Guitang;
import cc.lorraria.guitang.bean.YfObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ZYfFragment_Guitang extends BaseFragment_Guitang{

    private PullToRefreshListView listView;
    private SearchAdapter_Guitang adapter;
    /**
     * Backs the adapter and is filled by the network callbacks; the item click casts its entries
     * to Serializable.
     */
    private ArrayList<Object> data;
    /**
     * Next page to request, starting at 1; it grows only after a reply that contains rows.
     */
    private int pageIndex = 1;
    private TextView emptyView;
    private TextView tv_count;
    /**
     * Current filter; an empty string means the unfiltered list.
     */
    private String keyWord = "";
    /**
     * Tells an empty first page, which shows a count of 0, apart from an empty later page, which
     * only shows a "no more" toast.
     */
    private boolean isFirstLoad = true;
    /**
     * Bumped when a keyword search restarts the list, so responses to older requests are ignored.
     */
    private int requestGeneration = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_zyf_guitang,container,false);
        initControls(view);

        // Registering here lets getGb receive "getyf" posts; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag = "getyf")
    public void getGb(String keyWord){
        // The keyword is stored before it is checked, so an empty one still makes later pulls load
        // the unfiltered list, while the rows already on screen stay.
        this.keyWord = keyWord;
        if(keyWord!=null&&!"".equals(keyWord)) {
            data.clear();
            pageIndex = 1;
            isFirstLoad = true;
            // Any request still in flight now carries an older generation, and its reply is
            // ignored by the checks in getYfData.
            requestGeneration++;
            adapter.notifyDataSetChanged();
            showProgressDialog("正在查询...");
            getYfData(keyWord, pageIndex + "");
        }else{
            showToast("请输入车牌号");
        }
    }

    private void initControls(View v){

        listView = (PullToRefreshListView) v.findViewById(R.id.listview_yf);
        emptyView = (TextView) v.findViewById(R.id.empty_view);
        tv_count = (TextView) v.findViewById(R.id.tv_count);
        // The empty view is shown whenever the adapter has no rows, including while the first page
        // is still loading.
        listView.setEmptyView(emptyView);
        data = new ArrayList<Object>();
        showProgressDialog("正在查询");
        pageIndex= 1;
        // The first load asks for page 1 with an empty keyword, which is the unfiltered list.
        getYfData("",pageIndex+"");
        adapter = new SearchAdapter_Guitang(getActivity(),data);
        listView.setAdapter(adapter);
        // BOTH enables pull down, which restarts from page 1, and pull up, which fetches the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(keyWord!=null&&!"".equals(keyWord)){
                    data.clear();
                    pageIndex = 1;
                    isFirstLoad = true;
                    adapter.notifyDataSetChanged();
                    getYfData(keyWord,pageIndex+"");
                }else{
                    data.clear();
                    pageIndex = 1;
                    isFirstLoad = true;
                    adapter.notifyDataSetChanged();
                    getYfData("",pageIndex + "");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(keyWord!=null&&!"".equals(keyWord)) {
                    // This sends the pageIndex left by the last reply with rows; for example,
                    // after pages 1 and 2 have loaded it asks for page 3.
                    getYfData(keyWord, pageIndex + "");

                }else{
                    getYfData("",pageIndex + "");
                }
            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到运费详情页面
                Intent intent = new Intent(getActivity(), ZCSJYfContentActivity_Guitang.class);
                Bundle bundle = new Bundle();
                // The position counts the pull-to-refresh header row, so subtracting one gives the
                // index into data.
                bundle.putSerializable("yfObj",(Serializable)data.get(position-1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        AVAnalytics.onFragmentStart("运费查询");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("运费查询");
    }

    private void getYfData(String cph,String page){

        AVAnalytics.onEvent(getActivity(),"运费查询");
        // The generation is captured when the request starts and compared with the current value
        // when the reply arrives.
        final int generation = requestGeneration;
        SugarApi_Guitang.getYfList_zcsj(cph, page, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (generation != requestGeneration) {
                    return;
                }
                // The pull indicator is stopped on every outcome of a current request; otherwise
                // the list stays in its refreshing state.
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("无法获取运费信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                if (generation != requestGeneration) {
                    return;
                }
                dismissProgressDialog();
                listView.onRefreshComplete();
                if(response!=null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // The server's result field is compared as the string "true"; any other
                        // value shows the server's Msg text.
                        if ("true".equals(json.getString("result"))) {
                            JSONArray jsonArray = json.getJSONArray("data");
                            int size = jsonArray.length();
                           if(size == 0) {
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    isFirstLoad = false;
                                }else{
                                    showToast("没有更多运费信息了");
                                }

                           }else{
                                for (int i = 0; i < size; i++) {
                                    // Each array element is turned back into a JSON string and
                                    // mapped by Gson onto YfObj_Guitang.
                                    data.add(new Gson().fromJson(jsonArray.get(i).toString(), YfObj_Guitang.class));
                                }
                               tv_count.setVisibility(View.VISIBLE);
                               // The count shown is the server's total, not data.size(), so it can
                               // exceed the number of rows loaded so far.
                               tv_count.setText("共有 " + json.getString("count") + " 条数据");
                               isFirstLoad = false;
                               pageIndex++;
                               adapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(json.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("获取运费信息失败，请重试");
                        e.printStackTrace();
                    }
                }else{
                    showToast("获取运费信息失败，请重试");
                }
            }
        });

    }

}
