/*
 * Shows the rows returned by SugarApi.getVillagePzqrqkList for the xm, action and date range in
 * the launching intent, and lets the user drill into one row. onCreate binds the adapter to the
 * shared datas list and runs the first load under a progress dialog. A pull from the top clears
 * the list and reloads it. The callback fills datas and notifies the adapter, and a row tap opens
 * PzqrqkDuiActivity with the same action and dates plus that row's cm and cmc.
 */
package com.lorraria.sugarcane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.PzqrqkCunAdapter;
import com.lorraria.sugarcane.bean.PzqrqkCunObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PzqrqkCunActivity extends BaseActivity {
	/**
	 * Shared with the adapter, so the callback only adds to it and calls notifyDataSetChanged.
	 */
	private ArrayList<PzqrqkCunObj> datas = new ArrayList<>();// 数据
	private TextView mTitleTextView;
	private PullToRefreshListView listview;
	private PzqrqkCunAdapter adapter;
	// xm intent
	private String xm = "";// id
	/**
	 * action, startDate and endDate are passed unchanged both to the API call and on to
	 * PzqrqkDuiActivity.
	 */
	private String action = "";
	private String startDate;
	private String endDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pzqrqk_cun);
		action = getIntent().getStringExtra("action");
		startDate = getIntent().getStringExtra("startDate");
		endDate = getIntent().getStringExtra("endDate");
		mTitleTextView = (TextView) findViewById(R.id.title);
		listview = (PullToRefreshListView) findViewById(R.id.cun_insugar_list_view);
		mTitleTextView.setText(getIntent().getStringExtra("xmc"));
		xm = getIntent().getStringExtra("xm");
		adapter = new PzqrqkCunAdapter(PzqrqkCunActivity.this, datas);
		listview.setAdapter(adapter);
		listview.setMode(Mode.PULL_FROM_START);
		listview.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Cleared before reloading so the refreshed rows replace the old ones instead of
				// being appended after them.
				datas.clear();
				adapter.notifyDataSetChanged();
				getVillageList(xm);
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent duiIntent = new Intent(PzqrqkCunActivity.this,
						PzqrqkDuiActivity.class);
				duiIntent.putExtra("action", action);
				duiIntent.putExtra("startDate", startDate);
				duiIntent.putExtra("endDate", endDate);
				// Subtracts one because the pull-to-refresh list counts its own header as position
				// 0; tapping the first data row gives position 1, which maps to datas.get(0).
				duiIntent.putExtra("cm", datas.get(position-1).getCm());
				duiIntent.putExtra("cmc", datas.get(position-1).getCmc());
				startActivity(duiIntent);
			}
		});
		// Only the first load shows a dialog; a pull relies on the list's own indicator, and both
		// callbacks dismiss the dialog and end the refresh on success or failure.
		showProgressDialog("正在加载数据...");
		getVillageList(xm);
	}

	/**
	 * 获取村列表
	 */
	private void getVillageList(String xm) {
		SugarApi.getVillagePzqrqkList(action, startDate, endDate,xm, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				listview.onRefreshComplete();
				TLog.e("服务异常,请稍后再试-onError");
				showToast("服务异常,请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				listview.onRefreshComplete();
				TLog.d("票证确认情况-返回村列表=====  " + response);
				if (response != null) {
					try {
						JSONObject result = new JSONObject(response);
						// getString coerces, so a boolean true or the string "true" both pass; a
						// missing key throws JSONException and lands in the catch.
						if ("true".equals(result.getString("result"))) {
							JSONArray vilageList = result.getJSONArray("data");
							int num = vilageList.length();
							// An empty array leaves datas empty, because it starts empty and a
							// refresh clears it first.
							if (num == 0) {
								adapter.notifyDataSetChanged();
								return;
							}
							for (int j = 0; j < num; j++) {
								// Each element is turned back into JSON text and parsed by Gson
								// into a PzqrqkCunObj, appended in the order the server sent them.
								Gson gson = new Gson();
								PzqrqkCunObj cunObj = gson.fromJson(
								vilageList.get(j).toString(), PzqrqkCunObj.class);
								datas.add(cunObj);
							}
							adapter.notifyDataSetChanged();
						} else {
							TLog.e("暂时无法获取数据,请稍后再试-false");
							showToast("获取信息失败，请稍后再试");
						}
					} catch (JSONException e) {
						TLog.e("服务异常，请稍后再试-jex");
						showToast("获取信息失败，请稍后再试");
						e.printStackTrace();
					}
				} else {
					TLog.e("服务异常，请稍后再试-reps-er");
					showToast("获取信息失败，请稍后再试");
				}
			}
		});
	}

}
