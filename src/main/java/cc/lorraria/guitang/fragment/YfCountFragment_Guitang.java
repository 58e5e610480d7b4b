/*
 * Shows a single freight summary record for a plate-number keyword in a swipe-to-refresh panel. A
 * keyword arrives through the EventBus tag "getyfhz" and is kept in keyword. postEvent, the swipe
 * listener and onResume all call getYfData, which sends the keyword, page "1" and the current time
 * from Utils.getDateTime() to SugarApi_Guitang.getYfCount. The callback stops the refresh spinner,
 * then fills the seven text views from the first element of the response's data array, blanks them
 * when the array is empty, or shows a toast. The fragment stays registered on the bus from
 * onCreate to onDestroy.
 */
package cc.lorraria.guitang.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 运费汇总界面
 */
public class YfCountFragment_Guitang extends BaseFragment_Guitang {

    private SwipeRefreshLayout swipeyfcount;

    private TextView tvyfcountyf;   //运费

    private TextView tvyfcountzz;   //重量

    private TextView tvyfcountcph;  //车牌号

    private TextView tvyfcountsjmc; //司机名称

    private TextView tvyfcountzlc;  //总里程

    private TextView tvyfcountpjyj; //平均油价

    private TextView pjyf;          //平均运费

    /**
     * Last keyword received on the bus; empty means an unfiltered request. The swipe listener
     * reads it so a pull re-runs the same query.
     */
    private String keyword = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime and paired with the unregister in onDestroy;
        // without that pairing the bus would keep delivering to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yf_count_guitang, container, false);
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
                // A null or empty keyword falls back to an unfiltered request with "" as the
                // keyword. The page is always "1" because this summary is not paged.
                if (keyword != null && !"".equals(keyword)) {
                    getYfData(keyword, "1", Utils.getDateTime());
                } else {
                    getYfData("", "1", Utils.getDateTime());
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
        // Every resume reloads with an empty keyword, whatever the stored keyword field holds, so
        // returning to the screen shows the unfiltered summary.
        getYfData("", "1", Utils.getDateTime());
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("运费汇总");
    }

    @Subscriber(tag = "getyfhz")
    public void postEvent(String event) {
        // A null or empty event clears the stored keyword, so later pulls also go unfiltered.
        // Otherwise the keyword is saved before the request so a later swipe repeats it.
        if (event != null && !"".equals(event)) {
            this.keyword = event;
            getYfData(event, "1", Utils.getDateTime());
        } else {
            this.keyword = "";
            getYfData("", "1", Utils.getDateTime());
        }
    }

    private void getYfData(String keyword, String pageindex, String nowtime) {
        // Logs an analytics event on every request, whichever of the three callers triggered it.
        AVAnalytics.onEvent(getActivity(), "运费汇总");
        SugarApi_Guitang.getYfCount(keyword, pageindex, nowtime, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                swipeyfcount.setRefreshing(false);
                showToast("无法获取运费信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // The spinner is stopped before parsing, so it ends after success, a server
                // failure and a JSON error alike.
                swipeyfcount.setRefreshing(false);
                if (response != null) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // The expected reply has result as the string "true" and a data array; on
                        // failure it carries a Msg string, which is shown as sent. A missing key
                        // throws JSONException and ends in the generic failure toast.
                        if ("true".equals(obj.getString("result"))) {
                            JSONArray data = obj.getJSONArray("data");
                            // An empty array clears every field so figures from an earlier keyword
                            // are not left on screen.
                            if (data.length() == 0) {
                                tvyfcountcph.setText("");
                                tvyfcountsjmc.setText("");
                                tvyfcountzz.setText("");
                                tvyfcountyf.setText("");
                                tvyfcountzlc.setText("");
                                tvyfcountpjyj.setText("");
                                pjyf.setText("");
                                showToast("没有运费信息了");
                            } else {
                                // Only element 0 is displayed and any further elements are
                                // ignored. sjmc is trimmed; the other values are shown as
                                // received.
                                tvyfcountcph.setText(data.getJSONObject(0).getString("cph"));
                                tvyfcountsjmc.setText(data.getJSONObject(0).getString("sjmc").trim());
                                tvyfcountzz.setText(data.getJSONObject(0).getString("zz"));
                                tvyfcountyf.setText(data.getJSONObject(0).getString("yf"));
                                tvyfcountzlc.setText(data.getJSONObject(0).getString("zlc"));
                                tvyfcountpjyj.setText(data.getJSONObject(0).getString("pjyj"));
                                pjyf.setText(data.getJSONObject(0).getString("pjyf"));
                            }
                        } else {
                            showToast(obj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("获取运费信息失败，请重试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("获取运费信息失败，请重试");
                }
            }
        });
    }


}
