/*
 * Home screen for a signed-in user. It reads the stored login state from App preferences into
 * fields, builds an auto-scrolling ad pager and a title from that state, and sends each menu
 * button to another activity based on the user-type code. The stored loginData array lets the user
 * switch to another account: the chosen entry is written back to the preferences, and the home
 * activity for its type replaces this one. The Back key asks for confirmation before ending the
 * process, and analytics sessions follow onResume and onPause. Two nested callback classes drive
 * an update prompt, a download progress dialog and the install step through BDAutoUpdateSDK.
 */
package com.lorraria.sugarcane;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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

public class ZXY_MainActivity extends BaseActivity{

	AutoScrollViewPager autoScrollViewPager;
	TextView qiehuanBtn;
	TextView tvTitle;

	/**
	 * Shared between the download button's click handler, which creates it, and
	 * UpdateDownloadCallback, which updates and dismisses it.
	 */
	ProgressDialog progressBar;
	/**
	 * Built on the first update prompt and kept, so later prompts reuse the same dialog instance.
	 */
	AlertDialog newversionDialog = null;
	/**
	 * Holds the role label while clickQieHuan builds its list; it is reset for every entry, so it
	 * never carries across entries.
	 */
	String typeName = "";
	/**
	 * Null means the next settings() call inflates a fresh popup; the touch listener in
	 * initPopupWindow sets it back to null.
	 */
	private PopupWindow popupWindow;
	private long exitTime = 0;
	private ImagePagerAdapter mImagePagerAdapter;
	private List<Integer> imageIdList;
	/**
	 * loginType, loginPhone and dbName come from preferences in onCreate and are read again after
	 * an account switch; the menu methods route on loginType.
	 */
	private String loginType = "-1";
	private String loginPhone = "";
	private String dbName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Log.d("sugarcaneTag", "onCreate: 通用-main-驻乡员");
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		autoScrollViewPager = (AutoScrollViewPager) this.findViewById(R.id.auto_view_pager);
		qiehuanBtn = (TextView) this.findViewById(R.id.qiehuanBtn);
		tvTitle = (TextView) this.findViewById(R.id.tv_title);

		// Read before init(), because init() builds the title from the type code.
		loginType = App.getPref("userType","");
		loginPhone = App.getPref("phone","");
		dbName = App.getPref("dbName","");

		// Asks for storage write access with request code 1; init() runs straight away and does
		// not wait for the answer.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		}

		init();
	}

	void init(){
		imageIdList = new ArrayList<Integer>();
		imageIdList.add(R.drawable.ad1);
		imageIdList.add(R.drawable.ad2);
		mImagePagerAdapter = new ImagePagerAdapter(this,imageIdList).setInfiniteLoop(true);
		// The clicked id is ignored, so every ad logs the same analytics event and shows the same
		// toast.
		mImagePagerAdapter.setAdClickListener(new ImagePagerAdapter.AdClickListener() {
			@Override
			public void adClick(int id) {
				AVAnalytics.onEvent(ZXY_MainActivity.this,"广告点击");
				showToast("如需办理,请咨询当地[联通]营业厅!");
			}
		});
		autoScrollViewPager.setAdapter(mImagePagerAdapter);
		autoScrollViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Interval is in milliseconds, so the pager advances every 5.5 seconds.
		autoScrollViewPager.setInterval(5500);
		autoScrollViewPager.startAutoScroll();
		// Starts near the middle of the int range at a multiple of the list size, so there is room
		// to page both ways. With 2 images: 2147483647/2 = 1073741823, 1073741823 % 2 = 1, start =
		// 1073741822, which leaves position mod 2 at 0.
		autoScrollViewPager.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % ListUtils.getSize(imageIdList));

		// A code outside 0, 1, 2, 3 and 6 leaves the label empty, so the title reads
		// "tcName--name".
		String roleName = "";
		if("0".equals(loginType)) roleName="蔗管员";
		if("1".equals(loginType)) roleName="司机";
		if("2".equals(loginType)) roleName="蔗主";
		if("3".equals(loginType)) roleName="领导";
		if("6".equals(loginType)) roleName="农务员";

		Log.i("sugarcaneTag", "init: "+roleName);
		tvTitle.setText(App.getPref("tcName","")+"-"+roleName+"-"+App.getPref("name",""));

		try {
			// The default "[]" has length 0, so with no stored accounts the switch button is
			// hidden. A malformed string only prints the stack trace and leaves the button
			// visible.
			JSONArray jsonArray = new JSONArray(App.getPref("loginData", "[]"));
			if (jsonArray.length() <= 1) {
				qiehuanBtn.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(getIntent().getStringExtra("reset") != null ) {
			if("1".equals(getIntent().getStringExtra("reset"))){
			}
		}
	}

	/**
	 * getPopupWindow either builds a new popup or dismisses the existing one. Either way,
	 * popupWindow is then shown at the right edge, anchored to the clicked view.
	 */
	public void settings(View v)
	{
		getPopupWindow();
		popupWindow.showAtLocation(v, Gravity.RIGHT, 0, 0);
	}
	public void clickNews(View view){
		startActivity(new Intent(this, NewsListActivity.class));
	}
	public void clickRefreshNews(View view){
	}

	protected void initPopupWindow()
	{
		// 获取自定义布局文件pop.xml的视图
		final View popipWindow_view = getLayoutInflater().inflate(
				R.layout.main_pop, null, false);
		// 创建PopupWindow实例,宽高均为包裹内容
		popipWindow_view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// The final true makes the popup focusable.
		popupWindow = new PopupWindow(popipWindow_view,LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

		// Any touch on the popup's content dismisses it and clears the field, so the next
		// settings() call rebuilds it. Returning false lets the touch go on to child views such as
		// button1.
		popipWindow_view.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				//如果点击了popupwindow的外面或者里面，都会隐藏
				if (popipWindow_view != null && popipWindow_view.isShown())
				{
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});
		// 设置Popup Window背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// button1 only shows a toast and prints a line; it does not close the popup itself.
		Button bt1 = (Button) popipWindow_view.findViewById(R.id.button1);			 		
		bt1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "当前点击的是我", Toast.LENGTH_SHORT).show();
				System.out.println("我被点击了");
			}
		});
	}

	/**
	 * If a popup exists, it is only dismissed and kept; otherwise a new one is built. The caller
	 * shows it in both cases.
	 */
	private void getPopupWindow()
	{
		if (null != popupWindow) {
			popupWindow.dismiss();
			return;
		} else
		{
			initPopupWindow();
		}
	}

//	切换用户
	public void clickQieHuan(View view){
		TLog.d("切换用户....");
		try {
			// Each entry must hold the string keys type, tcName, name, userName, pwd and dbName.
			// getString throws JSONException if any key is missing.
			final JSONArray jsonArray = new JSONArray(App.getPref("loginData", "[]"));
			// With one entry or none, nothing is shown; init() already hides the button in that
			// case.
			if(jsonArray.length() > 1){
				List<String> stringList = new ArrayList<String>();
				for(int i=0;i<jsonArray.length();i++){
					String type = jsonArray.getJSONObject(i).getString("type");
					// typeName is a field and is reset per entry. A type outside 0, 1, 2, 3
					// and 6 gets an empty label, as in the title built in init().
					typeName = "";
					if("0".equals(type)) typeName="蔗管员"; //蔗管员
					if("1".equals(type)) typeName="司机"; //司机
					if("2".equals(type)) typeName="蔗主"; //蔗主
					if("3".equals(type)) typeName="领导"; //领导
					if("6".equals(type)) typeName="农务员"; //驻乡员
					// Uses the same "tcName-label-name" format as init(), so the title set after a
					// switch matches the one a fresh start would build.
					stringList.add(jsonArray.getJSONObject(i).getString("tcName") + "-"+ typeName + "-" + jsonArray.getJSONObject(i).getString("name"));
				}
				// Items in arr share their indexes with jsonArray, so the dialog's which selects
				// the matching JSON entry.
				final String[] arr = new String[stringList.size()];
				stringList.toArray(arr);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("选择角色");
				builder.setItems(arr, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							TLog.d("切换: "+jsonArray.getJSONObject(which).toString());
							// lastLoginPhone stores userName untrimmed, while phone and the other
							// keys store trimmed values.
							App.setPref("lastLoginPhone",jsonArray.getJSONObject(which).getString("userName"));
							App.setPref("pwd",jsonArray.getJSONObject(which).getString("pwd"));
							App.setPref("phone", jsonArray.getJSONObject(which).getString("userName").trim());
							App.setPref("userType", jsonArray.getJSONObject(which).getString("type").trim());
							App.setPref("dbName", jsonArray.getJSONObject(which).getString("dbName").trim());
							App.setPref("name",jsonArray.getJSONObject(which).getString("name").trim());
							App.setPref("tcName",jsonArray.getJSONObject(which).getString("tcName").trim());
							tvTitle.setText(arr[which]);

							// Reloads the fields from the values just stored, so the routing below
							// uses the selected account.
							loginType = App.getPref("userType","");
							loginPhone = App.getPref("phone","");
							dbName = App.getPref("dbName","");
							showToast("当前身份: " + arr[which]);
							Intent intent = new Intent();
							// These are separate ifs, but the codes differ, so at most one branch
							// runs. Codes 4 and 5 get no label in the list but are still routed.
							// Code 6 restarts this same activity. Any other code starts nothing,
							// and this screen stays open with the new preferences and title.
							if("0".equals(loginType)){
								intent.setClass(ZXY_MainActivity.this,MainActivity.class);
								startActivity(intent);
								finish();
							}
							if("1".equals(loginType)){
								intent.setClass(ZXY_MainActivity.this,SJ_MainActivity.class);
								startActivity(intent);
								finish();
							}
							if("2".equals(loginType)){
								intent.setClass(ZXY_MainActivity.this,ZN_MainActivity.class);
								startActivity(intent);
								finish();
							}
							if("3".equals(loginType)){
								intent.setClass(ZXY_MainActivity.this,LD_MainActivity.class);
								startActivity(intent);
								finish();
							}

							if("4".equals(loginType)){
								intent.setClass(ZXY_MainActivity.this,ManagerMainActivity.class);
								startActivity(intent);
								finish();
							}
							if("5".equals(loginType)){
								intent.setClass(ZXY_MainActivity.this,ZCSJ_MainActivity.class);
								startActivity(intent);
								finish();
							}
							if("6".equals(loginType)){
								intent.setClass(ZXY_MainActivity.this,ZXY_MainActivity.class);
								startActivity(intent);
								finish();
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
		startActivity(new Intent(this,UsersManagerActivity.class));
	}
	//	info feedback
	public void clickInfoFeedback(View view){
		startActivity(new Intent(this,FeedbackInfoActivity.class));
	}
	public void showResetPwd() {
		View view = getLayoutInflater().inflate(
				R.layout.alert_reset_pwd, null);
		TextView mMsgTv = (TextView) view.findViewById(R.id.alarm_msg);
		Button mCancelBtn = (Button) view.findViewById(R.id.alrm_cancel);
		Button mConfirmBtn = (Button) view.findViewById(R.id.alrm_confirm);
		final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		// Cancelable but not cancelled on outside touch: the Back key closes the dialog, a tap
		// outside does not.
		builder.setCancelable(true);
		builder.setView(view);
		final android.app.AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		mConfirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Dismisses first, then opens the password reset screen.
				Intent intent = new Intent(ZXY_MainActivity.this,ResetPwdActivity.class);
				startActivity(intent);
			}
		});
		dialog.show();
	}

	protected void onPause() {
		super.onPause();
		// Pairs with AVAnalytics.onResume in onResume to mark the end of the analytics session for
		// this screen.
		AVAnalytics.onPause(this);
		//完成闭环日志分析的结束
	}

	protected void onResume() {
		super.onResume();
		AVAnalytics.onResume(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit confirmation instead of closing. super is not called for this key,
		// so the default Back handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void planOrder(View view){
		// Codes 0 and 6 get the plan manager, 2 and 3 get their own plan views, and every other
		// code gets the no-permission toast.
		if("0".equals(loginType) || "6".equals(loginType)){  //计划单(0)蔗管员
			startActivity(new Intent(this,PlanManagerActivity.class));
		}else if("2".equals(loginType)){ //计划单(1)蔗主
			startActivity(new Intent(this,JhInfo_zzActivity.class));
		}else if("3".equals(loginType)){
			startActivity(new Intent(this,JhInfoActivity.class));  //计划单(0)领导
		}else{
			ZXY_MainActivity.this.showToast("抱歉!您没有此操作权限");
		}
	}
	public void tongji(View view){
		showToast("此功能暂未开放");
	}
	public void search(View view){  //菜单控制在此Activity里
		startActivity(new Intent(this,SearchActivity.class));
	}
	public void msgList(View view){  //菜单控制在此Activity里
		startActivity(new Intent(this,MsgListActivity.class));
	} 
	
	public void photos(View view){  //菜单控制在此Activity里
		// Codes 0, 2 and 6 share the manager screen, 3 gets the info screen, and all others get
		// the no-permission toast.
		if("0".equals(loginType) || "2".equals(loginType) || "6".equals(loginType)){  //拜访单蔗管员
			startActivity(new Intent(this,BjManagerActivity.class));
		}else if("3".equals(loginType)){
			startActivity(new Intent(this,BjInfoActivity.class));  //拜访单领导
		}else{
			ZXY_MainActivity.this.showToast("抱歉!您没有此操作权限");
		}
	}

	public void feedback(View view){  //菜单控制在此Activity里
		showToast("此功能暂未开放");
	} 

	public void setting(View view){  //菜单控制在此Activity里
		// Only codes 0 and 6 may open basic-info management.
		if("0".equals(loginType) || "6".equals(loginType)){  //基础信息蔗管员
			startActivity(new Intent(this,JcInfoManagerActivity.class));
		}else{
			ZXY_MainActivity.this.showToast("抱歉!您没有此操作权限");
		}
		 
	}
	
	public void exit() {//退出
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 	builder.setTitle("提示");
		 	builder.setMessage("确认退出吗?");
	    	builder.setIcon(R.mipmap.sugaricon);
	    	// Not cancelable, so Back does not close this dialog; only its two buttons do.
	    	builder.setCancelable(false);
	    	//点击对话框以外的区域是否让对话框消失
	    	builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
	    		@Override
	    		public void onClick(DialogInterface dialog, int which) {
	    			// Finishes the activity, then System.exit(0) ends the whole process.
	    			ZXY_MainActivity.this.finish();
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
	 * 百度监听更新回调接口
	 */
	private class MyCPCheckUpdateCallback implements  CPCheckUpdateCallback{

		/**
		 * 重写onCheckUpdateCallback方法
		 */
		@Override
		public void onCheckUpdateCallback(final AppUpdateInfo info,AppUpdateInfoForInstall install) {
			// 在此处可以判断install是否为null,如果install不为null，直接进行apk的安装，不需要去下载apk；
			//如果install为null，则需要去下载apk，然后通过BDAutoUpdateSDK.cpUpdateDownload(Activity activity,
			//AppUpdateInfomation info, CPUpdateDownloadCallback callback) 进行下载
			if (install != null && !TextUtils.isEmpty(install.getInstallPath())) {
				// A non-empty install path means the package is already on the device, so it is
				// installed directly without a download.
				TLog.d("install info:" + install.getAppSName() + ", \n" +
						"verion=" + install.getAppVersionName() + ", \n" +
						"change log=" + install.getAppChangeLog());
				TLog.d("install path:", install.getInstallPath());
				//可以用来标记不再进行更新提示
				BDAutoUpdateSDK.cpUpdateInstall(ZXY_MainActivity.this.getApplicationContext(), install.getInstallPath());
			} else if(info != null) {
				// 这时需要去下载apk进行安装，info中为安装包的信息
				AlertDialog.Builder builder = new AlertDialog.Builder(ZXY_MainActivity.this);
				View view  = getLayoutInflater().inflate(R.layout.alert_new_version, null);
				builder.setView(view);

				final Button downapk = (Button)view.findViewById(R.id.downnewapk);
				TextView changelog = (TextView)view.findViewById(R.id.appChangeLog);
				TextView versioninfo = (TextView)view.findViewById(R.id.versioninfo);
				// Version name and code are joined with no separator, e.g. name "1.2" and code 5
				// give "1.25".
				versioninfo.setText("发现新版本("+info.getAppVersionName() + info.getAppVersionCode() +")");
				changelog.setText("更新:\n" + info.getAppChangeLog());
				if (newversionDialog == null) {
					newversionDialog = builder.create();
				}
				// Outside taps cannot close the prompt; it closes when the download button is
				// pressed.
				newversionDialog.setCanceledOnTouchOutside(false);
				newversionDialog.show();
				downapk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						newversionDialog.dismiss();
						//显示下载进度框
						progressBar = new ProgressDialog(ZXY_MainActivity.this);
						// Progress runs from 0 to 100 to match the percent reported by
						// UpdateDownloadCallback.onPercent.
						progressBar.setCancelable(false);
						progressBar.setMessage("正在下载 ...");
						progressBar.setCanceledOnTouchOutside(false);
						progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						progressBar.setProgress(0);
				        progressBar.setMax(100);
						progressBar.show();
						// progressBar is assigned before the download starts, so the callbacks
						// below find it set.
						BDAutoUpdateSDK.cpUpdateDownload(ZXY_MainActivity.this, info, new UpdateDownloadCallback());
					}
				});
			}
		}

	}

	/**
	 * 下载回调接口
	 *
	 */
	private class UpdateDownloadCallback implements CPUpdateDownloadCallback{
		/**
		 * Nothing happens at download start; the progress dialog is already showing.
		 */
		@Override
		public void onStart() {
			//下载开始时执行该方法
		}
		@Override
		public void onPercent(int percent, long rcvLen, long fileSize) {

			//percent表示当前下载进度，rcvLen表示已接收到的数据大小，fileSize表示文件的大小，单位均为字节
			TLog.d("onPercent:" + percent + " % ");
			// percent fills the 0 to 100 bar directly; rcvLen and fileSize are not used.
			progressBar.setProgress(percent);
		}
		@Override
		public void onFail(Throwable error, String content) {
			// 下载失败，error包含错误码和错误信息，content为失败日志
			progressBar.dismiss();
		}
		@Override
		public void onStop() {
			// 下载停止
			progressBar.dismiss();
		}
		@Override
		public void onDownloadComplete(String apkPath) {
			/**
			 * apkPath为apk的保存路径，为适配新手对PackageManager的使用，
			 * 此处使用Base SDK中的方法进行apk安装，保证在所有机型上均正常安装。
			 */
			progressBar.dismiss();
			//开启安装应用界面
			BDAutoUpdateSDK.cpUpdateInstall(ZXY_MainActivity.this.getApplicationContext(), apkPath);
		}
	}

	/**
	 * All three callbacks are empty, so page changes trigger nothing beyond the pager's own
	 * auto-scroll.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
			/**
			 * state滑动中的状态 有三种状态（0，1，2） 1：正在滑动 2：滑动完毕 0：什么都没做。
			 */
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
			/**
			 * position :当前页面，及你点击滑动的页面 offset:当前页面偏移的百分比
			 * offsetPixels:当前页面偏移的像素位置
			 */
		}
		@Override
		public void onPageSelected(int position) {

		}
	}

}
