/*
 * Shows paged rows fetched from SugarApi.getJsd_JstjList for a date range, 15 rows per request.
 * Pull-down and the search button reset to page 1 through refreshData, and pull-up asks for the
 * next page. getData appends parsed JsfyObj rows and advances pageIndex after each non-empty page.
 * Picking a date only updates startDate or endDate and its view, and the new range is used on the
 * next refresh, search or page load. The first load runs from onCreate with both dates empty.
 */
package com.lorraria.sugarcane.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.JsfyListAdapter;
import com.lorraria.sugarcane.bean.JsfyObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机收队统计列表
 *
 */
public class Jsd_JstjListActivity extends BaseActivity {
	private PullToRefreshListView listView;
	private ArrayList<JsfyObj> listDatas = new ArrayList<JsfyObj>();
	private JsfyListAdapter mAdapter;
	/**
	 * Next page to request; refreshData resets it to 1, and it advances only after a page that
	 * returned rows.
	 */
	private int pageIndex = 1;
	private int pageSize = 15;
	private TextView emptyView;
	private TextView tvCount;

	/**
	 * Empty until a date is picked, so the first request sends empty dates.
	 */
	private String startDate = "";
	private String endDate = "";
	private TextView tvSearch;
	private TextView tv_startTime;
	private TextView tv_endTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jsfy_list);

		tvSearch = (TextView) findViewById(R.id.tv_search);
		tv_startTime = (TextView) findViewById(R.id.tv_startTime);
		tv_endTime = (TextView) findViewById(R.id.tv_endTime);

		emptyView = (TextView) findViewById(R.id.empty_view);
		tvCount = (TextView) findViewById(R.id.tv_count);
		// Hidden at start; getData still rewrites its text on every successful response.
		tvCount.setVisibility(View.GONE);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		mAdapter = new JsfyListAdapter(this, listDatas);
		listView.setAdapter(mAdapter);

		// BOTH: pull-down refreshes from page 1, pull-up loads the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉加载下一页
				getData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		tvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search tap shows a dialog, while pull-down relies on the list's own
				// indicator.
				showProgressDialog("正在查询");
				refreshData();
			}
		});

		tv_startTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDateDialog(1);
			}
		});
		tv_endTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDateDialog(2);
			}
		});
		showProgressDialog("正在查询");
		getData();
	}

	/**
	 * rid 1 sets the start and rid 2 the end; the month is shifted from 0-based and not padded.
	 * Unlike the search button, choosing a date does not start a query.
	 */
	private void showDateDialog(final int rid) {
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener mDateListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				if (rid == 1) {
					startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
					tv_startTime.setText(startDate);
				}
				if (rid == 2) {
					endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
					tv_endTime.setText(endDate);
				}
			}
		};

		new DatePickerDialog(this, mDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Clear and notify before requesting so the reset shows at once and page 1 rows are not
	 * appended after old ones.
	 */
	private void refreshData() {
		listDatas.clear();
		pageIndex = 1;
		mAdapter.notifyDataSetChanged();
		getData();
	}

	private void getData() {
		// Sends the current dates, pageIndex and pageSize; onCreate, both pull directions and
		// search all go through here.
		SugarApi.getJsd_JstjList(startDate, endDate, pageIndex, pageSize, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				// An error ends the pull indicator and any search dialog and leaves pageIndex
				// unchanged, so the same page can be retried.
				listView.onRefreshComplete();
				dismissProgressDialog();
				TLog.d("服务异常,请稍后再试-onError");
				showToast("网络异常，请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				listView.onRefreshComplete();
				TLog.d("返回机收队机收统计:" + response);
				if (response != null) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						String result = jsonObject.getString("result");
						if ("true".equals(result)) {
							JSONArray array = jsonObject.getJSONArray("data");
							int len = array.length();
							// optString yields an empty string when count is missing instead of
							// throwing.
							tvCount.setText("共有 " + jsonObject.optString("count") + " 条数据");
							// Checked before the general empty case, so an empty first page reads
							// as no results rather than end of list. Example: pages of 15, 15 and
							// 4 rows leave pageIndex at 4; a further pull-up returns 0 rows and
							// only shows the end message.
							if (len == 0 && pageIndex == 1) {
								showToast("没有相关数据");
								return;
							}
							if (len == 0) {
								showToast("已经到底了");
								return;
							}
							for (int i = 0; i < len; i++) {
								JsfyObj obj = new Gson().fromJson(array.get(i).toString(), JsfyObj.class);
								listDatas.add(obj);
							}
							pageIndex++;
							mAdapter.notifyDataSetChanged();
						} else {
							// A server refusal shows its Msg; a missing Msg throws and falls into
							// the catch.
							showToast(jsonObject.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d("数据解析异常,请稍后再试-jex");
						showToast("应用繁忙，请稍后重试");
						e.printStackTrace();
					}
				} else {
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("系统繁忙，请稍后重试");
				}
			}
		});
	}
}
