/*
 * Shows a paged list of info records fetched from SugarApi for the stored dbName, and lets the
 * user reload, load more, open a record, switch between saved logins, or exit. onCreate reads the
 * login prefs, builds the where filter, runs an update check if storage write permission is
 * already granted, registers with EventBus and then calls init, which sets the title and requests
 * page 1 before wiring up the list. Each page load appends to the shared data list and advances
 * pageIndex only when the page is non-empty; swipe-down and the "mreply" event both reset to page
 * 1. The update check either installs an APK that is already downloaded or shows a prompt whose
 * button starts a download tracked by a progress dialog.
 */
package com.lorraria.sugarcane;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.activity.ReplyInfoActivity;
import com.lorraria.sugarcane.activity.ResetPwdActivity;
import com.lorraria.sugarcane.adapter.InfoAdapter;
import com.lorraria.sugarcane.bean.InfoObj;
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
import org.simple.eventbus.Subscriber;

public class ManagerMainActivity extends BaseActivity{
	/**
	 * Built on the first update prompt and kept, so later prompts reuse this dialog instead of
	 * creating a new one.
	 */
	AlertDialog newversionDialog = null;
	private long exitTime = 0;
	/**
	 * Role code read from the "userType" pref in onCreate; init gives codes "0", "1" and "2" a
	 * label in the title.
	 */
	private String loginType = "-1";
	private String loginPhone = "";
	private String dbName;
	/**
	 * Filter fragment sent with every SugarApi.selectInfo call; it is built once in onCreate from
	 * dbName.
	 */
	private String where;
	TextView tvTitle,qiehuanBtn;
	PullToRefreshListView listView;
	SwipeRefreshLayout refreshLayout;
	private InfoAdapter adapter;
	ProgressDialog progressBar;
	/**
	 * Backing list shared with the adapter: page loads append to it and refreshes clear it.
	 */
	private List<InfoObj> data = new ArrayList<>();
	/**
	 * Next page to request; starts at 1 and goes up by one after each non-empty page.
	 */
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manager_main);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_info);
		listView = (PullToRefreshListView) findViewById(R.id.listview_info);
		qiehuanBtn = (TextView) findViewById(R.id.qiehuanBtn);
		tvTitle = (TextView) findViewById(R.id.tv_title);

		loginType = App.getPref("userType","");
		loginPhone = App.getPref("phone","");
		dbName = App.getPref("dbName","");
		where = "and dbName='"+dbName+"'";
		// The update check runs only when storage write permission is already held; otherwise
		// permissionsChecker is called instead.
		if (ActivityCompat.checkSelfPermission(this,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			BDAutoUpdateSDK.cpUpdateCheck(this, new MyCPCheckUpdateCallback());
		}
		else {
			permissionsChecker(this);
		}
		// Registration lets refreshData receive "mreply" events; onDestroy undoes it.
		EventBus.getDefault().register(this);
		init();
	}

	void init(){
		String roleName = "";
		if ("0".equals(loginType))
			roleName = "蔗管员";
		if ("1".equals(loginType))
			roleName = "司机";
		if ("2".equals(loginType))
			roleName = "蔗主";
		Log.i("sugarcaneTag","init: "+roleName);
		tvTitle.setText(App.getPref("tcName","")+"-"+roleName+"-"+App.getPref("name",""));
		try {
			JSONArray loginArray = new JSONArray(App.getPref("loginData", "[]"));
			// With zero or one saved login there is nothing to switch to, so the switch button is
			// hidden.
			if (loginArray.length() <= 1)
				qiehuanBtn.setVisibility(View.GONE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (getIntent().getStringExtra("reset") != null && "1".equals(getIntent().getStringExtra("reset"))){
		}
		// pageIndex is still 1 here, so the first page is requested.
		getFirstInfo(pageIndex+"");
		initListView();
	}

	private void initListView(){
		adapter = new InfoAdapter(this,data);
		listView.setAdapter(adapter);
		// PULL_FROM_END means a pull at the bottom loads the next page, while a pull at the top is
		// left to the SwipeRefreshLayout.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The list is cleared and the page reset before the request, so the fresh first
				// page is not appended after the old rows.
				data.clear();
				pageIndex = 1;
				adapter.notifyDataSetChanged();
				getFirstInfo(pageIndex+"");
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Uses the current pageIndex, which getFirstInfo has already moved past the last
				// non-empty page.
				getFirstInfo(pageIndex+"");
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ManagerMainActivity.this, ReplyInfoActivity.class);
				Bundle bundle = new Bundle();
				// The click position is shifted down by one, so position 1 opens data[0].
				bundle.putSerializable("infoObj", data.get(position-1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The top of the first visible child goes negative once that row is partly
				// scrolled off the top.
				int topRowVerticalPosition = (data == null || view.getChildCount() == 0) ?
						0 : view.getChildAt(0).getTop();
				// Swipe-to-refresh is enabled only when the list is at its very top, so it does
				// not take over upward scrolls; firstVisibleItem 0 with a top of -20 disables it.
				refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
			}
		});
	}

	/**
	 * Builds one label per saved login and shows them in a chooser; picking one copies that login
	 * into prefs and opens the main screen for its role.
	 */
	public void clickQieHuan(View v){
		TLog.d("切换用户....");
		try {
			final JSONArray loginArray = new JSONArray(App.getPref("loginData", "[]"));
			// The chooser appears only when there are two or more saved logins.
			if (loginArray.length() > 1){
				List<String> list = new ArrayList<>();
				for (int i = 0; i < loginArray.length(); i++){
					String roleName = "";
					// Types "0", "1", "2" and "6" get a role label; any other type gets an empty
					// label, giving e.g. "tc--name".
					String type = loginArray.getJSONObject(i).getString("type");
					if ("0".equals(type))
						roleName = "蔗管员";
					if ("1".equals(type))
						roleName = "司机";
					if ("2".equals(type))
						roleName = "蔗主";
					if ("6".equals(type))
						roleName = "农务员";
					list.add(loginArray.getJSONObject(i).getString("tcName")+"-"+roleName
							+"-"+loginArray.getJSONObject(i).getString("name"));
				}
				final String[] items = new String[list.size()];
				list.toArray(items);

				AlertDialog.Builder builder = new AlertDialog.Builder(ManagerMainActivity.this);
				builder.setTitle("选择角色");
				// which matches the loginArray index because items were built in the same order.
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							TLog.d("切换: " + loginArray.getJSONObject(which).toString());
							// Prefs are written before the next activity starts so that it reads
							// the chosen login.
							App.setPref("lastLoginPhone",loginArray.getJSONObject(which).getString("userName"));
							App.setPref("pwd",loginArray.getJSONObject(which).getString("pwd"));
							App.setPref("phone",loginArray.getJSONObject(which).getString("userName").trim());
							App.setPref("userType",loginArray.getJSONObject(which).getString("type").trim());
							App.setPref("dbName",loginArray.getJSONObject(which).getString("dbName").trim());
							App.setPref("name",loginArray.getJSONObject(which).getString("name").trim());
							App.setPref("tcName",loginArray.getJSONObject(which).getString("tcName").trim());

							tvTitle.setText(items[which]);
							loginType = App.getPref("userType","");
							loginPhone = App.getPref("phone","");
							dbName = App.getPref("dbName","");
							showToast("已切换至 "+loginArray.getJSONObject(which).getString("tcName").trim());
							Intent intent = new Intent();
							// Type codes "0" to "6" each open an activity, with "4" relaunching
							// this screen; any other code leaves the user here with only the prefs
							// and title changed.
							if ("0".equals(loginType)) {
								intent.setClass(ManagerMainActivity.this, MainActivity.class);
								startActivity(intent);
								finish();
							}
							if ("1".equals(loginType)) {
								intent.setClass(ManagerMainActivity.this, SJ_MainActivity.class);
								startActivity(intent);
								finish();
							}
							if ("2".equals(loginType)) {
								intent.setClass(ManagerMainActivity.this, ZN_MainActivity.class);
								startActivity(intent);
								finish();
							}
							if ("3".equals(loginType)) {
								intent.setClass(ManagerMainActivity.this, LD_MainActivity.class);
								startActivity(intent);
								finish();
							}
							if ("4".equals(loginType)) {
								intent.setClass(ManagerMainActivity.this, ManagerMainActivity.class);
								startActivity(intent);
								finish();
							}
							if ("5".equals(loginType)) {
								intent.setClass(ManagerMainActivity.this, ZCSJ_MainActivity.class);
								startActivity(intent);
								finish();
							}
							if ("6".equals(loginType)) {
								intent.setClass(ManagerMainActivity.this, ZXY_MainActivity.class);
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

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and shows the exit confirmation instead of closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Called for EventBus posts tagged "mreply"; the string payload is ignored, and the list is
	 * reloaded from page 1.
	 */
	@Subscriber(tag = "mreply")
	public void refreshData(String str) {
		data.clear();
		pageIndex = 1;
		adapter.notifyDataSetChanged();
		getFirstInfo(pageIndex+"");
	}

	public void clickUserInfo(View view) {
		startActivity(new Intent(this, ResetPwdActivity.class));
	}
	
	/**
	 * The dialog is not cancelable, so the user must tap one of its two buttons.
	 */
	public void exit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ManagerMainActivity.this);  
        builder.setTitle("提示");  
        builder.setMessage("确认退出吗?");
        builder.setIcon(R.mipmap.sugaricon);
        builder.setCancelable(false);    
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
				ManagerMainActivity.this.finish();
                // Ends the whole process, not only this activity.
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
	 * Both callbacks stop both refresh indicators; a success response must be JSON with "result"
	 * equal to the string "true" and a "data" array of records.
	 */
	void getFirstInfo(final String page){
		SugarApi.selectInfo(page, where, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				TLog.e("服务异常-onError");
				refreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
			}

			@Override
			public void onResponse(String response) {
				refreshLayout.setRefreshing(false);
				listView.onRefreshComplete();

				TLog.d("反馈信息-onResponse  "+response);
				if (response != null){
					try {
						JSONObject rs = new JSONObject(response);
						// The result is compared as the string "true", so any other value shows
						// the failure toast.
						if ("true".equals(rs.getString("result"))){
							JSONArray array = rs.getJSONArray("data");
							int len = array.length();
							// An empty page returns without changing pageIndex, so the next pull
							// asks for the same page again.
							if (array == null || len <= 0)
								return;
							for (int i = 0;i < len; i++){
								// Each array element is turned back into text and parsed by Gson
								// into an InfoObj.
								data.add(new Gson().fromJson(array.get(i).toString(), InfoObj.class));
							}
							// For example, a non-empty page 1 leaves pageIndex at 2 for the next
							// pull.
							pageIndex++;
							adapter.notifyDataSetChanged();
						}else {
							showToast("获取反馈信息失败");
						}
					} catch (JSONException e) {
						TLog.e("服务异常-jex");
						e.printStackTrace();
					}
				}else {
					TLog.e("服务异常-resp-false");
				}
			}
		});
	}

	/**
	 * Handles the result of the update check started in onCreate.
	 */
	private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback{

		@Override
		public void onCheckUpdateCallback(final AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
			// A non-empty install path means the APK is already downloaded, so it is installed
			// without asking.
			if (infoForInstall != null
					&& TextUtils.isEmpty(infoForInstall.getInstallPath()) == false) {
				// 存在已下载好的可安装的APK文件，直接安装更新

				TLog.d("install info:" + infoForInstall.getAppSName() + ", \n"
						+ "verion=" + infoForInstall.getAppVersionName() + ", \n"
						+ "change log=" + infoForInstall.getAppChangeLog());
				TLog.d("install path:", infoForInstall.getInstallPath());
				BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), infoForInstall.getInstallPath());
			} else {
				// A null info means no update is offered, and nothing is shown.
				if (info != null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(ManagerMainActivity.this);
					View content = getLayoutInflater().inflate(R.layout.alert_new_version,null);
					builder.setView(content);

					Button btn = (Button) content.findViewById(R.id.downnewapk);
					final TextView appChangeLog = (TextView) content.findViewById(R.id.appChangeLog);
					TextView versioninfo = (TextView) content.findViewById(R.id.versioninfo);

					versioninfo.setText("发现新版本(" + info.getAppVersionName() + info.getAppVersionCode() + ")");
					appChangeLog.setText("更新:\n" + info.getAppChangeLog());

					if(newversionDialog == null){
						newversionDialog = builder.create();
					}
					newversionDialog.setCanceledOnTouchOutside(false);
					newversionDialog.show();
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							newversionDialog.dismiss();
							// A non-cancelable bar from 0 to 100, so the percent values from
							// onPercent can be set on it directly.
							progressBar = new ProgressDialog(ManagerMainActivity.this);
							progressBar.setCancelable(false);
							progressBar.setMessage("正在下载 ...");
							progressBar.setCanceledOnTouchOutside(false);
							progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
							progressBar.setProgress(0);
							progressBar.setMax(100);
							progressBar.show();

							BDAutoUpdateSDK.cpUpdateDownload(ManagerMainActivity.this, info, new UpdateDownloadCallback());
						}
					});
				}
			}
		}
	}

	/**
	 * Shows download progress on progressBar, which complete, fail and stop all dismiss.
	 */
	private class UpdateDownloadCallback implements CPUpdateDownloadCallback{

		@Override
		public void onDownloadComplete(String apkPath) {
			progressBar.dismiss();
			// Installs the APK from the path the download reports.
			BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), apkPath);
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onPercent(int percent, long rcvLen, long fileSize) {
			TLog.d("onPercent:" + percent + " % ");
			// Since the bar's max is 100, percent maps straight onto it; 45 fills 45% of the bar.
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
}
