/*
 * Changes the user's password after local checks. init attaches a save handler that reads the old,
 * new and confirm fields, focuses the first empty one, and rejects a new/confirm mismatch with a
 * toast. Otherwise it shows a progress dialog and calls EditPwd. EditPwd sends the old and new
 * passwords through SugarApi.changePwd; a success closes the screen, and anything else keeps it
 * open with a toast.
 */
package cc.lorraria.dongya.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.lorraria.sugarcane.R;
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
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_reset_pwd);
        btnSave = (Button) findViewById(R.id.btnSave);
        tvConfimPwd = (EditText) findViewById(R.id.resetpwd2);
        tvResetPwd = (EditText) findViewById(R.id.resetpwd1);
        tvOldPwd = (EditText) findViewById(R.id.oldpwd);
        init();
    }

    void init() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存
                String oldPwd = tvOldPwd.getText().toString().trim();
                // All three inputs are trimmed, so surrounding spaces never become part of a
                // password.
                String resetPwdStr = tvResetPwd.getText().toString().trim();
                String confimPwd = tvConfimPwd.getText().toString().trim();
                // Fields are checked in screen order and only the first empty one gets focus, with
                // no toast. Making it focusable in touch mode lets requestFocus take effect when
                // the user is using touch.
                if (oldPwd == null || "".equals(oldPwd)) {
                    tvOldPwd.setFocusable(true);
                    tvOldPwd.setFocusableInTouchMode(true);
                    tvOldPwd.requestFocus();
                }else if (resetPwdStr == null || "".equals(resetPwdStr)) {
                    tvResetPwd.setFocusable(true);
                    tvResetPwd.setFocusableInTouchMode(true);
                    tvResetPwd.requestFocus();
                }else if (confimPwd == null || "".equals(confimPwd)) {
                    tvConfimPwd.setFocusable(true);
                    tvConfimPwd.setFocusableInTouchMode(true);
                    tvConfimPwd.requestFocus();
                }else {
                    // Only the new and confirm fields are compared here; for example, "abc123"
                    // against "abc124" shows a toast and sends nothing. The old password is
                    // checked by the server.
                    if(!resetPwdStr.equals(confimPwd)){
                        showToast("两次输入的密码不一样");
                    }else{
                        showProgressDialog("正在保存");
                        EditPwd(oldPwd,resetPwdStr);
                    }

                }

            }
        });
    }

    /**
     * Dismisses the dialog on every outcome. A "true" result closes the screen; any other result
     * is reported as a likely wrong old password.
     */
    private void EditPwd(String oldPwd,String resetPwdStr) {
        SugarApi.changePwd(oldPwd,resetPwdStr, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.e("服务异常，-onError");
                showToast("服务异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                TLog.d("修改密码结果返回："+response);
                if(response!=null){
                    try {
                        // A missing "result" key throws JSONException, which falls into the catch
                        // and shows an error toast.
                        JSONObject sub = new JSONObject(response);
                        String result = sub.getString("result");
                        if("true".equals(result)){
                            showToast("密码修改成功，请勿泄露");
                            finish();
                        }else{
                            showToast("修改失败，请确认旧密码是否正确");
                        }
                    } catch (JSONException e) {
                        TLog.e("数据解析异常-jex");
                        showToast("修改密码出错，请稍后再试");
                        e.printStackTrace();
                    }
                }else{
                    showToast("修改密码出错，请重试");
                }

            }
        });
    }
}
