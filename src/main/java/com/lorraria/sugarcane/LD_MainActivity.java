/*
 * Home screen for the account whose type code is "3". onCreate reads the stored user type, phone
 * and database name from App preferences, and init uses them to set up the queue row, the title,
 * the role-switch button and a looping ad pager. The public methods that take a View serve as
 * click handlers, and most of them open another activity; some open it only for certain type
 * codes. Switching role rewrites the login preferences from the stored loginData array, then
 * restarts into the home activity for the new type. Nested callbacks handle update checks,
 * downloads with a progress dialog, and a statistics request.
 */
package com.lorraria.sugarcane;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.google.gson.Gson;
import com.lorraria.sugarcane.activity.BjInfoActivity;
import com.lorraria.sugarcane.activity.BjManagerActivity;
import com.lorraria.sugarcane.activity.FeedbackInfoActivity;
import com.lorraria.sugarcane.activity.JhInfoActivity;
import com.lorraria.sugarcane.activity.JhInfo_zzActivity;
import com.lorraria.sugarcane.activity.JihuaTongjiActivity;
import com.lorraria.sugarcane.activity.LdPaiduiActivity;
import com.lorraria.sugarcane.activity.LdRealTimeActivity;
import com.lorraria.sugarcane.activity.LdSearchActivity;
import com.lorraria.sugarcane.activity.PlanManagerActivity;
import com.lorraria.sugarcane.activity.ResetPwdActivity;
import com.lorraria.sugarcane.activity.UsersManagerActivity;
import com.lorraria.sugarcane.activity.ZhekuanActivity;
import com.lorraria.sugarcane.activity.ZhongzhiInfoActivity;
import com.lorraria.sugarcane.adapter.ImagePagerAdapter;
import com.lorraria.sugarcane.bean.LdObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.news.NewsListActivity;
import com.lorraria.sugarcane.utils.ListUtils;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.view.AutoScrollViewPager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class LD_MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
	
	/**
	 * Queue row; init makes it clickable only for the two database names that also show the queue
	 * count.
	 */
	RelativeLayout rl_paidui;
	TextView tv_paidui;
	ImageView home_icon121;
	
	private ImagePagerAdapter mImagePagerAdapter;
	private List<Integer> imageIdList;

	/**
	 * Created on the first update prompt and then kept; the download button dismisses it.
	 */
	AlertDialog  newversionDialog = null;//新版本提示框
	AutoScrollViewPager autoScrollViewPager;
    TextView qiehuanBtn;
    TextView tvTitle;
	/**
	 * Scratch field that clickQieHuan resets for each account while it builds the role labels.
	 */
	String typeName="";
	/**
	 * Download progress dialog, built when the update download button is pressed and read by
	 * UpdateDownloadCallback.
	 */
	ProgressDialog progressBar ;
	
	private long exitTime = 0;
	/**
	 * Type code of the current account; "-1" lasts only until onCreate overwrites it from
	 * preferences, and the role switcher updates it again before relaunching.
	 */
	private String loginType = "-1";
	private String loginPhone = "";
	private String dbName = "";
	/**
	 * Non-null while a settings popup exists; getPopupWindow checks it to decide whether to build
	 * one, and the popup's touch handler sets it back to null.
	 */
	private PopupWindow popupWindow;
	
	private int index = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("sugarcaneTag", "onCreate: 通用-main-领导");

		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_ld_main);

		rl_paidui = (RelativeLayout) findViewById(R.id.rl_paidui);
        tv_paidui = (TextView) findViewById(R.id.tv_paidui);
		home_icon121 = (ImageView) findViewById(R.id.home_icon121);
		autoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.auto_view_pager);
        qiehuanBtn = (TextView) findViewById(R.id.qiehuanBtn);
        tvTitle = (TextView) findViewById(R.id.tv_title);

		// These three values drive init and the type checks in the click handlers, so they must be
		// read before init runs.
		loginType = App.getPref("userType","");
		loginPhone = App.getPref("phone","");
		dbName = App.getPref("dbName", "");

		init();
	}

	void init(){
		/*
		* 排队数量
		* */
		if("bt_luzhai".equals(dbName) || "bt_lutang".equals(dbName)) {
			tv_paidui.setVisibility(View.VISIBLE);
			home_icon121.setVisibility(View.VISIBLE);
			rl_paidui.setClickable(true);
		}else {
			tv_paidui.setVisibility(View.GONE);
			home_icon121.setVisibility(View.GONE);
			rl_paidui.setClickable(false);
		}

		imageIdList =  new ArrayList<>();
		imageIdList.add (R.drawable.ad1);
		imageIdList.add (R.drawable.ad2);
		mImagePagerAdapter = new ImagePagerAdapter(this,imageIdList).setInfiniteLoop(true);
		// Ad taps do not open anything: each one logs an analytics event and shows a fixed toast.
		mImagePagerAdapter.setAdClickListener(new ImagePagerAdapter.AdClickListener() {
			@Override
			public void adClick(int pos) {
				AVAnalytics.onEvent(LD_MainActivity.this, "广告点击");
				LD_MainActivity.this.showToast("如需办理,请咨询当地[联通]营业厅!");
			}
		});
		autoScrollViewPager.setAdapter(mImagePagerAdapter);
		autoScrollViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		autoScrollViewPager.setInterval(5500);
		// The start item is Integer.MAX_VALUE/2 rounded down to a multiple of the image count:
		// with two images, 1073741823 minus the remainder 1 gives 1073741822.
		autoScrollViewPager.startAutoScroll();
		// 从中间位置开始，便于无限循环左右滑动
		autoScrollViewPager.setCurrentItem(Integer.MAX_VALUE/2 - Integer.MAX_VALUE/2%ListUtils.getSize(imageIdList));

		// Only type codes 0, 1, 2, 3 and 6 get a role label; any other code, such as 4 or 5,
		// leaves the middle part of the title empty between the two dashes.
		String loginTypeStr = "";
		if("0".equals(loginType)){
			loginTypeStr = "蔗管员";
		}
		if("1".equals(loginType)){
			loginTypeStr = "司机";
		}
		if("2".equals(loginType)){
			loginTypeStr = "蔗主";
		}
		if("3".equals(loginType)){
			loginTypeStr = "领导";
		}
		if("6".equals(loginType)){
			loginTypeStr = "农务员";
		}

		Log.i("sugarcaneTag", "init: "+loginTypeStr);
		tvTitle.setText(App.getPref("tcName", "") + "-" + loginTypeStr + "-" + App.getPref("name", ""));

		try {
			// loginData holds the accounts tied to this login as a JSON array. With one entry or
			// none, the switch button is hidden. A malformed value is only logged, and the button
			// then stays visible.
			JSONArray jsonArray = new JSONArray(App.getPref("loginData","[]"));
			if(jsonArray.length() <= 1){
                  qiehuanBtn.setVisibility(View.GONE);
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The reset-password prompt appears only when the launching intent carries the extra
		// "reset" with the value "1".
		if(getIntent().getStringExtra("reset") != null){
			if("1".equals(getIntent().getStringExtra("reset"))){
				showResetPwd();
			}
		}
	}

	public void jihuatongji(View view){
		startActivity(new Intent(this, JihuaTongjiActivity.class));
	}

    /**
     * If a popup already exists, getPopupWindow dismisses it and the same popup is shown again
     * here; otherwise a new one is built first. Either way popupWindow is non-null when
     * showAtLocation is called.
     */
    public void settings(View view) {

		getPopupWindow();
		popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
    }

	public void clickNews(View view){
		startActivity(new Intent(this,NewsListActivity.class));
	}

	public void clickInfoFeedback(View view){
		startActivity(new Intent(this,FeedbackInfoActivity.class));
	}
	
	/**
	 * Builds the settings popup from main_pop. A touch that reaches the popup's root view
	 * dismisses it and clears popupWindow, so the next settings tap builds a new popup. Returning
	 * false leaves the event to normal handling.
	 */
	protected void initPopupWindow() {
		final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_pop, null, false);
		// 创建popupWindow对象，指定宽度和高度
		popipWindow_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The last argument makes the popup focusable.
		popupWindow = new PopupWindow(popipWindow_view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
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

		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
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
		if (popupWindow != null) {
			 popupWindow.dismiss();
			return;
		} else {
			initPopupWindow();
		}
	}

	   /**
	    * Lists every stored account as "tcName-role-name". Picking one copies that account's
	    * fields into the login preferences, opens the home activity for its type and finishes this
	    * one. Nothing is shown when loginData has fewer than two entries.
	    */
	   public void clickQieHuan(View view) {
		   TLog.d("切换用户....");
		   try {
			   final JSONArray jsonArray = new JSONArray(App.getPref("loginData","[]"));

			   if(jsonArray.length() > 1) {
				   List<String> data = new ArrayList<String>();

				   for (int i = 0; i < jsonArray.length(); i++) {
					   // Each entry needs type, tcName and name here, and userName, pwd and dbName
					   // when it is picked. A missing key throws JSONException, which aborts the
					   // whole list or the selection and is only logged.
					   String t = jsonArray.getJSONObject(i).getString("type");
					   typeName = "";

					   if ("0".equals(t)) {
						   typeName = "蔗管员";
					   }
					   if ("1".equals(t)) {
						   typeName = "司机";
					   }
					   if ("2".equals(t)) {
						   typeName = "蔗主";
					   }
					   if ("3".equals(t)) {
						   typeName = "领导";
					   }
					   if ("6".equals(t)) {
						   typeName = "农务员";
					   }

					   String dataStr = jsonArray.getJSONObject(i).getString("tcName") + "-" + typeName + "-" + jsonArray.getJSONObject(i).getString("name");
					   data.add(dataStr);
				   }

				   // array and jsonArray share indexes, so the dialog's which selects the matching
				   // JSON entry.
				   final String[] array = new String[data.size()];
				   data.toArray(array);

				   AlertDialog.Builder builder = new AlertDialog.Builder(this);
				   builder.setTitle("选择角色");
				   builder.setItems(array, new DialogInterface.OnClickListener() {
					   @Override
					   public void onClick(DialogInterface dialog, int which) {
						   try {
							   TLog.d("切换: "+array[which]);
							   // userName is stored both as lastLoginPhone and, trimmed, as phone.
							   // The fields are then read back from preferences so the local state
							   // matches what was saved.
							   App.setPref("lastLoginPhone", jsonArray.getJSONObject(which).getString("userName"));
							   App.setPref("pwd", jsonArray.getJSONObject(which).getString("pwd"));
							   App.setPref("phone", jsonArray.getJSONObject(which).getString("userName").trim());
							   App.setPref("userType", jsonArray.getJSONObject(which).getString("type").trim());
							   App.setPref("dbName", jsonArray.getJSONObject(which).getString("dbName").trim());
							   App.setPref("name", jsonArray.getJSONObject(which).getString("name").trim());
							   App.setPref("tcName", 	jsonArray.getJSONObject(which).getString("tcName").trim());

							   tvTitle.setText(array[which]);
							   loginType = App.getPref("userType","");
							   loginPhone = App.getPref("phone","");
							   dbName = App.getPref("dbName", "");

							   showToast("当前身份: "+array[which]);

							   // At most one type check matches. Type 3 relaunches this same
							   // activity, so init runs again with the new preferences. An unknown
							   // type keeps this screen, with only the title and the fields
							   // updated.
							   Intent intent = new Intent();
							   if("0".equals(loginType)){
								   intent.setClass(LD_MainActivity.this, MainActivity.class);
								   startActivity(intent);
								   LD_MainActivity.this.finish();
							   }
							   if("1".equals(loginType)){
								   intent.setClass(LD_MainActivity.this, SJ_MainActivity.class);
								   startActivity(intent);
								   LD_MainActivity.this.finish();
							   }
							   if("2".equals(loginType)){
								   intent.setClass(LD_MainActivity.this, ZN_MainActivity.class);
								   startActivity(intent);
								   LD_MainActivity.this.finish();
							   }
							   if("3".equals(loginType)){
								   intent.setClass(LD_MainActivity.this, LD_MainActivity.class);
								   startActivity(intent);
								   LD_MainActivity.this.finish();
							   }

                               if("4".equals(loginType)){
                                   intent.setClass(LD_MainActivity.this, ManagerMainActivity.class);
                                   startActivity(intent);
                                   LD_MainActivity.this.finish();
                               }

                               if("5".equals(loginType)){
                                   intent.setClass(LD_MainActivity.this, ZCSJ_MainActivity.class);
                                   startActivity(intent);
                                   LD_MainActivity.this.finish();
                               }

							   if("6".equals(loginType)){
								   intent.setClass(LD_MainActivity.this, ZXY_MainActivity.class);
								   startActivity(intent);
								   LD_MainActivity.this.finish();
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
		   startActivity(new Intent(this,UsersManagerActivity.class));
	   }
	
	/**
	 * Cancel only closes the dialog; confirm closes it and opens the password reset screen. The
	 * back key can cancel the dialog, but outside taps cannot.
	 */
	public void showResetPwd() {
		
		View pwdView = getLayoutInflater().inflate(R.layout.alert_reset_pwd,null);
		
		TextView view = (TextView) pwdView.findViewById(R.id.alarm_msg);
		
		Button buttonC = (Button) pwdView.findViewById(R.id.alrm_cancel);
		Button buttonK = (Button) pwdView.findViewById(R.id.alrm_confirm);
		
		android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(this);
		builder.setCancelable(true); 
		builder.setView(pwdView);
		final android.app.AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		
		buttonC.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		buttonK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				Intent intent = new Intent(LD_MainActivity.this, ResetPwdActivity.class);
				startActivity(intent);
			}
		});
		
		dialog.show();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Analytics pause and resume calls are paired with the activity lifecycle so that sessions
		// are timed.
		AVAnalytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AVAnalytics.onResume(this);
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back always goes to the exit confirmation. Returning false without calling super keeps
        // the activity from closing directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) { 
        	exit();
        	return false;
        }
        return super.onKeyDown(keyCode, event);
    }
	
    /**
     * Chooses the plan screen by type: codes 0, 2 and 3 each get their own screen, and every other
     * type gets a no-permission toast.
     */
    public void planOrder(View view) {
		if ("0".equals(loginType)) {
			startActivity(new Intent(this, PlanManagerActivity.class));
		} else if("2".equals(loginType)){
			startActivity(new Intent(this, JhInfo_zzActivity.class)); 
		} else if("3".equals(loginType)){
			startActivity(new Intent(this, JhInfoActivity.class)); 
		} else {
			showToast("抱歉!您没有此操作权限");
		}
    }
	
    /**
     * tongji, feedback and setting only show a not-yet-available toast.
     */
    public void tongji(View view) {
    	showToast("此功能暂未开放");
    }
    
    public void sanban(View view) {
    	startActivity(new Intent(this, SanbanActivity.class)); 
    }

	public void paidui(View view) {
		startActivity(new Intent(this, LdPaiduiActivity.class));
	}
    
    public void zhongzhi(View view) {
    	startActivity(new Intent(this, ZhongzhiInfoActivity.class)); 
    }
	   
	public void search(View view) {
		startActivity(new Intent(this, LdSearchActivity.class));
	}
    
    public void msgList(View view) {
    	startActivity(new Intent(this, MsgListActivity.class));
    }
    
    public void zhekuan(View view) {
    	startActivity(new Intent(this, ZhekuanActivity.class));
    }
    
    public void photos(View view) {
    	// Types 0 and 2 share the management screen, type 3 gets the info screen, and the rest are
    	// refused.
    	if("0".equals(loginType) || "2".equals(loginType)){
			startActivity(new Intent(this, BjManagerActivity.class)); 
		} else if("3".equals(loginType)){
			startActivity(new Intent(this, BjInfoActivity.class)); 
		} else {
			showToast("抱歉!您没有此操作权限");
		}
    }

    public void feedback(View view) {
    	showToast("此功能暂未开放");
    }
    
    public void setting(View view) {
    	showToast("此功能暂未开放");
    }
    
    
    public void realTimeSearch(View view) {
    	// Only type 3 may open real-time search.
    	if ("3".equals(loginType)) {
    		startActivity(new Intent(this, LdRealTimeActivity.class));
    	} else {
    		showToast("抱歉!您没有此操作权限");
    	}
    }
    
    
    /**
     * Exit confirmation that cannot be cancelled by back; confirming finishes the activity and
     * then ends the whole process with System.exit(0).
     */
    public void exit(){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确认退出吗?");
		builder.setIcon(R.mipmap.sugaricon);
		builder.setCancelable(false);
		builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				LD_MainActivity.this.finish();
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
     * Requests leader statistics for one page of a date range. A response counts only when "result"
     * is the string "true". An empty "data" array returns early, and parse errors are only logged.
     */
    private void getLdStatistics(String pageIndex, String startTime, String endTime){
		SugarApi.getLdList(pageIndex, startTime, endTime, new ApiCallback<String>() {
			
			@Override
			public void onError(Request arg0, Exception e) {
				TLog.d("服务异常,请稍后再试-onError");
			}
			
			@Override
			public void onResponse(String rep) {
				TLog.d("返回领导数据列表:" + rep);
				if (rep != null) {
					try {
						JSONObject json = new JSONObject(rep);
						
						if ("true".equals(json.getString("result"))) {
							JSONArray datas = json.getJSONArray("data");
							if (datas.length() == 0) {
								return;
							}
							
							// Only the first element of data is parsed into an LdObj.
							Gson gson = new Gson();
							LdObj data = gson.fromJson(datas.get(0).toString(), LdObj.class);
						} else {
							TLog.d("返回-------else");
						}
						
					} catch (JSONException jex) {
						TLog.d("数据解析异常,请稍后再试-jex");
						jex.printStackTrace();
					}
				} else {
					TLog.d("服务异常，请稍后再试-reps-er");
				}
			}
			
		});
	}

	/**
	 * Drives progressBar during an update download. onPercent moves the bar on its 0-100 scale,
	 * and completion, failure or stop dismiss it. On completion the file at apkPath goes to the
	 * SDK installer.
	 */
	private class UpdateDownloadCallback implements CPUpdateDownloadCallback {

		@Override
		public void onDownloadComplete(String apkPath) {
			showToast("下载完成");
			progressBar.dismiss();
			//apk安装
			BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), apkPath);
		}

		@Override
		public void onStart() {
			showToast("开始下载...");
		}

		@Override
		public void onPercent(int percent, long rcvLen, long fileSize) {
			TLog.d("onPercent:"+percent +" % ");

			progressBar.setProgress(percent);
		}

		@Override
		public void onFail(Throwable error, String content) {
			progressBar.dismiss();
		}

		@Override
		public void onStop() {
			progressBar.dismiss();
		}
	}

	/**
	 * If a package is already downloaded locally, it is installed at once. Otherwise, when update
	 * info is present, a prompt shows the version and the change log, and its button starts the
	 * download. When both arguments are null, nothing happens.
	 */
	private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {
		@Override
		public void onCheckUpdateCallback(final AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
			// SDK检测到新版本时，此方法被回调。可选择是否需要在开发者页面弹窗，提示新版本信息
			// 开发者可选择使用百度自定义下载接口和默认更新框自行下载
			if (infoForInstall != null && !TextUtils.isEmpty(infoForInstall.getInstallPath())) {
				// 本地已经下载完成，直接安装
				TLog.d("install info:" + infoForInstall.getAppSName() +
						", \nverion=" + infoForInstall.getAppVersionName() +
						", \nchange log=" + infoForInstall.getAppChangeLog());
				TLog.d("install path:", infoForInstall.getInstallPath());

				BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), infoForInstall.getInstallPath());
			} else if (info != null) {
				//发现更新，弹出更新提示窗，用户点击下载按钮后开始下载
				AlertDialog.Builder builder = new AlertDialog.Builder(LD_MainActivity.this);
				View pwdView = getLayoutInflater().inflate(R.layout.alert_new_version,null);

				builder.setView(pwdView);


				Button btn_newapk = (Button) pwdView.findViewById(R.id.downnewapk);
				TextView appChangeLog = (TextView) pwdView.findViewById(R.id.appChangeLog);
				TextView versioninfo = (TextView) pwdView.findViewById(R.id.versioninfo);
				// Version name and code are joined with no separator: name 1.2 and code 5 show as
				// "1.25".
				versioninfo.setText("发现新版本("+info.getAppVersionName()+info.getAppVersionCode()+")");
				appChangeLog.setText("更新:\n"+info.getAppChangeLog());

				if (newversionDialog==null) {
					newversionDialog = builder.create();
				}

				newversionDialog.setCanceledOnTouchOutside(false);
				newversionDialog.show();

				btn_newapk.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						newversionDialog.dismiss();

						// progressBar must be assigned before cpUpdateDownload, because
						// UpdateDownloadCallback calls it on progress, completion, failure and
						// stop.
						progressBar = new ProgressDialog(LD_MainActivity.this);
						progressBar.setCancelable(false);
						progressBar.setMessage("正在下载 ...");
						progressBar.setCanceledOnTouchOutside(false);
						progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						progressBar.setProgress(0);
						progressBar.setMax(100);
						progressBar.show();

						BDAutoUpdateSDK.cpUpdateDownload(LD_MainActivity.this, info, new UpdateDownloadCallback());
					}
				});
			}
		}
	}


	/**
	 * All three callbacks are empty, so the pager reacts to no page events.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
		}

	}
}
