/*
 * Shows one message passed in the "infoObj" intent extra, prefills any existing reply, and sends
 * the typed reply to the server as a JSON array holding one object. The click listener builds the
 * payload and shows a progress dialog. commitInfo sends it and dismisses the dialog on every
 * outcome. On success it posts an empty string with the EventBus tag "mreply" and closes the
 * screen.
 */
package cc.lorraria.guitang.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.lorraria.guitang.bean.InfoObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ReplyInfoActivity_Guitang extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_replyinfo_guitang);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_info_time);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        etReplyContent = (EditText) findViewById(R.id.et_replyContent);
        ivReply = (ImageView) findViewById(R.id.iv_reply);
        // The extra must be present, since the lines below dereference infoObj and trim its phone
        // and time.
        infoObj = (InfoObj_Guitang) this.getIntent().getSerializableExtra("infoObj");
        tvTitle.setText("回复-"+infoObj.getPhone().trim());
        tvTime.setText(infoObj.getInfoTime().trim());
        tvInfo.setText(infoObj.getInfo());
        String replyText =infoObj.getReInfo();
        // The edit box is prefilled only when the message already has a non-empty reply.
        if(replyText!=null&&!"".equals(replyText)){
            etReplyContent.setText(replyText);
        }
        ivReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String replyContent= etReplyContent.getText().toString().trim();
                // Emptiness is checked on the trimmed text, but the payload uses the raw text, so
                // "  ok " passes and is sent with its spaces.
                if(replyContent!=null&&!"".equals(replyContent)){
                    // Builds the payload by hand as
                    // [{"ID":"<id>","reInfo":<reply>,"rePeople":"<name>"}], with JSONObject.quote
                    // adding the quotes around the reply and escaping its quotes and backslashes.
                    String upData = "[{\"ID\":\""+infoObj.getID()+"\"";
                    upData+=",";
                    upData+="\"reInfo\":"+JSONObject.quote(etReplyContent.getText().toString());
                    upData+=",";
                    upData+="\"rePeople\":\""+ App.getPref("name", "") +"\"";
                    upData+="}]";
                    showProgressDialog("正在发送...");
                    commitInfo(upData);
                }else {
                    showToast("请输入要回复内容");
                }
            }
        });
    }

    private EditText etReplyContent;
    private ImageView ivReply;
    private TextView tvTitle,tvTime,tvInfo;
    private InfoObj_Guitang infoObj;

    private void commitInfo(String upData) {

        SugarApi_Guitang.commitInfo(upData, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("服务异常,请稍后再试-onError");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (response!=null){
                    try {
                        JSONObject jo = new JSONObject(response);
                        if ("true".equals(jo.getString("result"))){
                            showToast(jo.getString("Msg"));
                            // Posted before finish so that subscribers to the "mreply" tag learn a
                            // reply was saved; the empty string carries no data.
                            EventBus.getDefault().post("", "mreply");
                            ReplyInfoActivity_Guitang.this.finish();
                        }else {
                            // On a failed result the screen stays open with the typed reply kept,
                            // so the user can retry.
                            showToast(jo.getString("Msg"));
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
