/*
 * Shows the village plan list for the item code `xm` over the `start`–`end` range passed in the
 * intent. The list loads once on open and again on each pull-down. The same `villageData` list
 * backs the adapter and is changed in place, so every change is followed by
 * `notifyDataSetChanged`. Tapping a row opens `DuiPlanActivity` with that row's `cm` and `cmc`
 * plus the same date range.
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

/**
 * 村计划查询列表
 */
public class CunPlanActivity extends BaseActivity {

	private PullToRefreshListView listview;
	/**
	 * Shared with `villageAdapter`, which is built on this same instance, so it must be cleared or
	 * appended to, never reassigned.
	 */
	private ArrayList<VillagePlanObj> villageData = new ArrayList<VillagePlanObj>();
	private VillagePlanAdapter villageAdapter;
	private TextView mTitleTextView;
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

		// 接收参数
		mTitleTextView.setText(getIntent().getStringExtra("xmc"));
		xm = getIntent().getStringExtra("xm");
		start = getIntent().getStringExtra("start");
		end = getIntent().getStringExtra("end");

		villageAdapter = new VillagePlanAdapter(this, villageData);
		listview.setAdapter(villageAdapter);

		// Only pull-down is enabled, which is why the pull-up callback below can stay empty.
		listview.setMode(Mode.PULL_FROM_START);
		listview.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新：清空原数据从头加载
				villageData.clear();
				// Notifying right after clearing keeps the list from drawing rows that are no
				// longer in `villageData` while the request is in flight.
				villageAdapter.notifyDataSetChanged();
				getVillageList(xm);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mIntent = new Intent(CunPlanActivity.this, DuiPlanActivity.class);
				// The pull-to-refresh list adds its refresh header as row 0, so positions are
				// shifted by one: tapping the first village gives position 1 and reads index 0.
				TLog.d("cm: " + villageData.get(position - 1).getCm());
				TLog.d("cmc: " + villageData.get(position - 1).getCmc());
				mIntent.putExtra("cm", villageData.get(position - 1).getCm());
				mIntent.putExtra("cmc", villageData.get(position - 1).getCmc());
				mIntent.putExtra("start", start);
				mIntent.putExtra("end", end);
				startActivity(mIntent);
			}
		});
		// The dialog covers only the first load; later reloads show the pull indicator, and both
		// callbacks dismiss whichever is showing.
		showProgressDialog("正在加载数据...");
		getVillageList(xm);
	}

	/**
	 * 获取村计划查询列表
	 */
	private void getVillageList(String xm) {
		AVAnalytics.onEvent(this, "领导查询");
		// Both callbacks stop the dialog and the refresh indicator first, so the UI never stays
		// stuck loading whether the request fails or succeeds.
		SugarApi.getVillagePlanList(xm, start, end, new ApiCallback<String>() {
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
				TLog.d("返回村列表=====  " + response);
				if (response != null) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						String result = jsonObject.getString("result");
						// `getString` turns a boolean `true` into "true", so either a JSON boolean
						// or a string is accepted here.
						if ("true".equals(result)) {
							JSONArray array = jsonObject.getJSONArray("data");
							int length = array.length();
							// An empty array leaves the list as it was, which is empty after a
							// pull-down clear.
							if (length == 0) {
								villageAdapter.notifyDataSetChanged();
							} else {
								Gson gson = new Gson();
								for (int i = 0; i < length; i++) {
									// Each element is turned back into text and parsed by Gson,
									// then appended. Repeated loads rely on the earlier clear to
									// avoid duplicate rows.
									villageData.add(gson.fromJson(array.get(i).toString(), VillagePlanObj.class));
								}
								villageAdapter.notifyDataSetChanged();
							}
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
