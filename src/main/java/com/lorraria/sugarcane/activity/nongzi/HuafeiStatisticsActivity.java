/*
 * Shows fertilizer totals (applied, unpaid and paid counts) and lets the user narrow them by
 * township, then village, then team, or by a typed keyword. Township entries load once at start.
 * Picking a township fetches its villages, and picking a village fetches its teams. Each pick
 * empties the lists, indexes and codes of the levels below it. Picking a team or tapping search
 * reloads the totals, and that request carries only the team code and the keyword.
 */
package com.lorraria.sugarcane.activity.nongzi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.RegionBean;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 肥料统计
 */
public class HuafeiStatisticsActivity extends BaseActivity {
	
	private Context mContext;
	
	private SwipeRefreshLayout swipeRefreshLayout;

	private TextView tvSqsl;
	private TextView tvWfsl;
	private TextView tvYfsl;
	private Button btnOpenDetails;
	
	////条件查询---------------------------------------------------------------------
	private TextView tvChoiceXiang;
	private TextView tvChoiceCun;
	private TextView tvChoiceDui;
	private EditText et_xmmc;//登记户名称或身份证号(输入关键字)
	private TextView tv_search;//检索
	
	//选择乡信息
	private List<RegionBean> mSrcXiangList = new ArrayList<>();
	/**
	 * Position in mSrcXiangList of the chosen township, or -1 while none is chosen. It is handed
	 * to the dialog as the current selection. The village and team indexes follow the same rule
	 * for their own lists.
	 */
	private int curXiangIndex = -1;
	private String xm = "";
	//选择村信息
	private List<RegionBean> mSrcCunList = new ArrayList<>();
	private int curCunIndex = -1;
	private String cm = "";
	//选择队信息
	private List<RegionBean> mSrcDuiList = new ArrayList<>();
	private int curDuiIndex = -1;
	/**
	 * Stays empty until a team is picked. It is the only region code loadData sends.
	 */
	private String dm = "";//队代码
	//关键字
	private String mXmmc = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_huafei_statistics);
		mContext = this;
		// Undone in onDestroy. Keeping the two calls paired stops the bus from holding this
		// activity after it is destroyed.
		EventBus.getDefault().register(this);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
		tvSqsl = (TextView) findViewById(R.id.tv_sqsl);
		tvWfsl = (TextView) findViewById(R.id.tv_wfsl);
		tvYfsl = (TextView) findViewById(R.id.tv_yfsl);
		btnOpenDetails = (Button) findViewById(R.id.btn_openDetails);
		
		tvChoiceXiang = (TextView) findViewById(R.id.tv_choice_xiang);
		tvChoiceCun = (TextView) findViewById(R.id.tv_choice_cun);
		tvChoiceDui = (TextView) findViewById(R.id.tv_choice_dui);
		
		et_xmmc = (EditText) findViewById(R.id.et_xmmc);
		tv_search = (TextView) findViewById(R.id.tv_search);
		//choice
		tvChoiceXiang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showChoiceXiangDialog();
			}
		});
		tvChoiceCun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showChoiceCunDialog();
			}
		});
		tvChoiceDui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showChoiceDuiDialog();
			}
		});
		//open details
		btnOpenDetails.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				openDetails();
			}
		});
		//search
		tv_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressDialog("");
				// Read at tap time. Blank input sends an empty keyword.
				mXmmc = et_xmmc.getText().toString();
				loadData();
			}
		});
		// The township list and the first totals are requested together. The totals go out with an
		// empty team code and an empty keyword.
		showProgressDialog("加载中...");
		loadXiangData();
		loadData();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void openDetails() {
		Intent intent = new Intent(this, HuafeiRecordListActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Reloads the totals with the current dm and mXmmc behind a blank progress dialog. The team
	 * dialog calls it after a pick.
	 */
	public void find() {
		showProgressDialog("");
		loadData();
	}
	
	private void showChoiceXiangDialog(){
		// An empty list means the load has not finished, failed or returned no rows. A toast is
		// shown instead of the dialog.
		if(mSrcXiangList.size() == 0){
			showToast("没有可选择的乡");
			return;
		}
		String[] items = new String[mSrcXiangList.size()];
		for(int i = 0; i < mSrcXiangList.size(); i++){
			// Code "0301" with name " East " becomes "[0301]East". Only the trimmed name, without
			// the code, goes into the text view.
			items[i] = String.format("[%s]%s", mSrcXiangList.get(i).getCode(), mSrcXiangList.get(i).getName().trim());
		}
		SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择乡",items, curXiangIndex);
		dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
			@Override
			public void onSelected(int position, String text) {
				tvChoiceXiang.setText(mSrcXiangList.get(position).getName().trim());
				curXiangIndex = position;
				xm = mSrcXiangList.get(position).getCode();

				//刷新村列表
				curCunIndex = -1;
				curDuiIndex = -1;
				cm = "";
				dm = "";
				tvChoiceCun.setText("");
				tvChoiceDui.setText("");
				mSrcCunList.clear();
				mSrcDuiList.clear();
				
				//请求查询
				showProgressDialog("");
				// The totals are not reloaded here. They change only after a team is chosen or
				// search is tapped.
				loadCunData(xm);
			}
		});
		dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
	}
	
	private void showChoiceCunDialog(){
		if(mSrcCunList.size() == 0){
			showToast("没有可选择的村");
			return;
		}
		String[] items = new String[mSrcCunList.size()];
		for(int i = 0; i < mSrcCunList.size(); i++){
			items[i] = String.format("[%s]%s", mSrcCunList.get(i).getCode(), mSrcCunList.get(i).getName().trim());
		}
		SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择村",items, curCunIndex);
		dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
			@Override
			public void onSelected(int position, String text) {
				tvChoiceCun.setText(mSrcCunList.get(position).getName().trim());
				curCunIndex = position;
				cm = mSrcCunList.get(position).getCode();

				//刷新队列表
				curDuiIndex = -1;
				dm = "";
				tvChoiceDui.setText("");
				mSrcDuiList.clear();
				//请求查询
				showProgressDialog("");
				loadDuiData(cm);
			}
		});
		dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
	}
	
	private void showChoiceDuiDialog(){
		if(mSrcDuiList.size() == 0){
			showToast("没有可选择的队屯");
			return;
		}
		String[] items = new String[mSrcDuiList.size()];
		for(int i = 0; i < mSrcDuiList.size(); i++){
			items[i] = String.format("[%s]%s", mSrcDuiList.get(i).getCode(), mSrcDuiList.get(i).getName().trim());
		}
		SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择队屯",items, curDuiIndex);
		dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
			@Override
			public void onSelected(int position, String text) {
				tvChoiceDui.setText(mSrcDuiList.get(position).getName().trim());
				curDuiIndex = position;
				dm = mSrcDuiList.get(curDuiIndex).getCode();
				//查询
				find();
			}
		});
		dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
	}
	
	private void loadXiangData(){
		// Results are appended to mSrcXiangList, which starts empty and is filled only by this
		// call from onCreate.
		SugarApi.getXiangList("", new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				showToast("网络异常,请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				if(response != null){
					TLog.d("返回乡列表:" + response);
					try {
						JSONObject resultJson = new JSONObject(response);
						// result must be the string "true". If the key is missing, getString
						// throws JSONException and the catch shows the busy toast.
						if("true".equals(resultJson.getString("result"))){
							//尝试填充数据
							JSONArray jArray = resultJson.getJSONArray("data");
							// An empty data array leaves the list empty, so a later tap on the
							// township picker shows its toast.
							if(jArray.length() == 0) return;//无数据
							mSrcXiangList.addAll(RegionBean.arrayFromData(jArray.toString()));
						}else{
							TLog.d("暂时无法获取数据,请稍后再试-false");
							// On failure the server's Msg text is shown as is; a missing Msg key
							// throws into the catch.
							showToast(resultJson.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d("服务异常，请稍后再试-jex");
						showToast("应用繁忙，请稍后再试");
						e.printStackTrace();
					}
				}else{
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("系统繁忙，请稍后再试");
				}
			}
		});
	}
	
	private void loadCunData(String xm){
		SugarApi.getCunList(xm, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("网络异常,请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				// Dismissed before parsing, so every outcome of this callback closes the progress
				// dialog opened by the township pick.
				dismissProgressDialog();
				if(response != null){
					TLog.d("返回村列表:" + response);
					try {
						JSONObject resultJson = new JSONObject(response);
						if("true".equals(resultJson.getString("result"))){
							//尝试填充数据
							JSONArray jArray = resultJson.getJSONArray("data");
							if(jArray.length() == 0) return;//无数据
							// The list was cleared when the township was picked, so this append
							// holds only the chosen township's villages.
							mSrcCunList.addAll(RegionBean.arrayFromData(jArray.toString()));
						}else{
							TLog.d("暂时无法获取数据,请稍后再试-false");
							showToast(resultJson.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d("服务异常，请稍后再试-jex");
						showToast("应用繁忙，请稍后再试");
						e.printStackTrace();
					}
				}else{
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("系统繁忙，请稍后再试");
				}
			}
		});
	}
	
	private void loadDuiData(String cm){
		SugarApi.getDuiList(cm, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("网络异常,请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				if(response != null){
					TLog.d("返回队屯列表:" + response);
					try {
						JSONObject resultJson = new JSONObject(response);
						if("true".equals(resultJson.getString("result"))){
							//尝试填充数据
							JSONArray jArray = resultJson.getJSONArray("data");
							if(jArray.length() == 0) return;//无数据
							// Fills the list that was cleared when the village was picked.
							mSrcDuiList.addAll(RegionBean.arrayFromData(jArray.toString()));
						}else{
							TLog.d("暂时无法获取数据,请稍后再试-false");
							showToast(resultJson.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d("服务异常，请稍后再试-jex");
						showToast("应用繁忙，请稍后再试");
						e.printStackTrace();
					}
				}else{
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("系统繁忙，请稍后再试");
				}
			}
		});
	}
	
	private void loadData(){
		// The township and village codes are not part of the request. Only they feed the lookups
		// for the next level down.
		SugarApi.getHuafeiStatistics(dm,mXmmc, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				swipeRefreshLayout.setRefreshing(false);
				TLog.d("服务异常,请稍后再试-onError");
				showToast("网络异常，请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				// Done in both callbacks so the refresh spinner stops after a failure as well as a
				// success.
				swipeRefreshLayout.setRefreshing(false);
				TLog.d("返回肥料统计:" + response);
				if(response != null){
					try {
						JSONObject resultJson = new JSONObject(response);
						if("true".equals(resultJson.getString("result"))){
							//填充数据
							tvSqsl.setText(resultJson.getString("jhcount"));//申请数
							tvWfsl.setText(resultJson.getString("wfcount"));//未付数
							tvYfsl.setText(resultJson.getString("sfcount"));//已付量
						}else{
							TLog.d("暂时无法获取数据,请稍后再试-false");
							showToast(resultJson.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d("数据解析异常,请稍后再试-jex");
						showToast("应用异常，请稍后再试");
						e.printStackTrace();
					}
				}else{
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("系统繁忙，请稍后重试");
				}
			}
		});
	}
	
}
