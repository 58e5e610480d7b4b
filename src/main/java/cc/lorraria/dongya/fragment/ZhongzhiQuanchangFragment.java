/*
 * Shows two plant-wide totals. onCreateView binds two text views and then starts getdata, whose
 * callback fills them with the gc and zzmj strings of the first element in the response's "data"
 * array. getdata shows a progress dialog that each callback dismisses. Every failure path ends in
 * a toast and leaves the views as inflated.
 */
package cc.lorraria.dongya.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;

import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用fragment实现
 */
public class ZhongzhiQuanchangFragment extends BaseFragment {

    private TextView mTvgcTextView;
    private TextView mTvzzmjTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dongya_fragment_zhongzhi_quanchang, container, false);
        mTvgcTextView = (TextView) view.findViewById(R.id.tvgc);
        mTvzzmjTextView = (TextView) view.findViewById(R.id.tvzzmj);

        // The views are assigned before the request starts, so they are set by the time the
        // callback writes to them.
        getdata();
        return view;
    }

    public void getdata() {
        showProgressDialog("正在获取数据...");
        SugarApi.QueryTotalZzmjGc(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("抱歉!网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                Log.i("sugarcaneTag", "onResponse: 全厂种植数据:" + response);
                if (response != null && !response.isEmpty()) {

                    try {
                        JSONObject data = new JSONObject(response);

                        // Success requires the exact string "true". A missing "result" key throws
                        // JSONException and falls into the catch.
                        if ("true".equals(data.getString("result"))) {
                            JSONArray jsonarray = data.getJSONArray("data");
                            int length = jsonarray.length();
                            if (length == 0) {
                                showToast("暂时无数据");
                                return;
                            }
                            // Only the first element is shown; any extra elements in the array are
                            // ignored.
                            JSONObject jo = jsonarray.getJSONObject(0);
                            mTvgcTextView.setText(jo.getString("gc"));
                            mTvzzmjTextView.setText(jo.getString("zzmj"));
                        } else {
                            showToast(data.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("获取数据失败，请稍后再试");
                        e.printStackTrace();
                    }

                } else {
                    showToast("暂时无数据");
                }
            }
        });
    }


}
