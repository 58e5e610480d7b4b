/*
 * Entry menu whose handlers gate each screen by the userType preference: each click either starts
 * the target activity or shows a no-permission toast. onCreate hides both panels and shows the
 * wbjcx entry only for two dbName values combined with user type 0 or 6.
 */
package com.lorraria.sugarcane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

/**
 * 报进流程入口
 */
public class BjManagerActivity extends BaseActivity {

	private View panelBjAudit;
	private View panelMyBj;
	private View wbjcx;

	private String enName = "";
	private String loginType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bj_manager);
		panelBjAudit = findViewById(R.id.panel_bjAudit);
		panelMyBj = findViewById(R.id.panel_myBj);
		wbjcx = findViewById(R.id.wbjcx);
		enName = App.getPref("dbName", "");
		// Read once here; every click handler checks this cached value rather than reading the
		// preference again.
		loginType = App.getPref("userType", "");
		panelMyBj.setVisibility(View.GONE);
		panelBjAudit.setVisibility(View.GONE);
		if (("bt_fengshan".equals(enName) || "bt_liucheng".equals(enName)) && ("0".equals(loginType) || "6".equals(loginType))) {
			wbjcx.setVisibility(View.VISIBLE);
		} else
			wbjcx.setVisibility(View.GONE);

	}

	/**
	 * 报进处理
	 * 
	 * @param v
	 */
	public void clickBj(View v) {
		// Processing is allowed for user types 0, 2, 6 and 13.
		if ("0".equals(loginType) || "2".equals(loginType)|| "6".equals(loginType)|| "13".equals(loginType)) {
			Intent intent = new Intent(this, BjHandleActivity.class);
			startActivity(intent);
		} else
			showToast("抱歉!您没有此操作权限");
	}

	/**
	 * 报进审核
	 * 
	 * @param v
	 */
	public void clickBjAudit(View v) {
		// Only user type 0 may open the audit list.
		if ("0".equals(loginType)) {
			Intent intent = new Intent(this, BjAuditListActivity.class);
			startActivity(intent);
		} else {
			showToast("抱歉!您没有此操作权限");
		}
	}

	/**
	 * 我的报进列表
	 * 
	 * @param v
	 */
	public void clickMyBj(View v) {
		if ("0".equals(loginType) || "2".equals(loginType)) {
			Intent intent = new Intent(this, BjApplyListActivity.class);
			startActivity(intent);
		} else
			showToast("抱歉!您没有此操作权限");
	}

	/**
	 * 报进查询
	 * 
	 * @param v
	 */
	public void clickBjSearch(View v) {
		if ("0".equals(loginType) || "2".equals(loginType) || "3".equals(loginType)|| "6".equals(loginType)|| "13".equals(loginType)) {
			// Among the permitted types, type 2 gets the BjInfo_zzActivity list and all others get
			// BjInfoActivity.
			if ("2".equals(loginType)) {
				Intent intent = new Intent(this, BjInfo_zzActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, BjInfoActivity.class);
				startActivity(intent);
			}
		} else
			showToast("抱歉!您没有此操作权限");
	}
	/**
	 * 未报进查询
	 *
	 * @param v
	 */
	public void clickNotBjSearch(View v) {
		// Only user types 0 and 6 may query the records that were not reported.
		if ("0".equals(loginType) || "6".equals(loginType)) {
			Intent intent = new Intent(this, NotBjInfoActivity.class);
			startActivity(intent);
		} else
			showToast("抱歉!您没有此操作权限");
	}
}
