/*
 * Home screen for the signed-in role. It reads the role code, area name and display names from App
 * preferences, shows or hides two menu tiles depending on the area, runs an endlessly looping
 * image carousel, and sends button taps from the layout's view handlers to other activities. The
 * JSON role list stored under "loginData" decides whether the switch button appears. It also fills
 * the role-switch dialog, which rewrites the session preferences and opens the home activity for
 * the chosen role. The back key opens an exit confirmation instead of leaving. Two inner callbacks
 * handle an app update check and download, sharing the newversionDialog and progressBar fields;
 * the download button's click creates progressBar before any download event can use it.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.lorraria.sugarcane.activity.GuobangXHActivity;
import com.lorraria.sugarcane.activity.JhInfoActivity;
import com.lorraria.sugarcane.activity.JhInfo_zzActivity;
import com.lorraria.sugarcane.activity.PaiduiActivity;
import com.lorraria.sugarcane.activity.PlanManagerActivity;
import com.lorraria.sugarcane.activity.ResetPwdActivity;
import com.lorraria.sugarcane.activity.SearchActivity;
import com.lorraria.sugarcane.activity.TakePicActivity;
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

public class SJ_MainActivity extends BaseActivity {

	AutoScrollViewPager autoScrollViewPager;

	TextView qiehuanBtn;

	RelativeLayout rl_paidui;
	TextView tv_paidui;

	RelativeLayout rl_gbxh;
	TextView tv_gbxh;

	ImageView home_icon112;
	ImageView home_icon121;


	private List<Integer> imageIdList;
	private ImagePagerAdapter mImagePagerAdapter;
    TextView tvTitle;
	/**
	 * Created by the download button click in the update dialog and then updated and dismissed by
	 * UpdateDownloadCallback, so the download callbacks depend on that click having run first.
	 */
	ProgressDialog progressBar;
	/**
	 * Built on the first update notice only and kept here so the download button's listener can
	 * dismiss it.
	 */
	AlertDialog newversionDialog = null;

	/**
	 * This is a field rather than a loop local; it is cleared for each entry, so an entry with an
	 * unknown type gets an empty label.
	 */
	String typeName = "";

	private long exitTime = 0;//退出

	/**
	 * Role code string from the "userType" preference. Codes "0" to "6" choose the title label,
	 * the permissions in planOrder and photos, and the activity opened after a role switch.
	 */
	private String loginType = "-1";

	private String loginPhone = "";

	/**
	 * Only "bt_luzhai" and "bt_lutang" enable the queue and weighing tiles in init; any other
	 * value, including an empty one, hides them.
	 */
	private String dbName;

	private int index = 1;

	/**
	 * Non-null once initPopupWindow has built the menu; the popup's own touch listener sets it
	 * back to null after dismissing.
	 */
	private PopupWindow popupWindow;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("sugarcaneTag", "onCreate: 通用-main-司机");
		// The window feature must be requested before setContentView adds content, so this order
		// is required.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sj_main);
		rl_paidui = (RelativeLayout) findViewById(R.id.rl_pdqk);
		tv_paidui = (TextView) findViewById(R.id.tv_pdqk);
		home_icon112 = (ImageView) findViewById(R.id.home_icon612);

		rl_gbxh = (RelativeLayout) findViewById(R.id.rl_gbxh);
		tv_gbxh = (TextView) findViewById(R.id.tv_gbcx);
		home_icon121 = (ImageView) findViewById(R.id.home_icon611);

		autoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.auto_view_pager);

		qiehuanBtn = (TextView) findViewById(R.id.qiehuanBtn);

		tvTitle = (TextView) findViewById(R.id.tv_title);

		// The preferences are read before init because init branches on dbName and loginType; a
		// missing key gives an empty string, which matches no role code.
		loginType = App.getPref("userType", "");

		loginPhone = App.getPref("phone", "");

		dbName = App.getPref("dbName","");

		// Request code 1 is used for the storage permission; init runs right away without waiting
		// for the user's answer.
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		}

		init();

	}
	void init() {
		// Exact string match: in the two listed areas the queue and weighing labels and icons are
		// shown and their rows accept clicks; everywhere else they are hidden and the rows are
		// made non-clickable.
		if("bt_luzhai".equals(dbName) || "bt_lutang".equals(dbName)){
			tv_paidui.setVisibility(View.VISIBLE);
			home_icon121.setVisibility(View.VISIBLE);
			tv_gbxh.setVisibility(View.VISIBLE);
			home_icon112.setVisibility(View.VISIBLE);
			rl_paidui.setClickable(true);
			rl_gbxh.setClickable(true);
		}else{
			tv_paidui.setVisibility(View.GONE);
			home_icon121.setVisibility(View.GONE);
			tv_gbxh.setVisibility(View.GONE);
			home_icon112.setVisibility(View.GONE);
			rl_paidui.setClickable(false);
			rl_gbxh.setClickable(false);
		}
		//轮播图加载
		imageIdList = new ArrayList<Integer>();
		imageIdList.add(R.drawable.ad1);
		imageIdList.add(R.drawable.ad2);
		mImagePagerAdapter = new ImagePagerAdapter(this, imageIdList).setInfiniteLoop(true);
		mImagePagerAdapter.setAdClickListener(new ImagePagerAdapter.AdClickListener() {
			@Override
			public void adClick(int position) {
				AVAnalytics.onEvent(SJ_MainActivity.this, "广告点击");
				showToast("如需办理,请咨询当地[联通]营业厅!");
			}
		});
		autoScrollViewPager.setAdapter(mImagePagerAdapter);
		autoScrollViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		autoScrollViewPager.setInterval(5500);
		autoScrollViewPager.startAutoScroll();
		// Starts far from both ends on a multiple of the list size, so the first image shows and
		// the user can swipe either way. With two images: Integer.MAX_VALUE / 2 = 1073741823,
		// 1073741823 % 2 = 1, so the start is 1073741822, which maps to image index 0.
		autoScrollViewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % ListUtils.getSize(imageIdList));

		// Codes 0, 1, 2, 3 and 6 get a label; any other code, such as 4 or 5, leaves identity
		// empty, so the title reads "tcName--name".
		String identity = "";//当前身份（类型）
		if("0".equals(loginType)){
			identity="蔗管员";
		}
		if("1".equals(loginType)){
			identity="司机";
		}
		if("2".equals(loginType)){
			identity="蔗主";
		}
		if("3".equals(loginType)){
			identity="领导";
		}
		if("6".equals(loginType)){
			identity="农技员";
		}
		Log.i("sugarcaneTag", "init: "+identity);
		tvTitle.setText(App.getPref("tcName","")+"-"+identity+"-"+App.getPref("name",""));

		// A missing "loginData" defaults to "[]", whose length 0 hides the switch button;
		// malformed JSON is only printed, so the button stays visible.
		try {
			JSONArray jsonArray = new JSONArray(App.getPref("loginData", "[]"));
			if (jsonArray.length() <= 1) {//如果一个用户只有一个角色时，则不显示切换用户按钮
				qiehuanBtn.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The reset prompt opens only when the activity was started with the extra "reset" equal
		// to "1".
		if(getIntent().getStringExtra("reset") != null){
			if("1".equals(getIntent().getStringExtra("reset"))){
				showResetPwd();
			}
		}
	}

    /**
     * Registered on the carousel in init; its three callbacks have empty bodies, so page changes
     * trigger nothing here.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}


		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}
    /**
     * The first call builds the popup through getPopupWindow; it is then shown at the right edge
     * of the window that holds the tapped view.
     */
    public void settings(View view) {
		getPopupWindow();
		// 设置layout在PopupWindow中显示的位置
		popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
	}
	public void clickNews(View view){
		Intent intent = new Intent(this, NewsListActivity.class);
		startActivity(intent);
	}
	/**  
     * 初始化popupWindow
     */ 
    protected void initPopupWindow() {
 
		// The popup is created focusable (last constructor argument true), so it takes key and
		// touch focus while shown.
		final LayoutInflater layoutInflater = getLayoutInflater();
		final View popipWindow_view = layoutInflater.inflate(
				R.layout.main_pop, null, false);

		popipWindow_view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		popupWindow = new PopupWindow(popipWindow_view,
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

		// Any touch on the popup content dismisses it and clears the field so the next settings
		// call builds a new one; returning false leaves the event unconsumed.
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
		// A transparent background drawable; PopupWindow uses a background for outside-touch and
		// back-key dismissal on older platform versions.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		Button button1 = (Button) popipWindow_view.findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "当前点击的是我", Toast.LENGTH_SHORT).show();
				System.out.println("我被点击了");
			}
		});

	}

 
	/**
	 * When a popup already exists it is dismissed but the field is kept, and settings then calls
	 * showAtLocation on that same instance.
	 */
	private void getPopupWindow() {

		if (null != popupWindow) {

			popupWindow.dismiss();
			return;
		} else {
			initPopupWindow();
		}
	}
	/**
	 * 切换用户
	 * @param view
     */
    public void clickQieHuan(final View view) {
		// Reads the stored role list. With zero or one role nothing happens. Each entry must have
		// the keys type, tcName, name, userName, pwd and dbName; a missing key throws
		// JSONException, which the outer catch prints, and then no dialog is shown.
		TLog.d("切换用户....");
		try {
			final JSONArray jsonArray = new JSONArray(App.getPref("loginData", "[]"));
			if(jsonArray.length() > 1){

				List<String> items = new ArrayList<>();
				for (int i = 0; i < jsonArray.length(); i++) {
					String type = jsonArray.getJSONObject(i).getString("type");
					typeName = "";
					if("0".equals(type)){
						typeName = "蔗管员";
					}
					if("1".equals(type)){
						typeName = "司机";
					}
					if("2".equals(type)){
						typeName = "蔗主";
					}
					if("6".equals(type)){
						typeName = "农技员";
					}
					if("3".equals(type)){
						typeName = "领导";
					}
					// Labels use the same "tcName-type-name" format as the title in init, and
					// items are added in array order, so the dialog's index `which` selects the
					// matching JSON entry.
					items.add(jsonArray.getJSONObject(i).getString("tcName") +"-"+typeName+"-"+jsonArray.getJSONObject(i).getString("name"));
				}

				final String[] array = new String[items.size()];
				items.toArray(array);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("选择角色");
				builder.setItems(array, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							TLog.d("切换: " + jsonArray.getJSONObject(which).toString());
							// Every session preference is written before loginType, loginPhone and
							// dbName are read back below. All values except lastLoginPhone are
							// trimmed.
							App.setPref("lastLoginPhone", jsonArray.getJSONObject(which).getString("userName"));//上一次登录的手机号码
							App.setPref("pwd", jsonArray.getJSONObject(which).getString("pwd"));//登录密码，保存密码状态下有效
							App.setPref("phone", jsonArray.getJSONObject(which).getString("userName").trim());//角色所有者的手机号码
							App.setPref("userType", jsonArray.getJSONObject(which).getString("type").trim());//角色类型 ： 蔗管员，司机，蔗主，农技员
							App.setPref("dbName", jsonArray.getJSONObject(which).getString("dbName").trim());//角色归属地区
							App.setPref("name", jsonArray.getJSONObject(which).getString("name").trim());//角色所有者名字
							App.setPref("tcName", jsonArray.getJSONObject(which).getString("tcName").trim());//角色归属的集团名字

							tvTitle.setText(array[which]);
							loginType = App.getPref("userType", "");
							loginPhone = App.getPref("phone", "");
							dbName = App.getPref("dbName","");
							showToast("当前身份: "+array[which]);
							Intent intent = new Intent();
							// The "0" branch has no return, but the later checks cannot match "0",
							// so it ends the same way. Code "1" reopens this same class so that
							// init runs again with the new preferences. An unknown code starts
							// nothing: the title and fields change, but the tiles are not
							// recomputed.
							if("0".equals(loginType)){
								intent.setClass(SJ_MainActivity.this, MainActivity.class);
								startActivity(intent);
								finish();
							}
							if("1".equals(loginType)){
								intent.setClass(SJ_MainActivity.this,SJ_MainActivity.class);
								startActivity(intent);
								finish();
								return;
							}
							if("2".equals(loginType)){
								intent.setClass(SJ_MainActivity.this,ZN_MainActivity.class);
								startActivity(intent);
								finish();
								return;
							}
							if("3".equals(loginType)){
								intent.setClass(SJ_MainActivity.this,LD_MainActivity.class);
								startActivity(intent);
								finish();
								return;
							}
							if("4".equals(loginType)){
								intent.setClass(SJ_MainActivity.this,ManagerMainActivity.class);
								startActivity(intent);
								finish();
								return;
							}
							if("5".equals(loginType)){
								intent.setClass(SJ_MainActivity.this,ZCSJ_MainActivity.class);
								startActivity(intent);
								finish();
								return;
							}
							if("6".equals(loginType)){
								intent.setClass(SJ_MainActivity.this,ZXY_MainActivity.class);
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

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void clickUserInfo(View view){
		Intent intent = new Intent(this, UsersManagerActivity.class);
	    startActivity(intent);
	}
	public void clickInfoFeedback(View view){
		Intent intent = new Intent(this, FeedbackInfoActivity.class);
		startActivity(intent);
	}

	public void guobangxuhao(View view){
		Intent intent = new Intent(this, GuobangXHActivity.class);
		startActivity(intent);
	}

	public void paidui(View view){
		Intent intent = new Intent(this, PaiduiActivity.class);
		startActivity(intent);
	}

	/**
	 *  重置密码，弹窗提示
	 */
	public void showResetPwd() {
		// setCancelable(true) lets the back key close the dialog, while
		// setCanceledOnTouchOutside(false) stops outside taps from closing it; confirm dismisses
		// it and opens ResetPwdActivity on top of this screen.
		View v = getLayoutInflater().inflate(R.layout.alert_reset_pwd,null);
		TextView alarmMsg = (TextView) v.findViewById(R.id.alarm_msg);
		Button cancelBtn = (Button) v.findViewById(R.id.alrm_cancel);
		Button confirmBtn = (Button) v.findViewById(R.id.alrm_confirm);

		final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setView(v);
		final android.app.AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(SJ_MainActivity.this, ResetPwdActivity.class);
				startActivity(intent);
			}
		});
		dialog.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with AVAnalytics.onResume so the analytics library is told each time this screen
		// leaves and enters the foreground.
		AVAnalytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AVAnalytics.onResume(this);
	}

	/**
	 * 监听返回--是否退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, super is not called and the confirm dialog takes over, so leaving the
		// screen depends on the user's choice there.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Role "0" opens plan management, "2" the cane-owner plan view and "3" the leader plan view;
	 * every other code, including this screen's "1", gets a no-permission toast.
	 */
	public void planOrder(View view){
		if("0".equals(loginType)){
			Intent intent = new Intent(this, PlanManagerActivity.class);
			startActivity(intent);
		}else if("2".equals(loginType)){
			Intent intent = new Intent(this, JhInfo_zzActivity.class);
			startActivity(intent);
		}else if("3".equals(loginType)){
			Intent intent = new Intent(this, JhInfoActivity.class);
			startActivity(intent);
		}else{
			showToast("抱歉!您没有此操作权限");
		}
	}
	public void tongji(View view){
		showToast("此功能暂未开放");
	}

	public void search(View view){
		Intent intent = new Intent(this, SearchActivity.class);
		startActivity(intent);
	}
	public void yfSearch(View view){
		Intent intent = new Intent(this, SearchActivity.class);
		// Opens the same search screen as search(), but with the extra "sj" set to "1".
		intent.putExtra("sj", "1");
		startActivity(intent);
	}
	public void msgList(View view){
		Intent intent = new Intent(this, MsgListActivity.class);
		startActivity(intent);
	}
	public void photos(View view){
		// Roles "0" and "2" open photo management and "3" opens the read-only photo info screen;
		// other codes are refused with a toast.
		if("0".equals(loginType) || "2".equals(loginType)){
			Intent intent = new Intent(this, BjManagerActivity.class);
			startActivity(intent);
		}else if("3".equals(loginType)){
			Intent intent = new Intent(this, BjInfoActivity.class);
			startActivity(intent);
		}else{
			showToast("抱歉!您没有此操作权限");
		}
	}
	public void feedback(View view){
		showToast("此功能暂未开放");
	}
	public void setting(View view){
		showToast("此功能暂未开放");
	}

	public void toPhoto(View view){
		Intent intent = new Intent(this, TakePicActivity.class);
		startActivity(intent);
	}

	public void exit(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确认退出吗?");
		builder.setIcon(R.mipmap.sugaricon);
		// Not cancelable, so only the two buttons close this dialog.
		builder.setCancelable(false);
		builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				// System.exit does not return, so the process ends here and the dismiss call after
				// it never runs.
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

	/**
	 * When the update library reports an install package already on disk, it installs it at once.
	 * Otherwise, if update info is present, it shows a dialog with the version and change log and
	 * offers a download. If both arguments are null or the install path is empty with no info,
	 * nothing happens.
	 */
	private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {
		@Override
		public void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
			if (infoForInstall != null && !TextUtils.isEmpty(infoForInstall.getInstallPath())) {
				TLog.d("install info:" + infoForInstall.getAppSName() + ", \nverion=" + infoForInstall.getAppVersionName()
						+ ", \nchange log=" + infoForInstall.getAppChangeLog());
				TLog.d("install path:", infoForInstall.getInstallPath());
				BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), infoForInstall.getInstallPath());
			} else {
				if (info != null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(SJ_MainActivity.this);
					View v = getLayoutInflater().inflate(R.layout.alert_new_version, null);
					builder.setView(v);
					Button newApk = (Button) v.findViewById(R.id.downnewapk);
					TextView appChangeLog = (TextView) v.findViewById(R.id.appChangeLog);
					TextView version = (TextView) v.findViewById(R.id.versioninfo);
					// Version name and code are joined with no separator; for example, name "1.2"
					// and code 5 display as "发现新版本(1.25)".
					version.setText("发现新版本(" + info.getAppVersionName() + info.getAppVersionCode() + ")");
					appChangeLog.setText("更新:\n" + info.getAppChangeLog());
					if (null == newversionDialog) {
						newversionDialog = builder.create();
					}
					newversionDialog.setCanceledOnTouchOutside(false);
					newversionDialog.show();
					newApk.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							newversionDialog.dismiss();

							//显示正在下载的进度条
							progressBar = new ProgressDialog(SJ_MainActivity.this);
							progressBar.setCancelable(false);//设置是否可以通过点击Back键取消
							progressBar.setMessage("正在下载 ...");
							progressBar.setCanceledOnTouchOutside(false);
							progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
							progressBar.setProgress(0);
							progressBar.setMax(100);
							progressBar.show();
							//下载apk
							BDAutoUpdateSDK.cpUpdateDownload(SJ_MainActivity.this, info, new UpdateDownloadCallback());

						}
					});
				}
			}
		}
	}
	/**
	 * 应用外更新： 下载回调接口
	 */
	private class UpdateDownloadCallback implements CPUpdateDownloadCallback {

		@Override
		public void onDownloadComplete(String apkPath) {
			// The progress dialog is dismissed before installation is started from the downloaded
			// path.
			showToast("下载完成");
			progressBar.dismiss();
			//下载完成后，调安装接口：
			BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), apkPath);
		}

		@Override
		public void onStart() {
			showToast("开始下载...");
		}

		@Override
		public void onPercent(int percent, long rcvLen, long fileSize) {
			TLog.d("onPercent:" + percent + " % ");
			// The reported percent is applied directly, matching the progress maximum of 100 set
			// when the dialog was created.
			progressBar.setProgress(percent);
		}

		@Override
		public void onFail(Throwable error, String content) {
			// On failure the progress dialog is closed without any message to the user, and the
			// error details are not used.
			progressBar.dismiss();
		}

		@Override
		public void onStop() {
			progressBar.dismiss();
		}
	}
}
