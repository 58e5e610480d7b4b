/*
 * Shows one summary record on screen. onCreateView starts the request through getdata, then binds
 * twelve text views from the inflated layout. The response callback later copies fields of the
 * first element of the returned "data" array into those views. getdata shows a progress dialog
 * that both the error and response callbacks dismiss. A network error, an empty body, a "result"
 * other than "true", an empty array or malformed JSON each end in a toast and leave the views as
 * inflated.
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
public class ZhekuanAllFragment extends BaseFragment {
    private TextView tvzjzl;
    private TextView tvzkl;
    private TextView tvyfl;
    private TextView tvsqdk;
    private TextView tvyhdk;
    private TextView tvdksl;
    private TextView tvwjyf;
    private TextView tvsfyf;
    private TextView tvyfyf;
    private TextView tvwjzk;
    private TextView tvsfzk;
    private TextView tvyfzk;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getdata();

        View view = inflater.inflate(R.layout.dongya_fragment_zhekuan_all, container, false);

        tvzkl = (TextView) view.findViewById(R.id.tvzkl);
        tvyfl = (TextView) view.findViewById(R.id.tvyfl);
        tvsqdk = (TextView) view.findViewById(R.id.tvsqdk);
        tvyhdk = (TextView) view.findViewById(R.id.tvyhdk);
        tvdksl = (TextView) view.findViewById(R.id.tvdksl);

        tvwjyf = (TextView) view.findViewById(R.id.tvwjyf);
        tvsfyf = (TextView) view.findViewById(R.id.tvsfyf);
        tvyfyf = (TextView) view.findViewById(R.id.tvyfyf);
        tvwjzk = (TextView) view.findViewById(R.id.tvwjzk);
        tvsfzk = (TextView) view.findViewById(R.id.tvsfzk);
        tvyfzk = (TextView) view.findViewById(R.id.tvyfzk);

        tvzjzl = (TextView) view.findViewById(R.id.tvzjzl);
        return view;
    }

    /**
     * Shows the progress dialog itself, so each call pairs with the single dismiss in whichever
     * callback fires.
     */
    public void getdata() {
        showProgressDialog("正在获取数据...");
        SugarApi.QueryTotalZkDjYf(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("抱歉!网络异常,请稍后再试");
            }

            @Override public void onResponse(String response) {
                dismissProgressDialog();
                Log.i("sugarcaneTag", "onResponse: 全厂蔗款运费数据:" + response);
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject data = new JSONObject(response);

                        // Only the exact string "true" counts as success. A missing "result" key
                        // throws JSONException, which lands in the catch below.
                        if ("true".equals(data.getString("result"))) {
                            JSONArray jsonarray = data.getJSONArray("data");
                            int length = jsonarray.length();
                            if (length == 0) {
                                showToast("暂时无数据");
                                return;
                            }
                            // Only the first array element is read; any further elements in the
                            // array are ignored.
                            JSONObject jo = jsonarray.getJSONObject(0);
                            tvzjzl.setText(jo.getString("jzl"));
                            tvyfzk.setText("" + jo.getString("zk"));
                            tvsfzk.setText("" + jo.getString("sf"));
                            tvwjzk.setText("" + jo.getString("wsf"));
                            tvyfyf.setText(jo.getString("yf"));
                            tvsfyf.setText(jo.getString("sfyf"));
                            tvwjyf.setText(jo.getString("wyf"));
                            tvdksl.setText(jo.getString("dksl"));
                            tvyhdk.setText(jo.getString("fssl"));
                            tvsqdk.setText(jo.getString("sqs"));
                            // zkv and yfv get a percent suffix, so a value of 12.5 is displayed as
                            // "12.5 %".
                            tvzkl.setText(jo.getString("zkv") + " %");
                            tvyfl.setText(jo.getString("yfv") + " %");
                        } else {
                            // A response without a "Msg" key throws JSONException here as well and
                            // is reported by the catch below.
                            showToast( data.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast( "获取数据失败，请稍后再试");
                        e.printStackTrace();
                    }

                } else {
                    showToast("暂时无数据");
                }
            }
        });
    }

}
