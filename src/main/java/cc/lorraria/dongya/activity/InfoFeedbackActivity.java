/*
 * Collects free-text feedback with a type chosen in a radio group. It builds a one-element JSON
 * array by string concatenation and submits it, closing the screen once the server accepts it.
 */
package cc.lorraria.dongya.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息反馈
 */
public class InfoFeedbackActivity extends BaseActivity {

	private EditText etInfoBack;
	private RadioGroup radioGroup;
	private RadioButton rbBug, rbOther;
	/**
	 * "1" when the bug button is checked and "2" for the other button; it starts as "1" before any
	 * change.
	 */
	private String infoType = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dongya_activity_infofeedback);

		etInfoBack = (EditText) findViewById(R.id.et_infoback);
		radioGroup = (RadioGroup) findViewById(R.id.rg_info_type);
		rbBug = (RadioButton) findViewById(R.id.rb_bug);
		rbOther = (RadioButton) findViewById(R.id.rb_other);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (rbBug.getId() == checkedId) {
					infoType = "1";
				} else if (rbOther.getId() == checkedId) {
					infoType = "2";
				}
			}
		});
	}

	/**
	 * 提交反馈信息
	 * 
	 * @param v
	 */
	public void clickCommitInfo(View v) {
		String str = etInfoBack.getText().toString().trim();
		// Input that is empty or only whitespace is silently ignored.
		if (str == null || "".equals(str)) {
			return;
		}
		String json = "[{\"type\":\"" + infoType + "\"";
		json += ",";
		json += "\"phone\":\"" + App.getPref("phone", "") + "\"";
		json += ",";
		// JSONObject.quote adds the surrounding quotes and escapes quotes and control characters,
		// so input such as He said "hi" becomes "He said \"hi\"". The untrimmed text is sent.
		json += "\"info\":" + JSONObject.quote(etInfoBack.getText().toString());
		json += ",";
		json += "\"dbName\":\"" + App.getPref("dbName", "") + "\"";
		json += "}]";
		showProgressDialog("正在提交...");
		commitInfo(json);
	}

	/**
	 * 提交反馈
	 * 
	 * @param json
	 */
	private void commitInfo(String json) {
		// Logs an analytics event before sending.
		AVAnalytics.onEvent(this, "用户反馈");
		SugarApi.commitInfo(json, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("服务异常,请稍后再试-onError");
			}

			@Override
			public void onResponse(String reps) {
				dismissProgressDialog();
				TLog.d("提交反馈返回======" + reps);
				if (reps != null) {
					TLog.d("返回提交反馈结果:" + reps);
					try {
						JSONObject json = new JSONObject(reps);
						if ("true".equals(json.getString("result"))) {
							showToast(json.getString("Msg"));
							// Closes only when the server reports success; otherwise the server's
							// "Msg" is shown and the typed text is kept.
							finish();
						} else {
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
