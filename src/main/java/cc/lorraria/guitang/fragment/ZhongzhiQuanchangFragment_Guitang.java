/*
 * Fetches the factory-wide planting totals once, when the view is created, and shows the gc and
 * zzmj values of the first returned record in two text views. getdata shows a progress dialog, and
 * the callback dismisses it on both error and response before parsing.
 */
package cc.lorraria.guitang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 种植 --全厂
 * A simple {@link Fragment} subclass.
 */
public class ZhongzhiQuanchangFragment_Guitang extends BaseFragment_Guitang {

    /**
     * Filled only from the first element of the response's data array.
     */
    private TextView mTvgcTextView, mTvzzmjTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_zhongzhi_quanchang_guitang, container, false);

        mTvgcTextView = (TextView) view.findViewById(R.id.tvgc);
        mTvzzmjTextView = (TextView) view.findViewById(R.id.tvzzmj);
        // Runs after both views are found, because the callback writes into them.
        getdata();

        return view;
    }

    public void getdata() {
        showProgressDialog("正在获取数据...");
        SugarApi_Guitang.queryZhongzhiAll(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("抱歉!网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (response != null && !response.isEmpty()) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // Only a result of exactly the string "true" counts as success. Any other
                        // value shows the server's Msg text, and a missing Msg throws into the
                        // catch below.
                        if ("true".equals(jsonObject.getString("result"))) {

                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonArray.length()==0){
                                showToast("暂时无数据");
                                return;
                            }
                            // Elements after index 0 are ignored.
                            JSONObject json=jsonArray.getJSONObject(0);
                            mTvgcTextView.setText(json.getString("gc"));
                            mTvzzmjTextView.setText(json.getString("zzmj"));


                        } else {
                            showToast(jsonObject.getString("Msg"));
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
