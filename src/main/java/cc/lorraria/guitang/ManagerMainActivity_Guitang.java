/*
 * Shows a paged list of info items for the current account, lets the user switch between the
 * stored accounts, and handles exit and app-update prompts. onCreate reads the account from
 * preferences, builds the dbName filter and calls init, which sets the title, loads page one and
 * wires the list. Every load goes through getFirstInfo, which adds each returned page to the
 * shared data list and moves pageIndex forward. A swipe refresh, an "mreply" EventBus event or a
 * pull from the list end all call it, either after resetting to page 1 or by asking for the next
 * page.
 */
package cc.lorraria.guitang;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.activity.ReplyInfoActivity_Guitang;
import cc.lorraria.guitang.activity.ResetPwdActivity_Guitang;
import cc.lorraria.guitang.adapter.InfoAdapter_Guitang;
import cc.lorraria.guitang.bean.InfoObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.LD_MainActivity;
import com.lorraria.sugarcane.MainActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.SJ_MainActivity;
import com.lorraria.sugarcane.ZCSJ_MainActivity;
import com.lorraria.sugarcane.ZN_MainActivity;
import com.lorraria.sugarcane.ZXY_MainActivity;
import com.lorraria.sugarcane.news.NewsListActivity;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ManagerMainActivity_Guitang extends BaseActivity {

	SwipeRefreshLayout	refreshLayout;
	PullToRefreshListView	listView;

	AlertDialog newversionDialog = null;
	private long exitTime = 0;
	/**
	 * Holds "-1" only until onCreate replaces it with the stored userType; the role checks compare
	 * it against "0" to "6".
	 */
	private String loginType = "-1";
	private String loginPhone="";
	ProgressDialog progressBar;
	private InfoAdapter_Guitang adapter;
	/**
	 * Backing list shared by the adapter and getFirstInfo; it is only ever added to by page loads
	 * and cleared by resets.
	 */
	private List<InfoObj_Guitang> data = new ArrayList<InfoObj_Guitang>();
	/**
	 * One-based number of the next page to request; it goes up only after a non-empty page
	 * arrives.
	 */
	private int pageIndex = 1;
	private String dbName;
	/**
	 * Filter fragment sent with every selectInfo call, so results are limited to the current
	 * dbName.
	 */
	private String where;
	TextView qiehuanBtn;
	TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manager_main_guitang);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_info);
		listView = (PullToRefreshListView) findViewById(R.id.listview_info);
		qiehuanBtn = (TextView) findViewById(R.id.qiehuanBtn);
		tvTitle= (TextView) findViewById(R.id.tv_title);

		// Preferences must be read before the filter is built and before init, because both use
		// these values.
		loginType = App.getPref("userType", "");
		loginPhone =App.getPref("phone", "");
		dbName=App.getPref("dbName", "");
		where="and dbName='"+dbName+"'";


		// Registered before the first load so that an "mreply" event can trigger a reload;
		// onDestroy unregisters it.
		EventBus.getDefault().register(this);
		init();
	}
	public void clickNews(View view){
		startActivity(new Intent(ManagerMainActivity_Guitang.this, NewsListActivity.class));
	}
	void init() {
		String roleStr="";
		// The title reads "tcName-role-name"; a type other than 0, 1 or 2 leaves the role part
		// empty, giving for example "X--Y".
		if("0".equals(loginType)){roleStr+="蔗管员";}
		if("1".equals(loginType)){roleStr+="司机";}
		if("2".equals(loginType)){roleStr+="蔗主";}
		tvTitle.setText(App.getPref("tcName", "")+"-"+roleStr+"-"+App.getPref("name", ""));
		try {
			// With zero or one stored login the switch button is hidden; if the stored JSON cannot
			// be parsed the button stays visible.
			if(new JSONArray(App.getPref("loginData", "[]")).length()<=1){
				qiehuanBtn.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(getIntent().getStringExtra("reset")!=null){
			if("1".equals(getIntent().getStringExtra("reset"))){
			}
		}

		// Starts the first page request before the adapter exists; the response is handled later
		// on the callback, after initListView has run.
		getFirstInfo(pageIndex + "");

		initListView();
	}

	private void initListView() {
		adapter = new InfoAdapter_Guitang(this, data);
		listView.setAdapter(adapter);
		// Pulling only from the end means the list's own pull gesture loads the next page, while a
		// pull at the top is left to the SwipeRefreshLayout.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// A full reset: clearing, rewinding to page 1 and notifying before the
						// request stops stale rows from staying on screen while page 1 loads.
						data.clear();
						pageIndex = 1;
						adapter.notifyDataSetChanged();

						getFirstInfo(pageIndex + "");
					}
				});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Asks for pageIndex as it stands; after page 1 returns items it is 2. An empty
				// page leaves it unchanged, so the next pull asks for the same page again.
				getFirstInfo(pageIndex + "");
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(
						ManagerMainActivity_Guitang.this,
						ReplyInfoActivity_Guitang.class);
				Bundle bundle = new Bundle();
				// The pull-to-refresh list counts its header row in position, so subtracting one
				// maps the first data row to index 0.
				bundle.putSerializable("infoObj", data.get(position - 1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The swipe refresh is enabled only when the first row is fully at the top.
				// Otherwise scrolling back up in the middle of the list would start a refresh.
				int topRowVerticalPosition = (data == null || view
						.getChildCount() == 0) ? 0 : view.getChildAt(0)
						.getTop();
				refreshLayout
						.setEnabled(firstVisibleItem == 0
								&& topRowVerticalPosition >= 0);
			}
		});

	}

	public void clickQieHuan(View view){
		try {
			// loginData is a JSON array of accounts; each entry is read for type, tcName, name,
			// userName, pwd and dbName.
			final JSONArray jsonArray = new JSONArray(App.getPref("loginData", "[]"));
			if(jsonArray.length()>1){
				List<String> listItems =new ArrayList<String>();
				for(int i=0;i<jsonArray.length();i++){
					String roleStr="";String type=jsonArray.getJSONObject(i).getString("type");
					if("0".equals(type)){roleStr+="蔗管员";}
					if("1".equals(type)){roleStr+="司机";}
					if("2".equals(type)){roleStr+="蔗主";}
					if("6".equals(type)){roleStr+="驻乡员";}
					listItems.add(jsonArray.getJSONObject(i).getString("tcName") + "-" + roleStr + "-" + jsonArray.getJSONObject(i).getString("name"));
				}
				final String[] array = new String[listItems.size()];
				listItems.toArray(array);
				AlertDialog.Builder listDialog = new AlertDialog.Builder(ManagerMainActivity_Guitang.this);
				listDialog.setTitle("选择角色");
				// Choosing an entry copies that account into the login preferences, updates the
				// title and fields, and then opens the home screen that matches its type.
				listDialog.setItems(array, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							App.setPref("lastLoginPhone", jsonArray.getJSONObject(which).getString("userName"));
							App.setPref("pwd", jsonArray.getJSONObject(which).getString("pwd"));
							App.setPref("phone", jsonArray.getJSONObject(which).getString("userName").trim());
							App.setPref("userType", jsonArray.getJSONObject(which).getString("type").trim()); // 用户类型 0 蔗管员
							App.setPref("dbName",jsonArray.getJSONObject(which).getString("dbName").trim());
							App.setPref("name",jsonArray.getJSONObject(which).getString("name").trim());
							App.setPref("tcName",jsonArray.getJSONObject(which).getString("tcName").trim());
							tvTitle.setText(array[which]);
							loginType = App.getPref("userType", "");
							loginPhone =App.getPref("phone", "");
							dbName=App.getPref("dbName", "");
							showToast("已切换至 " + jsonArray.getJSONObject(which).getString("tcName").trim());
							Intent intent=new Intent();
							// Type 0 is handled by its own if, outside the chain below, which
							// begins at type 1.
							if ("0".equals(loginType)) { // 蔗管员
								intent.setClass(ManagerMainActivity_Guitang.this, MainActivity.class);
								startActivity(intent);
								finish();
							}
							if ("1".equals(loginType)) { // 司机
								intent.setClass(ManagerMainActivity_Guitang.this, SJ_MainActivity.class);
								startActivity(intent);
								finish();
							} else if ("2".equals(loginType)) {
								intent.setClass(ManagerMainActivity_Guitang.this, ZN_MainActivity.class);
								startActivity(intent);
								finish();
								return;
							} else if ("3".equals(loginType)) {
								intent.setClass(ManagerMainActivity_Guitang.this, LD_MainActivity.class);
								startActivity(intent);
								finish();
							} else if ("4".equals(loginType)) {
								// Type 4 starts a fresh copy of this activity, so onCreate reads
								// the newly saved preferences again.
								intent.setClass(ManagerMainActivity_Guitang.this,ManagerMainActivity_Guitang.class);
								startActivity(intent);
								finish();
							} else if ("5".equals(loginType)) {
								intent.setClass(ManagerMainActivity_Guitang.this, ZCSJ_MainActivity.class);
								startActivity(intent);
								finish();
							} else if ("6".equals(loginType)) {//驻乡
								intent.setClass(ManagerMainActivity_Guitang.this, ZXY_MainActivity.class);
								startActivity(intent);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				listDialog.create().show();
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
		// Back never reaches super, so the exit confirmation dialog takes the place of the default
		// close.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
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
	 * Runs on any "mreply" event; the String payload is ignored and the list reloads from page 1,
	 * as with a swipe refresh.
	 */
	@Subscriber(tag = "mreply")
	public void refreshData(String s){
		data.clear();
		pageIndex = 1;
		adapter.notifyDataSetChanged();

		getFirstInfo(pageIndex + "");

	}

	public void clickUserInfo(View view){
		startActivity(new Intent(ManagerMainActivity_Guitang.this,ResetPwdActivity_Guitang.class));
	}

	public void exit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确认退出吗?");
		builder.setIcon(R.mipmap.sugaricon);
		builder.setCancelable(false);
		builder.setPositiveButton("退出",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// finish is followed by System.exit(0), so the whole process ends, not
						// just this screen.
						finish();
						System.exit(0);
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}


	void getFirstInfo(String pageindex) {
		SugarApi_Guitang.selectInfo(pageindex, where,new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				// Both refresh indicators are stopped on failure as well, or the spinners would
				// keep running.
				refreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
			}

			@Override
			public void onResponse(String response) {
				refreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
				if (response != null) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						// result is compared as the string "true"; any other value shows a failure
						// toast and leaves data untouched.
						if ("true".equals(jsonObject.getString("result"))) {
							JSONArray jsonArray = jsonObject
									.getJSONArray("data");
							int len = jsonArray.length();
							if (jsonArray != null && len > 0) {
								// Each array element is turned back into a JSON string and parsed
								// with Gson into one info object, which is added after the
								// existing rows.
								for (int i = 0; i < len; i++) {
									InfoObj_Guitang info = new Gson().fromJson(jsonArray
											.get(i).toString(), InfoObj_Guitang.class);
									data.add(info);
								}
								// The page counter moves forward only when items arrived. For
								// example, 10 rows on page 1 set pageIndex to 2 for the next pull.
								pageIndex++;
								adapter.notifyDataSetChanged();
							}
						} else {
							showToast("获取反馈信息失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Reports progress of a download started from the update dialog; it needs progressBar to have
	 * been created by that dialog's button first.
	 */
	private class UpdateDownloadCallback implements CPUpdateDownloadCallback {

		@Override
		public void onStart() {

		}

		@Override
		public void onPercent(int percent, long rcvLen, long fileSize) {
			// percent is passed straight through, which matches the progress maximum of 100 set
			// when the bar is created.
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

		@Override
		public void onDownloadComplete(String savePath) {
			progressBar.dismiss();
			// The finished file at savePath is handed to the update SDK for installation.
			BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(),
					savePath);
		}
	}

	private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {

		@Override
		public void onCheckUpdateCallback(final AppUpdateInfo info,
				AppUpdateInfoForInstall infoForInstall) {

			// An already downloaded package with a non-empty install path is installed at once,
			// and no dialog is shown.
			if (infoForInstall != null
					&& (!TextUtils.isEmpty(infoForInstall.getInstallPath()))) {
				BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(),
						infoForInstall.getInstallPath());
			} else if (info != null) {

				AlertDialog.Builder builder = new AlertDialog.Builder(ManagerMainActivity_Guitang.this);
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.alert_new_version_guitang, null);
				builder.setView(dialogview);
				Button button = (Button) dialogview
						.findViewById(R.id.downnewapk);
				TextView tv = (TextView) dialogview
						.findViewById(R.id.appChangeLog);
				TextView tvInfo = (TextView) dialogview
						.findViewById(R.id.versioninfo);
				// Version name and code are joined with no separator; for example, name "1.2" and
				// code 5 display as "(1.25)".
				tvInfo.setText("发现新版本("+info.getAppVersionName()+info.getAppVersionCode()+")");
				tv.setText("更新:" + "\n" + info.getAppChangeLog());
				// The dialog is created once and kept in newversionDialog, so later checks show
				// that same instance.
				if (newversionDialog == null) {
					newversionDialog = builder.create();
				}
				newversionDialog.setCanceledOnTouchOutside(false);
				newversionDialog.show();
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						newversionDialog.dismiss();
						// A new horizontal bar, 0 to 100 and not cancelable, is built and shown
						// before the download starts, so the download callbacks always have a bar
						// to update.
						progressBar = new ProgressDialog(ManagerMainActivity_Guitang.this);
						progressBar.setCancelable(false);
						progressBar.setMessage("正在下载 ...");
						progressBar.setCanceledOnTouchOutside(false);
						progressBar
								.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						progressBar.setProgress(0);
						progressBar.setMax(100);
						progressBar.show();
						BDAutoUpdateSDK.cpUpdateDownload(
								ManagerMainActivity_Guitang.this, info,
								new UpdateDownloadCallback());
					}
				});

			}
		}
	}
}
