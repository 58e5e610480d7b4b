/*
 * Shows one record handed over in the intent and sends six edited values from it back to the
 * server. onCreate fills ten text views from the record. clickEdit reads six of those views, adds
 * the record's zzm key and three values from App preferences, and passes everything to
 * updateJcInfo. On a "true" result the screen shows the server's Msg, posts on the "getjc"
 * EventBus tag so the list screen reloads page 1, and closes itself.
 */
package cc.lorraria.heshan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cc.lorraria.heshan.bean.JcInfoObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.OkHttpClientManager.Param;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class JcInfoContentActivity_Heshan extends BaseActivity {
	
	private TextView tv_zzmc;
	private TextView tv_zzm;
	private TextView tv_zzmj;
	private TextView tv_mja;
	private TextView tv_mjb;
	private TextView tv_mjc;
	private TextView tv_gc;
	private TextView tv_gca;
	private TextView tv_gcb;
	private TextView tv_gcc;
	/**
	 * Set once in onCreate; its zzm value, not the text in tv_zzm, identifies the record in the
	 * update request.
	 */
	private JcInfoObj_Heshan jcInfoObj;
	private String loginPhone;
	private String userType;
	private String dbName;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_jcinfo_content);
		tv_zzmc = (TextView)findViewById(R.id.tv_jc_zzmc);
		tv_zzm = (TextView)findViewById(R.id.tv_jc_zzm);
		tv_zzmj = (TextView)findViewById(R.id.tv_jc_zzmj);
		tv_mja = (TextView)findViewById(R.id.tv_jc_mja);
		tv_mjb = (TextView)findViewById(R.id.tv_jc_mjb);
		tv_mjc = (TextView)findViewById(R.id.tv_jc_mjc);
		tv_gc = (TextView)findViewById(R.id.tv_jc_gc);
		tv_gca = (TextView)findViewById(R.id.tv_jc_gca);
		tv_gcb = (TextView)findViewById(R.id.tv_jc_gcb);
		tv_gcc = (TextView)findViewById(R.id.tv_jc_gcc);
		
		// JcInfoManagerActivity_Heshan stores the tapped row under this "jcInfoObj" key.
		jcInfoObj = (JcInfoObj_Heshan)getIntent().getSerializableExtra("jcInfoObj");
		tv_zzmc.setText(jcInfoObj.getZzmc());
		tv_zzm.setText(jcInfoObj.getZzm());
		tv_zzmj.setText(jcInfoObj.getZzmj());
		tv_mja.setText(jcInfoObj.getMja());
		tv_mjb.setText(jcInfoObj.getMjb());
		tv_mjc.setText(jcInfoObj.getMjc());
		tv_gc.setText(jcInfoObj.getGc());
		tv_gca.setText(jcInfoObj.getGca());
		tv_gcb.setText(jcInfoObj.getGcb());
		tv_gcc.setText(jcInfoObj.getGcc());
    }
	/**
	 * 编辑基础信息
	 * @param v
	 */
	public void clickEdit(View v){
		// The values come from the text views at click time, so whatever they show is sent;
		// tv_zzmc, tv_zzmj and tv_gc are only displayed, never submitted.
		String mja = tv_mja.getText().toString();
		String mjb = tv_mjb.getText().toString();
		String mjc = tv_mjc.getText().toString();
		String gca = tv_gca.getText().toString();
		String gcb = tv_gcb.getText().toString();
		String gcc = tv_gcc.getText().toString();
		// Read again on every click, falling back to an empty string when a preference is absent.
		loginPhone = App.getPref("phone", "");
		userType = App.getPref("userType", "");
		dbName = App.getPref("dbName", "");
		updateJcInfo(new Param[]{
				new Param("_zzm", jcInfoObj.getZzm()),
				new Param("_mja",mja),
				new Param("_mjb",mjb),
				new Param("_mjc",mjc),
				new Param("_gca",gca),
				new Param("_gcb",gcb),
				new Param("_gcc",gcc),
				new Param("app_userName",loginPhone),
				new Param("app_type",userType),
				new Param("app_dbName",dbName)});
	}
	
	/**
	 * 修改基础信息
	 * @param params
	 */
	public void updateJcInfo(Param[] params){
		// Only one branch of onResponse closes the screen; errors and other results keep it open
		// so the user can try again.
		SugarApi_Heshan.updateJcInfo(params, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				showToast("服务异常,请稍后再试-onError");
			}

			@Override
			public void onResponse(String reps) {
					if(reps != null){
						try {
							JSONObject jsonObject = new JSONObject(reps);
							// The result is compared as the string "true"; a reply without
							// "result" or "Msg" throws JSONException and ends in the catch below.
							if("true".equals(jsonObject.getString("result"))){
								showToast(jsonObject.getString("Msg"));
								// Posted before finish so the list screen's gtJc subscriber,
								// registered on the same tag, clears its rows and fetches page 1
								// again.
								EventBus.getDefault().post("", "getjc");
								finish();
							}else{
								showToast(jsonObject.getString("Msg"));
							}
						} catch (JSONException jex) {
							showToast("");
							showToast("服务异常，请稍后再试-jex");
							jex.printStackTrace();
						}
					}else{
						// A null body is reported separately from a reply that fails to parse.
						showToast("服务异常，请稍后再试-reps-er");
					}
			}
		});
	}
}
