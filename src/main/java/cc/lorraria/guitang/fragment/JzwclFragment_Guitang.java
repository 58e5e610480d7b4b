/*
 * Shows one summary record of cane intake in a set of text views, filled from
 * SugarApi_Guitang.getJzWcl. The header label shows the stored "name" preference. The first fetch
 * waits until setUserVisibleHint first reports the fragment visible; later fetches come from the
 * swipe-refresh gesture. Each reply stops the spinner and then fills the fields from the first
 * element of "data", or shows a toast.
 */
package cc.lorraria.guitang.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进蔗汇总
 */

public class JzwclFragment_Guitang extends BaseFragment_Guitang {

    private TextView tvZgname;
    private TextView tvGcs;
    private TextView tvJhds;
    private TextView tvBjds;
    private TextView tvRjz;
    private TextView tvKkz;
    private TextView tvDyds;
    private TextView tvZjkz;
    private TextView tvJz;
    private TextView tvWcl;
    private SwipeRefreshLayout refreshLayout;

    /**
     * This flag makes the automatic fetch happen once per fragment instance. Becoming visible
     * again later does not refetch; only a swipe does.
     */
    private boolean isFirstVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_jzwcl_guitang, container, false);
        tvZgname = (TextView) view.findViewById(R.id.tv_zgymc);
        tvGcs = (TextView) view.findViewById(R.id.tv_gcs);
        tvJhds = (TextView) view.findViewById(R.id.tv_jhds);
        tvBjds = (TextView) view.findViewById(R.id.tv_bjds);
        tvRjz = (TextView) view.findViewById(R.id.tv_rjz);
        tvKkz = (TextView) view.findViewById(R.id.tv_kkz);
        tvDyds = (TextView) view.findViewById(R.id.tv_dyds);
        tvZjkz = (TextView) view.findViewById(R.id.tv_zjkz);
        tvJz = (TextView) view.findViewById(R.id.tv_jz);
        tvWcl = (TextView) view.findViewById(R.id.tv_wcl);
        // The label falls back to an empty string when no "name" preference is stored.
        tvZgname.setText(App.getPref("name", ""));
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_jzwcl);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is cleared before getData, so further true hints do not start more automatic
        // requests.
        if (isVisibleToUser&&isFirstVisible) {
            isFirstVisible=false;
            getData();
        }
    }

    private void getData() {
        AVAnalytics.onEvent(getActivity(),"进蔗汇总查询");
        SugarApi_Guitang.getJzWcl(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                refreshLayout.setRefreshing(false);
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // The spinner is stopped before parsing, so it also stops on replies that fail to
                // parse.
                refreshLayout.setRefreshing(false);
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            int length = jsonArray.length();
                            if (length == 0) {
                                showToast("无汇总信息");
                                return;
                            }
                            // Only element 0 is read; any further elements are ignored. getString
                            // throws JSONException for a missing key, and the catch below handles
                            // it. Views set before the missing key keep their new text.
                            tvGcs.setText(jsonArray.getJSONObject(0).getString("gcs").trim());
                            tvJhds.setText(jsonArray.getJSONObject(0).getString("jhds").trim());
                            tvBjds.setText(jsonArray.getJSONObject(0).getString("bjds").trim());
                            tvRjz.setText(jsonArray.getJSONObject(0).getString("rjz").trim());
                            // kkz, zjkz and wcl show "0.00" when blank after trimming; for
                            // example, "  " trims to "" and displays "0.00". The other fields show
                            // whatever the server sends, trimmed, even when empty.
                            if ("".equals(jsonArray.getJSONObject(0).getString("kkz").trim())) {
                                tvKkz.setText("0.00");
                            } else {
                                tvKkz.setText(jsonArray.getJSONObject(0).getString("kkz").trim());
                            }
                            // The tvDyds view is filled from the "dybjds" key.
                            tvDyds.setText(jsonArray.getJSONObject(0).getString("dybjds").trim() );
                            if ("".equals(jsonArray.getJSONObject(0).getString("zjkz").trim())) {
                                tvZjkz.setText("0.00");
                            } else {
                                tvZjkz.setText(jsonArray.getJSONObject(0).getString("zjkz").trim());
                            }
                            tvJz.setText(jsonArray.getJSONObject(0).getString("jz").trim());
                            if ("".equals(jsonArray.getJSONObject(0).getString("wcl").trim())) {
                                tvWcl.setText("0.00");
                            } else {
                                tvWcl.setText(jsonArray.getJSONObject(0).getString("wcl").trim());
                            }
                            return;
                        } else {
                            // On a non-"true" result the server's own "Msg" text is shown. If
                            // "Msg" is missing, the JSONException path shows the generic toast
                            // instead.
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("获取信息失败，请重试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("获取信息失败，请重试");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end of the "进蔗汇总" page view are reported in pairs in onResume and onPause.
        AVAnalytics.onFragmentStart("进蔗汇总");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("进蔗汇总");
    }
}
