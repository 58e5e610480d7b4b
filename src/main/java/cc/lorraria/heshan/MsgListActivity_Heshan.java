/*
 * Shows the signed-in phone number's messages in a pull-to-refresh list, loaded from the server
 * ten at a time, and opens a dialog with one message's time and content when a row is tapped. The
 * refresh listeners, onResume and the response callback all share the index and isFirstLoad
 * fields. Every request is sent through getMsg, and its callback is the only place that fills
 * msgData and moves index forward.
 */
package cc.lorraria.heshan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog.Builder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.heshan.adapter.MsgListAdapter_Heshan;
import cc.lorraria.heshan.bean.MsgObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.OkHttpClientManager.Param;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class MsgListActivity_Heshan  extends BaseActivity {
	private MsgListAdapter_Heshan mAdapter;
	private ArrayList<MsgObj_Heshan> msgData;
	private PullToRefreshListView msgListView;
	private String userType, dbName;

	/**
	 * The 1-based page number that getMsg will request next. It is only advanced after a page that
	 * is not empty.
	 */
	private int index = 1;

	private String loginPhone = "";
	/**
	 * Decides which toast an empty result gets: "no messages at all" or "no more messages".
	 */
	private boolean isFirstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_msg_list);

		loginPhone = App.getPref("phone", "");
		userType = App.getPref("userType", "");
		dbName = App.getPref("dbName", "");

		// A value of 1 makes onResume run the first load.
		index = 1;
		msgData = new ArrayList<MsgObj_Heshan>();
		mAdapter = new MsgListAdapter_Heshan(this, msgData);
		msgListView = (PullToRefreshListView) findViewById(R.id.msgList);
		msgListView.setAdapter(mAdapter);
		msgListView.setMode(Mode.BOTH);
		msgListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						// The list is reset so the following request fetches page 1 again and the
						// empty-result toast treats it as a first load.
						index = 1;
						isFirstLoad = true;
						msgData.clear();
						mAdapter.notifyDataSetChanged();
						// Reuses the phone number read in onCreate, so a changed preference is not
						// picked up until the activity is created again.
						getMsg(loginPhone);

					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						// 取出下一页
						getMsg(loginPhone);
					}
				});

		msgListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LayoutInflater mInflater = getLayoutInflater();
				final View dialogView = mInflater.inflate(
						R.layout.heshan_msg_alert, null);
				Builder mBuilder = new Builder(MsgListActivity_Heshan.this);
				TextView mContent = (TextView) dialogView
						.findViewById(R.id.msg_content);
				TextView mTime = (TextView) dialogView
						.findViewById(R.id.msg_time);
				// List positions are one ahead of msgData indices, so tapping position 1 shows
				// msgData element 0.
				mTime.setText(msgData.get(position-1).getTime());
				mContent.setText(msgData.get(position-1).getMsgContent());

				mBuilder.setNegativeButton("知道了",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
				mBuilder.setView(dialogView);
				mBuilder.setTitle("");
				mBuilder.setCancelable(true);
				mBuilder.create().show();

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		AVAnalytics.onResume(this);
		// After a non-empty first page, index is 2 and coming back to this screen does not reload.
		// If the first load came back empty, index stays at 1 and every resume fetches again.
		if (index == 1) {
			// Only this path shows the progress dialog, but both callbacks dismiss it.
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
	public void back(View view) {
		this.finish();
	}

	/**
	 * 读取消息列表
	 */
	public void getMsg(String account) {
		AVAnalytics.onEvent(this, "查看消息");
		// 转义单引号，避免拼接到查询条件中被注入
		String safeAccount = String.valueOf(account).replace("'", "''");
		SugarApi_Heshan.getMsgList(new Param[] {
				new Param("pageIndex", "" + index),
				new Param("pageSize", "10"),
				new Param("where", "DESTADDR='" + safeAccount + "'"),
				new Param("app_userName", loginPhone),
				new Param("app_type", userType),
				new Param("app_dbName", dbName)}, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				msgListView.onRefreshComplete();
				showToast("获取消息失败，请稍后再试");
			}

			@Override
			public void onResponse(String result) {
				dismissProgressDialog();
				// The pull gesture must be ended on every outcome, or the list stays in its
				// refreshing state.
				msgListView.onRefreshComplete();

				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONArray array = jsonObject.getJSONArray("data");
						int len = array.length();
						// The success check runs after getJSONArray("data"). A response without
						// that array throws JSONException and gets the failure toast, even when
						// result is "true".
						if ("true".equals(jsonObject.getString("result"))
								&& len != 0) {// 成功:直接转换为JSON进行解析
							// This clears rows that may still be present when onResume reloads
							// page 1.
							if (index == 1) {// 第一页清除原来的数据，
								msgData.clear();
							}
							for (int i = 0; i < len; i++) {
								MsgObj_Heshan msg = new MsgObj_Heshan();
								jsonObject = array.getJSONObject(i);
								msg.setMsgContent(jsonObject.getString("MESSAGECONTENT"));
								msg.setTime(jsonObject.getString("REQUESTTIME"));
								msgData.add(msg);
							}

							mAdapter.notifyDataSetChanged();
							isFirstLoad = false;
							// For example, the first page of 10 rows sets index to 2, so the next
							// pull-up asks for pageIndex 2 and appends rows 11–20.
							index++;
						} else {//数据为空
							// Since index is not advanced here, the next pull-up asks for the same
							// page again.
							if (isFirstLoad) {
								showToast("无任何消息");
								isFirstLoad = false;
							} else
								showToast("没有更多消息了");
						}
					} catch (JSONException e) {
						showToast("获取消息失败,请稍后再试");
						e.printStackTrace();
					}
				} else {
					showToast("获取消息失败,请稍后再试");
				}

			}

		});

	}

}
