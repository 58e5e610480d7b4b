/*
 * Shows a single summary record in ten text views and refreshes it with a swipe gesture. The first
 * view shows the "name" preference. The others are filled from the first element of the "data"
 * array returned by SugarApi_Heshan.getJzWcl. The first load waits until the fragment is first
 * shown to the user, and later loads come only from swiping. Analytics page timing starts in
 * onResume and ends in onPause.
 */
package cc.lorraria.heshan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.fragment.BaseFragment;
import com.lorraria.sugarcane.net.ApiCallback;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进蔗完成率
 */

public class JzwclFragment_Heshan extends BaseFragment {
    private SwipeRefreshLayout refreshLayout;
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
    /**
     * Set to false on the first visible callback, so later tab switches do not refetch; only a
     * swipe reloads after that.
     */
    private boolean isFirstVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heshan_page_jzwcl, container, false);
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
        // An empty string is shown when no name preference is stored.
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
        if (isVisibleToUser && isFirstVisible) {
            isFirstVisible = false;
            getData();
        }
    }

    private void getData() {
        AVAnalytics.onEvent(getActivity(), "进蔗汇总查询");
        SugarApi_Heshan.getJzWcl(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks stop the swipe spinner, so a failed request does not leave it
                // running.
                refreshLayout.setRefreshing(false);
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray array = object.getJSONArray("data");
                            if (array.length() == 0) {
                                // The views keep whatever they showed before, so a refresh that
                                // returns nothing leaves the last values in place.
                                showToast("无汇总信息");
                                return;
                            }
                            // Only the first array element is read. The keys are read in order, so
                            // a missing key throws JSONException partway through; the views set
                            // before it keep their new values and the catch shows a toast.
                            tvGcs.setText(array.getJSONObject(0).getString("gcs").trim());
                            tvJhds.setText(array.getJSONObject(0).getString("jhds").trim());
                            tvBjds.setText(array.getJSONObject(0).getString("bjds").trim());
                            tvRjz.setText(array.getJSONObject(0).getString("rjz").trim());
                            // A value that is blank after trimming is shown as "0.00", so " "
                            // becomes "0.00". Only kkz, zjkz and wcl get this default; blank
                            // values in the other fields show as empty text.
                            if ("".equals(array.getJSONObject(0).getString("kkz").trim())) {
                                tvKkz.setText("0.00");
                            } else {
                                tvKkz.setText(array.getJSONObject(0).getString("kkz").trim());
                            }
                            // This view is filled from the "dybjds" key.
                            tvDyds.setText(array.getJSONObject(0).getString("dybjds").trim());
                            if ("".equals(array.getJSONObject(0).getString("zjkz").trim())) {
                                tvZjkz.setText("0.00");
                            } else {
                                tvZjkz.setText(array.getJSONObject(0).getString("zjkz").trim());
                            }
                            tvJz.setText(array.getJSONObject(0).getString("jz").trim());
                            if ("".equals(array.getJSONObject(0).getString("wcl").trim())) {
                                tvWcl.setText("0.00");
                            } else {
                                tvWcl.setText(array.getJSONObject(0).getString("wcl").trim());
                            }
                        } else {
                            // When result is not "true", the server's "Msg" text is shown and the
                            // views are left unchanged.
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
        // Starts the analytics page timing that onPause ends with the same page name.
        AVAnalytics.onFragmentStart("进蔗汇总");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("进蔗汇总");
    }
}
