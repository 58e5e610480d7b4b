/*
 * Home screen for a signed-in user. onCreate reads the role code, phone and database name from App
 * preferences and then calls init. init builds a looping two-image banner, sets a title of the
 * form station-role-name, and hides the role switch unless more than one login is stored. The
 * View-taking handlers open other screens, and several of them allow a screen only for certain
 * role codes in loginType. Choosing another stored login rewrites the same preferences and then
 * starts the home activity that matches its role. Two inner callbacks react to the update SDK's
 * check and download, and they share the newversionDialog and progressBar fields.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.lorraria.sugarcane.activity.BjInfoActivity;
import com.lorraria.sugarcane.activity.BjManagerActivity;
import com.lorraria.sugarcane.activity.FeedbackInfoActivity;
import com.lorraria.sugarcane.activity.JcInfoManagerActivity;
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

public class MainActivity extends BaseActivity {

	AutoScrollViewPager autoScrollViewPager;

	private List<Integer> imageIdList;
	private ImagePagerAdapter mImagePagerAdapter;
	private PopupWindow popupWindow;
	AlertDialog newversionDialog = null;

	ProgressDialog progressBar;
	TextView qiehuanBtn;
	private long exitTime = 0;
	TextView tvTitle;

	/**
	 * Holds the role code as a string. onCreate replaces the "-1" default with the "userType"
	 * preference, or with "" if that preference is absent, and clickQieHuan updates it after a
	 * switch.
	 */
	private String loginType = "-1";
	private String loginPhone = "";
	private String dbName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("sugarcaneTag", "onCreate: 通用-main-蔗管员");
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		autoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.auto_view_pager);
		qiehuanBtn = (TextView) findViewById(R.id.qiehuanBtn);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		loginType = App.getPref("userType", "");
		loginPhone = App.getPref("phone", "");
		dbName = App.getPref("dbName", "");
		// The storage permission is only requested here, and init runs straight away without
		// waiting for the user's answer.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		}
		init();
	}

	void init(){
		imageIdList = new ArrayList<>();
		imageIdList.add(R.drawable.ad1);
		imageIdList.add(R.drawable.ad2);
		// The adapter gets the two drawable ids and is put into infinite-loop mode, so the pager
		// can start far from position 0 and still scroll in both directions.
		mImagePagerAdapter = new ImagePagerAdapter(this, imageIdList).setInfiniteLoop(true);
		mImagePagerAdapter.setAdClickListener(new ImagePagerAdapter.AdClickListener() {
			@Override
			public void adClick(int position) {
				AVAnalytics.onEvent(MainActivity.this, "广告点击");
				showToast("如需办理,请咨询当地[联通]营业厅!");
			}
		});
		autoScrollViewPager.setAdapter(mImagePagerAdapter);
		autoScrollViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		autoScrollViewPager.setInterval(5500);
		autoScrollViewPager.startAutoScroll();
		// % binds before -, so the start position is MAX/2 minus (MAX/2 mod size). With two images
		// that is 1073741823 - 1 = 1073741822, a multiple of the list size, which keeps the banner
		// away from both ends of the position range.
		autoScrollViewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2
				% ListUtils.getSize(imageIdList));

		// Only role codes 0, 1, 2, 3 and 6 get a label, and any other code leaves the middle part
		// of the title empty.
		String lab = "";
		if("0".equals(loginType)) lab = "蔗管员";
		if("1".equals(loginType)) lab = "司机";
		if("2".equals(loginType)) lab = "蔗主";
		if("3".equals(loginType)) lab = "领导";
		if("6".equals(loginType)) lab = "农务员";
		Log.i("sugarcaneTag", "init: "+lab);
		tvTitle.setText(App.getPref("tcName", "") + "-"+lab+"-" + App.getPref("name", ""));
		try {
			// "loginData" is a JSON array with one object per stored login. The switch button is
			// hidden for 0 or 1 entries, which matches the more-than-one test in clickQieHuan. If
			// the JSON is malformed, the exception is caught and the button stays visible.
			JSONArray jsonArray = new JSONArray(App.getPref("loginData", "[]"));
			if (jsonArray.length() <= 1){
				qiehuanBtn.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The password reset prompt appears only when the launching intent carries the extra
		// "reset" equal to "1". A missing extra is skipped by the null check.
		if (getIntent().getStringExtra("reset") != null) {
			if ("1".equals(getIntent().getStringExtra("reset"))) {
				showResetPwd();
			}
		}
	}
	/**
	 * The first tap builds the popup through getPopupWindow. On later taps getPopupWindow
	 * dismisses the existing window and returns, and the window is then shown again here. The
	 * touch handler sets the field back to null, so the tap after that builds a fresh popup.
	 */
	public void settings(View view){
		getPopupWindow();
		popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
	}

	protected void initPopupWindow() {
		//加载popipWindow布局
		final View popipWindow_view = getLayoutInflater().inflate(
				R.layout.main_pop, null, false);
		//设置宽高
		popipWindow_view.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		//创建popupWindow
		popupWindow = new PopupWindow(popipWindow_view,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		//popipupWindow触屏监听
		popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
			// Any touch on the shown popup content dismisses it and clears the field. Returning
			// false leaves the touch event unconsumed.
			public boolean onTouch(View v, MotionEvent event) {
				if (popipWindow_view != null && popipWindow_view.isShown()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});
		//设置背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));

		Button button1 = (Button) popipWindow_view.findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {}
		});
	}

	private void getPopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			return;
		} else {
			initPopupWindow();
		}
	}
	/**
	 * Lists every stored login as station-role-name, and picking one makes it the active account.
	 */
	public void clickQieHuan(View view) {
		TLog.d("切换用户....");
		String lab = "";
		try {
			final JSONArray jsonArray = new JSONArray(App.getPref("loginData", "[]"));
			if (jsonArray.length() > 1) {
				List<String> list = new ArrayList<>();
				for (int i = 0; i < jsonArray.length(); i++) {
					lab = "";
					// The type field is read again for each comparison, so a missing "type" key
					// throws at once and the whole list is dropped through the outer catch.
					if("0".equals(jsonArray.getJSONObject(i).getString("type"))) lab = "蔗管员";
					if("1".equals(jsonArray.getJSONObject(i).getString("type"))) lab = "司机";
					if("2".equals(jsonArray.getJSONObject(i).getString("type"))) lab = "蔗主";
					if("3".equals(jsonArray.getJSONObject(i).getString("type"))) lab = "领导";
					if("6".equals(jsonArray.getJSONObject(i).getString("type"))) lab = "农务员";
					// lab is reset for each entry, so an entry whose type is not 0, 1, 2, 3 or
					// 6 gets an empty label.
					list.add(jsonArray.getJSONObject(i).getString("tcName")+"-"+lab+"-"+jsonArray.getJSONObject(i).getString("name"));
				}
				final String[] array = new String[list.size()];
				list.toArray(array);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("选择角色").setItems(array, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Each getString throws if its key is absent. The preference writes then
						// stop at that key, and the ones already made stay saved. "lastLoginPhone"
						// gets the raw userName, while "phone" and the other fields are trimmed.
						try {
							TLog.d("切换: "+jsonArray.getJSONObject(which).optString("userName"));
							App.setPref("lastLoginPhone", jsonArray.getJSONObject(which).getString("userName"));
							App.setPref("pwd", jsonArray.getJSONObject(which).getString("pwd"));
							App.setPref("phone", jsonArray.getJSONObject(which).getString("userName").trim());
							App.setPref("userType", jsonArray.getJSONObject(which).getString("type").trim());
							App.setPref("dbName", jsonArray.getJSONObject(which).getString("dbName").trim());
							App.setPref("name", jsonArray.getJSONObject(which).getString("name").trim());
							App.setPref("tcName", jsonArray.getJSONObject(which).getString("tcName").trim());
							// The title and cached fields are updated first, so a role code that
							// has no matching branch below still leaves the screen showing the new
							// account.
							tvTitle.setText(array[which]);
							loginType = App.getPref("userType", "");
							loginPhone = App.getPref("phone", "");
							dbName = App.getPref("dbName", "");
							showToast("当前身份: "+array[which]);
							// Each role code from 0 to 6 starts its own home activity and finishes
							// this one. Code 0 restarts MainActivity itself, so onCreate reads the
							// new preferences again.
							Intent intent = new Intent();
							if("0".equals(loginType)){
								intent.setClass(MainActivity.this, MainActivity.class);
								MainActivity.this.startActivity(intent);
								MainActivity.this.finish();
							}else if("1".equals(loginType)){
								intent.setClass(MainActivity.this, SJ_MainActivity.class);
								MainActivity.this.startActivity(intent);
								MainActivity.this.finish();
							}else if("2".equals(loginType)){
								intent.setClass(MainActivity.this, ZN_MainActivity.class);
								MainActivity.this.startActivity(intent);
								MainActivity.this.finish();
							}else if("3".equals(loginType)){
								intent.setClass(MainActivity.this, LD_MainActivity.class);
								MainActivity.this.startActivity(intent);
								MainActivity.this.finish();
							}else if("4".equals(loginType)){
								intent.setClass(MainActivity.this, ManagerMainActivity.class);
								MainActivity.this.startActivity(intent);
								MainActivity.this.finish();
							}else if("5".equals(loginType)){
								intent.setClass(MainActivity.this, ZCSJ_MainActivity.class);
								MainActivity.this.startActivity(intent);
								MainActivity.this.finish();
							}else if("6".equals(loginType)){
								intent.setClass(MainActivity.this, ZXY_MainActivity.class);
								MainActivity.this.startActivity(intent);
								MainActivity.this.finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				builder.create().show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void clickUserInfo(View view) {
		startActivity(new Intent(this, UsersManagerActivity.class));
	}

	/**
	 * Builds a custom-view dialog that the back key can cancel but a touch outside cannot. Confirm
	 * closes the dialog before opening ResetPwdActivity.
	 */
	public void showResetPwd() {
		View contentView = getLayoutInflater().inflate(R.layout.alert_reset_pwd, null);
		TextView title = (TextView) contentView.findViewById(R.id.alarm_msg);
		Button cancelBtn = (Button) contentView.findViewById(R.id.alrm_cancel);
		Button confirmBtn = (Button) contentView.findViewById(R.id.alrm_confirm);
		final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setView(contentView);
		final android.app.AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				Intent intent = new Intent(MainActivity.this, ResetPwdActivity.class);
				startActivity(intent);
			}
		});
		dialog.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause and resume calls are paired with the activity lifecycle, so each
		// visible period of the screen is recorded.
		AVAnalytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AVAnalytics.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does not reach the superclass. It opens the exit confirmation instead, and
		// all other keys fall through to the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * Role 0 opens plan management, role 2 opens the JhInfo_zz screen and role 3 opens the JhInfo
	 * screen. Every other code, including an empty one, only gets the no-permission toast.
	 */
	public void planOrder(View view){
		if("0".equals(loginType)){
			startActivity(new Intent(this, PlanManagerActivity.class));
		}else if("2".equals(loginType)){
			startActivity(new Intent(this, JhInfo_zzActivity.class));
		}else if("3".equals(loginType)){
			startActivity(new Intent(this, JhInfoActivity.class));
		}else {
			showToast("抱歉!您没有此操作权限");
		}
	}
	public void tongji(View view){
		showToast("此功能暂未开放");
	}
	public void search(View view){
		startActivity(new Intent(this, SearchActivity.class));
	}
	public void msgList(View view){
		startActivity(new Intent(this, MsgListActivity.class));
	}
	/**
	 * Roles 0 and 2 share the management screen, role 3 gets the info screen, and all other roles
	 * are refused.
	 */
	public void photos(View view){
		if("0".equals(loginType) || "2".equals(loginType)){
			startActivity(new Intent(this, BjManagerActivity.class));
		}else if("3".equals(loginType)){
			startActivity(new Intent(this, BjInfoActivity.class));
		}else{
			showToast("抱歉!您没有此操作权限");
		}
	}
	public void feedback(View view){
		showToast("此功能暂未开放");
	}
	public void clickNews(View view){
		startActivity(new Intent(this, NewsListActivity.class));
	}
	public void clickInfoFeedback(View view){
		startActivity(new Intent(this, FeedbackInfoActivity.class));
	}
	/**
	 * Only role code 0 may open JcInfoManagerActivity.
	 */
	public void setting(View view){
		if("0".equals(loginType)){
			startActivity(new Intent(this, JcInfoManagerActivity.class));
		}else{
			showToast("抱歉!您没有此操作权限");
		}
	}
	public void clickRefreshNews(View view){
	}
	public void exit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确认退出吗?");
		builder.setIcon(R.mipmap.sugaricon);
		builder.setCancelable(false);
		// The positive button finishes the activity and then ends the whole process with
		// System.exit(0).
		builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MainActivity.this.finish();
				System.exit(0);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
		}

	}

	/**
	 * Receives the result of an update check. If the SDK reports an install path that is not
	 * empty, it installs that package directly. Otherwise, when info is present, it shows the
	 * new-version dialog. When both arguments are empty it does nothing.
	 */
	private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {

		@Override
		public void onCheckUpdateCallback(final AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
			if (infoForInstall != null && !TextUtils.isEmpty(infoForInstall.getInstallPath())) {  // 已有安装包，开始安装
				TLog.d("install info:" + infoForInstall.getAppSName() + ", \nverion="
						+ infoForInstall.getAppVersionName() + ", \nchange log="
						+ infoForInstall.getAppChangeLog());

				TLog.d("install path:", infoForInstall.getInstallPath());
				BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), infoForInstall.getInstallPath());                                        // 调用此方法开始安装，传入安装包路径

			}else if (info != null) {      // 有新版本，弹出更新提示
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				View view = getLayoutInflater().inflate(R.layout.alert_new_version, null);
				builder.setView(view);
				Button downnewapk = (Button) view.findViewById(R.id.downnewapk);
				TextView appChangeLog = (TextView) view.findViewById(R.id.appChangeLog);
				TextView versioninfo = (TextView) view.findViewById(R.id.versioninfo);
				// The version name and version code are joined with no separator, so name "1.2"
				// and code 5 show as 1.25.
				versioninfo.setText("发现新版本(" + info.getAppVersionName() + info.getAppVersionCode() + ")");
				appChangeLog.setText("更新:\n" + info.getAppChangeLog());
				// The dialog is created only on the first call and reused on later calls, so the
				// field keeps one dialog for the whole activity.
				if (newversionDialog == null) {
					newversionDialog = builder.create();
				}
				newversionDialog.setCanceledOnTouchOutside(false);
				newversionDialog.show();
				downnewapk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						newversionDialog.dismiss();
						// 弹出下载进度
						progressBar = new ProgressDialog(MainActivity.this);
						progressBar.setCancelable(false);
						progressBar.setMessage("正在下载 ...");
						progressBar.setCanceledOnTouchOutside(false);
						progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						progressBar.setProgress(0);
						progressBar.setMax(100);
						progressBar.show();
						BDAutoUpdateSDK.cpUpdateDownload(MainActivity.this, info, new UpdateDownloadCallback());
					}
				});

			}
		}
	}

	/**
	 * Drives progressBar during the download. A completed download dismisses it and installs the
	 * APK from the given path, while a failure or a stop only dismisses it.
	 */
	private class UpdateDownloadCallback implements CPUpdateDownloadCallback {

		@Override
		public void onDownloadComplete(String apkPath) {  // 下载完成
			progressBar.dismiss();
			BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), apkPath);
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onPercent(int percent, long rcvLen, long fileSize) {  // 回调下载进度
			TLog.d("onPercent:" + percent + " % ");
			// setMax(100) was called above, so the SDK's percent value can be passed straight in.
			// For example, 40 fills the bar to 40%.
			progressBar.setProgress(percent);
		}

		@Override
		public void onFail(Throwable error, String content) {  // 下载失败
			progressBar.dismiss();
		}

		@Override
		public void onStop() {
			progressBar.dismiss();
		}

	}


}
