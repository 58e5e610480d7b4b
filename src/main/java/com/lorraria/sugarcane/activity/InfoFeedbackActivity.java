/*
 * Collects feedback text and a type chosen with two radio buttons, then posts them as a
 * one-element JSON array string that also carries the stored phone and dbName. The radio listener
 * keeps infoType current. clickCommitInfo builds the payload, and commitInfo sends it and closes
 * the screen when the result is "true".
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息反馈
 * 
 */
public class InfoFeedbackActivity extends BaseActivity {
	private EditText etInfoBack;
	/**
	 * Defaults to "1", the same value rb_bug sets. A checked id that matches neither button leaves
	 * it unchanged.
	 */
	private String infoType = "1";
	private RadioGroup radioGroup;
	private RadioButton rbBug, rbOther; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_infofeedback);
		etInfoBack = (EditText) findViewById(R.id.et_infoback); 
		radioGroup = (RadioGroup) findViewById(R.id.rg_info_type); 
		rbBug = (RadioButton)findViewById(R.id.rb_bug);
		rbOther = (RadioButton)findViewById(R.id.rb_other);
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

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
	 * 提交数据按钮点击事件
	 * 
	 * @param target
	 */
	public void clickCommitInfo(View target) {

		String infoContent = etInfoBack.getText().toString().trim();
		// Input that is empty or only whitespace is dropped with no message and no progress
		// dialog.
		if (("").equals(infoContent) || infoContent == null) {
			return;
		}
		// Builds text such as [{"type":"2","phone":"...","info":"...","dbName":"..."}] from the
		// current infoType and the stored preferences.
		String paramsInfo = "[{\"type\":\"" + infoType + "\"";
		paramsInfo += ",";
		paramsInfo += "\"phone\":\"" + App.getPref("phone", "") + "\"";
		paramsInfo += ",";
		// 用户输入需转义，避免破坏JSON结构
		paramsInfo += "\"info\":" + JSONObject.quote(etInfoBack.getText().toString());
		paramsInfo += ",";
		paramsInfo += "\"dbName\":\"" + App.getPref("dbName", "") + "\"";
		paramsInfo += "}]";

		showProgressDialog("正在提交...");
		commitInfo(paramsInfo);
	}

	private void commitInfo(String params) { 
		
		// The feedback event is counted before the request, whatever its result.
		AVAnalytics.onEvent(InfoFeedbackActivity.this, "用户反馈");
		SugarApi.commitInfo(params, new ApiCallback<String>() {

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
						// Msg from the server is shown either way. The screen closes only on
						// "true", and a missing key ends in the catch.
						if ("true".equals(json.getString("result"))) {
							showToast(json.getString("Msg"));
							finish();
						} else {
							showToast(json.getString("Msg"));
						}
					} catch (JSONException er) {
						TLog.d("服务异常，请稍后再试-jex");
						showToast("服务异常，请稍后再试");
						er.printStackTrace();
					}
				} else {
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("服务异常，请稍后再试");
				}

			}
		});
	}

}
