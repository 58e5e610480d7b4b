/*
 * Shows one record passed in through the intent extra "DATA", lets the user type a new phone
 * number and submits it with that record's user id, zzm and zzmc through
 * SugarApi.subZzPhoneUpdate. A progress dialog covers the request and is dismissed first in both
 * callbacks. On a "true" result the screen sends a refresh broadcast, shows the server's Msg and
 * closes; otherwise it stays open with a message.
 */
package com.lorraria.sugarcane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cc.lorraria.dongya.BaseActivity;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.ZheZhuList_ZgyBean;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SubZzPhoneUpdateActivity extends BaseActivity {


    /**
     * Set once in onCreate from the launching intent, which must carry a serializable
     * ZheZhuList_ZgyBean under "DATA", because its getters are called right after and again on
     * submit.
     */
    private ZheZhuList_ZgyBean bean;

    private TextView tv_username;
    private TextView tv_zzm;
    private TextView tv_zzmc;
    private TextView tv_lxdh;
    private TextView tv_sfz;
    private EditText et_new_phone;
    private TextView btn_submit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sub_zz_phone_update);
        bean = (ZheZhuList_ZgyBean) getIntent().getSerializableExtra("DATA");
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_zzm = (TextView) findViewById(R.id.tv_zzm);
        tv_zzmc = (TextView) findViewById(R.id.tv_zzmc);
        tv_lxdh = (TextView) findViewById(R.id.tv_lxdh);
        tv_sfz = (TextView) findViewById(R.id.tv_sfz);
        et_new_phone = (EditText) findViewById(R.id.et_new_phone);
        btn_submit = (TextView) findViewById(R.id.btn_submit);

        tv_username.setText(bean.getUserName());
        tv_zzm.setText(bean.getZzm());
        tv_zzmc.setText(bean.getZzmc());
        tv_lxdh.setText(bean.getLxdh());
        // When sfz is empty the view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(bean.getSfz())) {
            tv_sfz.setText(bean.getSfz());
        }


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
    }

    private void submitData() {

        // Only an empty field is rejected here; any other text is sent exactly as typed.
        if (TextUtils.isEmpty(et_new_phone.getText().toString())) {
            Toast.makeText(SubZzPhoneUpdateActivity.this, "请输入新手机号码！", Toast.LENGTH_LONG).show();
            return;
        }

        showProgressDialog("提交中");

        SugarApi.subZzPhoneUpdate(bean.getUserId(), bean.getZzm(), bean.getZzmc(), et_new_phone.getText().toString(), new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                TLog.d("返回提交砍蔗完成情况:" + response);
                // A null body is treated like a service failure and shows a generic busy message.
                if (null != response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // The result is compared as the string "true". On success the broadcast is
                        // sent before getString("Msg"), so a missing Msg still leaves the
                        // broadcast sent but skips finish.
                        if ("true".equals(json.getString("result"))) {
                            sendBroadcast(new Intent("com.lorraria.sugarcane.broadcast.get_zhe_zhu_list.refresh_data"));
                            showToast(json.getString("Msg"));
                            finish();
                        } else {
                            showToast(json.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用繁忙，请稍后重试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                }
            }
        });
    }
}
