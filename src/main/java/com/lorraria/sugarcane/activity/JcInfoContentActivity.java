/*
 * Shows one JcInfoObj record, received as the serializable extra "jcInfoObj", in ten text views,
 * and submits six of those views' values back to the server. clickEdit gathers the six texts, the
 * record's zzm and three stored preferences into Param pairs, then updateJcInfo sends them through
 * SugarApi.updateJcInfo. When the reply's "result" is "true", it posts an EventBus event tagged
 * "getjc", which JcInfoManagerActivity.gtJc listens for to reload its list, and closes this
 * screen.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.JcInfoObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.OkHttpClientManager.Param;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class JcInfoContentActivity extends BaseActivity {
    /**
     * onCreate fills all ten views from the record; clickEdit reads back only the six mja/mjb/mjc
     * and gca/gcb/gcc views.
     */
    private TextView tv_zzmc, tv_zzm, tv_zzmj, tv_mja, tv_mjb, tv_mjc,
            tv_gc, tv_gca, tv_gcb, tv_gcc;
    private JcInfoObj jcInfoObj;

    /**
     * These three are not set in onCreate; clickEdit fills them from preferences each time it
     * runs.
     */
    private String loginPhone;
    private String userType;
    private String dbName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jcinfo_content);

        tv_zzmc = (TextView) findViewById(R.id.tv_jc_zzmc);
        tv_zzm = (TextView) findViewById(R.id.tv_jc_zzm);
        tv_zzmj = (TextView) findViewById(R.id.tv_jc_zzmj);
        tv_mja = (TextView) findViewById(R.id.tv_jc_mja);
        tv_mjb = (TextView) findViewById(R.id.tv_jc_mjb);
        tv_mjc = (TextView) findViewById(R.id.tv_jc_mjc);
        tv_gc = (TextView) findViewById(R.id.tv_jc_gc);
        tv_gca = (TextView) findViewById(R.id.tv_jc_gca);
        tv_gcb = (TextView) findViewById(R.id.tv_jc_gcb);
        tv_gcc = (TextView) findViewById(R.id.tv_jc_gcc);

        // The activity needs this extra, which JcInfoManagerActivity puts under the same key;
        // without it the object is null and the setText calls below throw.
        jcInfoObj = (JcInfoObj) getIntent().getSerializableExtra("jcInfoObj");

        tv_zzmc.setText(jcInfoObj.getZzmc());
        tv_zzm.setText(jcInfoObj.getZzm());
        tv_zzmj.setText(jcInfoObj.getZzmj());
        tv_mja.setText(jcInfoObj.getMja());
        tv_mjb.setText(jcInfoObj.getMjb());
        tv_mjc.setText(jcInfoObj.getMjc());
        tv_gc.setText(jcInfoObj.getGc());
        tv_gca.setText(jcInfoObj.getGca());
        tv_gcb.setText(jcInfoObj.getGcb());
        tv_gcc.setText(jcInfoObj.getGcc());
    }

    /**
     * Reads whatever text the six views hold at click time, while _zzm comes from the passed
     * record rather than from tv_zzm.
     */
    public void clickEdit(View view) {
        String _mja = tv_mja.getText().toString();
        String _mjb = tv_mjb.getText().toString();
        String _mjc = tv_mjc.getText().toString();

        String _gca = tv_gca.getText().toString();
        String _gcb = tv_gcb.getText().toString();
        String _gcc = tv_gcc.getText().toString();

        // Each preference defaults to "", so a missing value is sent as an empty string rather
        // than left out.
        loginPhone = App.getPref("phone", "");
        userType = App.getPref("userType","");
        dbName = App.getPref("dbName", "");

        Param[] jcInfoParams = {
                new Param("_zzm", jcInfoObj.getZzm()),
                new Param("_mja", _mja),
                new Param("_mjb", _mjb),
                new Param("_mjc", _mjc),

                new Param("_gca", _gca),
                new Param("_gcb", _gcb),
                new Param("_gcc", _gcc),

                new Param("app_userName", loginPhone),
                new Param("app_type", userType),
                new Param("app_dbName", dbName)
        };
        // Pairs are joined with no separator, so the log line runs the values together.
        TLog.d("查询报进情况-提交参数:" +
                        "_zzm=" + jcInfoObj.getZzm() +
                        "_mja=" + _mja +
                        "_mjb=" + _mjb +
                        "_mjc=" + _mjc +
                        "_gca=" + _gca +
                        "_gcb=" + _gcb +
                        "_gcc=" + _gcc +
                        "app_userName=" + loginPhone +
                        "app_type=" + userType +
                        "dbName=" + dbName
        );
        updateJcInfo(jcInfoParams);
    }

    /**
     * Results come back only through the callback: a failed request shows a toast, and any reply
     * is parsed as JSON with "result" and "Msg" keys.
     */
    public void updateJcInfo(Param[] params) {
        SugarApi.updateJcInfo(params, new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                showToast("服务异常,请稍后再试-onError");
            }

            @Override
            public void onResponse(String response) {
                TLog.d("修改返回:" + response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String result = jsonObject.getString("result");
                        // Any result other than the exact string "true" shows the server's Msg and
                        // leaves the screen open for another try; a missing key throws
                        // JSONException, which is caught below.
                        if ("true".equals(result)) {
                            showToast(jsonObject.getString("Msg"));
                            // Posting before finish lets the list screen clear itself and request
                            // page 1 again, so it shows the updated values.
                            EventBus.getDefault().post("","getjc");
                            finish();
                        } else {
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        // Two toasts are shown here, the first with empty text, then the error
                        // message.
                        showToast("");
                        showToast("服务异常，请稍后再试-jex");
                        e.printStackTrace();
                    }
                } else {
                    showToast("服务异常，请稍后再试-reps-er");
                }
            }
        });
    }
}
