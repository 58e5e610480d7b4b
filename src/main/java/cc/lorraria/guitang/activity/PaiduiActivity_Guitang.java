/*
 * Fetches queue figures once when the screen opens and shows four of them in text views. getdata
 * shows a progress dialog, calls SugarApi_Guitang.queryPaidui and, on a successful reply, copies
 * the fields of the first element of the "data" array into the views. Errors, empty replies and
 * failed results each end in a toast and leave the views as they were.
 */
package cc.lorraria.guitang.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaiduiActivity_Guitang extends BaseActivity {
    private TextView ddzcs;
    private TextView whpcs;
    private TextView pdcs;
    private TextView cshj;
    private RelativeLayout bar;
    private TextView picback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_paidui_guitang);
        ddzcs = (TextView)findViewById(R.id.ddzcs);
        whpcs = (TextView)findViewById(R.id.whpcs);
        pdcs = (TextView)findViewById(R.id.pdcs);
        cshj = (TextView)findViewById(R.id.cshj);
        bar = (RelativeLayout)findViewById(com.m7.imkfsdk.R.id.bar);
        picback = (TextView)findViewById(R.id.pic_back);
        // Data is loaded only here, so the figures stay as fetched until the activity is created
        // again.
        getdata();
    }

    /**
     * 获取排队情况
     */
    public void getdata() {

        showProgressDialog("正在获取数据...");
        SugarApi_Guitang.queryPaidui(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Each outcome dismisses the progress dialog before anything else, so it never
                // stays on screen.
                dismissProgressDialog();
                showToast("抱歉!网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                dismissProgressDialog();
                if (s != null && !s.isEmpty()) {
                    try {
                        JSONObject json = new JSONObject(s);
                        String result = json.getString("result");
                        // Only the exact string "true" in "result" counts as success; any other
                        // value shows the reply's "Msg" text.
                        if ("true".equals(result)) {
                            JSONArray jsonArray = json.getJSONArray("data");
                            int len = jsonArray.length();
                            if (len == 0) {
                                showToast("暂时无数据");
                            } else {
                                // Only the first element of the array is used, and any further
                                // elements are ignored.
                                JSONObject object = jsonArray.getJSONObject(0);
                                // The JSON keys do not match the view names one to one: "zcs"
                                // fills cshj, and "ddcs" fills ddzcs.
                                cshj.setText(object.getString("zcs")  );
                                ddzcs.setText(object.getString("ddcs") );
                                whpcs.setText(object.getString("whpcs") );
                                pdcs.setText(object.getString("pdcs") );
                            }
                        }  else {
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
