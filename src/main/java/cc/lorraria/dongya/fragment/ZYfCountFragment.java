/*
 * Shows one freight summary record, fetched from SugarApi.getYfCount_zcsj, across seven text
 * views. Every request asks for page "1". A request goes out on each onResume and swipe refresh
 * with the stored keyword, and on each "getyfhz" event, which first replaces that keyword. The
 * first element of the reply's data array fills the views, an empty array blanks them, and errors
 * show a toast. The fragment registers with EventBus in onCreate and unregisters in onDestroy, so
 * it receives events for that whole span.
 */
package cc.lorraria.dongya.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 运费汇总
 */
public class ZYfCountFragment extends BaseFragment {
    /**
     * Swipe container whose indicator marks a request in flight; both callbacks switch it off.
     */
    private SwipeRefreshLayout swipeyfcount;
    private TextView tvyfcountyf;
    private TextView tvyfcountzz;
    private TextView tvyfcountcph;
    private TextView tvyfcountsjmc;
    private TextView tvyfcountzlc;
    private TextView tvyfcountpjyj;
    private TextView tvyfcountzcf;
    /**
     * Set by each "getyfhz" event. An empty event queries unfiltered and clears it, so swipe
     * refresh does not filter either.
     */
    private String keyword ="";

    /**
     * Registering here rather than in onCreateView pairs with the unregister in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dongya_fragment_zyf_count, container, false);
        swipeyfcount = (SwipeRefreshLayout) view.findViewById(R.id.swipe_yf_count);
        tvyfcountyf = (TextView) view.findViewById(R.id.tv_yf_count_yf);
        tvyfcountzz = (TextView) view.findViewById(R.id.tv_yf_count_zz);
        tvyfcountcph = (TextView) view.findViewById(R.id.tv_yf_count_cph);
        tvyfcountsjmc = (TextView) view.findViewById(R.id.tv_yf_count_sjmc);
        tvyfcountzlc = (TextView) view.findViewById(R.id.tv_yf_count_zlc);
        tvyfcountpjyj = (TextView) view.findViewById(R.id.tv_yf_count_pjyj);
        tvyfcountzcf = (TextView) view.findViewById(R.id.tv_yf_count_zcf);
        // Swipe reloads page 1 with the stored keyword; an empty or null keyword is sent as "".
        swipeyfcount.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (keyword != null && !"".equals(keyword)){
                    getYfData(keyword, "1");
                }else {
                    getYfData("", "1");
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
        AVAnalytics.onFragmentStart("运费汇总");
        // Every resume reloads with the stored keyword, as the swipe does.
        getYfData(keyword, "1");

    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("运费汇总");
    }
    /**
     * Unlike the "getyf" handlers in YfFragment and ZYfFragment, an empty or null keyword is not
     * rejected with a toast but triggers an unfiltered query.
     */
    @Subscriber(tag = "getyfhz")
    public void postEvent(String keyword){
        TLog.d("getyfhz :"+keyword);
        if (keyword != null && !"".equals(keyword)){
            this.keyword = keyword;
            getYfData(keyword, "1");
        }else {
            this.keyword = "";
            getYfData("", "1");
        }

    }
    /**
     * Requests the summary and writes it into the views; no progress dialog is shown, only the
     * swipe indicator, and each call records an analytics event.
     */
    private void getYfData(String keyword,String pageIndex ){
        AVAnalytics.onEvent(getActivity(),"运费汇总");
        SugarApi.getYfCount_zcsj(keyword, pageIndex, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the previously shown values remain in the views.
                swipeyfcount.setRefreshing(false);
                TLog.d("服务异常,请稍后再试-onError");
                showToast("无法获取运费信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // The indicator is turned off first so it stops whatever the reply holds.
                swipeyfcount.setRefreshing(false);
                TLog.d("返回运费汇总:"+response);
                if (response != null){
                    try {
                        JSONObject jx =new JSONObject(response);
                        // The result must read exactly "true"; any other value shows the server's
                        // "Msg" text and leaves the views unchanged.
                        if ("true".equals(jx.getString("result"))){
                            JSONArray array =jx.getJSONArray("data");
                            // With no records, all shown fields are blanked.
                            if (array.length() ==0){
                                tvyfcountcph.setText("");
                                tvyfcountsjmc.setText("");
                                tvyfcountzz.setText("");
                                tvyfcountyf.setText("");
                                tvyfcountzlc.setText("");
                                tvyfcountpjyj.setText("");
                                tvyfcountzcf.setText("");
                                showToast("没有运费信息了");
                                return;
                            }
                            // Only element 0 is read and further elements are ignored. sjmc and
                            // zcf are trimmed, the rest are shown as received. A missing key
                            // throws after the views above it have been updated.
                            tvyfcountcph.setText(array.getJSONObject(0).getString("cph"));
                            tvyfcountsjmc.setText(array.getJSONObject(0).getString("sjmc").trim());
                            tvyfcountzz.setText(array.getJSONObject(0).getString("zz"));
                            tvyfcountyf.setText(array.getJSONObject(0).getString("yf"));
                            tvyfcountzlc.setText(array.getJSONObject(0).getString("zlc"));
                            tvyfcountpjyj.setText(array.getJSONObject(0).getString("pjyj"));
                            tvyfcountzcf.setText(array.getJSONObject(0).getString("zcf").trim());
                        }else {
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
