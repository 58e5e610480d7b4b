/*
 * Shows the installed app version and handles this screen's buttons. Two of them open other
 * screens, one collects a new phone number in a dialog and one hands a logout result back and
 * closes. The phone flow runs from clickPhone to the confirm listener to postData. postData sends
 * the number through SugarApi.ChangePhone and reports the server's Msg as a toast.
 */
package cc.lorraria.dongya.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;

import com.lorraria.sugarcane.MainV1Activity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersManagerActivity extends BaseActivity {

    private TextView tvversion;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView. Requesting it after the
        // content is set makes Android throw.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_users_manager);
        tvversion = (TextView) findViewById(R.id.tv_version);
        PackageManager manager = this.getPackageManager();
        try {
            // Flags of 0 ask for no extra package details. Only versionName, which comes from the
            // manifest, is read.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(),0);
            tvversion.setText("版本号: " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the label keeps whatever text the layout gives it.
            e.printStackTrace();
        }
    }

    public void clickBjHandle(View v){
        Intent i = new Intent(this,ResetPwdActivity.class);
        startActivity(i);
    }

    public void clickBjSearch(View v){
        Intent i = new Intent(this,QrCodeActivity.class);
        startActivity(i);
    }

    public void clickPhone(View v){
        View dialogview = this.getLayoutInflater().inflate(R.layout.dongya_alert_new_phone, null);
        // get view
        final TextView msg = (TextView) dialogview.findViewById(R.id.alarm_msg);
        Button cancelBtn = (Button) dialogview.findViewById(R.id.alrm_cancel);
        Button confirmBtn = (Button) dialogview.findViewById(R.id.alrm_confirm);
        // create dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // set dialog view
        builder.setCancelable(true);
        builder.setView(dialogview);
        // The dialog is final so that the two anonymous listeners below can dismiss it.
        final AlertDialog dialog = builder.create();
        // touching outside the dialog does not dismiss it
        dialog.setCanceledOnTouchOutside(false);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only an empty field is rejected. A field holding only spaces, or any other text,
                // is sent as typed.
                if (msg.getText().toString().isEmpty()) {
                    showToast("请输入新手机号");
                    return;
                }
                // The dialog closes before the request starts, so the user does not wait on it;
                // replies come back only as toasts.
                dialog.dismiss();
                // post data
                postData(msg.getText().toString());
            }
        });
        dialog.show();
    }
    
    public void postData(String phone){
    	// Progress here is shown as a toast, while both callbacks call dismissProgressDialog.
    	showToast("正在保存数据");
    	 SugarApi.ChangePhone(phone, new ApiCallback<String>() {
             @Override
             public void onError(Request request, Exception e) {
                 dismissProgressDialog();
                 showToast("抱歉!网络异常,请稍后再试");
             }

             @Override
             public void onResponse(String response) {
                 dismissProgressDialog();
                 Log.i("sugarcaneTag", "onResponse: 修改号码返回:"+ response);
                 // A null or empty body counts as a service failure and is never parsed.
                 if (response == null || response.isEmpty()){
                     showToast("抱歉!服务异常,请稍后再试");
                     return;
                 }
                 try {
                     JSONObject jsonObject = new JSONObject(response);
                     // Both branches show the server's Msg, so "result" only has to be present.
                     // getString also turns a JSON boolean true into "true". A missing "result" or
                     // "Msg" key throws JSONException, which is caught below.
                     if ("true".equals(jsonObject.getString("result"))){
                         showToast(jsonObject.getString("Msg"));
                     }else{
                         showToast(jsonObject.getString("Msg"));
                     }
                 } catch (JSONException e) {
                     showToast("抱歉!数据异常,请稍后再试");
                     e.printStackTrace();
                 }
             }
         });
    }

    public void clickLoginOut(View v){
        Intent i = new Intent(this,MainV1Activity.class);
        i.putExtra("type","2");
        // setResult only delivers this intent, with code 2233 and type "2", to an activity that
        // started this one for a result. finish then closes this screen so that result is
        // returned.
        setResult(2233, i);
        finish();
    }
}
