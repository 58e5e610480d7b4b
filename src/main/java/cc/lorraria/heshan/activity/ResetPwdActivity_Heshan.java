/*
 * Lets the user change their password. Tapping save checks the three trimmed inputs in order: old,
 * new, confirmation, then whether the two new entries match. The first failing check shows a
 * toast, and each empty-field check also focuses that field. Only when every check passes is a
 * progress dialog shown and SugarApi_Heshan.changePwd called. Its callback dismisses the dialog on
 * both paths, reads the response as JSON, and closes the screen only when the "result" field reads
 * "true".
 */
package cc.lorraria.heshan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdActivity_Heshan extends BaseActivity {
    Button btnSave;
    EditText tvConfimPwd, tvResetPwd, tvOldPwd;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题栏
        setContentView(R.layout.heshan_activity_reset_pwd);
        btnSave = (Button) findViewById(R.id.btnSave);
        tvConfimPwd = (EditText) findViewById(R.id.resetpwd2);
        tvResetPwd = (EditText) findViewById(R.id.resetpwd1);
        tvOldPwd = (EditText) findViewById(R.id.oldpwd);
        // init must run after the findViewById calls, because the click listener it installs reads
        // all three fields.
        init();
    }

    void init() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldpwd = tvOldPwd.getText().toString().trim();
                String pwd = tvResetPwd.getText().toString().trim();
                String pwd2 = tvConfimPwd.getText().toString().trim();
                // The checks form an else-if chain, so only the first problem is reported; with
                // old and new both empty, only the old field gets focus and a message.
                if (oldpwd == null || "".equals(oldpwd)) {
                    // Focusability is enabled before requestFocus so the field can take focus even
                    // if the layout made it unfocusable.
                    tvOldPwd.setFocusable(true);
                    tvOldPwd.setFocusableInTouchMode(true);
                    tvOldPwd.requestFocus();
                    showToast("请输入原密码");
                } else if (pwd == null || "".equals(pwd)) {
                    tvResetPwd.setFocusable(true);
                    tvResetPwd.setFocusableInTouchMode(true);
                    tvResetPwd.requestFocus();
                    showToast("请输入新密码");
                } else if (pwd2 == null || "".equals(pwd2)) {
                    tvConfimPwd.setFocusable(true);
                    tvConfimPwd.setFocusableInTouchMode(true);
                    tvConfimPwd.requestFocus();
                    showToast("请再输入一次新密码");
                } else if (!pwd.equals(pwd2)) {
                    showToast("两次输入的密码不一样");
                } else {
                    //数据交互
                    showProgressDialog("正在保存");
                    // The progress dialog shown just above is dismissed by whichever EditPwd
                    // callback fires.
                    EditPwd(oldpwd,pwd);
                }
            }
        });
    }

    private void EditPwd(String oldPwd, String newPwd) {
        SugarApi_Heshan.changePwd(oldPwd,newPwd,new ApiCallback<String>(){

            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("服务异常，请稍后再试");
            }

            @Override
            public void onResponse(String reponseData) {
                dismissProgressDialog();
                if(reponseData!=null) {
                    try {
                        JSONObject jsonObject = new JSONObject(reponseData);
                        // A body that is not JSON, or one without a "result" key, throws
                        // JSONException and lands in the catch below; any other result value is
                        // treated as a wrong old password.
                        if ("true".equals(jsonObject.getString("result"))) {
                            showToast("密码修改成功，请勿泄露");
                            // The screen closes only on success; on failure it stays open with the
                            // inputs kept for another try.
                            finish();
                        } else {
                            showToast("修改失败，请确认旧密码是否正确");
                        }
                    } catch (JSONException e) {
                        showToast("修改密码出错，请稍后再试");
                        e.printStackTrace();
                    }
                }else {
                    // A null response gets its own message, separate from a parse failure.
                    showToast("修改密码出错，请重试");
                }
            }
        });
    }
}
