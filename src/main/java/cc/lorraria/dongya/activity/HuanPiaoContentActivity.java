/*
 * Shows one plan order received as the "planObj" extra and lets the user pick a new cane owner
 * through ChoiceZzActivity and a plan date, then submits an exchange request. The request combines
 * fields of the original planObj, fields of the chosen zzObj and credentials read from preferences
 * at submit time. On success it posts "getplan", so HuanPiaoActivity reloads its list, and then
 * finishes.
 */
package cc.lorraria.dongya.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.bean.PlanOrderObj;
import cc.lorraria.dongya.bean.ZzObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.OkHttpClientManager.Param;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 换票
 */
public class HuanPiaoContentActivity extends BaseActivity {

	private TextView tv_zzmc, tv_zzm, tv_zdm, tv_zdmc, tv_zzh, tv_qh, tv_lly,
			tv_llydh, tv_choice_zzmc, tv_choice_jhq;
	/**
	 * Request code passed to startActivityForResult and checked again in onActivityResult.
	 */
	public final static int REQUEST_CODE = 1;
	private PlanOrderObj planObj;
	/**
	 * Stays null until ChoiceZzActivity returns a result; clickSubmit reads its fields.
	 */
	private ZzObj zzObj;
	private String zdm, loginPhone, userType, dbName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dongya_activity_huanpiao_content);
		tv_zzmc = (TextView) findViewById(R.id.tv_zzmc);
		tv_zzm = (TextView) findViewById(R.id.tv_zzm);
		tv_zdm = (TextView) findViewById(R.id.tv_zdm);
		tv_zdmc = (TextView) findViewById(R.id.tv_zdmc);
		tv_zzh = (TextView) findViewById(R.id.tv_zzh);
		tv_qh = (TextView) findViewById(R.id.tv_qh);
		tv_lly = (TextView) findViewById(R.id.tv_lly);
		tv_llydh = (TextView) findViewById(R.id.tv_llydh);
		tv_choice_zzmc = (TextView) findViewById(R.id.tv_choice_zzmc);
		tv_choice_jhq = (TextView) findViewById(R.id.tv_choice_jqh);
		// Expects the "planObj" extra that HuanPiaoActivity puts when an order is tapped.
		planObj = (PlanOrderObj) getIntent().getSerializableExtra("planObj");
		// Kept so it can be passed to ChoiceZzActivity as the "zdm" extra.
		zdm = planObj.getZdm();
		tv_zzmc.setText(planObj.getZzmc());
		tv_zzm.setText(planObj.getZzm());
		tv_zdm.setText(planObj.getZdm());
		tv_zdmc.setText(planObj.getZdmc());
		tv_zzh.setText(planObj.getZzh());
		tv_qh.setText(planObj.getQh());
		tv_lly.setText(planObj.getLly().trim());
		tv_llydh.setText(planObj.getLlydh());
		// The plan date starts as the order's own value until the user picks another.
		tv_choice_jhq.setText(planObj.getJhq());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ChoiceZzActivity must finish with its RESULT_CODE and put a "zzObj" extra;
		// any other result is ignored.
		if (requestCode == REQUEST_CODE && resultCode == ChoiceZzActivity.RESULT_CODE) {
			zzObj = (ZzObj) data.getSerializableExtra("zzObj");
			// The label shows the owner's name followed by qh.
			tv_choice_zzmc.setText(zzObj.getZzmc() + " " + zzObj.getQh());
		}
	}

	/**
	 * 选择蔗主
	 * 
	 * @param v
	 */
	public void clickChoiceZz(View v) {
		Intent intent = new Intent(this, ChoiceZzActivity.class);
		intent.putExtra("zdm", zdm);
		startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * 计划期
	 * 
	 * @param v
	 */
	public void clickChoiceJhq(View v) {
		Calendar mycalendar = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener mDateListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker dp, int year, int month,
					int dayOfMonth) {
				String choiceDate = year + "-" + (month + 1) + "-" + dayOfMonth;
				// Appends " 00:00:00", so the value later sent as _jhq carries a time part, like
				// the query ranges in HuanPiaoActivity.
				tv_choice_jhq.setText(choiceDate + " 00:00:00");
			}
		};
		DatePickerDialog dialog = new DatePickerDialog(this, mDateListener,
				mycalendar.get(Calendar.YEAR),
				mycalendar.get(Calendar.MONTH),
				mycalendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	/**
	 * 提交换票内容
	 * 
	 * @param v
	 */
	public void clickSubmit(View v) {
		String zzmc = tv_choice_zzmc.getText().toString();
		// In this class, only onActivityResult gives this label text, and it sets zzObj at the
		// same time, so a non-empty label is taken to mean an owner was chosen.
		if (zzmc == null || "".equals(zzmc)) {
			showToast("请选择蔗主");
			return;
		}
		loginPhone = App.getPref("phone", "");
		userType = App.getPref("userType", "");
		dbName = App.getPref("dbName", "");
		String jhq = tv_choice_jhq.getText().toString();

		// _oldxh comes from the original order and _newxh from the chosen owner; _jhq is whatever
		// the plan-date label currently shows.
		Param[] params = { new Param("_zzm", zzObj.getZzm()),
				new Param("_qh", zzObj.getQh()),
				new Param("_lly", planObj.getLly().trim()),
				new Param("_zzh", planObj.getZzh()),
				new Param("_oldxh", planObj.getXh()),
				new Param("_newxh", zzObj.getXh()), new Param("_jhq", jhq),
				new Param("app_userName", loginPhone),
				new Param("app_type", userType),
				new Param("app_dbName", dbName) };
		showProgressDialog("正在换票");
		updateTickets(params);
	}

	/**
	 * 更新计划单信息,换票
	 * 
	 * @param params
	 */
	private void updateTickets(Param[] params) {
		AVAnalytics.onEvent(this, "更换计划");
		SugarApi.updateTickets(params, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				TLog.d("服务异常,请稍后再试-onError");
				showToast("服务异常,请稍后再试");
			}

			@Override
			public void onResponse(String reps) {
				dismissProgressDialog();
				TLog.d("返回换票结果:" + reps);
				if (reps != null) {
					try {
						JSONObject json = new JSONObject(reps);
						if ("true".equals(json.getString("result"))) {
							showToast(json.getString("Msg"));
							// The payload is empty; only the "getplan" tag matters to the
							// subscriber in HuanPiaoActivity.
							EventBus.getDefault().post("", "getplan");
							finish();
						} else {
							// On failure the screen stays open, so the user can change the choices
							// and submit again.
							showToast(json.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d("服务异常，请稍后再试-jex");
						showToast("换票失败，请稍后再试");
						e.printStackTrace();
					}
				} else {
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("换票失败，请重试");
				}
			}
		});
	}
}
