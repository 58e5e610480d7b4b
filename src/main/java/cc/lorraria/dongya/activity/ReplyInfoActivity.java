/*
 * Lets the user reply to one InfoObj message passed in the starting Intent. onCreate fills in the
 * message fields and any existing reply. The reply button builds a one-element JSON array string
 * and calls commitInfo, which posts it through SugarApi. On success it sends an "mreply" event on
 * EventBus and closes the screen; on any failure the screen stays open and shows a toast.
 */
package cc.lorraria.dongya.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.bean.InfoObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ReplyInfoActivity extends BaseActivity {
    private TextView tvTitle,tvTime,tvInfo;
    private EditText etReplyContent;
    private ImageView ivReply;
    private InfoObj infoObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_replyinfo);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_info_time);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        etReplyContent = (EditText) findViewById(R.id.et_replyContent);
        ivReply = (ImageView) findViewById(R.id.iv_reply);
        // Precondition: the starting Intent must carry a Serializable InfoObj under "infoObj",
        // because the lines below call its getters, including trim on the phone and time, without
        // checks.
        infoObj = (InfoObj) getIntent().getSerializableExtra("infoObj");

        tvTitle.setText("回复-"+infoObj.getPhone().trim());
        tvTime.setText(infoObj.getInfoTime().trim());
        tvInfo.setText(infoObj.getInfo());
        String reInfo = infoObj.getReInfo();
        // An earlier reply is placed in the input so the user starts from it rather than from an
        // empty box.
        if (reInfo != null && !"".equals(reInfo)) {
            etReplyContent.setText(reInfo);
        }

        ivReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String replyContent = etReplyContent.getText().toString().trim();
                // The emptiness test uses the trimmed text, but the payload below uses the
                // untrimmed text, so leading and trailing spaces are sent as typed.
                if (replyContent != null && !"".equals(replyContent)) {
                    // For the reply "ok" and the name "N", the built string is
                    // [{"ID":"<id>","reInfo":"ok","rePeople":"N"}]. The ID is inserted as it is
                    // between literal quotes, while the other two values pass through
                    // JSONObject.quote.
                    String commitStr = "[{\"ID\":\"" + infoObj.getID() + "\"";
                    commitStr += ",";
                    // user text is JSON-escaped so quotes or line breaks keep the payload valid
                    commitStr += "\"reInfo\":" + JSONObject.quote(etReplyContent.getText().toString());
                    commitStr += ",";
                    // The sender name comes from the "name" preference; when it is unset, the
                    // value is the default empty string, sent as "".
                    commitStr += "\"rePeople\":" + JSONObject.quote(App.getPref("name", ""));
                    commitStr += "}]";
                    // Both callbacks in commitInfo dismiss this dialog.
                    showProgressDialog("正在发送...");
                    commitInfo(commitStr);
                } else {
                    showToast("请输入要回复内容");
                }
            }
        });
    }

    private void commitInfo(String commitStr) {
        SugarApi.commitInfo(commitStr, new ApiCallback<String>() {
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
                    TLog.d("返回回复结果:" + response);
                    try {
                        JSONObject json = new JSONObject(response);
                        String result = json.getString("result");
                        if ("true".equals(result)) {
                            showToast(json.getString("Msg"));
                            // Sends an empty-string event to subscribers registered under the
                            // "mreply" tag before this screen finishes.
                            EventBus.getDefault().post("", "mreply");
                            finish();
                        } else {
                            // On a false result the server's message is shown and the typed reply
                            // stays, so the user can send again.
                            showToast(json.getString("Msg"));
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
