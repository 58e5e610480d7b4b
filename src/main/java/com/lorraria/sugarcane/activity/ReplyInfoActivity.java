/*
 * Lets the user reply to an InfoObj passed in the intent under "infoObj". It shows the record's
 * phone, time and text, and fills in any earlier reply. Tapping ivReply builds a one-element JSON
 * array with the record's ID, the reply text and the "name" preference, then sends it with
 * SugarApi.commitInfo. A "true" result posts an EventBus event tagged "mreply" and closes the
 * screen. Any other outcome shows a toast and leaves the screen open, so the user can send again.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.InfoObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ReplyInfoActivity extends BaseActivity {
    private TextView tvTitle;
    private TextView tvInfo;
    private TextView tvTime;
    private EditText etReplyContent;
    private InfoObj infoObj;
    private ImageView ivReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_replyinfo);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_info_time);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        etReplyContent = (EditText) findViewById(R.id.et_replyContent);
        ivReply = (ImageView) findViewById(R.id.iv_reply);
        // The intent must carry a serializable InfoObj, and getPhone and getInfoTime are trimmed,
        // so both must be non-null or onCreate fails.
        infoObj = (InfoObj) getIntent().getSerializableExtra("infoObj");
        tvTitle.setText("回复-" + infoObj.getPhone().trim());
        tvTime.setText(infoObj.getInfoTime().trim());
        tvInfo.setText(infoObj.getInfo());
        String re = infoObj.getReInfo();
        // A null or empty earlier reply leaves the reply box as the layout defines it.
        if (re!=null && !"".equals(re)){
            etReplyContent.setText(re);
        }

        ivReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is used only to reject blank input. The payload reads the field
                // again untrimmed, so "  ok " passes the check and is sent with its spaces.
                String info = etReplyContent.getText().toString().trim();
                if ((info==null) ||("".equals(info)) ){
                    showToast("请输入要回复内容");
                    return ;
                }
                // user text is quoted so that quotes or backslashes cannot break the JSON payload
                String data =  "[{\"ID\":\"" + infoObj.getID() + "\"";
                // For ID 7, reply ok and name A, the finished string is
                // [{"ID":"7","reInfo":"ok","rePeople":"A"}].
                data += ",";
                data += "\"reInfo\":" + JSONObject.quote(etReplyContent.getText().toString());
                data += ",";
                data += "\"rePeople\":" + JSONObject.quote(App.getPref("name",""));
                data += "}]";
                // Both commitInfo callbacks dismiss this dialog.
                showProgressDialog("正在发送...");
                commitInfo(data);
            }
        });
    }

    private void  commitInfo(String data){
        SugarApi.commitInfo(data,new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("服务异常,请稍后再试-onError");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                TLog.d("提交反馈返回======" + response);
                if (response != null) {
                    JSONObject obj = null;
                    TLog.d("返回回复结果:" + response);
                    try {
                        obj = new JSONObject(response);
                        // Only the string "true" counts as success, and the server's "Msg" is
                        // shown in both branches.
                        if("true".equals(obj.getString("result"))){
                            showToast(obj.getString("Msg"));
                            // Posts an empty string under the tag "mreply", so subscribers
                            // registered for that tag are told before this screen finishes.
                            EventBus.getDefault().post("","mreply");
                            finish();
                        }else{
                            showToast(obj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("服务异常，请稍后再试");
                        e.printStackTrace();
                    }

                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("服务异常，请稍后再试");
                }
            }
        });
    }
}
