/*
 * Lists the rows returned by SugarApi.getJishouCunList for one xm and the start/end range taken
 * from the Intent; the xmc extra becomes the title. Results go into villageData, which
 * VillagePlanAdapter displays. Pulling down clears the list and fetches again. Tapping a row opens
 * JishouDuiActivity with that row's cm and cmc plus the same start and end. The response is a JSON
 * envelope whose "result" decides between appending the "data" array and showing the server's
 * "Msg".
 */
package com.lorraria.sugarcane.activity.jishou;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.VillagePlanAdapter;
import com.lorraria.sugarcane.bean.VillagePlanObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JishouCunActivity extends BaseActivity {

	private VillagePlanAdapter villageAdapter;

	/**
	 * Backing list shared with the adapter. Only a pull-down clears it, and each successful
	 * response appends to it, so the adapter must be notified after every change.
	 */
	private ArrayList<VillagePlanObj> villageData = new ArrayList<VillagePlanObj>();

	private TextView mTitleTextView;
	private PullToRefreshListView listview;

	/**
	 * Request parameters. start and end are only passed through, to the API and on to the next
	 * screen.
	 */
	private String xm = "";
	private String start = "";
	private String end = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cun_plan);

		mTitleTextView = (TextView) findViewById(R.id.title);
		listview = (PullToRefreshListView) findViewById(R.id.cun_plan_list_view);
		mTitleTextView.setText(getIntent().getStringExtra("xmc"));
		xm = getIntent().getStringExtra("xm");
		start = getIntent().getStringExtra("start");
		end = getIntent().getStringExtra("end");

		villageAdapter = new VillagePlanAdapter(this, villageData);
		listview.setAdapter(villageAdapter);
		// Only pull-down is enabled, so the pull-up handler is left empty.
		listview.setMode(Mode.PULL_FROM_START);
		listview.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing before the request means a failed refresh leaves an empty list rather
				// than stale rows.
				villageData.clear();
				villageAdapter.notifyDataSetChanged();
				getVillageList(xm);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {

			// position is offset by the pull-to-refresh header
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(JishouCunActivity.this, JishouDuiActivity.class);
				TLog.d("cm: "+villageData.get(position - 1).getCm());
				TLog.d("cmc: "+villageData.get(position - 1).getCmc());
				intent.putExtra("cm", villageData.get(position - 1).getCm());
				intent.putExtra("cmc", villageData.get(position - 1).getCmc());
				intent.putExtra("start", start);
				intent.putExtra("end", end);

				startActivity(intent);
			}
		});
		// The first load shows a dialog, while refreshes rely on the pull indicator. Both
		// callbacks dismiss the dialog and end the refresh, so either kind of load is cleaned up.
		showProgressDialog("正在加载数据...");
		getVillageList(xm);
	}

	/** 获得行政村信息 **/
	private void getVillageList(String xm) {
		// Records an analytics event on every load, refreshes included.
		AVAnalytics.onEvent(JishouCunActivity.this, "领导查询");

		SugarApi.getJishouCunList(xm, start, end, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				listview.onRefreshComplete();
				TLog.e("服务异常,请稍后再试-onError");
				showToast("网络异常,请稍后再试");
			}

			@Override
			public void onResponse(final String response) {
				dismissProgressDialog();
				listview.onRefreshComplete();
				TLog.d("返回村列表=====  " + response);

				if (response != null) {
					try {
						JSONObject jobj = new JSONObject(response);
						// getString throws JSONException when "result" is absent, which lands in
						// the catch. org.json coerces a boolean true to "true", so either form
						// passes.
						String result = jobj.getString("result");
						if ("true".equals(result)) {
							JSONArray mArray = jobj.getJSONArray("data");
							int length = mArray.length();
							// Notifying here redraws an empty list after a pull-down has cleared
							// it.
							if (length == 0) {
								villageAdapter.notifyDataSetChanged();
								return;
							}
							for (int i = 0; i < length; i++) {
								// Each element is turned back into a string and mapped by Gson
								// onto VillagePlanObj. Fields absent from the JSON keep their
								// defaults.
								VillagePlanObj bean = new Gson().fromJson(mArray.get(i).toString(), VillagePlanObj.class);
								villageData.add(bean);
							}
							villageAdapter.notifyDataSetChanged();
						} else {
							TLog.e("暂时无法获取数据,请稍后再试-false");
							// Unlike the other two list screens, this one shows the server's own
							// message. A missing "Msg" also throws into the catch below.
							String msg = jobj.getString("Msg");
							showToast(msg);
						}

					} catch (JSONException e) {
						TLog.e("服务异常，请稍后再试-jex");
						showToast("应用异常，请稍后再试");
						e.printStackTrace();
					}
				} else {
					TLog.e("服务异常，请稍后再试-reps-er");
					showToast("系统繁忙，请稍后再试");
				}
			}
		});
	}

}
