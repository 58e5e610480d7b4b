/*
 * Shows one BjObj record passed in through the intent, and lets a user whose stored userType is
 * "0" report or withdraw it. BjConfig flags decide which optional rows are shown and which
 * optional fields are sent. The recall and report buttons set zt, then open a confirmation dialog.
 * Confirming calls saveBaojin, which builds a one-element JSON array from bjObj, zt and pzm and
 * hands it to updateBj. The pz picker dialog fills the shared data list through getPzData, and
 * picking an item overwrites pzm.
 */
package com.lorraria.sugarcane.activity;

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
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.PzAdapter;
import com.lorraria.sugarcane.bean.BjConfig;
import com.lorraria.sugarcane.bean.BjObj;
import com.lorraria.sugarcane.bean.CxObj;
import com.lorraria.sugarcane.bean.PzObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.OkHttpClientManager;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class BjAuditDetailActivity extends BaseActivity{
	
    private ContentLoadingProgressBar progressBar;
    
    /**
     * Passed to startActivityForResult in clickChoiceCarType and matched again in onActivityResult
     * to recognise the ChoiceCxActivity reply.
     */
    public static int REQUEST_CODE = 2;
       
    private TextView tv_zzm, tv_zzmc, tv_zzh, tv_zdm, tv_zdmc, tv_jhq, tv_pzmc, tv_cxmc, tv_lxdh, tv_zt;
    private Switch switch_yjzc, switch_ytky, switch_sfjz, switch_sflz;
    private View panelBtn;
    
    private View layout_yjzc, layout_ytky, layout_sfjz, layout_sflz, layout_cx, layout_pz;
    
    private Button btnRecall, btnReport;
    
    private ListView mListView;
    
    private LayoutInflater inflater;
    private PzAdapter adapter;
    private AlertDialog dialog;
    
    /**
     * Shared by every pz dialog's adapter and by getPzData's callback. clickChoiceType fetches
     * only while this list is empty, so later dialogs reuse the items loaded the first time.
     */
    private ArrayList<PzObj> data = new ArrayList<>();
    
    private BjObj bjObj;
    private BjConfig bjConfig;
	
	/**
	 * zt holds the status code chosen by the last button press until saveBaojin reads it. pzm
	 * starts as bjObj's value and is replaced only by a pick in the pz dialog.
	 */
	private String pzm,pzmc,carType,yjzc,ytky,sfjz,sflz,zt;
	private CxObj cxObj = new CxObj();
	
	/**
	 * Re-read from App prefs in saveBaojin on every submission, so later pref changes are picked
	 * up.
	 */
	private String loginPhone,userType,dbName,userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView installs the layout.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bj_audit_detail);
		
		pzmc = "";
		pzm ="";
		carType="";
		yjzc = "1";
		ytky = "1";
		sfjz = "1";
		sflz = "1";
		
		inflater = LayoutInflater.from(this);
		
		tv_zzm = (TextView) findViewById(R.id.tv_bj_zzm);
		tv_zzmc = (TextView) findViewById(R.id.tv_bj_zzmc);
		tv_zzh = (TextView) findViewById(R.id.tv_bj_zzh);
		tv_zdm = (TextView) findViewById(R.id.tv_bj_zdm);
		tv_zdmc = (TextView) findViewById(R.id.tv_bj_zdmc);
		tv_jhq = (TextView) findViewById(R.id.tv_bj_jhq);
		tv_lxdh = (TextView) findViewById(R.id.tv_bj_lxdh);
		tv_pzmc = (TextView) findViewById(R.id.tv_pzmc);
		tv_cxmc = (TextView) findViewById(R.id.tv_cxmc);
		tv_zt = (TextView) findViewById(R.id.tv_zt);
		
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
		
		panelBtn = findViewById(R.id.panel_btn);
		btnRecall = (Button) findViewById(R.id.btn_recall);
		btnReport = (Button) findViewById(R.id.btn_report);
		
		Intent intent = getIntent();
		// Both extras are required, because the lines below dereference bjObj and bjConfig without
		// null checks.
		bjObj = (BjObj)intent.getSerializableExtra("bjObj");
		bjConfig = (BjConfig)intent.getSerializableExtra("bjConfig");
		
		// A flag equal to "0" makes its row visible. Any other value leaves the visibility
		// declared in the layout.
		if(bjConfig.getYjzc().equals("0")) layout_yjzc.setVisibility(View.VISIBLE);
		if(bjConfig.getYtky().equals("0")) layout_ytky.setVisibility(View.VISIBLE);
		if(bjConfig.getSfjz().equals("0")) layout_sfjz.setVisibility(View.VISIBLE);
		if(bjConfig.getSflz().equals("0")) layout_sflz.setVisibility(View.VISIBLE);
		if(bjConfig.getCx().equals("0")) layout_cx.setVisibility(View.VISIBLE);
		if(bjConfig.getPz().equals("0")) layout_pz.setVisibility(View.VISIBLE);
		
		// A switch is checked only when the field is exactly "1". Putting the literal first means
		// a null field simply leaves the switch off.
		switch_yjzc.setChecked("1".equals(bjObj.getYjzc())?true:false);
		switch_ytky.setChecked("1".equals(bjObj.getYtky())?true:false);
		switch_sfjz.setChecked("1".equals(bjObj.getSfjz())?true:false);
		switch_sflz.setChecked("1".equals(bjObj.getSflz())?true:false);
		
		tv_zzm.setText(bjObj.getZzm());
		tv_zzmc.setText(bjObj.getZzmc());
		tv_zzh.setText(bjObj.getZzh());
		tv_zdm.setText(bjObj.getZdm());
		tv_zdmc.setText(bjObj.getZdmc());
		tv_jhq.setText(bjObj.getJhq());
		tv_lxdh.setText(bjObj.getLxdh());
		tv_pzmc.setText(bjObj.getPzmc());
		tv_cxmc.setText(bjObj.getCmc());
		
		// Preloading pzm means saveBaojin sends the record's existing pz when the user never opens
		// the picker.
		pzm=bjObj.getPzm();
		
		tv_lxdh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in and leaves the user to
				// place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bjObj.getLxdh()));
				startActivity(intent);
				
			}
		});
		
		
		btnRecall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// zt must be set before clickSubmit, because saveBaojin reads it only later, when
				// the user confirms. "2" matches the withdrawn label used for status below, and
				// "1" matches the confirmed label.
				zt="2";
				clickSubmit("确认撤回报进？");
				
			}
		});
		
		btnReport.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zt="1";
				clickSubmit("确认报进？");
				
			}
		});
		
		userType = App.getPref("userType", "");
		
		// Only userType "0" sees the recall and report panel. Every other value, including an
		// empty pref, hides it.
		if("0".equals(userType)){
			panelBtn.setVisibility(View.VISIBLE);
		}else{
			panelBtn.setVisibility(View.GONE);
		}
		
		// Maps status codes to labels: "0" pending, "1" confirmed, "2" withdrawn. Any other value
		// leaves tv_zt unchanged.
		if("0".equals(bjObj.getZt())){
			tv_zt.setText("待处理");
		}else if("1".equals(bjObj.getZt())){
			tv_zt.setText("已确认");
		}else if("2".equals(bjObj.getZt())){
			tv_zt.setText("已撤回");
		}
		
		
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or differently coded result leaves cxObj and carType as they were.
		if(requestCode == REQUEST_CODE && resultCode == ChoiceCxActivity.RESULT_CODE){
		    cxObj =(CxObj) data.getSerializableExtra("cxObj");			
			carType = cxObj.getCmc().trim();	
		}
	}
	
	/**
	 * Inflates a new dialog layout on each call, while the list contents persist in data between
	 * calls.
	 */
	public void clickChoiceType(View view){
		
		View layout = inflater.inflate(R.layout.choice_pz_dialog, null);
		progressBar = (ContentLoadingProgressBar) layout.findViewById(R.id.proBar);
		mListView = (ListView) layout.findViewById(R.id.lv_pz);
		// With nothing loaded, shows the spinner and starts the fetch. The response callback later
		// uses the progressBar and adapter fields, so both are assigned in this method.
		if(data.isEmpty() || data.size() == 0){
			progressBar.setVisibility(View.VISIBLE);
			progressBar.show();
			getPzData();
		}
		
		adapter = new PzAdapter(this, data);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// position indexes the same data list the adapter displays.
				PzObj pzObj = data.get(position);
				pzmc = pzObj.getPzmc();
				pzm = pzObj.getPzm();
				tv_pzmc.setText(pzmc);
				// dialog is assigned below, before the dialog is shown, so it is already set when
				// an item can be clicked.
				dialog.dismiss();
				TLog.d(pzmc);
			}
		});
		
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		// Content is set after show() because AlertDialog installs its own layout when first
		// shown, which would replace a view set earlier.
		dialog.getWindow().setContentView(layout);
	}
	
	public void clickChoiceCarType(View view){
		startActivityForResult(new Intent(this, ChoiceCxActivity.class), REQUEST_CODE);
	}
	
	public void clickSubmit(String msg){
		
		View alertView = getLayoutInflater().inflate(R.layout.alert_alarm, null);
		
		TextView alarmMsg = (TextView)alertView.findViewById(R.id.alarm_msg);
		
		Button btn_cancel = (Button) alertView
				.findViewById(R.id.alrm_cancel);
		
		Button btn_confrim = (Button) alertView
				.findViewById(R.id.alrm_confirm);
		btn_confrim.setText("确认");
		
		alarmMsg.setText(msg);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Back can dismiss the dialog, but a touch outside cannot.
		builder.setCancelable(true);
		builder.setView(alertView);
		final AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(false);

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();

			}
		});
		btn_confrim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only confirm submits. Cancel just closes the dialog, leaving zt set but unsent.
				alert.dismiss();
				saveBaojin();				
				
			}
		});
		
		alert.show();		
		
	}
	
	public void saveBaojin(){
		loginPhone = App.getPref("phone",""); 
		userType = App.getPref("userType","");
		dbName = App.getPref("dbName","");
		userName = App.getPref("name","");
		
		// Built by string concatenation. For zt "1" with every config flag other than "0", the
		// result is [{"zzh":…,"zzm":…,"zdm":…,"bjr":…,"lly":…,"zt":"1","pz":…,"cx":…}]. A null
		// value appears as the text null inside quotes.
		String json = "[";
		json += "{";
		json +="\"zzh\":\"" + bjObj.getZzh() + "\"";
		json += ",";
		json +="\"zzm\":\"" +bjObj.getZzm() + "\"";
		json += ",";
		json +="\"zdm\":\"" + bjObj.getZdm() + "\"";
		json += ",";
		json +="\"bjr\":\"" + userName + "\"";
		json += ",";
		json +="\"lly\":\"" + bjObj.getLly() + "\"";
		json += ",";
		json +="\"zt\":\"" + zt + "\"";
		
		// Each optional field is included only when its config flag is "0", mirroring the row
		// visibility set in onCreate. Its value is taken from bjObj as received.
		if(bjConfig.getYjzc().equals("0")){
			json += ",";
			json +="\"yjzc\":\"" + bjObj.getYjzc() + "\"";
		}
		
		if(bjConfig.getYtky().equals("0")){
			json += ",";
			json +="\"ytky\":\"" + bjObj.getYtky() + "\"";
		}
		
		if(bjConfig.getSfjz().equals("0")){
			json += ",";
			json +="\"sfjz\":\"" + bjObj.getSfjz() + "\"";
		}
		
		if(bjConfig.getSflz().equals("0")){
			json += ",";
			json +="\"sflz\":\"" + bjObj.getSflz() + "\"";
		}
		
		json += ",";
		json +="\"pz\":\"" + pzm + "\"";
		
		json += ",";
		json +="\"cx\":\"" + bjObj.getCx() + "\"";
		
		json += "}]";
		
		// The whole record travels as the single json form parameter, with zzdh sent empty.
		OkHttpClientManager.Param[] params = {new OkHttpClientManager.Param("json", json),
				new OkHttpClientManager.Param("zzdh", ""),
				new OkHttpClientManager.Param("app_userName", loginPhone), 
				new OkHttpClientManager.Param("app_type", userType), 
				new OkHttpClientManager.Param("app_dbName", dbName)
				};
		// The progress dialog is dismissed in every callback path of updateBj.
		showProgressDialog("");
		updateBj(params);
	}
	
	/**
	 * Appends the parsed items to data without clearing it first. Callers invoke this only while
	 * data is empty.
	 */
	public void getPzData(){
		SugarApi.getPzList(new ApiCallback<String>() {
			
			@Override
			public void onResponse(String response) {
				progressBar.hide();
				if(response != null){
					TLog.d("返回品种信息列表:" + response);
						try {
							JSONObject jsonObj = new JSONObject(response);
							// A missing "result" or "data" key makes getString or getJSONArray
							// throw JSONException, which lands in the catch below.
							if("true".equals(jsonObj.getString("result"))){
								JSONArray jsonArrayData = jsonObj.getJSONArray("data");
								int len = jsonArrayData.length();								
								// An empty array only refreshes the adapter, so the dialog shows
								// an empty list.
								if(len == 0){
									adapter.notifyDataSetChanged();
									return;
								}
								
								for(int i = 0; i < len; i++){
									// Each array element is turned back into a JSON string and
									// mapped to a PzObj by Gson.
									PzObj pzObj = new Gson().fromJson(jsonArrayData.get(i).toString(), PzObj.class);
									data.add(pzObj);
								}
								adapter.notifyDataSetChanged();
	
							}else{
								TLog.d("暂时无法获取数据,请稍后再试-false");
								showToast("获取品种信息失败，请稍后再试");
							}
							
						} catch (JSONException e) {
							TLog.d("服务异常，请稍后再试-jex");
							showToast("获取品种信息失败，请稍后再试");
							e.printStackTrace();
						}
					}else{
						TLog.d("服务异常，请稍后再试-reps-er");
						showToast("获取品种信息失败，请稍后再试");
					}
				}
			
			@Override
			public void onError(Request request, Exception e) {
				progressBar.hide();
				showToast("服务异常,请稍后再试-onError");
				}
			});
	}
	
	public void updateBj(OkHttpClientManager.Param[] params){		
		
		// Records an analytics event named 报进 before the request is sent.
		AVAnalytics.onEvent(this, "报进");
		SugarApi.updateBj_audit(params, new ApiCallback<String>() {
			
			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				if(response != null){
					TLog.d("返回提交报进结果:" + response);
					try {
						
						JSONObject jsonObj = new JSONObject(response);
						if ("true".equals(jsonObj.getString("result"))) {
							// Posts an empty string tagged "getbj" on the default EventBus. The
							// activity finishes only when the user closes the prompt, whose added
							// text warns against repeating the report because of network delay.
							EventBus.getDefault().post("","getbj");		
							promptDialog(jsonObj.getString("Msg")+"，由于网络延迟，请勿重复报进", new PromptDialogListener() {
							
							@Override
							public void close() {
								finish();									
								}
							});
							
						}else{
							// On a non-"true" result, the server's Msg is shown and the activity
							// stays open, so the user can retry.
							showToast(jsonObj.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d("服务异常，请稍后再试-jex");
						showToast("报进失败，请稍后再试");						
						e.printStackTrace();
					}					
				}else{
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("报进失败，请重试");	
				}
			}
			
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("服务异常,请稍后再试-onError");
			}
		});
	}	

	
	/**
	 * Handles the response the same way as updateBj but calls SugarApi.updateBj_zn instead. On
	 * success it shows Msg as a toast and finishes at once, without a prompt.
	 */
	public void updateBj_zn(OkHttpClientManager.Param[] params){	
		
		AVAnalytics.onEvent(this, "报进");
		SugarApi.updateBj_zn(params,  new ApiCallback<String>() {
			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				if(response != null){
					TLog.d("返回提交报进结果:" + response);
					try {
						
						JSONObject jsonObj = new JSONObject(response);
						if ("true".equals(jsonObj.getString("result"))) {
							showToast(jsonObj.getString("Msg"));
							EventBus.getDefault().post("","getbj");
							finish();
						}else{
							showToast(jsonObj.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d("服务异常，请稍后再试-jex");
						showToast("报进失败，请稍后再试");						
						e.printStackTrace();
					}					
				}else{
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("报进失败，请重试");	
				}
			}
			
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("服务异常,请稍后再试-onError");
			}
		});
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
