/*
 * Shows one summary record of freight figures in seven text views, loaded by getYfData from
 * SugarApi.getYfCount with a keyword, the fixed value "1" and the current system time. A load
 * starts on each resume, on each swipe-to-refresh, and on each EventBus event tagged "getyfhz".
 * The event handler also stores its key in keyword, so later resumes and refreshes reuse that
 * filter, and an empty key stores "". The fragment stays registered on the bus from onCreate until
 * onDestroy.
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
import cc.lorraria.dongya.utils.Utils;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class YfCountFragment extends BaseFragment {

    private SwipeRefreshLayout swipeyfcount;
    private TextView tvyfcountyf, tvyfcountzz, tvyfcountcph, tvyfcountsjmc,
            tvyfcountzlc, tvyfcountpjyj, pjyf;
    /**
     * Last key received through "getyfhz"; "" means the query is sent without a filter. Every
     * assignment in the code leaves it non-null.
     */
    private String keyword = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, so this subscription spans the fragment's lifetime rather than
        // its view's; onDestroy unregisters it before calling super.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dongya_fragment_yf_count, container, false);

        swipeyfcount = (SwipeRefreshLayout) view.findViewById(R.id.swipe_yf_count);
        tvyfcountyf = (TextView) view.findViewById(R.id.tv_yf_count_yf);
        tvyfcountzz = (TextView) view.findViewById(R.id.tv_yf_count_zz);
        tvyfcountcph = (TextView) view.findViewById(R.id.tv_yf_count_cph);
        tvyfcountsjmc = (TextView) view.findViewById(R.id.tv_yf_count_sjmc);
        tvyfcountzlc = (TextView) view.findViewById(R.id.tv_yf_count_zlc);
        tvyfcountpjyj = (TextView) view.findViewById(R.id.tv_yf_count_pjyj);
        pjyf = (TextView) view.findViewById(R.id.tv_yf_count_pjyf);

        swipeyfcount.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both branches send the same value, since an empty keyword is sent as "" either
                // way.
                if(keyword == null || "".equals(keyword)){
                    getYfData("","1", Utils.getSysTime());
                }else {
                    getYfData(keyword,"1", Utils.getSysTime());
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
        // Every resume reloads with the stored keyword, as pull-to-refresh does.
        getYfData(keyword == null ? "" : keyword,"1", Utils.getSysTime());
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("运费汇总");
    }

    @Subscriber(tag = "getyfhz")
    public void postEvent(String key){
        TLog.d("getyfhz :" +key);
        // An empty key queries with "" and clears the stored keyword, so a later pull-to-refresh
        // does not filter either.
        if(key == null || "".equals(key)){
            this.keyword = "";
            getYfData("","1", Utils.getSysTime());
        }else{
            this.keyword = key;
            getYfData(key,"1", Utils.getSysTime());
        }
    }

    private void getYfData(String keyword, String hz, String riqi) {
        AVAnalytics.onEvent(getActivity(),"运费汇总");
        SugarApi.getYfCount(keyword, hz, riqi, new ApiCallback<String>() {
            @Override
            public void onError(Request arg0, Exception arg1) {
                // Both callbacks stop the swipe spinner first, so it never stays spinning after a
                // request finishes.
                swipeyfcount.setRefreshing(false);
                TLog.d("服务异常,请稍后再试-onError");
                showToast("无法获取运费信息，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                swipeyfcount.setRefreshing(false);
                TLog.d("返回运费汇总:" + reps);
                if(reps != null){
                    try {
                        JSONObject object = new JSONObject(reps);
                        // On failure the server's "Msg" text is shown; if that key is missing, the
                        // JSONException path shows the generic message instead.
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            // With no records, all shown fields are blanked.
                            if(jsonArray.length()==0){
                                tvyfcountcph.setText("");
                                tvyfcountsjmc.setText("");
                                tvyfcountzz.setText("");
                                tvyfcountyf.setText("");
                                tvyfcountzlc.setText("");
                                tvyfcountpjyj.setText("");
                                pjyf.setText("");
                                showToast("没有运费信息了");
                                return;
                            }

                            // Only the first record of "data" is shown. The keys are read one by
                            // one, so a missing key throws JSONException partway through, leaving
                            // earlier fields with new values and later ones with the previous
                            // response's text.
                            tvyfcountcph.setText(jsonArray.getJSONObject(0).getString("cph"));
                            // Only the "sjmc" value is trimmed of surrounding whitespace; the
                            // others are shown as received.
                            tvyfcountsjmc.setText(jsonArray.getJSONObject(0).getString("sjmc").trim());
                            tvyfcountzz.setText(jsonArray.getJSONObject(0).getString("zz"));
                            tvyfcountyf.setText(jsonArray.getJSONObject(0).getString("yf"));
                            tvyfcountzlc.setText(jsonArray.getJSONObject(0).getString("zlc"));
                            tvyfcountpjyj.setText(jsonArray.getJSONObject(0).getString("pjyj"));
                            pjyf.setText(jsonArray.getJSONObject(0).getString("pjyf"));

                        } else {
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("获取运费信息失败，请重试");
                        e.printStackTrace();
                    }
                }else{
                    // A null body leaves the fields unchanged and only shows a message.
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取运费信息失败，请重试");
                }

            }
        });
    }
}
