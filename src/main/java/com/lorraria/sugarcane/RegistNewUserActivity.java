/*
 * Registration screen that collects a phone number, a password entered twice and a user type
 * chosen from a dialog, then submits them through SugarApi.regist. type holds the chosen type code
 * and stays "-1" until a dialog item is picked; regist refuses to submit while it is still "-1".
 * Editing the phone number clears both password fields. When the server reports success the screen
 * closes; any other outcome shows a toast and leaves the form as it is.
 */
package com.lorraria.sugarcane;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.OkHttpClientManager;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.NetUtil;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegistNewUserActivity extends BaseActivity {

    EditText pwd2;
    EditText pwd;
    EditText phone;
    Button userType;

    private String type = "-1";// 用户类型，默认为-1

    /**
     * which is the index of the tapped dialog item, in the same order as the items in
     * selectUserType, so item 0 gives type "0" with its label, and so on.
     */
    DialogInterface.OnClickListener onselect = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
            case 0:
                type = "0";
                userType.setText("蔗农");
                showToast(type);
                break;
            case 1:
                type = "1";
                userType.setText("司机");
                showToast(type);
                break;
            case 2:
                type = "2";
                userType.setText("糖厂");
                showToast(type);
                break;
            default:
                break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_regist);
        userType = (Button) findViewById(R.id.btnUserType);
        pwd2 = (EditText) findViewById(R.id.registPwd2);
        pwd = (EditText) findViewById(R.id.registPwd);
        phone = (EditText) findViewById(R.id.registPhone);
        // Resets to the "not chosen" value each time the screen is created.
        type = "-1";
        init();
    }

    void init() {
        phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the phone number wipes both passwords, so they must be typed again
                // after the number is edited.
                pwd.setText("");
                pwd2.setText("");
            }
        });
    }

    public void selectUserType(View v) {
        CharSequence[] items = { "蔗 农", "司 机", "糖 厂" };
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("用户类型").setItems(items, onselect).create();
        dialog.show();
    }

    @Override
    public void back(View v) {
        finish();
    }

    /**
     * Checks run in this order: network, phone format, both passwords present, type chosen,
     * passwords equal. The first one that fails shows a toast and returns without sending
     * anything.
     */
    public void regist(View v) {
        if (!NetUtil.isNetAvailable()) {
            showToast("网络不可用");
            return;
        }
        if (!Utils.isMobileNO(phone.getText().toString().replace(" ", ""))) {
            showToast("请检查手机号是否正确");
            return;
        }
        // Spaces are removed before every check and before sending, so a password of only spaces
        // counts as empty, and "ab c" is compared and sent as "abc".
        if (pwd.getText().toString().replace(" ", "").length() == 0 || pwd2.getText().toString().replace(" ", "").length() == 0) {
            showToast("请输入密码");
            return;
        }
        if ("-1".equals(type)) {
            showToast("请选择用户类型");
            return;
        }
        if (!pwd.getText().toString().replace(" ", "").equals(pwd2.getText().toString().replace(" ", ""))) {
            showToast("输入两次密码不一致,请重新输入");
            return;
        }

        // Only the stripped phone number, the stripped first password and the type code are sent;
        // the second password is used only for the local match check.
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[3];
        params[0] = new OkHttpClientManager.Param("userName", phone.getText().toString().replace(" ", ""));
        params[1] = new OkHttpClientManager.Param("pwd", pwd.getText().toString().replace(" ", ""));
        params[2] = new OkHttpClientManager.Param("type", type);

        showProgressDialog("正在提交注册信息");
        SugarApi.regist(params, new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("服务异常-暂时无法注册-er");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                TLog.d("regist:" + response);
                // A null body, or one shorter than two characters, is treated as a failure without
                // being parsed.
                if (response != null && response.length() >= 2) {
                    try {
                        JSONObject resp = new JSONObject(response);
                        // Only a result field equal to the string "true" counts as success; finish
                        // then closes the screen.
                        if ("true".equals(resp.getString("result"))) {
                            showToast("注册成功");
                            finish();
                        } else {
                            showToast("服务异常-暂时无法注册-false");
                        }
                    } catch (JSONException e) {
                        showToast("服务异常-暂时无法注册-jex");
                        e.printStackTrace();
                    }
                } else {
                    showToast("服务异常-暂时无法注册-reps-er");
                }
            }

        });
    }
}
