/*
 * Fetches one summary record from SugarApi_Guitang.queryZkYfAll for the value of
 * Utils.getDateTime() and shows its fields in thirteen TextViews. The request is started in
 * onCreateView before the layout is inflated. The callback writes into the TextView fields that
 * onCreateView assigns after starting the request. Failures, an empty reply and an empty data
 * array each end in a toast and leave the views unchanged.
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
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhekuanAllFragment_Guitang extends BaseFragment_Guitang {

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
    private TextView tvzjzl;
    private TextView tvDjv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The request is sent before inflation; its callback uses the TextView fields assigned
        // below in this method.
        getdata();
        View view = inflater.inflate(R.layout.fragment_zhekuan_all_guitang,
                container, false);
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
        tvDjv = (TextView) view.findViewById(R.id.tv_djv);

        return view;
    }

    public void getdata() {
        showProgressDialog("正在获取数据...");
        // The current value of Utils.getDateTime() is the only query argument, so each time the
        // view is created a fresh summary is requested.
        SugarApi_Guitang.queryZkYfAll(Utils.getDateTime(),
                new ApiCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissProgressDialog();
                        showToast("抱歉!网络异常,请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissProgressDialog();
                        // A null or empty body is treated like an empty data array and shows the
                        // same "no data" toast.
                        if (response != null && !response.isEmpty()) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // result is compared as the string "true"; otherwise the server's
                                // Msg text is shown.
                                if ("true".equals(json.getString("result"))) {

                                    JSONArray jsonArray = json.getJSONArray("data");
                                    if (jsonArray.length() == 0) {
                                        showToast("暂时无数据");
                                    } else {
                                        // Only the first element is read, and any further elements
                                        // are ignored. The views are filled in order, so if a
                                        // later key is missing getString throws part way through:
                                        // the fields already set keep their new text and the rest
                                        // keep their old text.
                                        JSONObject jo = jsonArray.getJSONObject(0);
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

                                        // The three ratio fields get a " %" suffix on the raw
                                        // server value, so "12.5" is shown as "12.5 %".
                                        tvzkl.setText(jo.getString("zkv") + " %");
                                        tvyfl.setText(jo.getString("yfv") + " %");
                                        tvDjv.setText(jo.getString("djv") + " %");
                                    }
                                } else {
                                    showToast(json.getString("Msg"));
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
