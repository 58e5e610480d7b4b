/*
 * Shows one plan order passed in by the calling screen and lets the user move its ticket to
 * another grower. onCreate fills the read-only fields from the PlanOrderObj extra and starts two
 * list requests, one for reasons and one for varieties. The user picks a grower in
 * ChoiceZzActivity, which comes back through onActivityResult, and can also pick a variety, a date
 * and a reason. clickSubmit checks the picks and asks for confirmation, then createParams builds
 * the form that updateTickets sends. The fields zzObj, pzm, curIndex and curPzIndex carry the
 * picks from the callbacks to the submit.
 */
package com.lorraria.sugarcane.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.HpReasonBean;
import com.lorraria.sugarcane.bean.PlanOrderObj;
import com.lorraria.sugarcane.bean.PzObj;
import com.lorraria.sugarcane.bean.ZzObj;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.OkHttpClientManager.Param;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 换票
 * 
 */
public class HuanPiaoContentActivity extends BaseActivity {
	/**
	 * These three are read from preferences only in createParams, so each submit uses the values
	 * stored at that moment.
	 */
	private String loginPhone;
	private String userType;
	private String dbName;
	private TextView tv_cslb, tv_zzmc, tv_zzm, tv_zdm, tv_zdmc, tv_zzh, tv_qh,
			tv_pzmc, tv_jhq, tv_yxq, tv_lly, tv_llydh, tv_choice_zzmc,tv_choice_pz,tv_choice_jhq,tv_choice_reason;
	/**
	 * Copied from the plan order in onCreate and passed to ChoiceZzActivity, so the grower list is
	 * asked for with the same zdm and llym.
	 */
	private String zdm = "";
	private String llym = "";
	/**
	 * Starts as the plan order's own pzm, so a submit with no grower or variety pick sends the
	 * original one.
	 */
	private String pzm ;
	private EditText etTs;
	// 计划单对象
	private PlanOrderObj planObj;
	// 换票原因列表
	private List<HpReasonBean> mReasonList = new ArrayList<HpReasonBean>();;

	/**
	 * Index into mReasonList of the chosen reason, or -1 when none is chosen, which clickSubmit
	 * rejects; it also preselects the item when the dialog opens again.
	 */
	private int curIndex = -1;
	/**
	 * Index into mPzList of the chosen variety, or -1 when no dialog item should be preselected.
	 */
	private int curPzIndex = -1;
	
	// 品种列表
	private List<PzObj> mPzList = new ArrayList<PzObj>();

	// 要换去的蔗主
	private ZzObj zzObj;

	/**
	 * onActivityResult acts only when this code comes back together with
	 * ChoiceZzActivity.RESULT_CODE.
	 */
	public static final int REQUEST_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds the content.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_huanpiao_content);

		tv_cslb = (TextView) findViewById(R.id.tv_cslb);

		tv_zzmc = (TextView) findViewById(R.id.tv_zzmc);
		tv_zzm = (TextView) findViewById(R.id.tv_zzm);

		tv_zdm = (TextView) findViewById(R.id.tv_zdm);
		tv_zdmc = (TextView) findViewById(R.id.tv_zdmc);
		tv_zzh = (TextView) findViewById(R.id.tv_zzh);

		tv_qh = (TextView) findViewById(R.id.tv_qh);
		tv_pzmc = (TextView) findViewById(R.id.tv_pzmc);
		tv_jhq = (TextView) findViewById(R.id.tv_jhq);

		tv_yxq = (TextView) findViewById(R.id.tv_yxq);
		tv_lly = (TextView) findViewById(R.id.tv_lly);
		tv_llydh = (TextView) findViewById(R.id.tv_llydh);

		tv_choice_zzmc = (TextView) findViewById(R.id.tv_choice_zzmc);
		tv_choice_pz = (TextView) findViewById(R.id.tv_choice_pz);
		tv_choice_jhq = (TextView) findViewById(R.id.tv_choice_jhq);
		tv_choice_reason = (TextView) findViewById(R.id.tv_choice_reason);
		etTs = (EditText) findViewById(R.id.et_ts);
		
		tv_choice_jhq.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDateDialog();
			}
		});
		
		tv_choice_reason.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showChoiceDialog();
			}
		});

		// Every later line in onCreate reads planObj, so this screen must be started with a
		// planObj extra.
		planObj = (PlanOrderObj) getIntent().getSerializableExtra("planObj");

		zdm = planObj.getZdm();
		llym = planObj.getLlym();
		pzm = planObj.getPzm();

		tv_zzmc.setText(planObj.getZzmc());
		tv_zzm.setText(planObj.getZzm());

		tv_zdm.setText(planObj.getZdm());
		tv_zdmc.setText(planObj.getZdmc().trim());
		tv_zzh.setText(planObj.getZzh());

		tv_qh.setText(planObj.getQh());
		// Code and trimmed name are joined by two spaces, so pzm "01" and name " ABC " give "01
		// ABC". The variety dialog labels use the same form.
		tv_pzmc.setText(String.format("%s  %s", planObj.getPzm(),planObj.getPzmc().trim()));
		tv_jhq.setText(planObj.getJhq());

		tv_yxq.setText(planObj.getYxrq());
		tv_lly.setText(planObj.getLly().trim());
		tv_llydh.setText(planObj.getLlydh());// 联络员电话

		App.getPref("dbName", "");

		// tv_cslb is shown only when cslb equals "2" exactly, and any other value hides it.
		if (planObj.getCslb().equals("2")) {
			tv_cslb.setVisibility(View.VISIBLE);
		} else {
			tv_cslb.setVisibility(View.GONE);
		}

		// Both lists load at once. Only the reason request shows the progress dialog, but either
		// callback may dismiss it. Until a response arrives, the matching picker reports an empty
		// list.
		loadHpReasonData();
		loadPzData();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request or result code leaves zzObj and its label unchanged.
		if (requestCode == REQUEST_CODE && resultCode == ChoiceZzActivity.RESULT_CODE) {
			zzObj = (ZzObj) data.getSerializableExtra("zzObj");
			// The label reads as the grower name, a space, then qh. clickSubmit takes a non-empty
			// label to mean a grower is chosen.
			tv_choice_zzmc.setText(zzObj.getZzmc() + " " + zzObj.getQh());
			// Picking a grower overwrites pzm with that grower's variety, even if a variety was
			// picked earlier, and the variety label and choice follow it. Whichever of the two
			// selections happens last decides what is shown and sent as _pz.
			pzm = zzObj.getPz().trim() ;//默认换票到的品种 为要转入的蔗主的品种
			tv_choice_pz.setText(pzm + "  " + (zzObj.getPzmc() == null ? "" : zzObj.getPzmc().trim()));
			// The grower's variety may not be in mPzList, so the variety dialog opens next time
			// with no item preselected.
			curPzIndex = -1;
		}

	}

	/**
	 * 选择转入的蔗主点击事件
	 * @param target
	 */
	public void clickChoiceZz(View target) {
		// Started for a result, so the pick returns through onActivityResult under REQUEST_CODE.
		Intent zzIntent = new Intent(HuanPiaoContentActivity.this,
				ChoiceZzActivity.class);
		zzIntent.putExtra("zdm", zdm);
		zzIntent.putExtra("llym", llym);
		startActivityForResult(zzIntent, REQUEST_CODE);
	}
	
	/**
	 * 选择转入的蔗主的品种点击事件
	 * @param target
	 */
	public void clickChoicePz(View target){
		
		// mPzList is filled only by the loadPzData response, so it is empty before that arrives or
		// when the server sends no rows.
		if(mPzList.size() == 0){
			showToast("没有可选择的品种");
			return;
		}

		String[] names = new String[mPzList.size()];

		for (int i = 0; i < mPzList.size(); i++) {
			// Label i matches mPzList index i, which lets the dialog's index map straight back to
			// the PzObj.
			names[i] = mPzList.get(i).getPzm() + "  " + mPzList.get(i).getPzmc().trim();
		}

		SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择品种", names, curPzIndex);
		dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
					@Override
					public void onSelected(int index, String name) {
						tv_choice_pz.setText(name);
						curPzIndex = index;
						// pzm keeps only the code, while the label shows "code  name".
						pzm = mPzList.get(curPzIndex).getPzm() ;
					}
		});
		dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
	}
	
	/**
	 * 显示日期对话框
	 */
	private void showDateDialog() {
		// 获取一个日历对象
		final Calendar calendar = Calendar.getInstance();
		// 弹出日期选择器，用户选择
		DatePickerDialog.OnDateSetListener dialogListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
								  int dayOfMonth) {
				// DatePicker months count from zero, so 1 is added. Parts are not zero-padded, so
				// month index 2 and day 5 end in "-3-5".
				tv_choice_jhq.setText(String.format("%s-%s-%s", year, monthOfYear + 1, dayOfMonth));

			}
		};
		// Opens on the current day. The date is optional, so an untouched label is sent as an
		// empty _jhq.
		DatePickerDialog dialog = new DatePickerDialog(HuanPiaoContentActivity.this,
				dialogListener, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}
	
	/**
	 * 展示Fragment对话框
	 */
	private void showChoiceDialog() {

		// mReasonList stays empty until loadHpReasonData gets a non-empty "true" response.
		if(mReasonList.size() == 0){
			showToast("没有可选择的原因");
			return;
		}
		String[] names = new String[mReasonList.size()];

		for (int i = 0; i < mReasonList.size(); i++) {
			names[i] = mReasonList.get(i).getYymc();
		}

		SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择原因", names, curIndex);
		dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
					@Override
					public void onSelected(int index, String name) {
						// Only the index is stored. The reason sent as _hpyy is this label text,
						// read back in createParams.
						tv_choice_reason.setText(name);
						curIndex = index;
					}
		});
		dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
	}

	/**
	 * 提交按钮点击事件
	 * @param target
	 */
	public void clickSubmit(View target) {

		// The label is set only in onActivityResult, so this check also makes sure zzObj is set
		// before createParams reads it.
		if ("".equals(tv_choice_zzmc.getText().toString())) {
			showToast("请选择蔗主");
			return;
		}
		// Variety and date are not checked here, because pzm always holds a value and an empty
		// date is allowed.
		if (curIndex == -1) {
			showToast("请选择原因");
			return;
		}
		
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.alert_alarm, null);
		TextView alarm_msg = (TextView) layout.findViewById(R.id.alarm_msg);
		Button alrm_cancel = (Button) layout.findViewById(R.id.alrm_cancel);
		Button alrm_confirm = (Button) layout.findViewById(R.id.alrm_confirm);
		alrm_confirm.setText("确认");
		alarm_msg.setText("您确认要换票吗？");

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setView(layout);
		final AlertDialog dialog = builder.create();
		// Touches outside do nothing, but the dialog stays cancelable, so the back key closes it
		// without submitting.
		dialog.setCanceledOnTouchOutside(false);
		alrm_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		alrm_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The confirm dialog closes first, and createParams then shows the progress
				// dialog.
				dialog.dismiss();
				//调用接口换票
				createParams();
			}
		});
		dialog.show();

	}

	// 换票 参数
	private void createParams() {

		loginPhone = App.getPref("phone", "");
		userType = App.getPref("userType", "");
		dbName = App.getPref("dbName", "");

		// Old values come from planObj and the new grower's zzm, qh and xh come from zzObj. ts is
		// sent as typed, without trimming.
		Param[] params = {
				new Param("_zzm", zzObj.getZzm()),
				new Param("_qh", zzObj.getQh()),
				new Param("_lly", planObj.getLly().trim()),
				new Param("_zzh",planObj.getZzh()),
				new Param("_oldxh",planObj.getXh()),
				new Param("_newxh",zzObj.getXh()),
				new Param("_pz", pzm),
				new Param("_jhq",tv_choice_jhq.getText().toString()),
				new Param("ts",etTs.getText().toString()),
				new Param("_hpyy",tv_choice_reason.getText().toString()),
				new Param("app_userName", loginPhone),
				new Param("app_type", userType),
				new Param("app_dbName", dbName) };
		// The updateTickets callbacks dismiss this dialog on both error and response.
		showProgressDialog("正在换票");
		updateTickets(params);

	}

	// 获取换票原因列表
	private void loadHpReasonData() { 
		// This one progress dialog stands for both list requests; the loadPzData callbacks also
		// dismiss it.
		showProgressDialog("");
		SugarApi.getHpReasonList(new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("网络异常,请稍后再试");

			}

			@Override
			public void onResponse(String reps) {
				dismissProgressDialog();
				if (reps != null) {
					TLog.d("返回换票原因列表:" + reps);
					try {
						JSONObject json = new JSONObject(reps);
						// getString turns the value into text, so a boolean true passes too. A
						// missing key throws and ends in the catch below.
						if ("true".equals(json.getString("result"))) {
							JSONArray array = json.getJSONArray("data");
							// An empty array leaves the list empty with no message, and the picker
							// shows its own toast later.
							if (array.length() == 0) {
								return;
							}

							// The items are appended; this runs once for each onCreate.
							mReasonList.addAll(HpReasonBean
									.arrayFromData(array.toString()));

						} else {
							TLog.d("暂时无法获取数据,请稍后再试-false");
							showToast("请稍后再试");
						}
					} catch (JSONException er) {
						TLog.d("服务异常，请稍后再试-jex");
						showToast("请稍后再试");
						er.printStackTrace();
					}
				} else {
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("请稍后再试");
				}

			}
		});
	}

	// 获取品种列表
	private void loadPzData() { 
		SugarApi.getPzList(new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				// Dismisses the progress dialog that loadHpReasonData showed.
				dismissProgressDialog();
				showToast("网络异常,请稍后再试");

			}

			@Override
			public void onResponse(String reps) {
				dismissProgressDialog();
				if (reps != null) {
					TLog.d("返回品种列表:" + reps);
					try {
						JSONObject json = new JSONObject(reps);
						if ("true".equals(json.getString("result"))) {
							JSONArray array = json.getJSONArray("data");
							if (array.length() == 0) {
								return;
							}

							mPzList.addAll(PzObj.arrayFromData(array
									.toString()));

						} else {
							TLog.d("暂时无法获取数据,请稍后再试-false");
							showToast("请稍后再试");
						}
					} catch (JSONException er) {
						TLog.d("服务异常，请稍后再试-jex");
						showToast("请稍后再试");
						er.printStackTrace();
					}
				} else {
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("请稍后再试");
				}

			}
		});
	}

	//提交换票请求
	private void updateTickets(Param[] params) {
		// The analytics event is counted before the request, whatever its result.
		AVAnalytics.onEvent(HuanPiaoContentActivity.this, "更换计划");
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
							// Msg is shown on both success and failure. If it is missing,
							// getString throws and the catch shows the generic failure toast.
							showToast(json.getString("Msg"));
							// Posts an empty string tagged getplan on the default EventBus, so
							// subscribers to that tag can reload, and then closes the screen.
							EventBus.getDefault().post("", "getplan");
							finish();

						} else {
							showToast(json.getString("Msg"));
						}
					} catch (JSONException er) {
						TLog.d("服务异常，请稍后再试-jex");
						showToast("换票失败，请稍后再试");
						er.printStackTrace();
					}
				} else {
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("换票失败，请重试");
				}

			}
		});
	}

}
