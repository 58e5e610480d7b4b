/*
 * Collects an account identifier, a display name and a role choice, then submits them to the
 * server to create an app user. The role list arrives as a serializable intent extra under
 * "USER_TYPE_DATAS". Tapping the type field shows a dialog built from that list; the chosen
 * entry's value is kept in selectType and its name is shown on screen. Submitting checks the three
 * inputs in order and sends them with the saved "tcName" preference. On a "true" result it
 * broadcasts a refresh action and closes the screen.
 */
package com.lorraria.sugarcane.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.UserTypeObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddUserActivity extends BaseActivity {

    private TextView tvSubmit;
    private TextView tvSelectType;

    private EditText etUsername;
    private EditText etName;

    /**
     * Starts empty so submitData refuses to send until a role is picked in the dialog; it holds
     * the entry's value, not the name shown to the user.
     */
    private String selectType = "";

    private ArrayList<UserTypeObj> listUserTypeDatas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_user);
        // Null when the caller supplies no extra; the click handler then shows a dialog with no
        // items instead of failing.
        listUserTypeDatas = (ArrayList<UserTypeObj>) getIntent().getSerializableExtra("USER_TYPE_DATAS");
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSelectType = (TextView) findViewById(R.id.select_type);
        etUsername = (EditText) findViewById(R.id.et_username);
        etName = (EditText) findViewById(R.id.et_name);
        tvSelectType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] userType ;
                // Labels are taken from each entry's name in list order, so three role objects
                // give labels at indexes 0 to 2, matching the indexes the item handler receives.
                if (listUserTypeDatas != null) {
                    userType = new String[listUserTypeDatas.size()];
                    for (int i = 0; i < listUserTypeDatas.size(); i++) {
                        userType[i] = listUserTypeDatas.get(i).getName();
                    }
                } else {
                    userType = new String[] {};
                }
                AlertDialog.Builder builder= new AlertDialog.Builder(AddUserActivity.this);
                builder.setTitle("选择角色类型");
                builder.setItems(userType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        // Index which matches listUserTypeDatas because the labels were built from it
                        // in the same order. This handler only runs when the list was non-null,
                        // since a null list gives no items.
                        selectType = listUserTypeDatas.get(which).getValue();
                        tvSelectType.setText(listUserTypeDatas.get(which).getName());
                    }
                });
                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog alertDialog=builder.create();
                alertDialog.show();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitData();
            }
        });
    }

    /**
     * Checks the fields one at a time and returns at the first failure, focusing the empty text
     * field so the user can fill it. For example, a filled account with a blank name stops at the
     * second check and no request is sent.
     */
    private void submitData() {
        if (TextUtils.isEmpty(etUsername.getText().toString())) {
            showToast("请输入用户账号");
            etUsername.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString())) {
            showToast("请输入用户名称");
            etName.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(selectType)) {
            showToast("请选择角色类型");
            return;
        }
        // Falls back to an empty string when the preference was never saved, and that value is
        // sent as it is.
        String tcName = App.getPref("tcName", "");
        SugarApi.addAccount(etUsername.getText().toString(), etName.getText().toString(), selectType, tcName, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }
            @Override
            public void onResponse(String resp) {
                dismissProgressDialog();
                TLog.d("返回提交添加APP用户数据:" + resp);
                if (resp != null) {
                    try {
                        JSONObject object = new JSONObject(resp);
                        // Success is signalled by the string "true" in "result"; any other value
                        // shows the server's "Msg", and a missing key throws and ends in the catch
                        // below.
                        if ("true".equals(object.getString("result"))) {
                            // The broadcast is sent before finish so any receiver registered for
                            // this action can reload its data.
                            AddUserActivity.this.sendBroadcast(new Intent("com.lorraria.sugarcane.broadcast.yhlb.refresh_data"));
                            showToast(object.getString("Msg"));
                            finish();
                        } else {
                            showToast(object.getString("Msg"));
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
