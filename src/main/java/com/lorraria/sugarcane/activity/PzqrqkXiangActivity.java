/*
 * Fetches the rows from SugarApi.getCountryPzqrqkList for the action and date range in the
 * launching intent and shows them under a fixed title. It is the top of a drill-down that leads
 * through PzqrqkCunActivity to PzqrqkDuiActivity. Loading works as on those screens: a progress
 * dialog on the first load, a pull from the top to clear and reload, and a callback that parses
 * the data array into datas. Tapping a row opens PzqrqkCunActivity, passing action and dates on
 * together with that row's xm and xmc.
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
import com.lorraria.sugarcane.adapter.PzqrqkXiangAdapter;
import com.lorraria.sugarcane.bean.PzqrqkXiangObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PzqrqkXiangActivity extends BaseActivity {
	/**
	 * Shared with the adapter; the callback appends to it and then notifies the adapter.
	 */
	private ArrayList<PzqrqkXiangObj> datas = new ArrayList<>();// 数据
	private TextView mTitleTextView;
	private PullToRefreshListView listView;
	private PzqrqkXiangAdapter adapter;
	private String start = "";
	private String end = "";
	/**
	 * action, startDate and endDate are forwarded unchanged to the API and to each
	 * PzqrqkCunActivity that is opened.
	 */
	private String action = "";
	private String startDate;
	private String endDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pzqrqk_xiang);
		action = getIntent().getStringExtra("action");
		startDate = getIntent().getStringExtra("startDate");
		endDate = getIntent().getStringExtra("endDate");
		mTitleTextView = (TextView) findViewById(R.id.title);
		listView = (PullToRefreshListView) findViewById(R.id.xiang_insugar_list_view);
		// The title is fixed here rather than taken from the intent, unlike the deeper screens.
		mTitleTextView.setText("乡镇");
		start = getIntent().getStringExtra("start");
		end = getIntent().getStringExtra("end");
		adapter = new PzqrqkXiangAdapter(PzqrqkXiangActivity.this, datas);
		listView.setAdapter(adapter);
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing before the request keeps a refresh from appending duplicates of rows
				// already shown.
				datas.clear();
				adapter.notifyDataSetChanged();
				getXiangList();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent cunIntent = new Intent(PzqrqkXiangActivity.this,PzqrqkCunActivity.class);
				cunIntent.putExtra("action", action);
				cunIntent.putExtra("startDate", startDate);
				cunIntent.putExtra("endDate", endDate);
				// position-1 skips the pull-to-refresh header row, so a tap on position 3 reads
				// datas.get(2).
				cunIntent.putExtra("xm", datas.get(position-1).getXm());
				cunIntent.putExtra("xmc", datas.get(position-1).getXmc());
				startActivity(cunIntent);
			}
		});
		showProgressDialog("正在加载数据...");
		getXiangList();
	}

	/**
	 * 获取乡镇列表
	 */
	private void getXiangList() {
		// Unlike the deeper screens, no parent key is sent; only action and the date range narrow
		// the request.
		SugarApi.getCountryPzqrqkList(action, startDate, endDate, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				listView.onRefreshComplete();
				dismissProgressDialog();
				TLog.e("服务异常,请稍后再试-onError");
				showToast("服务异常,请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				listView.onRefreshComplete();
				dismissProgressDialog();
				TLog.d("票证确认情况-返回乡列表=====  " + response);
				if (response != null) {
					try {
						JSONObject result = new JSONObject(response);
						// Only a result that reads "true" fills the list; anything else shows a
						// toast and leaves datas untouched.
						if ("true".equals(result.getString("result"))) {
							JSONArray villageList = result.getJSONArray("data");
							int num = villageList.length();
							// An empty data array just redraws the adapter and returns.
							if (num == 0) {
								adapter.notifyDataSetChanged();
								return;
							}
							for (int j = 0; j < num; j++) {
								// Each element is converted back to JSON text so Gson can build a
								// PzqrqkXiangObj from it.
								Gson gson = new Gson();
								PzqrqkXiangObj xiangObj = gson.fromJson(
								villageList.get(j).toString(), PzqrqkXiangObj.class);
								datas.add(xiangObj);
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
