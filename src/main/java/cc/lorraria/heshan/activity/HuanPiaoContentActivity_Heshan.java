/*
 * Shows one plan order received as the "planObj" extra and lets the user move it to another owner.
 * clickChoiceZz opens ChoiceZzActivity_Heshan for a result, passing the order's zdm and llym.
 * onActivityResult stores the returned owner in zzObj and shows its name in tv_choice_zzmc.
 * clickSubmit then sends fields from the new owner and the original order through updateTickets.
 * On success it posts the "getplan" event, which makes HuanPiaoActivity_Heshan reload its list,
 * and then it finishes.
 */
package cc.lorraria.heshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cc.lorraria.heshan.bean.PlanOrderObj_Heshan;
import cc.lorraria.heshan.bean.ZzObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.OkHttpClientManager;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class HuanPiaoContentActivity_Heshan extends BaseActivity {

	private PlanOrderObj_Heshan planObj;
	private TextView tv_zzmc,tv_zzm,tv_zdm,tv_zdmc,tv_zzh,tv_qh,tv_lly,tv_llydh,tv_choice_zzmc;
	/**
	 * Package-private so JhqDateSetListener can write a chosen period into it.
	 */
	TextView tv_choice_jhq;
	private String zdm = "";
	private String llym = "";
	private String loginPhone;
	private String userType;
	private String dbName;
	/**
	 * Set only in onActivityResult; clickSubmit takes a filled tv_choice_zzmc as the sign that it
	 * is present.
	 */
	private ZzObj_Heshan zzObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.heshan_activity_huanpiao_content);

		tv_zzmc = (TextView) findViewById(R.id.tv_zzmc);
		tv_zzm = (TextView) findViewById(R.id.tv_zzm);
		tv_zdm = (TextView) findViewById(R.id.tv_zdm);
		tv_zdmc = (TextView) findViewById(R.id.tv_zdmc);
		tv_zzh = (TextView) findViewById(R.id.tv_zzh);
		tv_qh = (TextView) findViewById(R.id.tv_qh);
		tv_lly = (TextView) findViewById(R.id.tv_lly);
		tv_llydh = (TextView) findViewById(R.id.tv_llydh);
		tv_choice_zzmc = (TextView) findViewById(R.id.tv_choice_zzmc);
		tv_choice_jhq=(TextView) findViewById(R.id.tv_choice_jqh);
		// The extra must be present; its getters fill every label below and supply zdm and llym
		// for the owner chooser.
		planObj=(PlanOrderObj_Heshan) getIntent().getSerializableExtra("planObj");
		zdm = planObj.getZdm();
		llym = planObj.getLlym();

		tv_zzmc.setText(planObj.getZzmc());
		tv_zzm.setText(planObj.getZzm());
		tv_zdm.setText(planObj.getZdm());
		tv_zdmc.setText(planObj.getZdmc());
		tv_zzh.setText(planObj.getZzh());
		tv_qh.setText(planObj.getQh());
		// lly is trimmed here and again on submit, so the shown value and the sent value match.
		tv_lly.setText(planObj.getLly().trim());
		tv_llydh.setText(planObj.getLlydh());
		tv_choice_jhq.setText(planObj.getJhq());
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	//   选择蔗主回调
		if(requestCode == REQUEST_CODE && resultCode == ChoiceZzActivity_Heshan.RESULT_CODE){
			// Reached only for REQUEST_CODE with ChoiceZzActivity_Heshan.RESULT_CODE; any other
			// result leaves zzObj and the label unchanged.
			zzObj = (ZzObj_Heshan) data.getSerializableExtra("zzObj");
			tv_choice_zzmc.setText(zzObj.getZzmc()+" "+zzObj.getZzm());
			showToast("选择蔗主: "+zzObj.getZzmc()+"-"+zzObj.getZzm());
		}
	}

	/**
	 * The request code for the owner chooser, ChoiceZzActivity_Heshan.
	 */
	public static final int REQUEST_CODE = 1;

/**
 * 选择蔗主
 */
	public void clickChoiceZz (View view) {
		Intent intent = new Intent(this,ChoiceZzActivity_Heshan.class);
		intent.putExtra("zdm", zdm);
		intent.putExtra("llym", llym);
		// The chosen owner comes back through onActivityResult under REQUEST_CODE.
		startActivityForResult(intent,REQUEST_CODE);
	}
	/**
	 * 选择计划期
	 */
	public void clickChoiceJhq (View view) {
		showToast("暂时不需要更改计划期");
	}
	
	/**
	 * 提交换票
	 */
	public void clickSubmit (View view) {
		// Only onActivityResult fills the owner label, so a non-empty label means zzObj is set; an
		// empty one shows a prompt and sends nothing.
		if(!(tv_choice_zzmc.getText().toString()==null || "".equals(tv_choice_zzmc.getText().toString()))){
			// User identity is read from preferences at submit time and sent along with the swap
			// fields.
			loginPhone = App.getPref("phone", "");
			userType = App.getPref("userType", "");
			dbName = App.getPref("dbName", "");
			String jhq = tv_choice_jhq.getText().toString();

			OkHttpClientManager.Param[] params = {
					new OkHttpClientManager.Param("_zzm",zzObj.getZzm()),//要更换过去的新蔗主_糖厂蔗套号
						new OkHttpClientManager.Param("_qh",zzObj.getQh()),//需要更换过去的新蔗主_qh
						new OkHttpClientManager.Param("_lly",planObj.getLly().trim()),//原始计划单_岭路
						new OkHttpClientManager.Param("_zzh",planObj.getZzh()),//原始计划单_糖厂蔗号
						new OkHttpClientManager.Param("_oldxh",""),//原始计划单_糖厂序号，传空
						new OkHttpClientManager.Param("_newxh",zzObj.getXh()),//需要更换过去的新蔗主_糖厂序号
						new OkHttpClientManager.Param("_jhq",""),//计划期，不用传
						new OkHttpClientManager.Param("zdm",zzObj.getZdm()),//需要更换过去的新蔗主_糖厂站点名称
						new OkHttpClientManager.Param("pzm",zzObj.getPz()),//需要更换过去的新蔗主_品种
						new OkHttpClientManager.Param("app_userName",loginPhone),//当前登陆用户_登陆账号
						new OkHttpClientManager.Param("app_type",userType),//当前登陆用户_登陆账号类型
						new OkHttpClientManager.Param("app_dbName",dbName),//当前登陆用户_登陆账号db名称
			};
			// Both callbacks of updateTickets dismiss this dialog.
			showProgressDialog("正在换票");
			updateTickets(params);
		}else{
			showToast("请选择蔗主");
		}
	}

	/**
	 * 更换计划单
	 */
	private void updateTickets(OkHttpClientManager.Param[] params){
		AVAnalytics.onEvent(this, "更换计划");
		SugarApi_Heshan.updateTickets(params, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("服务异常,请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				if (response != null) {
					try {
						JSONObject jsonObj = new JSONObject(response);
						String result = jsonObj.getString("result");
						if ("true".equals(result)) {
							showToast(jsonObj.getString("Msg"));
							// The payload is empty because only the tag matters;
							// HuanPiaoActivity_Heshan.getGb answers it by reloading from page 1.
							EventBus.getDefault().post("", "getplan");
							HuanPiaoContentActivity_Heshan.this.finish();
						} else {
							// On a failed result the screen stays open, so the user can choose
							// again or resubmit.
							showToast(jsonObj.getString("Msg"));
						}
					} catch (JSONException e) {
						showToast("换票失败，请稍后再试");
						e.printStackTrace();
					}
				} else {
					showToast("换票失败，请重试");
				}
			}
		});
	}

}
