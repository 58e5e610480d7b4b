/*
 * Shows the app's version name and turns button taps into navigation or a phone number change. Two
 * click handlers open the password reset and QR code screens, and clickLoginOut finishes with a
 * result for the caller. clickPhone opens a dialog whose confirm button passes the typed number to
 * postData, which sends it through SugarApi_Heshan and shows the server's reply as a toast. Only
 * the version label is kept as a field.
 */
package cc.lorraria.heshan.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.MainV1Activity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersManagerActivity_Heshan extends BaseActivity {

    private TextView tvversion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call sits between
        // super.onCreate and the layout.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_users_manager);

        tvversion = ((TextView) findViewById(R.id.tv_version));

        PackageManager manager = getPackageManager();
        try {
            // Looks up this app's own package with no extra flags; if the lookup fails, the label
            // keeps whatever text the layout gives it.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            tvversion.setText("版本号: " + version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    public void clickBjHandle(View view) {

        startActivity(new Intent(this, ResetPwdActivity_Heshan.class));
    }


    public void clickBjSearch(View view) {
        startActivity(new Intent(this, QrCodeActivity_Heshan.class));
    }


    public void clickPhone(View view) {
        final View dialogView = getLayoutInflater().inflate(R.layout.heshan_alert_new_phone, null);
        final TextView msg = (TextView) dialogView.findViewById(R.id.alarm_msg);
        Button btn_cancel = (Button) dialogView.findViewById(R.id.alrm_cancel);
        Button btn_confirm = (Button) dialogView.findViewById(R.id.alrm_confirm);
        final AlertDialog.Builder uploadBuilder = new AlertDialog.Builder(this);
        // The back key can still close the dialog, but touches outside it are ignored just below.
        uploadBuilder.setCancelable(true);
        uploadBuilder.setView(dialogView);
        final AlertDialog dialog = uploadBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length entry is rejected; whitespace or any other text is sent
                // exactly as typed.
                if (msg.getText().toString().isEmpty()) {
                    showToast("请输入新手机号");
                } else {
                    // The dialog closes before the request starts, so the later toasts appear over
                    // this screen.
                    dialog.dismiss();
                    postData(msg.getText().toString());

                }
            }
        });
        dialog.show();
    }

    public void postData(String phone) {
        showToast("正在保存数据");
        SugarApi_Heshan.ChangePhone(phone, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("抱歉!网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String result) {
                dismissProgressDialog();
                // A null or empty reply counts as a service failure; otherwise the body must be
                // JSON with string fields result and Msg, and a missing field lands in the catch.
                if (result != null && !result.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Both outcomes show the server's Msg, so that text alone tells the user
                        // whether the change went through.
                        if ("true".equals(jsonObject.getString("result"))) {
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
        Intent intent = new Intent(this, MainV1Activity.class);
        intent.putExtra("type", "2");
        // The result is set before finish so that it reaches the activity that started this one
        // for a result, carrying code 2233 and extra type "2".
        setResult(2233, intent);
        finish();


    }
}
