/*
 * Shows one record received through the launching intent and lets the user edit it and submit it
 * to the server. onCreate fills the text views from the BjObj_Heshan extra and shows a switch row
 * or picker only where the BjConfig_Heshan extra holds "0". The switch listeners, the pz list
 * dialog and the cx result from ChoiceCxActivity_Heshan write into shared fields: the four flag
 * strings, pzm and cxObj. After a confirmation dialog, saveBaojin builds a JSON array from those
 * fields and updateBj posts it. On success it broadcasts an EventBus event and closes the screen
 * once the prompt is dismissed.
 */
package cc.lorraria.heshan.activity.zhuxiangyuan_Heshan;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.heshan.activity.ChoiceCxActivity_Heshan;
import cc.lorraria.heshan.adapter.PzAdapter_Heshan;
import cc.lorraria.heshan.bean.BjConfig_Heshan;
import cc.lorraria.heshan.bean.BjObj_Heshan;
import cc.lorraria.heshan.bean.CxObj_Heshan;
import cc.lorraria.heshan.bean.PzObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;
import cc.lorraria.heshan.utils.TLog;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ZxyBjContentActivity_Heshan extends BaseActivity {

	private LayoutInflater inflater;
	private TextView tv_zzm, tv_zzmc, tv_zzh, tv_zdm, tv_zdmc, tv_jhq, tv_lxdh, tv_pzmc, tv_car,tv_bjbjr;
	private BjObj_Heshan bjObj;
	private BjConfig_Heshan bjConfig;
	private AlertDialog dialog;
	/**
	 * Cached pz list shared with the dialog adapter; it is fetched only while empty, so reopening
	 * the dialog reuses earlier results.
	 */
	private ArrayList<PzObj_Heshan> data = new ArrayList<PzObj_Heshan>();
	private PzAdapter_Heshan adapter;
	private ListView mListView;
	private ContentLoadingProgressBar progressBar;
	/**
	 * pzm is the code sent as "pz" on submit; pzmc is only the name shown after a pick.
	 */
	private String pzm = "", pzmc = "";
	private String carType = "";
	private SwitchCompat switch_yjzc, switch_ytky, switch_sfjz, switch_sflz;
	private View layout_yjzc, layout_ytky, layout_sfjz, layout_sflz;
	private View layout_cx, layout_pz;
	/**
	 * Flag values sent on submit, kept as "1" when the matching switch is on and "0" when off.
	 */
	private String yjzc = "0", ytky = "0", sfjz = "0", sflz = "0";
	/**
	 * Its fl value is what gets submitted as "cx"; it starts from the record and is replaced
	 * wholesale by a pick.
	 */
	private CxObj_Heshan cxObj = new CxObj_Heshan();
	/**
	 * Loaded from preferences at submit time; bjr is the reporter name sent in the JSON.
	 */
	private String loginPhone,userType,dbName,bjr = "",userName;
	/**
	 * Request code that onActivityResult checks to recognise the cx picker's reply.
	 */
	public static int REQUEST_CODE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_zxy_bj_content);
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
		tv_bjbjr = (TextView) findViewById(R.id.tv_bj_bjbjr);
		switch_yjzc = (SwitchCompat) findViewById(R.id.switch_yjzc);
		switch_ytky = (SwitchCompat) findViewById(R.id.switch_ytky);
		switch_sfjz = (SwitchCompat) findViewById(R.id.switch_sfjz);
		switch_sflz = (SwitchCompat) findViewById(R.id.switch_sflz);

		layout_yjzc = findViewById(R.id.layout_yjzc);
		layout_ytky = findViewById(R.id.layout_ytky);
		layout_sfjz = findViewById(R.id.layout_sfjz);
		layout_sflz = findViewById(R.id.layout_sflz);
		layout_cx = findViewById(R.id.layout_cx);
		layout_pz = findViewById(R.id.layout_pz);

		// Listeners are attached before the initial setChecked calls below, so any state change
		// made there also reaches them.
		switch_yjzc.setOnCheckedChangeListener(yjzcListener);
		switch_ytky.setOnCheckedChangeListener(ytkyListener);
		switch_sfjz.setOnCheckedChangeListener(sfjzListener);
		switch_sflz.setOnCheckedChangeListener(sflzListener);

		Intent intent = getIntent();
		bjObj = (BjObj_Heshan) intent.getSerializableExtra("bjObj");
		bjConfig = (BjConfig_Heshan) intent.getSerializableExtra("bjConfig");
		// A config value of "0" reveals the row; saveBaojin repeats the same checks to decide
		// which flags go into the JSON, so the two must stay in step.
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

		tv_zzm.setText(bjObj.getZzm());
		tv_zzmc.setText(bjObj.getZzmc());
		tv_zzh.setText(bjObj.getZzh());
		tv_zdm.setText(bjObj.getZdm());
		tv_zdmc.setText(bjObj.getZdmc());
		tv_jhq.setText(bjObj.getJhq());
		tv_lxdh.setText(bjObj.getLxdh());
		tv_pzmc.setText(bjObj.getBjpz());
		// Until the user picks from the dialog, the record's bjpz value is both shown and
		// submitted as the pz code.
		pzm = bjObj.getBjpz();
		tv_bjbjr.setText(bjObj.getBjbjr());

		// Each flag starts from the record, and only an exact "1" turns its switch on.
		ytky = bjObj.getBjytky();
		if ("1".equals(ytky)) {
			switch_ytky.setChecked(true);
		} else {
			switch_ytky.setChecked(false);
		}
		yjzc = bjObj.getYjzc();
		if ("1".equals(yjzc)) {
			switch_yjzc.setChecked(true);
		} else {
			switch_yjzc.setChecked(false);
		}
		sfjz = bjObj.getSfjz();
		if ("1".equals(sfjz)) {
			switch_sfjz.setChecked(true);
		} else {
			switch_sfjz.setChecked(false);
		}
		sflz = bjObj.getSflz();
		if ("1".equals(sflz)) {
			switch_sflz.setChecked(true);
		} else {
			switch_sflz.setChecked(false);
		}
		// Seeds the submitted cx value from the record so a submit without choosing a car type
		// still sends it.
		cxObj.setFl(bjObj.getBjcx());
		tv_car.setText(bjObj.getBjcx());
		// Tapping the phone number opens the dialer prefilled with it; the user still has to place
		// the call.
		tv_lxdh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ bjObj.getLxdh()));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a reply carrying the picker's own result code is used, so a back press leaves the
		// current choice unchanged.
		if (requestCode == REQUEST_CODE
				&& resultCode == ChoiceCxActivity_Heshan.RESULT_CODE) {
			cxObj = (CxObj_Heshan) data.getSerializableExtra("cxObj");
			// The trimmed cmc is only displayed; the submitted value comes from the new object's
			// fl.
			carType = cxObj.getCmc().trim();
			tv_car.setText(carType);
		}
	}

	/**
	 * Each of the four listeners maps its switch state to the "1" or "0" string that saveBaojin
	 * writes out.
	 */
	private CompoundButton.OnCheckedChangeListener yjzcListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				yjzc = "1";
			} else {
				yjzc = "0";
			}
		}
	};
	private CompoundButton.OnCheckedChangeListener ytkyListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				ytky = "1";
			} else {
				ytky = "0";
			}
		}
	};
	private CompoundButton.OnCheckedChangeListener sfjzListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				sfjz = "1";
			} else {
				sfjz = "0";
			}
		}
	};

	private CompoundButton.OnCheckedChangeListener sflzListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				sflz = "1";
			} else {
				sflz = "0";
			}
		}
	};

	// 选择品种
	public void clickChoiceType(View v) {
		// A new dialog view is inflated on every open, but the same data list is handed to a new
		// adapter each time.
		View view = inflater.inflate(R.layout.heshan_choice_pz_dialog, null);
		progressBar = (ContentLoadingProgressBar) view
				.findViewById(R.id.proBar);
		mListView = (ListView) view.findViewById(R.id.lv_pz);

		// A fetch starts only when the cache is empty; the spinner stays visible until a callback
		// in getPzData hides it.
		if (data.isEmpty() || data.size() == 0) {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.show();
			getPzData();
		}
		adapter = new PzAdapter_Heshan(this, data);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int pos, long l) {
				// The position indexes the shared list directly, so rows and list order must
				// match.
				PzObj_Heshan pzObj = data.get(pos);
				pzmc = pzObj.getPzmc();
				pzm = pzObj.getPzm();
				tv_pzmc.setText(pzmc);
				dialog.dismiss();
				TLog.d(pzmc);
			}
		});
		// Assigned to the field so the item click handler above can dismiss this dialog.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setContentView(view);
	}

	// 选择车种
	public void clickChoiceCarType(View v) {
		// The pick comes back through onActivityResult under REQUEST_CODE.
		startActivityForResult(new Intent(this, ChoiceCxActivity_Heshan.class),
				REQUEST_CODE);
	}

	// 提交报进
	public void clickSubmit(View view) {
		// Builds a confirmation dialog; nothing is sent unless the confirm button is pressed.
		View layout = getLayoutInflater().inflate(R.layout.heshan_alert_alarm,
				null);
		TextView msgView = (TextView) layout.findViewById(R.id.alarm_msg);
		Button cancelButton = (Button) layout.findViewById(R.id.alrm_cancel);
		Button confirmButton = (Button) layout.findViewById(R.id.alrm_confirm);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setView(layout);
		// A local dialog, separate from the pz dialog field, captured by both button handlers.
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				// The dialog is dismissed before the request starts, so a second confirm cannot
				// come from this dialog.
				saveBaojin();
			}
		});
		dialog.show();
	}


	public void saveBaojin() {
		// Session values are read fresh on every submit rather than cached from onCreate.
		loginPhone = App.getPref("phone", "");
		userType= App.getPref("userType", "");
		dbName = App.getPref("dbName", "");
		userName = App.getPref("name", "");
		// The record's existing reporter wins; the logged-in user's name is used only when that
		// value is null.
		if(bjObj.getBjbjr()!= null){
			bjr = bjObj.getBjbjr();
		}else {
			bjr = userName;
		}
		/**
		 * [{"zzh":"...","zzm":"...","zdm":"...","bjr":"...",
		 * "yjzc":"1","ytky":"1","sfjz":"1","sflz":"1","pz":"...","cx":"..."}]
		 */
		StringBuffer json = new StringBuffer();
		// Hand-built single-object array with a fixed key order. For example, if only yjzc is "0"
		// in the config, the object holds zzh, zzm, zdm, bjr, yjzc, pz and cx, in that order.
		json.append("[");
		json.append("{");
		json.append("\"zzh\":\"" + bjObj.getZzh() + "\"");
		json.append(",");
		json.append("\"zzm\":\"" + bjObj.getZzm() + "\"");
		json.append(",");
		json.append("\"zdm\":\"" + bjObj.getZdm() + "\"");
		json.append(",");
		json.append("\"bjr\":\"" + bjr + "\"");
		if (bjConfig.getYjzc().equals("0")) {
			json.append(",");
			json.append("\"yjzc\":\"" + yjzc + "\"");
		}
		if (bjConfig.getYtky().equals("0")) {
			json.append(",");
			json.append("\"ytky\":\"" + ytky + "\"");
		}
		if (bjConfig.getSfjz().equals("0")) {
			json.append(",");
			json.append("\"sfjz\":\"" + sfjz + "\"");
		}
		if (bjConfig.getSflz().equals("0")) {
			json.append(",");
			json.append("\"sflz\":\"" + sflz + "\"");
		}
		json.append(",");
		json.append("\"pz\":\"" + pzm + "\"");
		json.append(",");
		json.append("\"cx\":\"" + cxObj.getFl() + "\"");
		json.append("}");
		json.append("]");
		// Besides the JSON, the request carries an empty cmc, the record's zzdh and the three
		// session values.
		OkHttpClientManager.Param[] param = {new OkHttpClientManager.Param("json", json.toString()),
						 new OkHttpClientManager.Param("cmc", ""),
						 new OkHttpClientManager.Param("zzdh", bjObj.getZzdh()),
						 new OkHttpClientManager.Param("app_userName",loginPhone),
						 new OkHttpClientManager.Param("app_type",userType),
				         new OkHttpClientManager.Param("app_dbName",dbName)
		};
		// The progress dialog is closed by either updateBj callback.
		showProgressDialog("正在报进");
		updateBj(param);
	}


	// 请求品种数据
	public void getPzData() {
		// Expects a reply shaped like {"result":"true","data":[...]}, with each array element
		// parsed by Gson into a PzObj_Heshan.
		SugarApi_Heshan.getPzList(new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				// The spinner is hidden on failure as well, so the dialog never stays stuck
				// loading.
				progressBar.hide();
				showToast("服务异常,请稍后再试-onError");
			}

			@Override
			public void onResponse(String response) {
				progressBar.hide();
				if (response != null) {
					TLog.d("返回品种信息列表:" + response);
					try {
						JSONObject jsonObject = new JSONObject(response);
						// A missing result or data key throws JSONException and ends in the same
						// failure toast.
						if ("true".equals(jsonObject.getString("result"))) {
							JSONArray jsonArray = jsonObject
									.getJSONArray("data");
							int length = jsonArray.length();
							if (length == 0) {
								adapter.notifyDataSetChanged();
								return;
							}
							// The list is cleared first, so a reply to an earlier request that
							// arrives late replaces the items instead of adding them again.
							data.clear();
							for (int i = 0; i < length; i++) {
								data.add(new Gson().fromJson(jsonArray.get(i)
										.toString(), PzObj_Heshan.class));
							}
							// PzAdapter_Heshan reads one isSelected entry per row, as in BjContent.
							for (int j = 0; j < data.size(); j++) {
								adapter.isSelected.put(j, false);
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
	// 提交报进数据
	public void updateBj(OkHttpClientManager.Param[] param) {
		// Records an analytics event before the request is sent, so failed submits are counted
		// too.
		AVAnalytics.onEvent(this, "报进");
		SugarApi_Heshan.updateBj_heshan(param,new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("服务异常,请稍后再试-onError");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				if (response != null) {
					TLog.d("返回提交报进结果:" + response);
					try {
						JSONObject jsonObject = new JSONObject(response);
						if ("true".equals(jsonObject.getString("result"))) {
							// Subscribers registered for the "getbj" tag receive an empty-string
							// event, telling them the list has changed.
							EventBus.getDefault().post("", "getbj");
							// The screen closes only when the prompt reports it was closed, after
							// the user has seen the server message.
							promptDialog(jsonObject.getString("Msg")+"，由于网络延迟，请勿重复报进",new PromptDialogListener() {
								@Override
								public void close() {
									finish();
								}
							});
						} else {
							// On a refusal the server's Msg is shown and the screen stays open for
							// another attempt.
							showToast(jsonObject.getString("Msg"));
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
	 * Both lifecycle overrides only delegate to the base class and keep no state of their own.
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
