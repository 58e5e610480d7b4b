/*
 * Shows a searchable, paged list of records from SugarApi_Heshan.getZzQhList and hands the chosen
 * one back to the screen that started it. onCreate reads the intent extras and then calls
 * initListView, which sets up the adapter and listeners and loads page 1. Pull-down, pull-up, the
 * find action and the first load all call getZzData with the search field text, llym and
 * pageIndex. A successful response with rows appends them to data, which the adapter shows, and
 * moves pageIndex on.
 */
package cc.lorraria.heshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import cc.lorraria.heshan.adapter.ZzAdapter_Heshan;
import cc.lorraria.heshan.bean.ZzObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceZzActivity_Heshan extends BaseActivity {

	/**
	 * Result code set on the returned intent when a row with a usable getQh is picked.
	 */
	public static final int RESULT_CODE = 1;
	private PullToRefreshListView listView;
	/**
	 * Page number sent with the next request. It starts at 1 and grows only after a page that has
	 * rows, so after an empty page the next pull-up asks for the same page again.
	 */
	private int pageIndex = 1;
	/**
	 * Shared with the adapter and only cleared or appended in place, so the adapter keeps seeing
	 * the same list object.
	 */
	private ArrayList<ZzObj_Heshan> data;
	private ZzAdapter_Heshan adapter;
	private EditText tvzzm;
	private String zdm = "", llym = "";
	private ContentLoadingProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_choicezz);
		tvzzm = (EditText) findViewById(R.id.tv_zzm);
		listView = (PullToRefreshListView) findViewById(R.id.listview_zz);
		progressBar = (ContentLoadingProgressBar) findViewById(R.id.proBar);
		Intent intent = this.getIntent();
		zdm = intent.getStringExtra("zdm");
		llym = intent.getStringExtra("llym");
		initListView();
	}

	private void initListView() {
		progressBar.setVisibility(View.VISIBLE);
		progressBar.show();
		data = new ArrayList<ZzObj_Heshan>();
		adapter = new ZzAdapter_Heshan(this, data);
		listView.setAdapter(adapter);
		// BOTH enables both gestures: pull-down restarts at page 1 and pull-up loads the next
		// page.
		listView.setMode(Mode.BOTH);

		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Old rows and the page counter are reset before the request, so the reply
				// replaces the list instead of adding to it.
				data.clear();
				adapter.notifyDataSetChanged();
				pageIndex = 1;
				getZzData(tvzzm.getText().toString(), llym, pageIndex + "");
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Uses the current pageIndex without changing it; only a non-empty response
				// advances it.
				getZzData(tvzzm.getText().toString(), llym, pageIndex + "");
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// PullToRefreshListView adds a header row at position 0, so position - 1 is the
				// index into data.
				ZzObj_Heshan obj = data.get(position - 1);
				// Only rows whose getQh is non-null and non-empty are returned, as a Serializable
				// extra under "zzObj"; other rows just show a toast and stay on screen.
				if (obj.getQh() != null && !"".equals(obj.getQh())) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("zzObj", data.get(position - 1));
					intent.putExtras(bundle);
					setResult(RESULT_CODE, intent);
					finish();
				} else {
					showToast("无可用签号");
				}
			}
		});
		getZzData(tvzzm.getText().toString(), llym, pageIndex + "");
	}

	/**
	 * Restarts the search from page 1 with the text now in tvzzm and shows a progress dialog that
	 * both callbacks dismiss.
	 */
	public void clickFind(View view) {
		data.clear();
		pageIndex = 1;
		adapter.notifyDataSetChanged();
		showProgressDialog("正在查询");
		getZzData(tvzzm.getText().toString(), llym, pageIndex + "");
	}

	private void getZzData(String zzm, String llym, String page) {
		SugarApi_Heshan.getZzQhList(zzm, llym, page, "asc",
				new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				// Every outcome first stops the refresh indicator, progress bar and dialog, so
				// none of them is left showing after an error.
				listView.onRefreshComplete();
				progressBar.hide();
				dismissProgressDialog();
				showToast("服务异常,请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				listView.onRefreshComplete();
				progressBar.hide();
				dismissProgressDialog();
				if (response != null) {
					TLog.d("返回蔗主列表:" + response);
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(response);
						String flag = jsonObject.getString("result");
						// The "result" field is compared as text, and any value other than "true"
						// shows the server's "Msg". A missing key throws a JSONException, which
						// the catch below handles.
						if ("true".equals(flag)) {
							JSONArray jarr = jsonObject.getJSONArray("data");
							int length = jarr.length();
							if (length == 0) {
								showToast("没有更多蔗主信息了");
								adapter.notifyDataSetChanged();
							} else {
								for (int i = 0; i < length; i++) {
									ZzObj_Heshan obj = new Gson().fromJson(jarr
											.get(i).toString(), ZzObj_Heshan.class);
									data.add(obj);
								}
								// Example: if page 1 returns 10 rows, data holds 10 rows,
								// pageIndex becomes 2 and the next pull-up requests "2".
								pageIndex++;
								adapter.notifyDataSetChanged();
							}
						} else {
							showToast(jsonObject.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d("服务异常,请稍后再试-jex");
						showToast("获取蔗主信息失败，请稍后再试");
						e.printStackTrace();
					}
				} else {
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("获取蔗主信息失败，请稍后再试");
				}
			}
		});
	}
}
