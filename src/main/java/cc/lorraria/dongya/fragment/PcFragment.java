/*
 * Searches dispatch records page by page and shows them in a pull-to-refresh list with a total
 * count. A search text arrives on the EventBus under tag "getpc". If it passes Utils.isMobileNO
 * once spaces are removed, it is sent as the phone parameter, otherwise as the car-number
 * parameter. With no search text, both are sent empty. pageIndex, isFirstLoad and keyWord are
 * shared by the event handler, pull-down (restart at page 1 with a cleared list), pull-up (next
 * page) and the response callback. The callback appends rows and advances pageIndex only when a
 * page returns rows. The first load waits until the view exists and the page is visible.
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

import cc.lorraria.dongya.activity.PcContentActivity;
import cc.lorraria.dongya.adapter.SearchAdapter;
import cc.lorraria.dongya.bean.PcObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;
import cc.lorraria.dongya.utils.Utils;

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
 * 查询派车,默认不带条件查询；如果输入手机号,按手机号查询,否则按关键字作为车号查询
 */
public class PcFragment extends BaseFragment {

    /**
     * The next page to request, sent as a string. It is reset to 1 on a new search or pull-down
     * and raised only after a non-empty page. For example, after pages 1 and 2 returned rows it is
     * 3, so pull-up asks for page 3.
     */
    private int pageIndex = 1;//分页请求数
    /**
     * The last non-empty search text; empty means an unfiltered query.
     */
    private String keyWord = "";
    private String loginPhone = App.getPref("phone", "");
    /**
     * Stays true until a "true" response with rows arrives for the current search, or an empty one
     * is reported. It picks between the "no dispatch info" message with a zero count and the "no
     * more" message.
     */
    private boolean isFirstLoad = true;
    /**
     * Once cleared by lazyLoad it is never set again, so the automatic first load happens once per
     * fragment instance.
     */
    private boolean isFirstVisible = true;

    private PullToRefreshListView listView;
    private TextView emptyView, tv_count;
    /**
     * Holds the PcObj rows from responses and is shared with SearchAdapter; the click handler
     * casts its elements to Serializable.
     */
    private ArrayList<Object> data;
    private SearchAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dongya_page_pc, container, false);
        initControls(rootView);
        EventBus.getDefault().register(this);
        // Set after initControls so lazyLoad can tell the list exists. The lazyLoad call here
        // covers a page that was already visible before its view was built.
        mIsPrepared = true;
        lazyLoad();
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * setUserVisibleHint can be called before onCreateView, so this guards against requesting
     * before listView and data exist.
     */
    private boolean mIsPrepared = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers a load; becoming hidden does nothing.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        // Loads at most once, the first time the page is both prepared and visible.
        if (!getUserVisibleHint() || !mIsPrepared || !isFirstLoad || !isFirstVisible) {
            return;
        }
        isFirstVisible = false;
        pageIndex = 1;
        showProgressDialog("正在查询");
        // The first load sends an empty phone and car number, which is an unfiltered query for
        // page 1.
        getPcData("", "", pageIndex + "");
    }

    @Subscriber(tag = "getpc")
    public void getGb(String key) {
        TLog.d("事件接收成功-派车");
        // An empty key leaves the list and the stored keyWord as they are.
        if (key != null && !"".equals(key)) {
            this.keyWord = key;
            //如果不为空,还原初始化状态
            data.clear();
            pageIndex = 1;
            isFirstLoad = true;
            adapter.notifyDataSetChanged();
            showProgressDialog("正在查询...");
            // Spaces are stripped only for the check; keyWord is sent with its spaces, so a number
            // typed with spaces still goes as the phone parameter, spaces included.
            if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
                getPcData(keyWord, "", pageIndex + "");
            } else {
                getPcData("", keyWord, pageIndex + "");
            }

        }
    }

    private void initControls(View rootView) {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview_pc);
        emptyView = (TextView) rootView.findViewById(R.id.empty_view);
        tv_count = (TextView) rootView.findViewById(R.id.tv_count);
        listView.setEmptyView(emptyView);
        data = new ArrayList<>();
        adapter = new SearchAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        // BOTH lets pull-down restart the search and pull-up fetch the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                // Same phone-or-car-number choice as getGb, but without a progress dialog; the
                // pull header shows progress instead.
                if (keyWord != null && !"".equals(keyWord)) {
                    if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
                        getPcData(keyWord, "", pageIndex + "");
                    } else {
                        getPcData("", keyWord, pageIndex + "");
                    }

                } else {
                    getPcData("", "", pageIndex + "");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps data and isFirstLoad and asks for pageIndex, which already points
                // one past the last page that returned rows.
                if (keyWord != null && !"".equals(keyWord)) {
                    if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
                        getPcData(keyWord, "", pageIndex + "");
                    } else {
                        getPcData("", keyWord, pageIndex + "");
                    }

                } else {
                    getPcData("", "", pageIndex + "");
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(getActivity(), PcContentActivity.class);
                Bundle bundle = new Bundle();
                // The position is shifted down by one to index data, because the pull-to-refresh
                // list reports its header as row 0.
                bundle.putSerializable("pcObj", (Serializable) data.get(position - 1));
                it.putExtras(bundle);
                startActivity(it);
            }
        });
    }

    private void getPcData(String phone, String carno, String page) {
        //调用派车查询接口
        AVAnalytics.onEvent(getActivity(), "派车查询");
        // The time window runs from a fixed early start to Utils.getSysTime() at the moment of
        // each request.
        SugarApi.getPcList(phone, carno, page, "2001-11-01 00:00:00", Utils.getSysTime(), new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks dismiss the dialog and end the pull animation first, so every
                // outcome clears them.
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("无法获取派车信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("返回派车数据列表:" + response);
                if (response != null) {
                    try {
                        JSONObject rep = new JSONObject(response);
                        String result = rep.getString("result");
                        if ("true".equals(result)) {

                            JSONArray jsonArray = rep.getJSONArray("data");
                            int len = jsonArray.length();
                            // An empty page leaves pageIndex unchanged, so a later pull-up
                            // requests the same page again.
                            if (len == 0) {//已经完全加载了
                                // An empty first page means the search found nothing: the count
                                // shows 0 and isFirstLoad is cleared, so later empty pages show
                                // the "no more" message.
                                if (isFirstLoad) {
                                    tv_count.setText("共有 0 条数据");
                                    tv_count.setVisibility(View.VISIBLE);
                                    showToast("没有派车信息了");
                                    isFirstLoad = false;
                                } else {
                                    showToast("没有更多派车信息了");
                                }

                                return;
                            }
                            for (int i = 0; i < len; i++) {
                                data.add(new Gson().fromJson(jsonArray.get(i).toString(), PcObj.class));
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // "count" is the server's total, not data.size(); for example, 10
                            // loaded rows may show "共有 57 条数据". A missing "count" throws and lands
                            // in the catch.
                            tv_count.setText("共有 " + rep.getString("count") + " 条数据");
                            isFirstLoad = false;
                            pageIndex += 1;
                            adapter.notifyDataSetChanged();

                        } else {
                            // The server's "Msg" text is shown as is; if that field is absent,
                            // getString throws and the catch shows the generic message.
                            showToast(rep.getString("Msg"));
                        }


                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("获取派车信息失败，请重试");
                        e.printStackTrace();
                    }

                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取派车信息失败，请重试");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page timer that onPause ends under the same name.
        AVAnalytics.onFragmentStart("派车查询");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("派车查询");
    }
}
