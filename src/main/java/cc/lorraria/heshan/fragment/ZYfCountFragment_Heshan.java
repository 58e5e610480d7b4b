/*
 * Shows a freight summary for one record by requesting page "1" from
 * SugarApi_Heshan.getYfCount_zcsj and writing seven fields of the first returned item into text
 * views. A request starts on every resume, on each swipe refresh and on each "getyfhz" EventBus
 * event. The event handler stores its code in keyword, and later swipe refreshes reuse it as the
 * filter.
 */
package cc.lorraria.heshan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.fragment.BaseFragment;
import com.lorraria.sugarcane.net.ApiCallback;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 运费汇总 Fragment
 */
public class ZYfCountFragment_Heshan extends BaseFragment {

    /**
     * Both callbacks of getYfData stop this spinner, so a failed request does not leave the
     * refresh indicator running.
     */
    private SwipeRefreshLayout swipeyfcount;

    /**
     * These are filled only from the first element of the response's "data" array, and all are
     * blanked when that array is empty.
     */
    private TextView tvyfcountyf,tvyfcountzz,tvyfcountcph,tvyfcountsjmc,tvyfcountzlc,tvyfcountpjyj,tvyfcountzcf;
    /**
     * Holds the last driver code from the "getyfhz" event. An empty event clears it, so later
     * refreshes query without a filter.
     */
    private String keyword="";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy, so the fragment registers once
        // per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heshan_fragment_zyf_count, container, false);
        swipeyfcount = (SwipeRefreshLayout) view.findViewById(R.id.swipe_yf_count);
        tvyfcountyf = (TextView) view.findViewById(R.id.tv_yf_count_yf);
        tvyfcountzz = (TextView) view.findViewById(R.id.tv_yf_count_zz);
        tvyfcountcph = (TextView) view.findViewById(R.id.tv_yf_count_cph);
        tvyfcountsjmc = (TextView) view.findViewById(R.id.tv_yf_count_sjmc);
        tvyfcountzlc = (TextView) view.findViewById(R.id.tv_yf_count_zlc);
        tvyfcountpjyj = (TextView) view.findViewById(R.id.tv_yf_count_pjyj);
        tvyfcountzcf = (TextView) view.findViewById(R.id.tv_yf_count_zcf);
        swipeyfcount.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A null or empty keyword sends "" as the filter and any other value is passed on,
                // always with page "1".
                if(keyword!=null&&!"".equals(keyword)){
                    getYfData(keyword,"1");
                }else{
                    getYfData("","1");
                }
            }
        });
        return view;
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onFragmentEnd in onPause to time how long this screen is shown.
        AVAnalytics.onFragmentStart("运费汇总");
        // Each resume requests page "1" with an empty filter.
        getYfData("","1");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("运费汇总");
    }
    @Subscriber(tag = "getyfhz")
    public void postEvent(String driverCode){
        // A non-empty code becomes the stored filter for later swipe refreshes; null or empty
        // resets it to "", so this request and later refreshes are unfiltered.
        if(driverCode!=null&&!"".equals(driverCode)){
            keyword=driverCode;
            getYfData(keyword,"1");
        }else{
            keyword="";
            getYfData("","1");
        }
    }

    private void getYfData(String keyword, String page){
        // Logs one analytics event per request, whatever triggered it.
        AVAnalytics.onEvent(getActivity(),"运费汇总");
        SugarApi_Heshan.getYfCount_zcsj(keyword, page, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks stop the spinner before anything else, so it ends even when
                // parsing fails.
                swipeyfcount.setRefreshing(false);
                showToast("无法获取运费信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                swipeyfcount.setRefreshing(false);
                if(response!=null){
                    try {
                        JSONObject object = new JSONObject(response);
                        // The server flag is compared as the string "true"; any other value shows
                        // the server's "Msg" text, and a missing "result" or "Msg" key throws
                        // JSONException, caught below.
                        if("true".equals(object.getString("result"))){
                            JSONArray jsonArray=object.getJSONArray("data");
                            // An empty array blanks all seven fields, so values from an earlier
                            // query are not left on screen.
                            if(jsonArray.length()==0){
                                tvyfcountcph.setText("");
                                tvyfcountsjmc.setText("");
                                tvyfcountzz.setText("");
                                tvyfcountyf.setText("");
                                tvyfcountzlc.setText("");
                                tvyfcountpjyj.setText("");
                                tvyfcountzcf.setText("");
                                showToast("没有运费信息了");
                            }else{
                                // Only element 0 is shown and later elements are ignored; a
                                // missing key throws partway, leaving fields set before it updated
                                // and the rest unchanged.
                                tvyfcountcph.setText(jsonArray.getJSONObject(0).getString("cph"));
                                tvyfcountsjmc.setText(jsonArray.getJSONObject(0).getString("sjmc").trim());
                                tvyfcountzz.setText(jsonArray.getJSONObject(0).getString("zz"));
                                tvyfcountyf.setText(jsonArray.getJSONObject(0).getString("yf"));
                                tvyfcountzlc.setText(jsonArray.getJSONObject(0).getString("zlc"));
                                tvyfcountpjyj.setText(jsonArray.getJSONObject(0).getString("pjyj"));
                                tvyfcountzcf.setText(jsonArray.getJSONObject(0).getString("zcf").trim());
                            }
                        }else{
                            showToast(object.getString("Msg"));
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
