/*
 * Collects a feedback text and a category chosen in a radio group. clickCommitInfo builds a
 * one-element JSON array by hand from the category, the stored phone and dbName, and the text,
 * then commitInfo sends it through SugarApi_Guitang.commitInfo. The radio listener keeps infoType
 * current for clickCommitInfo to read. The screen closes only when the server reports success.
 */
package cc.lorraria.guitang.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * function: 用户信息反馈
 */

public class InfoFeedbackActivity_Guitang extends BaseActivity {
    private EditText etInfoBack;
    private RadioGroup radioGroup;
    private RadioButton rbBug;
    private RadioButton rbOther;
    /**
     * Sent as "type". It is "1" by default and for rbBug, and "2" for rbOther.
     */
    private String infoType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_infofeedback_guitang);

        etInfoBack = (EditText) findViewById(R.id.et_infoback);
        radioGroup = (RadioGroup) findViewById(R.id.rg_info_type);
        rbBug = (RadioButton) findViewById(R.id.rb_bug);
        rbOther = (RadioButton) findViewById(R.id.rb_other);

        // The listener fires only on changes, so "1" is sent if the user never touches the group.
        // A checked id that matches neither button leaves infoType unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(rbBug.getId() == checkedId){
                    infoType = "1";
                }else if(rbOther.getId() == checkedId){
                    infoType = "2";
                }
            }
        });
    }

    public void clickCommitInfo(View view){
        String etInfo = etInfoBack.getText().toString().trim();
        // The text is trimmed first, so blank or whitespace-only input returns with no request and
        // no message.
        if(etInfo == null || "".equals(etInfo)){
            return;
        }else {
            // With type 2, phone 123 and text hi, the result is
            // [{"type":"2","phone":"123","info":"hi","dbName":"..."}], with the stored dbName in
            // place of the dots.
            StringBuilder infoAry = new StringBuilder();
            infoAry.append("[");
            infoAry.append("{\"type\":");
            infoAry.append("\"" + infoType + "\"");
            infoAry.append(",");
            infoAry.append("\"phone\":");
            infoAry.append("\"" + App.getPref("phone", "") + "\"");
            infoAry.append(",");
            infoAry.append("\"info\":");
            // quote() escapes quotes and line breaks typed by the user
            infoAry.append(JSONObject.quote(etInfoBack.getText().toString()));
            infoAry.append(",");
            infoAry.append("\"dbName\":");
            infoAry.append("\"" + App.getPref("dbName", "") + "\"");
            infoAry.append("}");
            infoAry.append("]");

            // Both callbacks of commitInfo close this dialog.
            showProgressDialog("正在提交...");
            commitInfo(infoAry.toString());
        }
    }

    private void commitInfo(String infoJson){
        AVAnalytics.onEvent(InfoFeedbackActivity_Guitang.this, "用户反馈");
        SugarApi_Guitang.commitInfo(infoJson, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("服务异常,请稍后再试-onError");
            }

            @Override
            public void onResponse(String repo) {
                // The dialog is closed before parsing, so it is removed whether the reply is null,
                // malformed or valid.
                dismissProgressDialog();
                if(repo != null){
                    try {
                        JSONObject jsonObject = new JSONObject(repo);
                        // Only the exact string "true" under "result" closes the screen, and the
                        // server's Msg is shown either way. A missing key throws JSONException and
                        // leads to the generic message in the catch.
                        if("true".equals(jsonObject.getString("result"))){
                            showToast(jsonObject.getString("Msg"));
                            finish();
                        }else {
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("服务异常，请稍后再试");
                        e.printStackTrace();
                    }
                }else {
                    showToast("服务异常，请稍后再试");
                }
            }
        });
    }
}
