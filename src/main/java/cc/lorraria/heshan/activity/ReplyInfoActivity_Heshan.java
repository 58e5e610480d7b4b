/*
 * Shows one message passed in as "infoObj" and lets the user send a reply. The send button checks
 * the text and builds a one-element JSON array holding the message ID, the reply text and the
 * stored user name. commitInfo then posts it. On a "true" result it posts an "mreply" event and
 * closes the page.
 */
package cc.lorraria.heshan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.lorraria.heshan.bean.InfoObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 回复
 *
 * @Package cc.lorraria.heshan.activity
 */
public class ReplyInfoActivity_Heshan extends BaseActivity {

	private TextView tvTitle;
	private TextView tvTime;
	private TextView tvInfo;
	private EditText etReplyContent;
	private ImageView ivReply;

	private InfoObj_Heshan infoObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_replyinfo);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTime = (TextView) findViewById(R.id.tv_info_time);
		tvInfo = (TextView) findViewById(R.id.tv_info);
		etReplyContent = (EditText) findViewById(R.id.et_replyContent);
		ivReply = (ImageView) findViewById(R.id.iv_reply);
		// The extra must be present, and its phone and time must be non-null, because both are
		// trimmed directly below.
		infoObj = (InfoObj_Heshan) getIntent().getSerializableExtra("infoObj");
		tvTitle.setText("回复-" + infoObj.getPhone().trim());
		tvTime.setText(infoObj.getInfoTime().trim());
		tvInfo.setText(infoObj.getInfo());

        // An existing reply is prefilled, so sending again submits the edited version.
        String reInfo = infoObj.getReInfo();
        if(reInfo!=null && !"".equals(reInfo)){
            etReplyContent.setText(reInfo);
        }

        ivReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sIsReInfo = etReplyContent.getText().toString().trim();
                // The check uses the trimmed text, which blocks whitespace-only replies. The
                // payload below still carries the text exactly as typed.
                if(sIsReInfo==null||"".equals(sIsReInfo)){
                    showToast("请输入要回复内容");
                    return;
                }

                String rePeople = App.getPref("name", "");

                // Build the payload with proper JSON escaping of user input
                String content;
                try {
                    JSONObject item = new JSONObject();
                    // The ID is sent as a string, not a number.
                    item.put("ID", String.valueOf(infoObj.getID()));
                    item.put("reInfo", etReplyContent.getText().toString());
                    item.put("rePeople", rePeople);
                    // Produces, for example, [{"ID":"12","reInfo":"ok","rePeople":"name"}]. Key
                    // order inside the object is not fixed. JSONObject handles quoting of the user
                    // text.
                    content = new JSONArray().put(item).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                showProgressDialog("正在发送...");
                commitInfo(content);
            }
        });
	}

	private void commitInfo(String content) {
		SugarApi_Heshan.commitInfo(content, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("服务异常,请稍后再试-onError");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();

				if (response != null) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						if ("true".equals(jsonObject.getString("result"))) {
							showToast(jsonObject.getString("Msg"));
							// Posts an empty-string event on the "mreply" tag before closing, so
							// subscribers to that tag can react.
							EventBus.getDefault().post("", "mreply");
							finish();
						} else {
							// On a rejected reply the page stays open with the text intact, so the
							// user can retry.
							showToast(jsonObject.getString("Msg"));
						}
					} catch (JSONException e) {
						showToast("服务异常，请稍后再试");
						e.printStackTrace();
					}
				} else {
					showToast("服务异常，请稍后再试");
				}
			}
		});
	}
}
