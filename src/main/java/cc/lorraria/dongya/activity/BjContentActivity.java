/*
 * Shows one record passed in as the "bjObj" extra, lets the user pick a pz entry and a zd entry
 * from dialog lists loaded on demand and a car type from ChoiceCxActivity, and set four on/off
 * switches, then posts everything as a hand-built JSON array. The "bjConfig" extra decides which
 * optional rows are shown and, for most of them, whether their values are checked and sent; a
 * config value of "0" enables a row. Selections live in instance fields (pzm, cxObj, the switch
 * strings, bjObj's zdm) that saveBaojin reads at submit time. A successful submit broadcasts a
 * "getbj" event and finishes the activity once the prompt closes.
 */
package cc.lorraria.dongya.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.PzAdapter;
import cc.lorraria.dongya.adapter.ZdAdapter;
import cc.lorraria.dongya.bean.BjConfig;
import cc.lorraria.dongya.bean.BjObj;
import cc.lorraria.dongya.bean.CxObj;
import cc.lorraria.dongya.bean.PzObj;
import cc.lorraria.dongya.bean.ZdObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.OkHttpClientManager;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 报进内容Activity
 */
public class BjContentActivity extends BaseActivity {
	/**
	 * Sent with startActivityForResult and checked again in onActivityResult together with
	 * ChoiceCxActivity.RESULT_CODE.
	 */
	public static int REQUEST_CODE = 0x02;
	private TextView tv_zzm, tv_zzmc, tv_zzh, tv_zdm, tv_zdmc, tv_jhq,
			tv_lxdh, tv_select_zdmc, tv_pzmc, tv_car;

	/**
	 * Read only through their listeners, which copy each state into the matching string field
	 * below.
	 */
	private Switch switch_yjzc, switch_ytky, switch_sfjz, switch_sflz;
	/** layout */
	private View layout_yjzc, layout_ytky, layout_sfjz, layout_sflz,
			layout_cx, layout_pz, layout_zd;

	/** 品种Dialog */
	private ListView mListView;
	/**
	 * Replaced each time clickChoiceType runs; the item click dismisses whichever dialog was
	 * created last.
	 */
	private AlertDialog dialog;

	private LayoutInflater inflater;
	// 进度旋转控件
	private ContentLoadingProgressBar progressBar;

	private PzAdapter adapter;
	/**
	 * Kept across dialog openings, so the pz list is fetched only while it is still empty and is
	 * reused afterwards.
	 */
	private ArrayList<PzObj> data = new ArrayList<PzObj>();

	/**
	 * Seeded from bjObj in onCreate, so a record that already has a pz passes the submit check
	 * without a new pick.
	 */
	private String pzm = "";
	private String pzmc = "";
	private String carType = "";
	/** 开关选中为"1"，否则为"0" */
	private String yjzc = "0";
	private String ytky = "0";
	private String sfjz = "0";
	private String sflz = "0";

	/**
	 * bjObj is also changed in place: a zd pick overwrites its zdm, which saveBaojin then sends.
	 */
	private BjObj bjObj;
	/**
	 * Stays null until a car type comes back from ChoiceCxActivity; clickSubmit relies on that
	 * null to block submission.
	 */
	private CxObj cxObj;
	private BjConfig bjConfig;

	/** 用户信息 */
	private String loginPhone, userType, dbName, userName;

	/** 蔗点选择Dialog */
	private AlertDialog zdDialog;
	private ZdAdapter zdAdapter;
	/**
	 * Fetched once per activity like data, using bjObj's llym as the query.
	 */
	private ArrayList<ZdObj> zdData = new ArrayList<>();
	private ListView zdListView;
	private ContentLoadingProgressBar zdProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, so this call comes first.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dongya_activity_bj_content);

		inflater = LayoutInflater.from(this);
		tv_zzm = (TextView) findViewById(R.id.tv_bj_zzm);
		tv_zzmc = (TextView) findViewById(R.id.tv_bj_zzmc);
		tv_zzh = (TextView) findViewById(R.id.tv_bj_zzh);
		tv_zdm = (TextView) findViewById(R.id.tv_bj_zdm);
		tv_zdmc = (TextView) findViewById(R.id.tv_bj_zdmc);
		tv_jhq = (TextView) findViewById(R.id.tv_bj_jhq);
		tv_lxdh = (TextView) findViewById(R.id.tv_bj_lxdh);
		tv_pzmc = (TextView) findViewById(R.id.tv_pzmc);
		tv_car = (TextView) findViewById(R.id.tv_type_car);

		switch_yjzc = (Switch) findViewById(R.id.switch_yjzc);
		switch_ytky = (Switch) findViewById(R.id.switch_ytky);
		switch_sfjz = (Switch) findViewById(R.id.switch_sfjz);
		switch_sflz = (Switch) findViewById(R.id.switch_sflz);

		layout_yjzc = findViewById(R.id.layout_yjzc);
		layout_ytky = findViewById(R.id.layout_ytky);
		layout_sfjz = findViewById(R.id.layout_sfjz);
		layout_sflz = findViewById(R.id.layout_sflz);
		layout_cx = findViewById(R.id.layout_cx);
		layout_pz = findViewById(R.id.layout_pz);
		layout_zd = findViewById(R.id.layout_zd);

		tv_select_zdmc = (TextView) findViewById(R.id.tv_zdmc);

		switch_yjzc.setOnCheckedChangeListener(yjzcListener);
		switch_ytky.setOnCheckedChangeListener(ytkyListener);
		switch_sfjz.setOnCheckedChangeListener(sfjzListener);
		switch_sflz.setOnCheckedChangeListener(sflzListener);

		Intent intent = getIntent();
		bjObj = (BjObj) intent.getSerializableExtra("bjObj");
		bjConfig = (BjConfig) intent.getSerializableExtra("bjConfig");
		// bjConfig and each of its getters must be non-null; a row is made visible only when its
		// flag equals "0".
		if (bjConfig.getYjzc().equals("0")) {
			layout_yjzc.setVisibility(View.VISIBLE);
		}
		if (bjConfig.getYtky().equals("0")) {
			layout_ytky.setVisibility(View.VISIBLE);
		}
		if (bjConfig.getSfjz().equals("0")) {
			layout_sfjz.setVisibility(View.VISIBLE);
		}
		if (bjConfig.getSflz().equals("0")) {
			layout_sflz.setVisibility(View.VISIBLE);
		}
		if (bjConfig.getCx().equals("0")) {
			layout_cx.setVisibility(View.VISIBLE);
		}
		if (bjConfig.getPz().equals("0")) {
			layout_pz.setVisibility(View.VISIBLE);
		}
		if (bjConfig.getZdm().equals("0")) {
			layout_zd.setVisibility(View.VISIBLE);
		}

		tv_zzm.setText(bjObj.getZzm());
		tv_zzmc.setText(bjObj.getZzmc());
		tv_zzh.setText(bjObj.getZzh());
		tv_zdm.setText(bjObj.getZdm());
		tv_zdmc.setText(bjObj.getZdmc());
		tv_jhq.setText(bjObj.getJhq());
		tv_lxdh.setText(bjObj.getLxdh());
		// Starts with the record's current zdmc and is replaced only when the user picks another
		// zd entry.
		tv_select_zdmc.setText(bjObj.getZdmc());

		pzm = bjObj.getPzm();
		tv_pzmc.setText(bjObj.getPzmc());

		tv_lxdh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL just opens the dialer with the number filled in, so no call
				// permission is required.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ bjObj.getLxdh()));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The "cxObj" extra is read only for this request and result pair; cmc is trimmed for
		// display, while fl is what gets posted.
		if (requestCode == REQUEST_CODE
				&& resultCode == ChoiceCxActivity.RESULT_CODE) {
			cxObj = (CxObj) data.getSerializableExtra("cxObj");
			carType = cxObj.getCmc().trim();
			tv_car.setText(carType);
		}
	}

	/** 品种选择 */
	public void clickChoiceType(View view) {

		View dialogView = inflater.inflate(R.layout.dongya_choice_pz_dialog,null);
		progressBar = (ContentLoadingProgressBar) dialogView.findViewById(R.id.proBar);
		mListView = (ListView) dialogView.findViewById(R.id.lv_pz);
		// With an empty list the spinner shows and a fetch starts; the adapter below wraps the
		// same list, so the callback's notifyDataSetChanged fills it in.
		if (data.isEmpty() || data.size() == 0) {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.show();
			getPzData();
		}
		adapter = new PzAdapter(this, data);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PzObj obj = data.get(position);
				pzmc = obj.getPzmc();
				pzm = obj.getPzm();
				tv_pzmc.setText(pzmc);
				dialog.dismiss();
				TLog.d(pzmc);
			}
		});
		// The builder sets no view; the window content is replaced after show(), once the dialog's
		// own layout has been installed.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setContentView(dialogView);
	}

	/** 选择车型 */
	public void clickChoiceCarType(View view) {
		Intent intent = new Intent(this, ChoiceCxActivity.class);
		startActivityForResult(intent, REQUEST_CODE);
	}

	/** 选择蔗点 */
	public void clickChoiceZd(View view) {
		View dialogView = inflater.inflate(R.layout.dongya_choice_zd_dialog, null);
		zdProgressBar = (ContentLoadingProgressBar) dialogView.findViewById(R.id.proBar);
		// The zd dialog layout reuses the id lv_pz for its list.
		zdListView = (ListView) dialogView.findViewById(R.id.lv_pz);
		if (zdData.isEmpty() || zdData.size() == 0) {
			zdProgressBar.setVisibility(View.VISIBLE);
			zdProgressBar.show();
			getZdData(bjObj.getLlym());
		}
		zdAdapter = new ZdAdapter(this, zdData);
		zdListView.setAdapter(zdAdapter);
		zdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ZdObj obj = zdData.get(position);
				// Only the selection label changes on screen; tv_zdm keeps showing the original
				// code.
				bjObj.setZdm(obj.getZdm());
				tv_select_zdmc.setText(obj.getZdmc());
				zdDialog.dismiss();
			}
		});
		zdDialog = new AlertDialog.Builder(this).create();
		zdDialog.show();
		zdDialog.getWindow().setContentView(dialogView);
	}

	/** 提交报进 */
	public void clickSubmit(View view) {

		// The pz and car type checks apply only to rows enabled by bjConfig; a failing check shows
		// a toast and stops here.
		if (bjConfig.getPz().equals("0") && (pzm == null || "".equals(pzm))) {
			showToast("请选择品种");
			return;
		}
		if (bjConfig.getCx().equals("0") && cxObj == null) {
			showToast("请选择车型");
			return;
		}
		View dialogView = getLayoutInflater().inflate(R.layout.dongya_alert_alarm, null);
		TextView alarmMsg = (TextView) dialogView.findViewById(R.id.alarm_msg);
		Button alarmCancel = (Button) dialogView.findViewById(R.id.alrm_cancel);
		Button alrmConfirm = (Button) dialogView.findViewById(R.id.alrm_confirm);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setView(dialogView);
		final AlertDialog alertDialog = builder.create();
		// Together with setCancelable(true), the back key closes the dialog but a tap outside it
		// does not.
		alertDialog.setCanceledOnTouchOutside(false);
		alarmCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		alrmConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// Nothing is sent until the user confirms in this dialog.
				saveBaojin();
			}
		});
		alertDialog.show();
	}

	/** 保存报进 */
	public void saveBaojin() {
		// Each preference falls back to "" when missing, and the empty value is still sent.
		loginPhone = App.getPref("phone", "");
		userType = App.getPref("userType", "");
		dbName = App.getPref("dbName", "");
		userName = App.getPref("name", "");

		// Builds a one-object array by string concatenation. Example: yjzc enabled and checked,
		// other rows disabled, pzm "P1" gives [{"zzh":…,"pz":"P1","yjzc":"1","ytky":"0"}].
		String post = "[{";
		post += "\"zzh\":\"" + bjObj.getZzh() + "\"";
		post += ",";
		post += "\"zzm\":\"" + bjObj.getZzm() + "\"";
		post += ",";
		post += "\"zdm\":\"" + bjObj.getZdm() + "\"";
		post += ",";
		post += "\"bjr\":\"" + userName + "\"";
		post += ",";
		post += "\"llym\":\"" + bjObj.getLlym() + "\"";
		post += ",";
		post += "\"llydh\":\"" + bjObj.getLlydh() + "\"";
		post += ",";
		post += "\"pz\":\"" + pzm + "\"";
		if (bjConfig.getYjzc().equals("0")) {
			post += ",";
			post += "\"yjzc\":\"" + yjzc + "\"";
		}
		// Unlike the other switches, ytky is added whatever bjConfig says.
		post += ",";
		post += "\"ytky\":\"" + ytky + "\"";
		if (bjConfig.getSfjz().equals("0")) {
			post += ",";
			post += "\"sfjz\":\"" + sfjz + "\"";
		}
		if (bjConfig.getSflz().equals("0")) {
			post += ",";
			post += "\"sflz\":\"" + sflz + "\"";
		}
		if (bjConfig.getCx().equals("0")) {
			post += ",";
			// cxObj cannot be null here, because clickSubmit rejects the same config state when no
			// car type is chosen.
			post += "\"cx\":\"" + cxObj.getFl() + "\"";
		}
		post += "}]";

		// The JSON goes in the "json" field, with the login phone, user type and database name
		// alongside it.
		OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[] {
				new OkHttpClientManager.Param("json", post),
				new OkHttpClientManager.Param("app_userName", loginPhone),
				new OkHttpClientManager.Param("app_type", userType),
				new OkHttpClientManager.Param("app_dbName", dbName) };

		// Dismissed by either callback in updateBj.
		showProgressDialog("正在报进");

		updateBj(params);
	}

	/** 开关状态监听 */
	private CompoundButton.OnCheckedChangeListener yjzcListener = new CompoundButton.OnCheckedChangeListener() {
		// Each switch listener stores "1" when checked and "0" otherwise, which is the form
		// saveBaojin posts.
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				yjzc = "1";
			} else
				yjzc = "0";
		}
	};

	private CompoundButton.OnCheckedChangeListener ytkyListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				ytky = "1";
			} else
				ytky = "0";
		}
	};

	private CompoundButton.OnCheckedChangeListener sfjzListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				sfjz = "1";
			} else
				sfjz = "0";
		}
	};
	private CompoundButton.OnCheckedChangeListener sflzListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				sflz = "1";
			} else
				sflz = "0";
		}
	};

	/** 品种数据 */
	public void getPzData() {
		SugarApi.getPzList(new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				// The spinner is hidden on both error and response paths, before the body is
				// inspected.
				progressBar.hide();
				showToast("服务异常,请稍后再试-onError");
			}
			@Override
			public void onResponse(String repones) {
				progressBar.hide();
				if (repones != null) {
					TLog.d("返回品种信息列表:" + repones);
					JSONObject object;
					try {
						object = new JSONObject(repones);
						String result = object.getString("result");
						if ("true".equals(result)) {
							JSONArray jsonArray = object.getJSONArray("data");
							int length = jsonArray.length();
							// An empty array leaves the previously loaded entries in place and
							// only refreshes the adapter.
							if (length == 0) {
								adapter.notifyDataSetChanged();
								return;
							}
							// Cleared only after a successful non-empty reply, so a failed reload
							// never empties the list; each element is parsed into a PzObj
							// separately.
							BjContentActivity.this.data.clear();
							for (int i = 0; i < length; i++) {
								BjContentActivity.this.data
										.add(new Gson().fromJson(jsonArray.get(i)
												.toString(), PzObj.class));
							}
							adapter.notifyDataSetChanged();
						} else {
							TLog.d("暂时无法获取数据,请稍后再试-false");
							showToast("获取品种信息失败，请稍后再试");
						}
					} catch (JSONException e) {
						TLog.d("服务异常，请稍后再试-jex");
						showToast("获取品种信息失败，请稍后再试");
						e.printStackTrace();
					}
				} else {
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("获取品种信息失败，请稍后再试");
				}
			}
		});
	}

	/** 获取蔗点信息 */
	public void getZdData(String llym) {
		SugarApi.getZdList(llym, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				// Same handling as getPzData, but for the zd list and its own spinner and adapter.
				zdProgressBar.hide();
				showToast("服务异常,请稍后再试-onError");
			}

			@Override
			public void onResponse(String repones) {
				zdProgressBar.hide();
				if (repones != null) {
					TLog.d("返回蔗点信息列表:" + repones);
					JSONObject object;
					try {
						object = new JSONObject(repones);
						String result = object.getString("result");
						if ("true".equals(result)) {
							JSONArray data = object.getJSONArray("data");
							int length = data.length();
							if (length == 0) {
								zdAdapter.notifyDataSetChanged();
								return;
							}
							zdData.clear();
							// The whole array is parsed in one step by ZdObj.arrayFromData,
							// replacing the cleared entries.
							zdData.addAll(ZdObj.arrayFromData(data.toString()));
							zdAdapter.notifyDataSetChanged();
						} else {
							TLog.d("暂时无法获取数据,请稍后再试-false");
							showToast("获取蔗点信息失败，请稍后再试");
						}
					} catch (JSONException e) {
						TLog.d("服务异常，请稍后再试-jex");
						showToast("获取蔗点信息失败，请稍后再试");
						e.printStackTrace();
					}
				} else {
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("获取蔗点信息失败，请稍后再试");
				}
			}
		});
	}

	/** 提交报进 */
	public void updateBj(OkHttpClientManager.Param[] params) {
		// An analytics event is recorded for every submit attempt, before the reply arrives.
		AVAnalytics.onEvent(this, "报进");
		SugarApi.updateBj(params, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("服务异常,请稍后再试-onError");
			}

			@Override
			public void onResponse(String repones) {
				dismissProgressDialog();
				if (repones != null) {
					TLog.d("返回提交报进结果:" + repones);
					JSONObject object;
					try {
						object = new JSONObject(repones);
						String result = object.getString("result");
						if ("true".equals(result)) {
							// Posts an empty string under the "getbj" tag so any subscriber to
							// that tag can react to the new record.
							EventBus.getDefault().post("", "getbj");
							// The server's Msg is shown with a warning not to resubmit; closing
							// the prompt finishes this activity.
							promptDialog(object.getString("Msg")+"，由于网络延迟，请勿重复报进", new BaseActivity.PromptDialogListener() {
								@Override
								public void close() {
									finish();
								}
							});
						} else {
							// On a "false" result the server's own Msg is shown and the screen
							// stays open for another try.
							showToast(object.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d("服务异常，请稍后再试-jex");
						showToast("报进失败，请稍后再试");
						e.printStackTrace();
					}
				} else {
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("报进失败，请重试");
				}
			}
		});
	}

	/**
	 * Both lifecycle overrides only call through to the superclass.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
}
