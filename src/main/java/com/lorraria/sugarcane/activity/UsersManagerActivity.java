/*
 * Runs the user settings screen: it shows the app version, opens two agreement pages, and offers
 * password reset, QR code, phone-number change, logout and, for some users, a further settings
 * page. The public methods that take a View have the signature Android uses for onClick attributes
 * in layouts and start the matching activity or flow. The phone change goes from clickPhone, which
 * first checks dbName against DONGYA, to a dialog and then postData. Logout goes from
 * clickLoginOut to showLogoutDialog and then doLogout. dbName is read from preferences in
 * onCreate, so clickPhone relies on onCreate having run first.
 */
package com.lorraria.sugarcane.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.AppManager;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.LoginActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.mangjian.ChangeMjBcActivity;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersManagerActivity extends BaseActivity {

    /**
     * Membership is checked against the whole comma-separated entries of this string, so only a
     * dbName equal to one of them counts as a match.
     */
    private static final String DONGYA = "bt_FN,bt_TL,bt_CZ,bt_NM,bt_HT,bt_test";
    private View panelLogout;
    private TextView tvversion;
    private View panelMjbc;
    /**
     * Preference "dbName" read once in onCreate, empty string when unset.
     */
    private String dbName;
    private View yhxy;
    private View yszc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_users_manager);
        tvversion = (TextView) findViewById(R.id.tv_version);
        panelLogout = findViewById(R.id.loginout);
        panelMjbc = findViewById(R.id.panel_mjbc);
        yhxy = findViewById(R.id.yhxy);
        yszc = findViewById(R.id.yszc);

        // The version name comes from this package's PackageInfo; if the lookup fails the label
        // keeps its layout text.
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(getPackageName(), 0);
            tvversion.setText("版本号: " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        dbName = App.getPref("dbName","");
        String userType = getIntent().getStringExtra("type");
        String zjbs = getIntent().getStringExtra("zjbs");
        if(!TextUtils.isEmpty(userType) && "1".equals(userType)){
        }
        // The extra panel is made visible only when the "zjbs" extra is exactly "3"; otherwise it
        // keeps the visibility set in the layout.
        if(!TextUtils.isEmpty(zjbs) && "3".equals(zjbs)){
            panelMjbc.setVisibility(View.VISIBLE);
        }
        yhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UsersManagerActivity.this, XieYiActivity.class);
                // The TYPE extra tells XieYiActivity which document to show: 0 here and 1 for the
                // second link.
                intent.putExtra("TYPE",0);
                startActivity(intent);
            }
        });
        yszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UsersManagerActivity.this, XieYiActivity.class);
                intent.putExtra("TYPE",1);
                startActivity(intent);
            }
        });
    } /**
     * 退出登录
     */
    private void doLogout(){
        // Clears the "isLogin" flag and the stored "pwd" preference, then closes every activity
        // AppManager tracks and this one.
        App.setPref("isLogin",false);
        App.setPref("pwd","");
        AppManager.getInstance().finishAll();
        finish();
        Intent intent = new Intent(this,LoginActivity.class);
        // NEW_TASK with CLEAR_TASK starts LoginActivity as the root of a fresh task, so Back
        // cannot return to the closed screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    /**
     * Builds a confirm dialog from a custom layout; Back cancels it (setCancelable true) but a
     * touch outside does not.
     */
    private void showLogoutDialog(){
        View v = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView msg = (TextView) v.findViewById(R.id.alarm_msg);
        Button cancelButton = (Button) v.findViewById(R.id.alrm_cancel);
        Button confrimButton = (Button) v.findViewById(R.id.alrm_confirm);
        msg.setText("您确定要注销登录吗？");
        confrimButton.setText("确认");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confrimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before doLogout finishes the activity, so it is not left
                // open on a finishing window.
                dialog.dismiss();
                doLogout();
            }
        });

        dialog.show();
    }
    public void clickBjHandle(View view) {
        startActivity(new Intent(this, ResetPwdActivity.class));
    }

    public void clickBjSearch(View view) {
        startActivity(new Intent(this, QrCodeActivity.class));
    }

    public void clickPhone(View view) {

        // Wrapping both sides in commas makes only whole entries match: "bt_CZ" gives ",bt_CZ,"
        // and is blocked; an empty dbName gives ",," which never occurs in the wrapped list, so it
        // is not blocked.
        if (("," + DONGYA + ",").contains("," + dbName + ",")) {
            showToast("该功能暂未开放");
            return;
        }
        View v = getLayoutInflater().inflate(R.layout.alert_new_phone, null);
        final TextView msg = (TextView) v.findViewById(R.id.alarm_msg);
        final Button cancelButton = (Button) v.findViewById(R.id.alrm_cancel);
        final Button confrimButton = (Button) v.findViewById(R.id.alrm_confirm);
        // This dialog uses the framework android.app.AlertDialog, while the logout dialog uses the
        // support-library AlertDialog.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(v);
        final android.app.AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confrimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty entry is rejected; the text is sent as typed, including any
                // spaces.
                if (msg.getText().toString().isEmpty()) {
                    showToast("请输入新手机号");
                    return;
                }
                dialog.dismiss();
                postData(msg.getText().toString());
            }
        });

        dialog.show();

    }

    /**
     * 根据新手机号修改原始手机号
     */
    public void postData(String newMobile) {
        showToast("正在保存数据");
        SugarApi.ChangePhone(newMobile, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("抱歉!网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                Log.i("sugarcaneTag", "onResponse: 修改号码返回:" + response);
                // A null or empty reply counts as a service failure; non-JSON text or a missing
                // "result" or "Msg" key is caught as a JSONException below.
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String result = jsonObject.getString("result");
                        // Both outcomes show the server's "Msg" text; no local state changes
                        // either way.
                        if ("true".equals(result)) {
                            showToast(jsonObject.getString("Msg"));
                        } else {
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("抱歉!数据异常,请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("抱歉!服务异常,请稍后再试");
                }
            }
        });
    }

    public void clickLoginOut(View view) {
        showLogoutDialog();
    }

    /**
     * Opens ChangeMjBcActivity; the panel that leads here is shown only when the "zjbs" extra is
     * "3".
     */
    public void clickMjBc(View view) {
        startActivity(new Intent(this,ChangeMjBcActivity.class));
    }
}
