/*
 * Login screen that validates a phone number and password, sends them through SugarApi.login,
 * stores the first returned role in App preferences and then opens MangjianDetailActivity or
 * MainV1Activity, or hands the role back to a calling activity. A connectivity receiver,
 * registered in onCreate and unregistered in onDestroy, sets SugarApi.URL from the network type
 * and WiFi SSID and, gated by isCheck, starts loadAppVersion. That request fills the version
 * fields that checkAppUpdate reads once the entry animation stops. If the response has not arrived
 * by then, versionCode is still 0 and no update dialog is shown.
 */
package com.lorraria.sugarcane;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.avos.avoscloud.AVAnalytics;
import com.igexin.sdk.PushManager;
import com.lorraria.sugarcane.activity.mangjian.MangjianDetailActivity;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.NetUtil;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.animations.AnimationListener;
import com.lorraria.sugarcane.utils.animations.ViewAnimator;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity{



	/**
	 * Result code returned through setResult when a caller started this screen expecting a result.
	 */
	private static final int RESULT_CODE_GO_LOGIN = 2233;
	private NetworkChangeReceiver networkReceiver;
	private Context mContext;
	EditText loginPhone,loginPwd;
	Button login;
	Button regist;
	RelativeLayout rl_login;
	CheckBox rememerPwd_cb;
	/**
	 * Gate for the version request: set false just before loadAppVersion and reset true in both of
	 * its callbacks, so repeated connectivity broadcasts never start a second request while one is
	 * pending.
	 */
	private boolean isCheck = true;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the call fails.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);

		regist = (Button) findViewById(R.id.btnRegist);
		rl_login = (RelativeLayout) findViewById(R.id.rl_login);
		login = (Button) findViewById(R.id.login);
		rememerPwd_cb = (CheckBox) findViewById(R.id.rememerPwd_cb);
		loginPwd = (EditText) findViewById(R.id.loginPwd);
		loginPhone = (EditText) findViewById(R.id.loginPhone);
		mContext = this;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}

		Intent serverIntent = new Intent(this,LogUploadService.class);

		init();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		networkReceiver = new NetworkChangeReceiver();
		this.registerReceiver(networkReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, since unregistering a receiver that is not
		// registered throws.
		if (networkReceiver != null) {
			this.unregisterReceiver(networkReceiver);
		}
	}
	/**
	 * A connected WiFi network maps to refreshApiServer(1) and mobile data to refreshApiServer(0).
	 * Other connected types change nothing, and having no connection only shows a toast.
	 */
	class NetworkChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			TLog.d("网络状态改变了");
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager == null) {
				showToast("获取不到设备的网络信息");
				return;
			}
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					refreshApiServer(1);
				} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					refreshApiServer(0);
				}
			} else {
				showToast("当前网络不可用");
			}
		}
	}
	void init(){
		// The update check is chained to the end of the one-second entry animation, which gives
		// the version request time to finish first.
		ViewAnimator
				.animate(rl_login)
				.alpha(0,1).duration(1000)
				.slideBottom().duration(1000)
				.onStop(new AnimationListener.Stop() {
					@Override
					public void onStop() {
						checkAppUpdate();
					}
				})
				.start();
		// Removes the push aliases stored by the previous session, with "-1" when none were saved.
		PushManager.getInstance().unBindAlias(LoginActivity.this, App.getPref("userType", "-1"), true);

		PushManager.getInstance().unBindAlias(LoginActivity.this, App.getPref("phone", "-1"), true);

		loginPhone.setText(App.getPref("lastLoginPhone",""));

		// keepPwd defaults to "1", so on a first run the box is checked and the (empty) saved
		// password is filled in.
		String pwdIsKeep = App.getPref("keepPwd", "1");
		if ("1".equals(pwdIsKeep)) {
			loginPwd.setText(App.getPref("pwd","") );
			rememerPwd_cb.setChecked(true);
		}else{
			rememerPwd_cb.setChecked(false);
		}

		loginPhone.addTextChangedListener(new TextWatcher() {  
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {  
			}  

			@Override
			public void onTextChanged(CharSequence s, int start, int before,  
					int count) {  
			}  
			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Only the keepPwd flag is written here; the password itself is saved or cleared at the
		// next successful login.
		rememerPwd_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if(isChecked){
					App.setPref("keepPwd","1");
				}else{
					App.setPref("keepPwd","0");
				}
			}
		});
	}

	/**
	 * Latest release data written by loadAppVersion and read by checkAppUpdate.
	 */
	private String versionName, versionDesc, versionTime, downLink;
	private int versionCode = 0;
	/**
	 * 检查软件版本是否更新
	 */
	private void checkAppUpdate(){
		PackageManager packageManager = getPackageManager();

		try {
			PackageInfo info = packageManager.getPackageInfo(getPackageName(), 0);
			// Shows the dialog only when the installed code is lower. For example, installed 5 and
			// server 7 shows it, while installed 5 and an unloaded server value of 0 does not.
			if(info.versionCode >= 0 && info.versionCode < versionCode){
				showAppVersionDialog(versionName, versionTime, versionDesc, downLink);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void registNewUser(View view){
		startActivity(new Intent(this, RegistNewUserActivity.class));
	}

	public void login(View view) {

		if(!NetUtil.isNetAvailable()){
			showToast("您的网络不可用");
			return;
		}

		// Spaces are stripped first, so "138 0013 8000" becomes 11 digits and passes the length
		// check.
		final String phone = loginPhone.getText().toString().replace(" ", "");
		final String pwd = loginPwd.getText().toString().replace(" ", "");
		
		if(phone.length() != 11){
			showToast("请输入11位手机号");
			return;
		}
		
		if (pwd.length() == 0 ) {
			showToast("请输入密码");
			return;
		}
		showProgressDialog("正在登录");
	
		AVAnalytics.onEvent(this,"登录次数");

		SugarApi.login(App.getuiID,phone, pwd, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("暂时无法登录，请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				try {
					if(response != null){
						JSONObject loginJSON = new JSONObject(response);
						// Success requires the string "true". The whole role array is stored, but
						// only its first entry drives the rest of the login.
						String result = loginJSON.getString("result");
						if("true".equals(result)){
							JSONArray roleJsonArray = loginJSON.getJSONArray("data");
							App.setPref("loginData", roleJsonArray.toString());
							if(roleJsonArray.length() > 0){
								JSONObject role = roleJsonArray.getJSONObject(0);
								App.setPref("checkedRoleItem", 0);
								App.setPref("lastLoginPhone", phone);
                                // The password is kept only while the remember box is checked;
                                // otherwise any saved one is overwritten with an empty string.
                                App.setPref("pwd", rememerPwd_cb.isChecked() ? pwd : "");
								App.setPref("phone", role.getString("userName").trim());
								App.setPref("userType", role.getString("type").trim());
								App.setPref("dbName", role.getString("dbName").trim());
								App.setPref("dbLink", role.optBoolean("dbLink", false));
								App.setPref("name", role.getString("name").trim());
								App.setPref("tcName", role.getString("tcName").trim());
								App.setPref("isLogin", true);
								App.setPref("token", loginJSON.optString("token"));
								App.dbLink = role.optBoolean("dbLink", false);
								App.setPref("forceReLoginCode","117");
								PushManager.getInstance().bindAlias(LoginActivity.this, phone);

								Intent intent = new Intent();
								// Role type "9" on the "bt_guitang" database goes to
								// MangjianDetailActivity with its zjbs and gwmc values saved.
								// Every other role continues to MainV1Activity below.
								if ("9".equals(role.getString("type").trim()) && "bt_guitang".equals(role.getString("dbName").trim())) {
									App.setPref("zjbs", role.optString("zjbs",""));
									App.setPref("gwmc", role.optString("gwmc",""));
									intent.setClass(LoginActivity.this,MangjianDetailActivity.class);
									startActivity(intent);
									finish();
									return;
								}
								intent.setClass(LoginActivity.this,MainV1Activity.class);
								intent.putExtra("type", "1");
								intent.putExtra("roleId", role.getString("type").trim());
								intent.putExtra("enName", role.getString("dbName").trim());
								intent.putExtra("tcName", role.getString("tcName").trim());
								intent.putExtra("realName", role.getString("name").trim());
								// From the menu's login panel: the role goes back to it
								if (getCallingActivity() != null) {
									setResult(RESULT_CODE_GO_LOGIN, intent);
									finish();
									return;
								}
								startActivity(intent);
								finish();
								finish();
							}else{
								showToast("登录失败，请重新登录");
							}
						}else{
							showToast("手机号码或密码错误");
						}
					}else{
						showToast("登录失败，请重新登录");
					}
				} catch (JSONException e) {
					showToast("暂时无法登录，请稍后再试");
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 获取最新版本信息
	 */
	private void loadAppVersion(){
		SugarApi.getAppVersionBase(new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				isCheck = true;
			}

			@Override
			public void onResponse(String response) {
				// Reset before the null check so that any response reopens the gate.
				isCheck = true;
				if (response == null) {
					return;
				}
				try {
                    Log.d("sugarcaneTag", response);
					JSONObject jO = new JSONObject(response);
					boolean isSuccess = jO.optBoolean("result",false);
					if (isSuccess) {
						JSONArray jA = jO.getJSONArray("data");
						// Only the first entry is read. An empty array throws, the catch below
						// swallows it, and the fields keep their earlier values.
						JSONObject jO1 = jA.getJSONObject(0);

						versionCode = jO1.optInt("versionCode", 0);
						versionName = jO1.optString("versionName","");
						versionDesc = jO1.optString("versionDesc","");
						versionTime = jO1.optString("versionTime","");
						downLink = jO1.optString("downLink","");
					}
				} catch (Exception e) {

				}
			}
		});
	}

	private void refreshApiServer(int changeWifi) {
		// 0 means mobile data, which always uses the public URL. Any other value is treated as
		// WiFi.
		if (changeWifi == 0) {
			// 移动数据
			SugarApi.URL = App.getResString(R.string.url);
			if (isCheck) {
				isCheck = false;
				loadAppVersion();
			}
		} else {
			String wifiName = getWifiSSID();
			// This is a substring test against one literal string, not an equality test. A quoted
			// SSID such as "CJ" with its quotes matches, and so does any fragment of the literal,
			// such as C.
			if (!TextUtils.isEmpty(wifiName) && ("\"CJ\",\"ZC\",CJ,ZC").contains(wifiName)) {
				SugarApi.URL = App.getResString(R.string.lanURL);
			} else {
				SugarApi.URL = App.getResString(R.string.url);
			}
			if (isCheck) {
				isCheck = false;
				loadAppVersion();
			}
		}
	}

	private String getWifiSSID() {
		String connectedWifiSSID=null;
		// On Android 8.0 and 8.1 the SSID is read from the active network's extra info; other
		// versions ask WifiManager.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
			ConnectivityManager mService =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			if (mService != null) {
				NetworkInfo mWisonNetworkInfo = mService.getActiveNetworkInfo();
				if (mWisonNetworkInfo != null && mWisonNetworkInfo.isConnected()) {
					return mWisonNetworkInfo.getExtraInfo();
				}
			}
		} else {
			final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null) {
				final WifiInfo info = wifiManager.getConnectionInfo();//Wifi管理器，WifiInfo（连接的wifi热点信息）
				connectedWifiSSID = info.getSSID();
			} else {
				// With no WifiManager the public URL is set here, and the method returns null. The
				// caller then sets the public URL again.
				SugarApi.URL = App.getResString(R.string.url);
			}
		}

		// Can be null, which the caller treats as an unknown network.
		return connectedWifiSSID;
	}
}
