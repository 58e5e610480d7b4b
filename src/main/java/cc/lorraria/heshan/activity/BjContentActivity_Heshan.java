/*
 * Displays one record received through the Intent extras "bjObj" and "bjConfig", lets the user
 * adjust it, and submits it to the server. Each bjConfig field equal to "0" has three effects: it
 * shows the matching optional row in onCreate, makes a choice required in clickSubmit, and adds a
 * key to the JSON built in saveBaojin. The four switch listeners keep the string fields yjzc,
 * ytky, sfjz and sflz at "1" or "0". The variety comes from a server list shown in a dialog, and
 * the vehicle type comes back from ChoiceCxActivity_Heshan. Submitting runs clickSubmit, then a
 * confirmation dialog, then saveBaojin, then updateBj, which on success posts an EventBus event
 * and finishes.
 */
package cc.lorraria.heshan.activity;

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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

/**
 * 报进
 */
public class BjContentActivity_Heshan extends BaseActivity{

	/**
	 * Pre-filled from bjObj.getZzdh() with spaces removed; at submit its text, again stripped of
	 * spaces, is sent as the "zzdh" parameter.
	 */
	private EditText et_new_phone;

	private BjObj_Heshan bjObj;
	private BjConfig_Heshan bjConfig;
	private TextView tv_zzm,tv_zzmc,tv_zzh,tv_zdm,tv_zdmc,tv_jhq,tv_lxdh,tv_pzmc,tv_bjbjr;
	private TextView tv_car;
	private SwitchCompat switch_yjzc,switch_ytky,switch_sfjz,switch_sflz;
	private LayoutInflater inflater;
	private AlertDialog dialog;
	private ContentLoadingProgressBar progressBar;
	private ListView mListView;
	/**
	 * Variety list shared by every dialog adapter and by getPzData. It is filled once and kept, so
	 * later dialog openings reuse it and skip the request.
	 */
	private ArrayList<PzObj_Heshan> data = new ArrayList<PzObj_Heshan>();
	private PzAdapter_Heshan adapter;
	/**
	 * True while a variety request is in flight, so opening the dialog again does not start a
	 * second request.
	 */
	private boolean loadingPz = false;
	/**
	 * onActivityResult matches this code together with ChoiceCxActivity_Heshan.RESULT_CODE.
	 */
	public static int REQUEST_CODE = 2;
	/**
	 * pzm starts as the record's bjpz. carType stays empty until a vehicle is picked, so when cx
	 * is required the user must pick one even if the record already has a cx code.
	 */
	private String pzm = "",pzmc = "",carType = "";
	/**
	 * Switch states held as strings, "1" for on and "0" for off; these are the values sent.
	 */
	private String yjzc = "0",ytky = "0",sfjz = "0",sflz = "0";
	private String loginPhone,userType,dbName,userName;
	/**
	 * Its getFl() is sent as "cx". onCreate seeds it from the record and onActivityResult replaces
	 * it with the chosen object.
	 */
	private CxObj_Heshan cxObj = new CxObj_Heshan();
	private View layout_yjzc,layout_ytky,layout_sfjz,layout_sflz,layout_cx,layout_pz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_bj_content);
		inflater = LayoutInflater.from(this);
		tv_zzm = (TextView) findViewById(R.id.tv_bj_zzm);
		et_new_phone = (EditText) findViewById(R.id.et_new_phone);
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
		
		switch_yjzc.setOnCheckedChangeListener(yjzcListener);
		switch_ytky.setOnCheckedChangeListener(ytkyListener);
		switch_sfjz.setOnCheckedChangeListener(sfjzListener);
		switch_sflz.setOnCheckedChangeListener(sflzListener);
		Intent i = getIntent();
		// Both extras are used without a null check, so the caller must always supply them.
		bjObj = (BjObj_Heshan)i.getSerializableExtra("bjObj");
		bjConfig = (BjConfig_Heshan)i.getSerializableExtra("bjConfig");
		et_new_phone.setText(bjObj.getZzdh().replace(" ", ""));
		// A config value of "0" enables an optional row; the same checks reappear in clickSubmit
		// and saveBaojin.
		if(bjConfig.getYjzc().equals("0")){
			layout_yjzc.setVisibility(View.VISIBLE);
		}
		if(bjConfig.getYtky().equals("0")){
			layout_ytky.setVisibility(View.VISIBLE);
		}
		if(bjConfig.getSfjz().equals("0")){
			layout_sfjz.setVisibility(View.VISIBLE);
		}
		if(bjConfig.getSflz().equals("0")){
			layout_sflz.setVisibility(View.VISIBLE);
		}
		if(bjConfig.getCx().equals("0")){
			layout_cx.setVisibility(View.VISIBLE);
		}
		if(bjConfig.getPz().equals("0")){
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
		pzm = bjObj.getBjpz();
		tv_bjbjr.setText(bjObj.getBjbjr());
		// A switch is preset only when the record carries a non-empty value; otherwise the field
		// keeps its default "0". For example, bjytky "1" sets ytky to "1" and checks the switch.
		if(bjObj.getBjytky()!=null&&!bjObj.getBjytky().isEmpty()){
			ytky = bjObj.getBjytky();
			if("1".equals(ytky)){
				switch_ytky.setChecked(true);
			}else{
				switch_ytky.setChecked(false);
			}
		}
		if(bjObj.getYjzc()!=null&&!bjObj.getYjzc().isEmpty()){
			yjzc = bjObj.getYjzc();
			if("1".equals(yjzc)){
				switch_yjzc.setChecked(true);
			}else{
				switch_yjzc.setChecked(false);
			}
		}
		if(bjObj.getSfjz()!=null&&!bjObj.getSfjz().isEmpty()){
			sfjz = bjObj.getSfjz();
			if("1".equals(sfjz)){
				switch_sfjz.setChecked(true);
			}else{
				switch_sfjz.setChecked(false);
			}
		}
		if(bjObj.getSflz()!=null&&!bjObj.getSflz().isEmpty()){
			sflz = bjObj.getSflz();
			if("1".equals(sflz)){
				switch_sflz.setChecked(true);
			}else{
				switch_sflz.setChecked(false);
			}
		}
		// Seeding cxObj with the record's code means an unchanged vehicle is still submitted.
		// tv_car shows this code until a choice replaces it with the name.
		cxObj.setFl(bjObj.getCx());//车型分类代码
		tv_car.setText(bjObj.getCx());
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call.
		tv_lxdh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ bjObj.getLxdh()));
				startActivity(i);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 处理车型
		if(requestCode==REQUEST_CODE && resultCode==ChoiceCxActivity_Heshan.RESULT_CODE){
			// The whole object is replaced, and the trimmed name from getCmc() becomes carType,
			// which satisfies the check in clickSubmit.
			cxObj = (CxObj_Heshan) data.getSerializableExtra("cxObj");
			carType = cxObj.getCmc().trim();
			tv_car.setText(carType);
		}
	}
	
	public void clickChoiceType(View v){
		// A fresh view, adapter and dialog are built on each call. The fields adapter, progressBar
		// and dialog always point to the latest ones, and getPzData's callbacks use them.
		View view = inflater.inflate(R.layout.heshan_choice_pz_dialog, null);
		Button btn_pz = (Button) view.findViewById(R.id.btn_pz);
		btn_pz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Keeps the last selected row; the click handler leaves at most one row true. If
				// nothing is selected, pzm becomes "" and clickSubmit then rejects it when pz is
				// required. This local variable shadows the field, which is written on the next
				// line.
				String pzm = "";
				for(int j = 0; j < adapter.isSelected.size(); j++) {
					if (adapter.isSelected.get(j)) {
						pzm = data.get(j).getPzm();
					}
				}
				BjContentActivity_Heshan.this.pzm = pzm;
				tv_pzmc.setText(pzm);
				dialog.dismiss();
			}
		});
		progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.proBar);
		mListView = (ListView) view.findViewById(R.id.lv_pz);
		// With no varieties yet, the spinner is shown and a request starts unless one is already
		// running. The adapter below wraps the same list, so the rows appear once getPzData adds
		// them and notifies.
		if (data.isEmpty() || data.size() == 0) {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.show();
			if (!loadingPz) {
				getPzData();
			}
		}
		adapter = new PzAdapter_Heshan(this, data);
		mListView.setAdapter(adapter);
		// Every row is reset to unselected on each opening, so an earlier choice is not
		// preselected.
		if (!data.isEmpty() && data.size() != 0) {
				for (int j = 0; j < data.size(); j++) {
					adapter.isSelected.put(j,false);
				}
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the tapped row becomes true. For example, tapping position 2 of 4 gives
				// {0:false, 1:false, 2:true, 3:false}.
				for (int j = 0; j < adapter.isSelected.size(); j++) {
					if (position == j) {
						adapter.isSelected.put(position, true);
					} else {
						adapter.isSelected.put(j, false);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
		// The custom view is set on the window after show(), so it replaces the whole dialog
		// content.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(view);
	}
	
	public void clickChoiceCarType(View v){
		Intent i = new Intent(this,ChoiceCxActivity_Heshan.class);
		// The chosen vehicle comes back through onActivityResult.
		startActivityForResult(i, REQUEST_CODE);
	}
	/**
	 * 提交报进
	 * @param v
	 */
	public void clickSubmit(View v){
		// Validation applies only to choices the config enables; the first missing one shows a
		// toast and stops the submit.
		if(bjConfig.getCx().equals("0")&&(carType==null||"".equals(carType))){
			showToast("请选择车型");
			return;
		}
		if(bjConfig.getPz().equals("0")&&(pzm==null||"".equals(pzm))){
			showToast("请选择品种");
			return;
		}
		final View view = getLayoutInflater().inflate(R.layout.heshan_alert_alarm, null);
		final TextView msg = (TextView) view.findViewById(R.id.alarm_msg);
		Button cancel = (Button) view.findViewById(R.id.alrm_cancel);
		Button confirm = (Button) view.findViewById(R.id.alrm_confirm);
		// The submit runs only from confirm. Touching outside does not close the dialog, but back
		// does, because setCancelable is true.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setView(view);
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});// 取消
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				saveBaojin();
			}
		});// 确认
		dialog.show();
	}
	public void saveBaojin(){
		// Login details are read from preferences with "" as the default.
		loginPhone = App.getPref("phone", "");
		userType = App.getPref("userType", "");
		dbName = App.getPref("dbName", "");
		userName = App.getPref("name", "");
		// Builds a one-element array by string concatenation. zzh, zzm, zdm, bjr, pz and cx are
		// always present; the four switch keys appear only where the config is "0". Example with
		// only yjzc enabled and its switch on:
		// [{"zzh":..,"zzm":..,"zdm":..,"bjr":..,"yjzc":"1","pz":..,"cx":..}].
		String json = "[{\"zzh\":\"" + bjObj.getZzh() + "\"";
		json += ",";
		json += "\"zzm\":\"" + bjObj.getZzm() + "\"";
		json += ",";
		json += "\"zdm\":\"" + bjObj.getZdm() + "\"";
		json += ",";
		json += "\"bjr\":\"" + userName + "\"";
		if(bjConfig.getYjzc().equals("0")){
			json += ",";
			json += "\"yjzc\":\"" + yjzc + "\"";
		}
		if(bjConfig.getYtky().equals("0")){
			json += ",";
			json += "\"ytky\":\"" + ytky + "\"";
		}
		if(bjConfig.getSfjz().equals("0")){
			json += ",";
			json += "\"sfjz\":\"" + sfjz + "\"";
		}
		if(bjConfig.getSflz().equals("0")){
			json += ",";
			json += "\"sflz\":\"" + sflz + "\"";
		}
		json += ",";
		json += "\"pz\":\"" + pzm + "\"";
		json += ",";
		json += "\"cx\":\"" + cxObj.getFl() + "\"";//车型分类代码
		json += "}]";
		// cmc is always sent empty; the vehicle travels only as "cx" inside the JSON.
		OkHttpClientManager.Param[] params = {new OkHttpClientManager.Param("json", json),//参数
						  new OkHttpClientManager.Param("cmc", ""),//车名称
						  new OkHttpClientManager.Param("zzdh", et_new_phone.getText().toString().replace(" ", "")),//电话
						  new OkHttpClientManager.Param("app_userName", loginPhone),
						  new OkHttpClientManager.Param("app_type", userType),
						  new OkHttpClientManager.Param("app_dbName", dbName)};
		// Both updateBj callbacks dismiss this progress dialog.
		showProgressDialog("正在报进");
		updateBj(params);
	}
	/**
	 * 获取品种信息
	 */
	public void getPzData(){
		// Set before the request and cleared in both callbacks, so a failed load can be retried by
		// reopening the dialog.
		loadingPz = true;
		SugarApi_Heshan.getPzList(new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				loadingPz = false;
				// Hides the spinner of the most recently opened dialog.
				progressBar.hide();
				showToast("服务异常,请稍后再试-onError");
			}
			@Override
			public void onResponse(String response) {
				loadingPz = false;
				progressBar.hide();
				if(response!=null){
					TLog.d( "返回品种信息列表:" + response);
					try {
						JSONObject json = new JSONObject(response);
						String result = json.getString("result");
						// On result "true", each element of "data" is parsed by Gson into a
						// PzObj_Heshan and appended. All rows are then marked unselected, and the
						// list is refreshed.
						if ("true".equals(result)) {
							 JSONArray pzArray = json.getJSONArray("data");
							 int length = pzArray.length();
							 // An empty array leaves the data list empty, so the next dialog
							 // opening requests again.
							 if(length==0){
								 adapter.notifyDataSetChanged();
								 return;
							 } 
							 for(int i = 0;i < length;i++){
								 data.add(new Gson().fromJson(pzArray.get(i).toString(), PzObj_Heshan.class));
							 }
							for (int j = 0; j < data.size(); j++) {
								adapter.isSelected.put(j, false);
							}
							adapter.notifyDataSetChanged();
						}else{
							TLog.d( "暂时无法获取数据,请稍后再试-false");
							showToast("获取品种信息失败，请稍后再试");
						}
					} catch (JSONException e) {
						TLog.d( "服务异常，请稍后再试-jex");
						showToast("获取品种信息失败，请稍后再试");
						e.printStackTrace();
					}
				}else{
					TLog.d( "服务异常，请稍后再试-reps-er");
					showToast("获取品种信息失败，请稍后再试");
				}
			}
			
		});
	}
	public void updateBj(OkHttpClientManager.Param[] params){
		// The analytics event is logged before the request, whatever its outcome.
		AVAnalytics.onEvent(this, "报进");
		SugarApi_Heshan.updateBj_heshan(params, new ApiCallback<String>() {
			
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("服务异常,请稍后再试-onError");
			}
			
			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				if (response != null) {
					TLog.d( "返回提交报进结果:" + response);
					try {
						JSONObject json = new JSONObject(response);
						String result = json.getString("result");
						if ("true".equals(result)) {
							// Posts an empty payload under the tag "getbj" for subscribers of that
							// tag. The user then sees the server's Msg, and closing the prompt
							// finishes the activity.
							EventBus.getDefault().post("", "getbj");
							promptDialog(json.getString("Msg")+"，由于网络延迟，请勿重复报进", new BaseActivity.PromptDialogListener() {
								
								@Override
								public void close() {
									finish();
								}
							});
						}else{
							// On a non-"true" result the server's Msg is shown and the activity
							// stays open for another attempt.
							showToast(json.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d( "服务异常，请稍后再试-jex");
						showToast("报进失败，请稍后再试");
						e.printStackTrace();
					}
				}else{
					TLog.d( "服务异常，请稍后再试-reps-er");
					showToast("报进失败，请重试");
				}
			}
		});
	}
	/**
	 * Each of the four listeners stores "1" when checked and "0" otherwise; saveBaojin reads these
	 * fields.
	 */
	private CompoundButton.OnCheckedChangeListener yjzcListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				yjzc = "1";
			}else{
				yjzc = "0";
			}
		}
	};
	private CompoundButton.OnCheckedChangeListener ytkyListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				ytky = "1";
			}else{
				ytky = "0";
			}
		}
	};
	private CompoundButton.OnCheckedChangeListener sfjzListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				sfjz = "1";
			}else{
				sfjz = "0";
			}
		}
	};
	private CompoundButton.OnCheckedChangeListener sflzListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				sflz = "1";
			}else{
				sflz = "0";
			}
		}
	};
	/**
	 * onResume and onPause only call the superclass.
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
