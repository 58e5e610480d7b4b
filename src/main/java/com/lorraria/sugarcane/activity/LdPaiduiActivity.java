/*
 * Shows a single set of queue statistics. onCreate binds four counter views and calls getdata
 * once, and getdata requests the statistics under a progress dialog. On success the counters are
 * filled from the first element of the response's data array. Both callbacks dismiss the dialog
 * first, and every failure path ends in a toast instead of changing the views.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LdPaiduiActivity extends BaseActivity {

    private TextView ddzcs;
    private TextView cshj;
    private TextView whpcs;
    private TextView pdcs;
    private RelativeLayout bar;
    private TextView picback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ld_paidui);
        ddzcs = (TextView) findViewById(R.id.ddzcs);
        cshj = (TextView) findViewById(R.id.cshj);
        whpcs = (TextView) findViewById(R.id.whpcs);
        pdcs = (TextView) findViewById(R.id.pdcs);
        bar = (RelativeLayout) findViewById(R.id.bar);
        picback = (TextView) findViewById(R.id.pic_back);

        getdata();
    }

    public void getdata() {
        // This dialog stays up until one of the two callbacks below dismisses it.
        showProgressDialog("正在获取数据...");

        SugarApi.QueryPaiduiStatistics(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("抱歉!网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                Log.i("sugarcaneTag", "onResponse: 排队返回数据:" + response);
                // A null or empty body never reaches the JSON parser; it goes straight to the
                // no-data toast.
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The result is compared as the text "true". Any other value takes the
                        // else branch and shows the server's Msg field.
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            if (array.length() == 0) {
                                showToast("暂时无数据");
                                return;
                            }
                            // Only the first element is read; any further elements are ignored.
                            // The view-to-key pairing goes by the code, for example cshj takes
                            // zcs. A missing key throws partway through, so views set before it
                            // keep their new text.
                            JSONObject item = array.getJSONObject(0);
                            cshj.setText(item.getString("zcs"));
                            ddzcs.setText(item.getString("ddcs"));
                            whpcs.setText(item.getString("whpcs"));
                            pdcs.setText(item.getString("pdcs"));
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
