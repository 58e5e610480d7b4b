/*
 * Lets the user change their password. The save button checks the old, new and confirm fields in
 * that order, then sends the old and new passwords to the server. The screen closes only when the
 * server reports success.
 */
package cc.lorraria.guitang.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdActivity_Guitang  extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reset_pwd_guitang);
        btnSave = (Button) findViewById(R.id.btnSave);
        tvConfimPwd = (EditText) findViewById(R.id.resetpwd2);
        tvResetPwd = (EditText) findViewById(R.id.resetpwd1);
        tvOldPwd = (EditText) findViewById(R.id.oldpwd);
        // init must come after the views are looked up, because the click listener reads all three
        // fields.
        init();
    }

    Button btnSave;
    EditText tvResetPwd, tvConfimPwd,tvOldPwd;

    void init() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPWD = tvOldPwd.getText().toString().trim();
                String newPWD = tvResetPwd.getText().toString().trim();
                String confirmPWD = tvConfimPwd.getText().toString().trim();
                // The checks run in order and stop at the first problem; for example, with the old
                // password filled and both new fields empty, only the new-password field gets
                // focus and a toast.
                if (oldPWD==null||"".equals(oldPWD)){
                    // The field is made focusable, including in touch mode, before requestFocus,
                    // because Android ignores a focus request from a view that cannot take focus.
                    tvOldPwd.setFocusable(true);
                    tvOldPwd.setFocusableInTouchMode(true);
                    tvOldPwd.requestFocus();
                    showToast("请输入原密码");
                }else if (newPWD==null||"".equals(newPWD)){
                    tvResetPwd.setFocusable(true);
                    tvResetPwd.setFocusableInTouchMode(true);
                    tvResetPwd.requestFocus();
                    showToast("请输入新密码");
                }else if (confirmPWD==null||"".equals(confirmPWD)){
                    tvConfimPwd.setFocusable(true);
                    tvConfimPwd.setFocusableInTouchMode(true);
                    tvConfimPwd.requestFocus();
                    showToast("请再输入一次新密码");
                }else if (!newPWD.equals(confirmPWD)){
                    showToast("两次输入的密码不一样");
                }else {
                    showProgressDialog("正在保存");
                    // Only the old and new passwords go to the server; the confirmation is used
                    // only by the check above.
                    EditPwd(oldPWD,newPWD);
                }
            }
        });
    }


    private void EditPwd(String oldPwd,String newPwd) {
        SugarApi_Guitang.changePwd(oldPwd,newPwd, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("服务异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (response!=null){
                    try {
                        JSONObject jo=new JSONObject(response);
                        // Any result other than "true" is reported as a wrong old password,
                        // whatever message the server sent.
                        if("true".equals(jo.getString("result"))){
                            showToast("密码修改成功，请勿泄露");
                            // Closing only on success keeps the typed fields in place after a
                            // failure.
                            ResetPwdActivity_Guitang.this.finish();
                        }else {
                            showToast("修改失败，请确认旧密码是否正确");
                        }
                    } catch (JSONException e) {
                        showToast("修改密码出错，请稍后再试");
                        e.printStackTrace();
                    }
                }else {
                    showToast("修改密码出错，请重试");
                }
            }
        });
    }

}
