/*
 * Lists the logged-in user's messages ten per page in a pull-to-refresh list and shows a tapped
 * message's content and time in a dialog. The phone, user type and database name come from
 * preferences at creation and go with every request that getMsg sends. The index and isFirstLoad
 * fields are shared by the refresh listener, onResume and the response callback: index is the next
 * page to request and only advances after a non-empty page arrives. Pulling down resets both
 * fields to restart from page one, while pulling up simply requests the current index.
 */
package cc.lorraria.dongya;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.adapter.MsgListAdapter;
import cc.lorraria.dongya.bean.MsgObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.OkHttpClientManager;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.avos.avoscloud.AVAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import static com.lorraria.sugarcane.net.SugarApi.quoteSqlString;

public class MsgListActivity extends BaseActivity {
	/**
	 * Backs the adapter directly, so every change here must be followed by notifyDataSetChanged.
	 */
	private ArrayList<MsgObj> msgData;
	private PullToRefreshListView msgListView;
	private MsgListAdapter mAdapter;
	/**
	 * Next page to request; stays at 1 until the first non-empty page has been added.
	 */
	private int index = 1;
	private String loginPhone = "";
	private String dbName;
	private String userType;

	/**
	 * Chooses between the "no messages" and "no more messages" toasts when a page comes back
	 * empty.
	 */
	private boolean isFirstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dongya_activity_msg_list);
		loginPhone = App.getPref("phone", "");
		userType = App.getPref("userType", "");
		dbName = App.getPref("dbName", "");
		index = 1;
		msgData = new ArrayList<MsgObj>();
		mAdapter = new MsgListAdapter(this, msgData);
		msgListView = (PullToRefreshListView) findViewById(R.id.msgList);
		msgListView.setAdapter(mAdapter);
		msgListView.setMode(PullToRefreshBase.Mode.BOTH);
		msgListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Resetting before the fetch makes the response handler replace the list instead
				// of appending to it.
				index = 1;
				isFirstLoad = true;
				msgData.clear();
				mAdapter.notifyDataSetChanged();
				getMsg(loginPhone);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getMsg(loginPhone);
			}
		});
		
		msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				View v = getLayoutInflater().inflate(R.layout.dongya_msg_alert,null);
				 AlertDialog.Builder buildera = new AlertDialog.Builder( MsgListActivity.this );
				 TextView msgContent = (TextView)v.findViewById(R.id.msg_content);
				 TextView msgTime = (TextView)v.findViewById(R.id.msg_time);
				 // the list's pull-to-refresh header takes position 0
				 msgTime.setText(msgData.get(position-1).getTime());
				 msgContent.setText(msgData.get(position-1).getMsgContent());
				 // The button has no action of its own; the builder's button dismisses the dialog
				 // on click.
				 buildera.setNegativeButton( "知道了" , new DialogInterface.OnClickListener() {
				 
				 @Override
				 public void onClick(DialogInterface dialog, int which) { 
				 
				 } 
				 }); 
				 buildera.setView(v);
				 buildera.setTitle("");
				 buildera.setCancelable(true);
				 buildera.create().show();
				
				
			}
		});
		

	}

	@Override
	protected void onResume() {
		super.onResume();
		AVAnalytics.onResume(this);
		// Loads only while nothing has been paged in yet, so returning to the screen after pages
		// are shown keeps the list and scroll position.
		if (index == 1) {
			showProgressDialog("正在获取消息");
			getMsg(loginPhone);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AVAnalytics.onPause(this);
	}

	@Override
	public void back(View v) {
		finish();
	}

	public void getMsg(String loginPhone) {
		AVAnalytics.onEvent(this, "查看消息");
		OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[] {
				new OkHttpClientManager.Param("pageIndex", "" + index),
				new OkHttpClientManager.Param("pageSize", "" + 10),
				new OkHttpClientManager.Param("where", "DESTADDR='" + quoteSqlString(loginPhone) + "'"),
				new OkHttpClientManager.Param("app_userName", this.loginPhone),
				new OkHttpClientManager.Param("app_type", this.userType),
				new OkHttpClientManager.Param("app_dbName", this.dbName) };
		TLog.d("获取最新消息-提交参数:DESTADDR=" + loginPhone + "pageIndex=" + 1
				+ "pageSize=" + 10 + "app_userName=" + this.loginPhone
				+ "app_type=" + this.userType + "dbName=" + this.dbName);
		SugarApi.getMsgList(params, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				// Called on both outcomes so the pull indicator stops whether or not data arrived.
				msgListView.onRefreshComplete();
				TLog.d("获取消息失败,请稍后再试-onError");
				showToast("获取消息失败，请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				msgListView.onRefreshComplete();
				TLog.d("msg list:" + response);
				if (response != null) {
					try {
						JSONObject obj = new JSONObject(response);
						// Read before the result flag, so a response without a "data" array lands
						// in the JSONException branch.
						JSONArray array = obj.getJSONArray("data");
						int len = array.length();
						if ("true".equals(obj.getString("result"))
								&& len != 0) {
							// On page one the list is cleared again, so a reload that overlaps an
							// earlier one cannot leave duplicates.
							if (index == 1) {
								msgData.clear();
							}
							for (int i = 0; i < len; i++) {
								MsgObj anObj = new MsgObj();
								JSONObject item = array.getJSONObject(i);
								anObj.setMsgContent(item
										.getString("MESSAGECONTENT"));
								anObj.setTime(item.getString("REQUESTTIME"));
								msgData.add(anObj);
							}
							mAdapter.notifyDataSetChanged();
							isFirstLoad = false;
							// Example: the first load returns 10 rows, index goes from 1 to 2, and
							// the next pull-up asks for page 2.
							index++;
						}else{
							// An empty or failed page leaves index unchanged, so the next pull-up
							// asks for the same page again.
							if (isFirstLoad) {
								showToast("无任何消息");
								isFirstLoad = false;
							}else{
								showToast("没有更多消息了");
							}
							
						}

					} catch (JSONException e) {
						TLog.d("获取消息失败,请稍后再试-jex");
						showToast("获取消息失败,请稍后再试");
						e.printStackTrace();
					}
				} else {
					TLog.d("获取消息失败,请稍后再试-reps-er");
					showToast("获取消息失败,请稍后再试");
				}
			}
		});
	}
}
