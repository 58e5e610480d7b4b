/*
 * Fetches one summary record with SugarApi.getJzWcl and shows its values in a set of text views.
 * The first load runs the first time the fragment is reported visible to the user, and each
 * swipe-to-refresh loads it again. onCreateView binds the views, reads the stored "dbName" and
 * "name" preferences, and shows the detail link only when the stored database name is "bt_rongan".
 * The getData callback writes straight into the views that onCreateView binds.
 */
package com.lorraria.sugarcane.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.JzWclDetailActivity;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进蔗完成率
 */

public class JzwclFragment extends BaseFragment {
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
    private TextView tvSearchDetail;

    /**
     * Cleared on the first visible hint, so the automatic load runs once per fragment instance;
     * later loads come only from the refresh gesture.
     */
    private boolean isFirstVisible = true;
    private SwipeRefreshLayout refreshLayout;
    private String enName = "";
    public JzwclFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.page_jzwcl, container, false);
        // With no stored value this stays "", so the comparison below fails and the detail link is
        // hidden.
        enName = App.getPref("dbName","");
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
        tvSearchDetail = (TextView) view.findViewById(R.id.tv_search_detail);

        tvZgname.setText(App.getPref("name", ""));
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_jzwcl);
        // Each pull requests the whole summary again; the callback stops the spinner whether the
        // request succeeds or fails.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // equals is called on the literal, so a null enName gives false instead of throwing.
        if ("bt_rongan".equals(enName)) {
            tvSearchDetail.setVisibility(View.VISIBLE);
            tvSearchDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), JzWclDetailActivity.class));
                }
            });
        } else {
            tvSearchDetail.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Only the first true hint starts a load; later hints with the same value do nothing.
            if (isFirstVisible) {
                isFirstVisible = false;
                getData();
            }
        }
    }

    private void getData() {
        AVAnalytics.onEvent(getActivity(),"进蔗汇总查询");
        SugarApi.getJzWcl(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                refreshLayout.setRefreshing(false);
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // The spinner is stopped before any parsing, so it also stops when the response is
                // null or malformed.
                refreshLayout.setRefreshing(false);
                TLog.d("进蔗完成率=======" + response);
                if (response != null) {
                    try {
                        JSONObject jo = new JSONObject(response);
                        // The flag is compared as the string "true"; a missing "result" key makes
                        // getString throw, which the catch below handles.
                        if ("true".equals(jo.getString("result"))) {
                            JSONArray ja = jo.getJSONArray("data");
                            // An empty array shows a toast and returns, so the views keep whatever
                            // text they had before.
                            if (ja.length() == 0) {
                                showToast("无汇总信息");
                                return;
                            }
                            // Only the first array element is used, and each value is trimmed. A
                            // missing key throws JSONException partway through, leaving the views
                            // set so far updated.
                            tvGcs.setText(ja.getJSONObject(0).getString("gcs").trim());
                            tvJhds.setText(ja.getJSONObject(0).getString("jhds").trim());
                            tvBjds.setText(ja.getJSONObject(0).getString("bjds").trim());
                            tvRjz.setText(ja.getJSONObject(0).getString("rjz").trim());
                            // A value that is blank after trimming is shown as "0.00". For
                            // example, " " becomes "0.00". The other fields, apart from the two
                            // below, are shown as-is even when blank.
                            if ("".equals(ja.getJSONObject(0).getString("kkz").trim())){
                                tvKkz.setText("0.00");
                            }else{
                                tvKkz.setText(ja.getJSONObject(0).getString("kkz").trim());
                            }
                            tvDyds.setText(ja.getJSONObject(0).getString("dybjds").trim());
                            if ("".equals(ja.getJSONObject(0).getString("zjkz").trim())){
                                tvZjkz.setText("0.00");
                            }else{
                                tvZjkz.setText(ja.getJSONObject(0).getString("zjkz").trim());
                            }
                            tvJz.setText(ja.getJSONObject(0).getString("jz").trim());
                            if ("".equals(ja.getJSONObject(0).getString("wcl").trim())){
                                tvWcl.setText("0.00");
                            }else{
                                tvWcl.setText(ja.getJSONObject(0).getString("wcl").trim());
                            }
                        } else {
                            showToast(jo.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("获取信息失败，请重试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取信息失败，请重试");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below, which uses the same name to close the timed
        // analytics page.
        AVAnalytics.onFragmentStart("进蔗汇总");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("进蔗汇总");
    }
}
