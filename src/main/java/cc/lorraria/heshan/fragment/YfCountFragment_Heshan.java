/*
 * Shows one freight summary record from SugarApi_Heshan.getYfCount in seven text views. A query
 * runs on every resume without a filter, and again on swipe and on "getyfhz" events posted on
 * EventBus. The keyword field links the event handler and the swipe listener: the event stores the
 * keyword and the swipe reuses it. Every request asks for page "1" with the current system time,
 * and the response always replaces the displayed values rather than adding to them.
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
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 运费汇总
 */
public class YfCountFragment_Heshan extends BaseFragment {


    /**
     * The spinner is stopped at the start of both callbacks in getYfData.
     */
    private SwipeRefreshLayout swipeyfcount;
    private TextView tvyfcountyf;
    private TextView tvyfcountzz;
    private TextView pjyf;
    private TextView tvyfcountcph;
    private TextView tvyfcountzlc;
    private TextView tvyfcountpjyj;
    private TextView tvyfcountsjmc;
    /**
     * Holds the last keyword from "getyfhz". An empty event clears keyword and queries without a
     * filter. A later pull-to-refresh then also queries without a filter.
     */
    private String keyword = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, where it is removed before
        // super.onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heshan_fragment_yf_count, container, false);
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
                // Reuses the stored keyword: after a "getyfhz" event with a non-empty keyword, a
                // swipe repeats that filtered query with a fresh system time.
                if (keyword != null && !"".equals(keyword)) {
                    getYfData(keyword, "1", Utils.getSysTime());
                } else {
                    getYfData("", "1", Utils.getSysTime());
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
        // Every resume queries without a filter even when keyword holds a value; keyword itself is
        // left as is, so the next swipe filters again.
        getYfData("", "1", Utils.getSysTime());
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("运费汇总");
    }


    @SuppressWarnings("unused")
    @Subscriber(tag = "getyfhz")
    public void postEvent(String word) {
        // A null or empty word clears the stored keyword and runs an unfiltered query.
        if (word != null && !"".equals(word)) {
            keyword = word;
            getYfData(word, "1", Utils.getSysTime());
        } else {
            keyword = "";
            getYfData("", "1", Utils.getSysTime());
        }

    }

    /**
     * Each caller in this class passes "1" as pageIndex, so only the first page of the summary is
     * requested.
     */
    private void getYfData(String keyWord, String pageIndex, String date) {
        AVAnalytics.onEvent(getActivity(), "运费汇总");
        SugarApi_Heshan.getYfCount(keyWord, pageIndex, date, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                swipeyfcount.setRefreshing(false);
                showToast("无法获取运费信息，请稍后再试");
            }

            @Override
            public void onResponse(String result) {
                // The refresh spinner stops before parsing, whatever the response holds.
                swipeyfcount.setRefreshing(false);
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            // All summary views are cleared here.
                            if (array.length() == 0) {
                                tvyfcountcph.setText("");
                                tvyfcountsjmc.setText("");
                                tvyfcountzz.setText("");
                                tvyfcountyf.setText("");
                                tvyfcountzlc.setText("");
                                tvyfcountpjyj.setText("");
                                pjyf.setText("");
                                // The toast follows the clearing, so old values never stay next to
                                // the message.
                                showToast("没有运费信息了");
                                return;
                            }
                            // Only the first array element is shown, and any further entries are
                            // ignored. A missing key throws part way, which leaves the views set
                            // before it updated.
                            tvyfcountcph.setText(array.getJSONObject(0).getString("cph"));
                            // The driver-name value is trimmed before display; the other fields
                            // are shown as received.
                            tvyfcountsjmc.setText(array.getJSONObject(0).getString("sjmc").trim());
                            tvyfcountzz.setText(array.getJSONObject(0).getString("zz"));
                            tvyfcountyf.setText(array.getJSONObject(0).getString("yf"));
                            tvyfcountzlc.setText(array.getJSONObject(0).getString("zlc"));
                            tvyfcountpjyj.setText(array.getJSONObject(0).getString("pjyj"));
                            pjyf.setText(array.getJSONObject(0).getString("pjyf"));


                        } else {
                            // When "result" is not "true" the server's "Msg" is shown; a missing
                            // key falls into the catch.
                            showToast(jsonObject.getString("Msg"));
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
