/*
 * Lists freight records page by page from SugarApi.getYfList, loading the first unfiltered page
 * when the view is built and restarting the search whenever a "getyf" event carries a non-empty
 * keyword. The data list is shared with the SearchAdapter and changed in place. Pull-down and new
 * searches clear it and reset pageIndex to 1, while pull-up asks for the page in pageIndex. Each
 * reply with rows appends its YfObj records and advances pageIndex. isFirstLoad decides how an
 * empty reply is reported, searchSeq lets onResponse drop replies to requests made before the
 * latest search, and tapping a row opens YfContentActivity with that record.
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

import cc.lorraria.dongya.activity.YfContentActivity;
import cc.lorraria.dongya.adapter.SearchAdapter;
import cc.lorraria.dongya.bean.YfObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;
import cc.lorraria.dongya.utils.Utils;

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

/**
 * 运费查询Fragment
 */
public class YfFragment extends BaseFragment {
    private PullToRefreshListView listView;
    private TextView emptyView;
    private SearchAdapter adapter;
    /**
     * Backing list of the SearchAdapter, holding YfObj rows; it is changed in place and followed
     * by notifyDataSetChanged so the list view stays in step.
     */
    private ArrayList<Object> data;

    /**
     * Next page number to request. It restarts at 1 on each reset and grows by one only after a
     * reply that brings rows, e.g. after pages 1 and 2 have loaded it holds 3.
     */
    private int pageIndex=1;
    /**
     * Last non-empty keyword from a "getyf" event; while it stays empty, refreshes request
     * unfiltered data with an empty end time.
     */
    private String keyWord ="";
    /**
     * True from a reset until a successful reply is handled; an empty first page then shows a zero
     * count, while an empty later page only shows a toast.
     */
    private boolean isFirstLoad = true;
    /**
     * Bumped on each new search so that responses to earlier requests are dropped.
     */
    private int searchSeq;
    private TextView tv_count;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Controls and the data list are set up before registering, because the event handler
        // clears data and notifies the adapter.
        View view = inflater.inflate(R.layout.dongya_page_yf, container, false);
        initControls(view);
        EventBus.getDefault().register(this);
        return view;
    }
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Receives keywords posted with tag "getyf"; ZYfFragment subscribes to the same tag, so one
     * post restarts both lists when both are registered. A null or empty keyword only shows a
     * toast and keeps the previous keyword and rows.
     */
    @Subscriber(tag = "getyf")
    public  void  getGb(String keyWord){
        TLog.d("事件接收成功-运费");
        if (keyWord != null && !"".equals(keyWord)){
            this.keyWord = keyWord;
            data.clear();
            pageIndex = 1;
            isFirstLoad = true;
            adapter.notifyDataSetChanged();
            // Raised after the reset, so a reply to any earlier request fails the seq check in
            // onResponse and cannot append to the cleared list.
            searchSeq++;
            showProgressDialog("正在查询...");
            // An end time from the system time is sent only with a keyword. Unfiltered requests
            // pass "".
            getYfData(this.keyWord, pageIndex + "",Utils.getSysTime());
        }else {
            showToast("请输入车牌号");
        }

    }

    private void initControls(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.listview_yf);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        listView.setEmptyView(emptyView);
        data = new ArrayList<>();
        // Initial load: page 1 with no keyword and an empty end time, behind a progress dialog
        // that the callback dismisses.
        showProgressDialog("正在查询");
        pageIndex = 1;
        getYfData("",pageIndex + "","");
        adapter = new SearchAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        // BOTH turns on pull-down and pull-up, which arrive at the two methods of the
        // OnRefreshListener2 below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over: both branches clear rows and reset the page and
                // first-load flag, and differ only in sending the keyword with the current system
                // time or empty strings. searchSeq is not raised here.
                if (keyWord != null && !"".equals(keyWord)){
                    data.clear();
                    pageIndex = 1;
                    isFirstLoad = true;
                    adapter.notifyDataSetChanged();
                    getYfData(keyWord, pageIndex + "", Utils.getSysTime());
                }else {
                    data.clear();
                    pageIndex = 1;
                    isFirstLoad = true;
                    adapter.notifyDataSetChanged();
                    getYfData("",pageIndex + "","");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps existing rows and asks for pageIndex, which the last reply with
                // rows already advanced, so the next page is appended.
                if (keyWord != null && !"".equals(keyWord)){
                    getYfData(keyWord, pageIndex + "", Utils.getSysTime());
                }else {

                    getYfData("",pageIndex + "","");
                }

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(getActivity(), YfContentActivity.class);
                Bundle bundle =new Bundle();
                // the list's header row shifts the position by one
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

    /**
     * Issues one request for the given page and applies the reply to the shared list; keyword and
     * page go to the API as strings, and endTime is empty for unfiltered requests. Each call also
     * records an analytics event.
     */
    private void getYfData(String keyword,String pageIndex,String endTime){
        AVAnalytics.onEvent(getActivity(),"运费查询");
        // Copy of the sequence number at request time; the anonymous callback compares it with the
        // field when the reply arrives.
        final int seq = searchSeq;
        SugarApi.getYfList(keyword, pageIndex, endTime, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the spinner and dialog are closed but pageIndex and the rows stay as
                // they were, so the next pull-up asks for the same page.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("无法获取运费信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // A stale reply returns before closing the dialog or spinner; the newer request's
                // callback closes them.
                if (seq != searchSeq) return;
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("返回运费数据列表:"+response);
                if (response != null){
                    try {
                        JSONObject jx =new JSONObject(response);
                        if ("true".equals(jx.getString("result"))){
                            JSONArray array =jx.getJSONArray("data");
                            int size =array.length();
                            // An empty page does not advance pageIndex, so the next pull-up asks
                            // for the same page number again.
                            if (size ==0){
                                if (isFirstLoad){
                                    tv_count.setText("共有 0 条数据");
                                    tv_count.setVisibility(View.VISIBLE);
                                    isFirstLoad =false;
                                }
                                else showToast("没有更多运费信息了");
                                return;
                            }
                            // Each element is turned back into JSON text and parsed by Gson into a
                            // YfObj.
                            for (int i = 0; i < size; i++) {
                                YfObj yfObj = new Gson().fromJson(array.get(i).toString(), YfObj.class);
                                data.add(yfObj);
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // The count text shows the reply's "count" field, not the number of
                            // rows held in data.
                            tv_count.setText("共有 "+jx.getString("count")+" 条数据");
                            isFirstLoad =false;
                            // Qualified with YfFragment.this because the pageIndex parameter
                            // shadows the field; after page 1 loads, the field becomes 2 for the
                            // next pull-up.
                            YfFragment.this.pageIndex ++;
                            adapter.notifyDataSetChanged();
                        }else {
                            // A reply whose result is not "true" shows the server's "Msg" text;
                            // rows and pageIndex are left unchanged.
                            showToast(jx.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("获取运费信息失败，请重试");
                        e.printStackTrace();
                    }
                }else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取运费信息失败，请重试");
                }
            }
        });

    }
}
