/*
 * Fertilizer management hub. It shows or hides feature panels by the stored userType preference
 * and routes each panel tap to its screen. The apply, order and audit taps check userType again,
 * so a visible panel alone does not grant access. Types "0", "2", "3" and "14" each get their own
 * panel set. Any other value keeps the visibility set in the layout.
 */
package com.lorraria.sugarcane.activity.nongzi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

/**
 * 农资管理
 */
public class NongziManagerActivity extends BaseActivity {
	
	private View panelOrder;//办单
	private View panelApply;//申请
	private View panelRecord;//记录
	private View panelAudit;//后台审核
	private View panelStatistics;//后台统计
	private View panelLQRecord;//领取记录
	
	/**
	 * Read once in onCreate with an empty default. An empty value matches no branch.
	 */
	private String userType ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nongzi_manager);
		panelOrder = findViewById(R.id.panel_order);
		panelApply = findViewById(R.id.panel_apply);
		panelRecord = findViewById(R.id.panel_record);
		panelAudit = findViewById(R.id.panel_audit);
		panelStatistics = findViewById(R.id.panel_statistics);
		panelLQRecord = findViewById(R.id.panel_lq_record);
		userType = App.getPref("userType", "");
		
		//按用户类型显示功能面板
		if ("0".equals(userType)) {
			panelOrder.setVisibility(View.VISIBLE);
			panelLQRecord.setVisibility(View.VISIBLE);
		} else if ("2".equals(userType)) {
			panelLQRecord.setVisibility(View.VISIBLE);
		} else if ("3".equals(userType)) {
			// Of the five panels this branch sets, only statistics is visible. panelLQRecord is
			// left as the layout sets it.
			panelOrder.setVisibility(View.GONE);
			panelApply.setVisibility(View.GONE);
			panelRecord.setVisibility(View.GONE);
			panelAudit.setVisibility(View.GONE);
			panelStatistics.setVisibility(View.VISIBLE);
		} else if ("14".equals(userType)) {
			panelOrder.setVisibility(View.GONE);
			panelApply.setVisibility(View.GONE);
			panelRecord.setVisibility(View.GONE);
			panelAudit.setVisibility(View.VISIBLE);
			panelStatistics.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 申请
	 * @param view
	 */
	public void clickApplyFeiliao(View view) {
		Intent intent;
		// With userType "2" this opens HuafeiApplyByZnActivity, with "0" HuafeiApplyByLlyActivity.
		// "3", "14" or any other value gets the not-yet-open toast.
		if("2".equals(userType)){
			intent = new Intent(this, HuafeiApplyByZnActivity.class);
			startActivity(intent);
		}else if("0".equals(userType)){
			intent = new Intent(this, HuafeiApplyByLlyActivity.class);
			startActivity(intent);
		}else{
			showToast("暂未开放");
		}
	}
	
	/**
	 * 办单
	 * @param view
	 */
	public void clickQueryOrder(View view) {
		if("0".equals(userType)){
			Intent intent = new Intent(this, HuafeiOrderListActivity.class);
			startActivity(intent);
		}else{
			showToast("没有权限");
		}
	}

	/**
	 * 记录
	 * @param view
	 */
	public void clickQueryRecord(View view) {
		// No userType check here. Any user who reaches this tap opens the record list, and the
		// statistics and LQ record handlers behave the same way.
		Intent intent = new Intent(this, HuafeiApplyRecordListActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 后台审核
	 * @param view
	 */
	public void clickAuditAndUpload(View view) {
		if("14".equals(userType)){
			Intent intent = new Intent(this, HuafeiAuditListActivity.class);
			startActivity(intent);
		}else{
			showToast("没有权限");
		}
	}
	
	/**
	 * 后台统计
	 * @param view
	 */
	public void clickStatistic(View view) {
		Intent intent = new Intent(this, HuafeiStatisticsActivity.class);
		startActivity(intent);
	}

	/**
	 * 领取记录
	 * @param view
	 */
	public void clickLQRecord(View view) {
		Intent intent = new Intent(this, HuafeiLQRecordListActivity.class);
		startActivity(intent);
	}
	
}
