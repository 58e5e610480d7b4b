/*
 * Home screen that shows an auto-scrolling banner and a title with the current identity, and
 * routes menu taps to other screens depending on the stored user type. loginType, loginPhone and
 * dbName are read from App preferences in onCreate and are read again after a role switch.
 * planOrder, photos and search use loginType to decide what to open. The role switch reads the
 * "loginData" JSON array of stored accounts, copies the chosen entry into preferences, then starts
 * the main activity for that type. The update callbacks share newversionDialog and progressBar:
 * the download button creates progressBar, and UpdateDownloadCallback updates and dismisses it.
 */
package com.lorraria.sugarcane;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVAnalytics;
import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.lorraria.sugarcane.activity.BjInfoActivity;
import com.lorraria.sugarcane.activity.BjManagerActivity;
import com.lorraria.sugarcane.activity.FeedbackInfoActivity;
import com.lorraria.sugarcane.activity.JhInfoActivity;
import com.lorraria.sugarcane.activity.JhInfo_zzActivity;
import com.lorraria.sugarcane.activity.PlanManagerActivity;
import com.lorraria.sugarcane.activity.ResetPwdActivity;
import com.lorraria.sugarcane.activity.SearchActivity;
import com.lorraria.sugarcane.activity.UsersManagerActivity;
import com.lorraria.sugarcane.adapter.ImagePagerAdapter;
import com.lorraria.sugarcane.news.NewsListActivity;
import com.lorraria.sugarcane.utils.ListUtils;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ZN_MainActivity extends BaseActivity {
	AutoScrollViewPager autoScrollViewPager;// 轮播图
	private ImagePagerAdapter mImagePagerAdapter;// 轮播图适配器
	private List<Integer> imageIdList;// 轮播图数据源
	private PopupWindow popupWindow;// 菜单框
	/**
	 * qiehuanBtn is the role-switch button; init hides it when fewer than two stored accounts
	 * exist.
	 */
	TextView qiehuanBtn,tvTitle;

	/**
	 * Created on the first update callback that offers a new version, and reused on later
	 * callbacks; the download button dismisses it.
	 */
	AlertDialog newversionDialog = null; // 新版本
	/**
	 * Assigned only when the download button is pressed; every UpdateDownloadCallback method uses
	 * it, so those callbacks rely on that click having happened first.
	 */
	ProgressDialog progressBar; // 百度下载

	/**
	 * Scratch label filled for each entry inside the clickQieHuan loop and reset to "" before
	 * every entry.
	 */
	String typeName = "";
	private String dbName;
	/**
	 * Numeric type code stored as a string. onCreate overwrites the "-1" default with the
	 * preference, or with "" if it is absent, and then no role branch matches.
	 */
	private String loginType = "-1";
	private String loginPhone = "";
	private int index = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("sugarcaneTag", "onCreate: origin-main-zhenong");
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zn_main);
		autoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.auto_view_pager);
		qiehuanBtn = (TextView) this.findViewById(R.id.qiehuanBtn);
		tvTitle = (TextView) this.findViewById(R.id.tv_title);
		// Preferences are read before init() because init builds the title from loginType.
		loginType = App.getPref("userType", "");
		loginPhone = App.getPref("phone", "");
		dbName = App.getPref("dbName", "");
		// The permission request is asynchronous with request code 1; init() runs straight away
		// without waiting for the user's answer.
		if (ActivityCompat.checkSelfPermission(ZN_MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		}
		init();
	}

	void init() {

		imageIdList = new ArrayList<Integer>();
		imageIdList.add(R.drawable.ad1);
		imageIdList.add(R.drawable.ad2);
		// setInfiniteLoop(true) lets the pager use a very large position range, which the start
		// position below depends on.
		mImagePagerAdapter = new ImagePagerAdapter(ZN_MainActivity.this, imageIdList).setInfiniteLoop(true);
		mImagePagerAdapter.setAdClickListener(new ImagePagerAdapter.AdClickListener() {

			@Override
			public void adClick(int position) {
				AVAnalytics.onEvent(ZN_MainActivity.this, "广告点击");
				showToast("如需办理,请咨询当地[联通]营业厅!");
			}
		});
		autoScrollViewPager.setAdapter(mImagePagerAdapter);
		autoScrollViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Auto-scroll advances every 5500 ms.
		autoScrollViewPager.setInterval(5500);
		autoScrollViewPager.startAutoScroll();
		// 从中间位置开始，便于左右无限轮播
		autoScrollViewPager.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2 % ListUtils.getSize(imageIdList)));

		// Codes 4 and 5 have no label in this mapping, so for them the middle part of the title
		// stays empty.
		String roleName = "";
		if ("0".equals(loginType)) {
			roleName = "蔗管员";
		}
		if ("1".equals(loginType)) {
			roleName = "司机";
		}
		if ("2".equals(loginType)) {
			roleName = "蔗主";
			
		}
		if ("3".equals(loginType)) {

			roleName = "领导";
		}
		if ("6".equals(loginType)) {
			roleName = "农务员";
		}

		Log.i("sugarcaneTag", "init: " + roleName);
		// The title format is tcName-role-name, the same format clickQieHuan uses for its dialog
		// entries.
		tvTitle.setText(App.getPref("tcName", "") + "-" + roleName + "-" + App.getPref("name", ""));

		try {
			// A missing preference parses as an empty array, which hides the switch button. A
			// parse error skips the hide, so the button stays visible.
			JSONArray jsonArray = new JSONArray(App.getPref("loginData", "[]"));
			if (jsonArray.length() <= 1) {
				qiehuanBtn.setVisibility(View.GONE);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Only an explicit "reset" extra equal to "1" opens the reset-password prompt; other
		// values are ignored.
		if (getIntent().getStringExtra("reset") != null) {
			String reset = getIntent().getStringExtra("reset");
			if ("1".equals(reset)) {
				showResetPwd();
			}
		}
	}

	// 轮播条目监听器
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * All three page callbacks are empty, so page changes have no side effects here.
		 */
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

		}

	};

	/**
	 * getPopupWindow always leaves popupWindow non-null. It builds the window if none exists;
	 * otherwise it dismisses the existing one, which the next line then shows again at the right
	 * edge.
	 */
	public void settings(View view) {
		getPopupWindow();
		// 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
		popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);

	}

	public void clickNews(View view) {
		Intent intent = new Intent(this, NewsListActivity.class);
		this.startActivity(intent);
	}

	/**
	 * 创建PopupWindow
	 */
	protected void initPopupWindow() {
		// The popup content is inflated without a parent, so its layout params are set explicitly
		// on the next line.
		final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_pop, null, false);
		popipWindow_view.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		// 创建一个PopupWindow
		popupWindow = new PopupWindow(popipWindow_view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Any touch on the popup view dismisses the window and clears the field, so the next
		// settings call builds a fresh one. Returning false leaves the event unconsumed.
		popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popipWindow_view != null && popipWindow_view.isShown()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});
		// 设置背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// button1 only shows a toast and prints to standard output.
		Button button1 = (Button) popipWindow_view.findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "当前点击的是我", Toast.LENGTH_SHORT).show();
				System.out.println("我被点击了");
			}
		});
	}

	private void getPopupWindow() {
		if (null != popupWindow) {
			popupWindow.dismiss();
			return;
		} else {
			initPopupWindow();
		}
	}

	/**
	 * Builds one label per stored account and shows them in a chooser. Picking index which copies
	 * jsonArray[which]'s fields into preferences and opens the main screen for its type.
	 */
	public void clickQieHuan(View view) {
		TLog.d("切换用户....");
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(App.getPref("loginData", "[]"));
			// With zero or one stored account nothing happens; the button is normally hidden in
			// that case.
			if (jsonArray.length() > 1) {
				List<String> userlist = new ArrayList<String>();
				for (int i = 0; i < jsonArray.length(); i++) {
					// getString throws JSONException if "type", "tcName" or "name" is missing; the
					// outer catch then abandons the whole dialog.
					String type = jsonArray.getJSONObject(i).getString("type");
					typeName = "";

					if ("0".equals(type)) {
						typeName = "蔗管员";

					}
					if ("1".equals(type)) {
						typeName = "司机";
					}
					if ("2".equals(type)) {
						typeName = "蔗主";
						
					}
					if ("3".equals(type)) {

						typeName = "领导";
					}
					if ("6".equals(type)) {
						typeName = "农务员";
					}
					userlist.add(jsonArray.getJSONObject(i).getString("tcName") + "-" + typeName + "-" + jsonArray.getJSONObject(i).getString("name"));
				}
				// The array order matches jsonArray, so the dialog's which index picks the same
				// entry, e.g. which=1 uses jsonArray.getJSONObject(1).
				final String[] arraylist = new String[userlist.size()];
				userlist.toArray(arraylist);
				AlertDialog.Builder builder = new AlertDialog.Builder(ZN_MainActivity.this);
				builder.setTitle("选择角色");
				builder.setItems(arraylist, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							TLog.d("切换: " + jsonArray.getJSONObject(which).toString());
							// lastLoginPhone keeps the raw userName, while phone and the other
							// fields are stored trimmed.
							App.setPref("lastLoginPhone", jsonArray.getJSONObject(which).getString("userName"));
							App.setPref("pwd", jsonArray.getJSONObject(which).getString("pwd"));
							App.setPref("phone", jsonArray.getJSONObject(which).getString("userName").trim());
							App.setPref("userType", jsonArray.getJSONObject(which).getString("type").trim());
							App.setPref("dbName", jsonArray.getJSONObject(which).getString("dbName").trim());
							App.setPref("name", jsonArray.getJSONObject(which).getString("name").trim());
							App.setPref("tcName", jsonArray.getJSONObject(which).getString("tcName").trim());
							tvTitle.setText(arraylist[which]);
							// The fields are read back from preferences, so they hold the trimmed
							// values just written.
							loginType = App.getPref("userType", "");
							loginPhone = App.getPref("phone", "");
							dbName = App.getPref("dbName", "");
							showToast("当前身份: " + arraylist[which]);
							Intent intent = new Intent();
							// The codes are distinct, so at most one branch runs. Type "2"
							// restarts this same activity, and init then runs with the new
							// preferences. An unmatched code leaves this screen open with only the
							// title and fields updated.
							if ("0".equals(loginType)) {
								intent.setClass(ZN_MainActivity.this, MainActivity.class);
								startActivity(intent);
								finish();
							}
							if ("1".equals(loginType)) {
								intent.setClass(ZN_MainActivity.this, SJ_MainActivity.class);
								startActivity(intent);
								finish();
								return;
							}
							if ("2".equals(loginType)) {
								intent.setClass(ZN_MainActivity.this, ZN_MainActivity.class);
								startActivity(intent);
								finish();
								return;
							}
							if ("3".equals(loginType)) {
								intent.setClass(ZN_MainActivity.this, LD_MainActivity.class);
								startActivity(intent);
								finish();
								return;
							}
							if ("4".equals(loginType)) {
								intent.setClass(ZN_MainActivity.this, ManagerMainActivity.class);
								startActivity(intent);
								finish();
								return;
							}
							if ("5".equals(loginType)) {
								intent.setClass(ZN_MainActivity.this, ZCSJ_MainActivity.class);
								startActivity(intent);
								finish();
								return;
							}
							if ("6".equals(loginType)) {
								intent.setClass(ZN_MainActivity.this, ZXY_MainActivity.class);
								startActivity(intent);
								finish();
								return;
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

				builder.create().show();

			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * 用户信息
	 * 
	 * @param view
	 */
	public void clickUserInfo(View view) {
		Intent intent = new Intent(this, UsersManagerActivity.class);
		this.startActivity(intent);

	}

	/**
	 * 重置密码提示框
	 */
	public void showResetPwd() {
		// Cancel only closes the dialog, and confirm closes it and opens ResetPwdActivity. Back
		// can cancel it, but a touch outside cannot.
		View view = getLayoutInflater().inflate(R.layout.alert_reset_pwd, null);
		TextView alarmMsg = (TextView) view.findViewById(R.id.alarm_msg);
		Button cancelButton = (Button) view.findViewById(R.id.alrm_cancel);
		Button confirmButton = (Button) view.findViewById(R.id.alrm_confirm);

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setView(view);
		final android.app.AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(ZN_MainActivity.this, ResetPwdActivity.class);
				startActivity(intent);
			}
		});
		dialog.show();
	}

	// 页面统计
	@Override
	protected void onPause() {
		super.onPause();
		// AVAnalytics pause and resume calls are paired so that page time is recorded.
		AVAnalytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AVAnalytics.onResume(this);
	}

	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not reach super, so the default finish never happens; leaving goes through
		// exit()'s confirmation dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 点击计划单
	 * 
	 * @param view
	 */
	public void planOrder(View view) {
		// Type 0 opens PlanManagerActivity, 2 opens JhInfo_zzActivity and 3 opens JhInfoActivity;
		// every other type gets the no-permission toast.
		if ("0".equals(loginType)) {
			Intent intent = new Intent(this, PlanManagerActivity.class);
			startActivity(intent);
		}
		else if ("2".equals(loginType))
		{
			Intent intent = new Intent(this, JhInfo_zzActivity.class);
			startActivity(intent);
		}
		else if ("3".equals(loginType))
		{
			Intent intent = new Intent(this, JhInfoActivity.class);
			startActivity(intent);
		}
		else
		{
			showToast("抱歉!您没有此操作权限");
		}

	}

	/**
	 * 指标统计
	 * 
	 * @param view
	 */
	public void tongji(View view) {
		showToast("此功能暂未开放");
	}

	/**
	 * 高级搜索
	 * 
	 * @param view
	 */
	public void search(View view) {
		Intent intent = new Intent(this, SearchActivity.class);
		// The current type code is passed to the search screen under the "sj" extra.
		intent.putExtra("sj", loginType);
		this.startActivity(intent);
	}

	/**
	 * 消息提醒
	 * 
	 * @param view
	 */
	public void msgList(View view) {
		Intent intent = new Intent(this, MsgListActivity.class);
		this.startActivity(intent);
	}

	/**
	 * 报警信息
	 * 
	 * @param view
	 */
	public void photos(View view) {
		// Types 0 and 2 open BjManagerActivity and type 3 opens BjInfoActivity; every other type
		// gets the no-permission toast.
		if ("0".equals(loginType) || "2".equals(loginType)) {
			Intent intent = new Intent(this, BjManagerActivity.class);
			startActivity(intent);
		}
		else if ("3".equals(loginType))
		{
			Intent intent = new Intent(this, BjInfoActivity.class);
			startActivity(intent);
		}
		else
		{
			showToast("抱歉!您没有此操作权限");
		}

	}

	/**
	 * 意见反馈
	 * 
	 * @param view
	 */
	public void feedback(View view) {
		showToast("此功能暂未开放");
	}

	/**
	 * 系统设置
	 * 
	 * @param view
	 */
	public void setting(View view) {
		showToast("此功能暂未开放");
	}

	// 资讯反馈
	public void clickInfoFeedback(View view) {
		Intent intent = new Intent(this, FeedbackInfoActivity.class);
		this.startActivity(intent);
	}

	public void exit() {
		// The dialog cannot be cancelled, so only its two buttons close it. The positive button
		// finishes the activity and ends the process with System.exit(0).
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确认退出吗?");
		builder.setIcon(R.mipmap.sugaricon);
		builder.setCancelable(false);
		builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ZN_MainActivity.this.finish();
				System.exit(0);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}

	/**
	 * If a downloaded package already exists, it installs that package straight away. Otherwise,
	 * if update info is present, it offers the download. If both arguments are null, nothing
	 * happens.
	 */
	private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {

		@Override
		public void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall installInfo) {
			if (null != installInfo && !TextUtils.isEmpty(installInfo.getInstallPath())) {

				TLog.d("install info:" + installInfo.getAppSName() + ", \nverion=" + installInfo.getAppVersionName() + ", \nchange log=" + installInfo.getAppChangeLog());
				TLog.d("install path:", installInfo.getInstallPath());

				// 已有下载好的安装包，直接安装
				BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), installInfo.getInstallPath());

			} else if (null != info) {

				AlertDialog.Builder dialog = new AlertDialog.Builder(ZN_MainActivity.this);
				View view = getLayoutInflater().inflate(R.layout.alert_new_version, null);
				dialog.setView(view);
				Button downButton = (Button) view.findViewById(R.id.downnewapk);
				TextView tv = (TextView) view.findViewById(R.id.appChangeLog);
				TextView versioninfo = (TextView) view.findViewById(R.id.versioninfo);
				// The version name and version code are joined with no separator.
				versioninfo.setText("发现新版本(" + info.getAppVersionName() + info.getAppVersionCode() + ")");
				tv.setText("更新:\n" + info.getAppChangeLog());
				if (newversionDialog == null) {
					newversionDialog = dialog.create();
				}
				newversionDialog.setCanceledOnTouchOutside(false);
				newversionDialog.show();

				// The prompt is replaced by a non-cancelable horizontal progress dialog running
				// from 0 to 100, then the SDK download starts with UpdateDownloadCallback
				// reporting back.
				downButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						newversionDialog.dismiss();
						progressBar = new ProgressDialog(ZN_MainActivity.this); // 进度条，在下载的时候实时更新进度，提高用户友好度
						progressBar.setCancelable(false);
						progressBar.setMessage("正在下载 ...");
						progressBar.setCanceledOnTouchOutside(false);
						progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						progressBar.setProgress(0);
						progressBar.setMax(100);
						progressBar.show();
						// 开始下载更新
						BDAutoUpdateSDK.cpUpdateDownload(ZN_MainActivity.this, info, new UpdateDownloadCallback());
					}
				});
			}
		}
	}

	// 新版本下载进度

	private class UpdateDownloadCallback implements CPUpdateDownloadCallback {

		@Override
		public void onDownloadComplete(String apkPath) {
			showToast("下载完成");
			progressBar.dismiss();
			// 下载完成，安装新版本
			BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), apkPath);
		}

		@Override
		public void onStart() {
			showToast("开始下载...");

		}

		@Override
		public void onPercent(int percent, long rcvLen, long fileSize) {
			TLog.d("onPercent:" + percent + " % ");
			// The percent value goes straight into the bar because its max is 100, e.g. 42 shows
			// as 42 of 100.
			progressBar.setProgress(percent);
		}

		@Override
		public void onFail(Throwable error, String content) {
			// A failure closes the progress dialog without showing any message.
			progressBar.dismiss();
		}

		@Override
		public void onStop() {
			progressBar.dismiss();
		}

	}

}
