/*
 * First screen of a three-level list. It loads rows from SugarApi.getJishouXiangList for the
 * start/end range in the Intent and shows them through CountryPlanAdapter. A tap opens
 * JishouCunActivity with that row's xm and xmc plus the same range, and that screen passes the
 * range on again to JishouDuiActivity. Unlike the two lower screens, it needs no parent key and
 * uses the single-callback OnRefreshListener. Each load appends parsed rows to countryData;
 * pull-down clears the list first.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.CountryPlanAdapter;
import com.lorraria.sugarcane.bean.CountryPlanObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机收查询/乡列表
 */
public class JishouXiangActivity extends BaseActivity {

	private PullToRefreshListView listView;
	private CountryPlanAdapter countryAdapter;

	/**
	 * Shared with countryAdapter and read by the click handler at the adapter position minus one.
	 */
	private ArrayList<CountryPlanObj> countryData = new ArrayList<CountryPlanObj>();
	private TextView mTitleTextView;

	private String start = "";
	private String end = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xiang_plan);

		mTitleTextView = (TextView) findViewById(R.id.title);
		listView = (PullToRefreshListView) findViewById(R.id.xiang_plan_list_view);
		// The title here is fixed, whereas the lower screens take theirs from the tapped row.
		mTitleTextView.setText("乡镇");
		start = getIntent().getStringExtra("start");
		end = getIntent().getStringExtra("end");

		countryAdapter = new CountryPlanAdapter(this, countryData);
		listView.setAdapter(countryAdapter);
		listView.setMode(Mode.PULL_FROM_START);
		// A single-callback listener is enough because PULL_FROM_START enables only pull-down.
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing and notifying before the request empties the view at once, and a failed
				// request leaves it empty.
				countryData.clear();
				countryAdapter.notifyDataSetChanged();
				getXiangList();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			// position is offset by the pull-to-refresh header
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(JishouXiangActivity.this,
						JishouCunActivity.class);
				TLog.d("xm: " + countryData.get(position - 1).getXm());
				TLog.d("xmc: " + countryData.get(position - 1).getXmc());
				// The keys "xm" and "xmc" must match what JishouCunActivity reads; "xmc" becomes
				// its title.
				intent.putExtra("xm", countryData.get(position - 1).getXm());
				intent.putExtra("xmc", countryData.get(position - 1).getXmc());
				intent.putExtra("start", start);
				intent.putExtra("end", end);

				startActivity(intent);
			}
		});

		// The dialog appears only on the first load; both callbacks dismiss it.
		showProgressDialog("正在加载数据...");
		getXiangList();
	}

	/** 获得乡镇信息 **/
	private void getXiangList() {
		AVAnalytics.onEvent(JishouXiangActivity.this, "领导查询");

		// Each call logs the analytics event above and sends start and end as received from the
		// Intent.
		SugarApi.getJishouXiangList(start, end, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				listView.onRefreshComplete();
				dismissProgressDialog();
				TLog.e("服务异常,请稍后再试-onError");
				showToast("服务异常,请稍后再试");
			}

			@Override
			public void onResponse(final String response) {
				listView.onRefreshComplete();
				dismissProgressDialog();
				TLog.d("机收情况-返回乡列表=====  " + response);

				if (response != null) {
					try {
						JSONObject jobj = new JSONObject(response);
						String result = jobj.getString("result");
						// getString coerces a boolean true to "true", and a missing key throws
						// into the catch.
						if ("true".equals(result)) {
							JSONArray mArray = jobj.getJSONArray("data");
							int length = mArray.length();
							// An empty array still notifies the adapter so that a cleared list is
							// redrawn.
							if (length == 0) {
								countryAdapter.notifyDataSetChanged();
								return;
							}
							for (int i = 0; i < length; i++) {
								// Gson maps each element onto CountryPlanObj, whose getXm and
								// getXmc feed the click handler.
								CountryPlanObj bean = new Gson().fromJson(
										mArray.get(i).toString(),
										CountryPlanObj.class);
								countryData.add(bean);
							}
							countryAdapter.notifyDataSetChanged();
						} else {
							TLog.e("暂时无法获取数据,请稍后再试-false");
							// As on the Dui screen, a false result shows a fixed message rather
							// than one from the server.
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
