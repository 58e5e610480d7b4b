/*
 * Changes the user's password. The save handler checks the old, new and confirm fields in that
 * order, stops at the first empty one and focuses it. It also rejects a new password that differs
 * from its confirmation. Valid input goes to SugarApi.changePwd through EditPwd. A "true" result
 * logs the user out by clearing the stored login state, asking AppManager to finish all
 * activities, and starting LoginActivity in a new task.
 */
package com.lorraria.sugarcane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.AppManager;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.LoginActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdActivity extends BaseActivity {
    Button btnSave;
    EditText tvConfimPwd;
    EditText tvResetPwd;
    EditText tvOldPwd;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reset_pwd);
        btnSave = (Button) findViewById(R.id.btnSave);
        tvConfimPwd = (EditText) findViewById(R.id.resetpwd2);
        tvResetPwd = (EditText) findViewById(R.id.resetpwd1);
        tvOldPwd = (EditText) findViewById(R.id.oldpwd);
        // init must run after the fields are bound above, since the click handler reads them.
        init();
    }

    void init() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed first, so a field holding only spaces counts as empty, and
                // the trimmed values are what get sent.
                String oldPwd = tvOldPwd.getText().toString().trim();
                String newPwd = tvResetPwd.getText().toString().trim();
                String conPwd = tvConfimPwd.getText().toString().trim();

                if ((oldPwd == null) || ("".equals(oldPwd))) {
                    showToast("请输入旧密码");
                    // Making the field focusable in touch mode lets requestFocus succeed on a
                    // touch screen and moves the cursor to the missing field.
                    tvOldPwd.setFocusable(true);
                    tvOldPwd.setFocusableInTouchMode(true);
                    tvOldPwd.requestFocus();
                    return;
                }
                if ((newPwd == null) || ("".equals(newPwd))) {
                    showToast("请输入新密码");
                    tvResetPwd.setFocusable(true);
                    tvResetPwd.setFocusableInTouchMode(true);
                    tvResetPwd.requestFocus();
                    return;
                }
                if ((conPwd == null) || ("".equals(conPwd))) {
                    showToast("请输入确认密码");
                    tvConfimPwd.setFocusable(true);
                    tvConfimPwd.setFocusableInTouchMode(true);
                    tvConfimPwd.requestFocus();
                    return;
                }
                // The comparison runs on trimmed text, so "abc " and "abc" match.
                if (!newPwd.equals(conPwd)) {
                    showToast("两次输入的密码不一样");
                    return;
                }
                showProgressDialog("正在保存");
                EditPwd(oldPwd, newPwd);
            }
        });
    }

    /**
     * Both callbacks dismiss the dialog shown by the save handler before doing anything else.
     */
    private void EditPwd(String oldPwd, String newPwd) {
        SugarApi.changePwd(oldPwd, newPwd, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.e("服务异常，-onError");
                showToast("服务异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                TLog.d("修改密码结果返回：" + response);
                JSONObject obj = null;
                if (response != null) {
                    try {
                        obj = new JSONObject(response);
                        String result = obj.getString("result");
                        // Any result other than "true" shows the same wrong-old-password message,
                        // whatever the server's reason.
                        if ("true".equals(result)) {
                            showToast("密码修改成功，请勿泄露");
                            doLogout();
                        } else {
                            showToast("修改失败，请确认旧密码是否正确");
                        }
                    } catch (JSONException e) {
                        TLog.e("数据解析异常-jex");
                        showToast("修改密码出错，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("修改密码出错，请重试");
                }
            }
        });
    }

    /**
     * Runs only after a successful change, so the user must sign in again with the new password.
     */
    private void doLogout(){
        // The stored login flag and password are cleared before LoginActivity starts, so it finds
        // no saved session.
        App.setPref("isLogin",false);
        App.setPref("pwd","");
        AppManager.getInstance().finishAll();
        finish();
        Intent loginIntent = new Intent(this,
                LoginActivity.class);

        // NEW_TASK together with CLEAR_TASK starts the login screen in an emptied task, so Back
        // cannot return to screens from before the logout.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
    }
}
