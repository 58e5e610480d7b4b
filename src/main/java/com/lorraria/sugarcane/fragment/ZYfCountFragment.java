/*
 * Shows a single freight summary record in text views, always requesting page "1" from
 * SugarApi.getYfCount_zcsj. onResume queries with no keyword. A "getyfhz" EventBus event stores
 * its keyword and queries with it, and swipe-to-refresh reuses the stored keyword. A successful
 * response reads only the first element of "data" and fills the driver name, weight and fee views.
 * The fragment is registered on EventBus in onCreate and unregistered in onDestroy.
 */
package com.lorraria.sugarcane.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ZYfCountFragment extends BaseFragment{

    private TextView tvyfcountyf,tvyfcountzz,tvyfcountcph,tvyfcountsjmc,tvyfcountzlc,tvyfcountpjyj,tvyfcountzcf;
    /**
     * Last keyword received from the event. It is empty until an event with a value arrives.
     */
    private String keyword = "";
    private SwipeRefreshLayout swipeyfcount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_zyf_count,container,false);
        swipeyfcount = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_yf_count);
        tvyfcountyf = (TextView)rootView.findViewById(R.id.tv_yf_count_yf);
        tvyfcountzz = (TextView)rootView.findViewById(R.id.tv_yf_count_zz);
        tvyfcountcph = (TextView)rootView.findViewById(R.id.tv_yf_count_cph);
        tvyfcountsjmc = (TextView)rootView.findViewById(R.id.tv_yf_count_sjmc);
        tvyfcountzlc = (TextView)rootView.findViewById(R.id.tv_yf_count_zlc);
        tvyfcountpjyj = (TextView)rootView.findViewById(R.id.tv_yf_count_pjyj);
        tvyfcountzcf = (TextView)rootView.findViewById(R.id.tv_yf_count_zcf);

        swipeyfcount.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refresh reuses the keyword from the last event. onResume always
                // queries without one.
                if(keyword!=null && !("".equals(keyword))){
                    // No paging state is kept; every refresh asks for page "1" again.
                    getYfData(keyword,"1");
                }else{
                    getYfData("","1");
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        AVAnalytics.onFragmentStart("运费汇总");
        // Each return to the fragment re-queries without a keyword, whatever keyword is stored.
        getYfData("","1");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("运费汇总");
    }

    @Subscriber(tag="getyfhz")
    public void postEvent(String keyword){
        TLog.d("getyfhz :"+keyword);
        // An empty or null keyword clears the stored keyword, so later swipe refreshes do not filter.
        if(keyword!=null && !("".equals(keyword))){
            this.keyword = keyword;
            getYfData(keyword,"1");
        }else{
            this.keyword = "";
            getYfData("","1");
        }
    }

    private void getYfData(String keyword,String pageIndex){
        AVAnalytics.onEvent(getActivity(),"运费汇总");
        SugarApi.getYfCount_zcsj(keyword, pageIndex, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Stopping the spinner on both paths clears it whether or not the request came
                // from a swipe.
                swipeyfcount.setRefreshing(false);
                TLog.d("服务异常,请稍后再试-onError");
                showToast("无法获取运费信息，请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                swipeyfcount.setRefreshing(false);
                TLog.d("返回运费汇总:"+s);
                if(s!=null){
                    try {
                        JSONObject reps = new JSONObject(s);
                        if("true".equals(reps.getString("result"))){
                            JSONArray jsonArray = reps.getJSONArray("data");

                            // An empty result blanks only five fields. zlc and pjyj keep
                            // whatever they showed before.
                            if(jsonArray.length()==0){
                                tvyfcountcph.setText("");
                                tvyfcountsjmc.setText("");
                                tvyfcountzz.setText("");
                                tvyfcountyf.setText("");
                                tvyfcountzcf.setText("");
                                showToast("没有信息了");
                                return;
                            }
                            // Only index 0 is read. sjmc and zcf are trimmed and zz is not. A
                            // missing key throws JSONException, which is caught below.
                            tvyfcountsjmc.setText(jsonArray.getJSONObject(0).getString("sjmc").trim());
                            tvyfcountzz.setText(jsonArray.getJSONObject(0).getString("zz"));
                            tvyfcountzcf.setText(jsonArray.getJSONObject(0).getString("zcf").trim());

                        }else{
                            // Any "result" other than "true" shows the server's "Msg" and leaves
                            // the fields as they were.
                            showToast(reps.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("获取信息失败，请重试");
                        e.printStackTrace();
                    }
                }else{
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取信息失败，请重试");
                }
            }
        });
    }
}
