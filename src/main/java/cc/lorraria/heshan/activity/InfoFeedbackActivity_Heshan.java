/*
 * Collects a feedback text and its type, then packs them with the stored phone and dbName into a
 * one-element JSON array string. It sends this string through SugarApi_Heshan.commitInfo. The
 * radio group keeps infoType in step with the checked button, and the screen closes once the
 * server answers with result "true".
 */
package cc.lorraria.heshan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

//用户反馈
public class InfoFeedbackActivity_Heshan extends BaseActivity {

	/**
	 * 写的信息
	 */
	private EditText etInfoBack;
	/**
	 * 反馈类型 1:bug 2;其他
	 */
	private String infoType = "1";

	private RadioGroup radioGroup;
	private RadioButton rbBug, rbOther;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_infofeedback);
		etInfoBack = (EditText) findViewById(R.id.et_infoback);
		radioGroup = (RadioGroup) findViewById(R.id.rg_info_type);
		rbBug = (RadioButton) findViewById(R.id.rb_bug);
		rbOther = (RadioButton) findViewById(R.id.rb_other);

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// An unmatched id leaves infoType as it was, so "1" stays in effect until rbOther
				// is checked.
				if (rbBug.getId() == checkedId) {
					infoType = "1";
				} else if (rbOther.getId() == checkedId) {
					infoType = "2";
				}
			}

		});

	}

	/**
	 * 确认提交
	 */
	public void clickCommitInfo (View view) {
		String info = etInfoBack.getText().toString().trim();
		// Empty or whitespace-only text returns without a request or a message.
		if (info == null || "".equals(info)) {
			return;
		}

		// Built by hand as [{"type":..,"phone":..,"info":..,"dbName":..}], so the body is a JSON
		// array rather than a single object.
		String msgJson = "[";
		msgJson += "{\"type\":\"" + infoType + "\"";
		msgJson += ",";
		msgJson += "\"phone\":\"" + App.getPref("phone", "") + "\"";
		msgJson += ",";
		// 转义用户输入，避免引号等字符破坏JSON
		msgJson += "\"info\":" + JSONObject.quote(etInfoBack.getText().toString());
		msgJson += ",";
		msgJson += "\"dbName\":\"" + App.getPref("dbName", "") + "\"";
		msgJson += "}";
		msgJson += "]";

		showProgressDialog("正在提交...");
		commitInfo(msgJson);
	}

	private void commitInfo (String content) {
		AVAnalytics.onEvent(this, "用户反馈");
		SugarApi_Heshan.commitInfo(content, new ApiCallback<String>() {
			@Override
			public void onError (Request request, Exception e) {
				dismissProgressDialog();
				showToast("服务异常,请稍后再试-onError");
			}

			@Override
			public void onResponse (String response) {
				dismissProgressDialog();
				if (response != null) {
					try {
						JSONObject jsonObj = new JSONObject(response);
						String result = jsonObj.getString("result");
						if ("true".equals(result)) {
							showToast(jsonObj.getString("Msg"));
							// Only a "true" result closes the screen; otherwise the server's Msg
							// is shown and the typed text is kept for another try.
							InfoFeedbackActivity_Heshan.this.finish();
						} else {
							showToast(jsonObj.getString("Msg"));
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
