/*
 * Shows a paged list of plan orders for the logged-in phone number, optionally limited to one
 * chosen day, and opens a detail screen for a tapped order. Every query goes through getData: the
 * first load, swipe-down refresh, pull-up from the end, a date pick and the "getplan" event.
 * getData appends the parsed rows to data and advances pageIndex only when a page comes back
 * non-empty. Reloads first clear data and reset pageIndex and isFirstLoad, so the next response is
 * treated as page 1. A day filter is sent as a range from that day's midnight to midnight of the
 * day Utils.getTomorrowDate gives for it.
 */
package cc.lorraria.dongya.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.PlanOrderAdapter;
import cc.lorraria.dongya.bean.PlanOrderObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;
import cc.lorraria.dongya.utils.Utils;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 换票界面
 */
public class HuanPiaoActivity extends BaseActivity {

	private PullToRefreshListView listView;
	private TextView tvDate, tv_count;
	private PlanOrderAdapter adapter;
	private ArrayList<PlanOrderObj> data;
	private String choiceDate;// 查询的日期;
	/**
	 * One-based page number to request next; onResponse raises it after each non-empty page, so a
	 * pull-up asks for the following page.
	 */
	private int pageIndex = 1;
	/**
	 * Read once from preferences when the activity is constructed; defaults to an empty string.
	 */
	private String loginPhone = App.getPref("phone", "");
	/**
	 * True until the first response of a fresh query arrives; it decides whether an empty page
	 * means "nothing found" or "no more results".
	 */
	private boolean isFirstLoad = true;
	private SwipeRefreshLayout swipeRefreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dongya_activity_huapiao);
		// Registered here and unregistered in onDestroy, so the "getplan" subscriber only receives
		// posts while this activity exists.
		EventBus.getDefault().register(this);
		initView();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Called for the "getplan" tag that HuanPiaoContentActivity posts after a successful exchange;
	 * reloads from page 1 with the current day filter. choiceDate and tvDate hold the same text
	 * because onDateSet sets both.
	 */
	@Subscriber(tag = "getplan")
	public void getGb(String str) {
		TLog.d("事件接收成功-getplan");
		data.clear();
		adapter.notifyDataSetChanged();
		pageIndex = 1;
		isFirstLoad = true;
		if (TextUtils.isEmpty(choiceDate)) {// 如果为空，则查询全部的。
			getData(loginPhone, pageIndex + "", "", "");
		} else {
			// The end of the range is the following day at midnight, so the query covers exactly
			// the chosen day.
			getData(loginPhone, pageIndex + "", choiceDate + " 00:00:00",
					Utils.getTomorrowDate(choiceDate) + " 00:00:00");
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_planOrder);
		listView = (PullToRefreshListView) findViewById(R.id.listview_planOrder);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tv_count = (TextView) findViewById(R.id.tv_count);
		initListView();
	}

	/**
	 * 初始化listview
	 */
	private void initListView() {
		data = new ArrayList<PlanOrderObj>();
		Utils.getToDayDate();
		Utils.getTomorrowDate("");
		// Dismissed by either callback of getData.
		showProgressDialog("正在查询");

		getData(loginPhone, pageIndex + "", "", "");

		adapter = new PlanOrderAdapter(this, data);
		listView.setAdapter(adapter);
		// The list only loads more from its bottom end; refreshing from the top is handled by
		// swipeRefreshLayout.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Swipe-down reloads from page 1, filtered by the date shown in tvDate
						// when there is one.
						String date = tvDate.getText().toString();
						if (date != null && !"".equals(date)) {
							pageIndex = 1;
							data.clear();
							adapter.notifyDataSetChanged();
							isFirstLoad = true;
							getData(loginPhone, pageIndex + "", date
									+ " 00:00:00", Utils.getTomorrowDate(date)
									+ " 00:00:00");
						} else {
							pageIndex = 1;
							data.clear();
							adapter.notifyDataSetChanged();
							isFirstLoad = true;
							getData(loginPhone, pageIndex + "", "", "");
						}

					}
				});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Does not clear data: pageIndex already points past the last loaded page, so the
				// response is appended below the current rows.
				String date = tvDate.getText().toString();
				if (date != null && !"".equals(date)) {
					getData(loginPhone, pageIndex + "", date + " 00:00:00",
							Utils.getTomorrowDate(date) + " 00:00:00");
				} else {
					getData(loginPhone, pageIndex + "", "", "");
				}

			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(HuanPiaoActivity.this,
						HuanPiaoContentActivity.class);
				Bundle bundle = new Bundle();
				// Subtracts one because the pull-to-refresh list places a header row before the
				// data rows.
				bundle.putSerializable("planObj", data.get(position - 1));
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
				// Enables swipe refresh only when the first row is visible and its top edge is not
				// above the list. Otherwise a downward swipe inside a scrolled list would refresh
				// instead of scrolling back up.
				int topRowVerticalPosition = (data == null || view
						.getChildCount() == 0) ? 0 : view.getChildAt(0)
						.getTop();
				swipeRefreshLayout
						.setEnabled(firstVisibleItem == 0
								&& topRowVerticalPosition >= 0);
			}
		});
		tvDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shotDateDialog();
			}
		});
	}

	/**
	 * 查询
	 * 
	 * @param view
	 */
	public void clickFind(View view) {
		// Also called with a null view from the date picker's listener; the date text is required.
		String date = tvDate.getText().toString();
		if (date != null && !"".equals(date)) {
			showProgressDialog("正在查询...");
			data.clear();
			adapter.notifyDataSetChanged();
			pageIndex = 1;
			isFirstLoad = true;
			getData(loginPhone, pageIndex + "", date + " 00:00:00",
					Utils.getTomorrowDate(date) + " 00:00:00");
		} else {
			showToast("请选择日期");
		}
	}

	/**
	 * 弹出日期选择
	 */
	public void shotDateDialog() {
		Calendar mycalendar = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener mDateListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker dp, int year, int month,
					int dayOfMonth) {
				// DatePicker months are zero-based, hence +1. There is no zero padding: month
				// index 2 and day 5 give "...-3-5".
				choiceDate = year + "-" + (month + 1) + "-" + dayOfMonth;
				tvDate.setText(choiceDate);
				clickFind(null);
			}
		};
		DatePickerDialog dialog = new DatePickerDialog(this, mDateListener,
				mycalendar.get(Calendar.YEAR),
				mycalendar.get(Calendar.MONTH),
				mycalendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	/**
	 * Each call logs an analytics event. Both callbacks stop the progress dialog and both refresh
	 * indicators before handling the result.
	 */
	private void getData(String loginPhone, String pageIndex, String startDate,
			String endDate) {
		AVAnalytics.onEvent(this, "计划查询");
		SugarApi.getPlanOrderList(loginPhone, pageIndex, startDate, endDate,
				new ApiCallback<String>() {

					@Override
					public void onError(Request request, Exception e) {
						dismissProgressDialog();
						swipeRefreshLayout.setRefreshing(false);
						listView.onRefreshComplete();
						TLog.d("网络异常,请稍后再试-onError");
						showToast("无法获取计划单信息，请稍后再试");
					}

					@Override
					public void onResponse(String reps) {
						dismissProgressDialog();
						swipeRefreshLayout.setRefreshing(false);
						listView.onRefreshComplete();
						TLog.d("返回计划单列表:" + reps);
						if (reps != null) {
							try {
								JSONObject obj = new JSONObject(reps);
								// The server's "result" field is compared as the string "true".
								if ("true".equals(obj.getString("result"))) {
									JSONArray array = obj.getJSONArray("data");
									int length = array.length();
									// An empty page leaves pageIndex unchanged. The count reads 0
									// only when no rows are loaded at all.
									if (length == 0) {
										if (data.isEmpty()) {
											tv_count.setText("共有 0 条数据");
										}
										if (isFirstLoad) {
											isFirstLoad = false;
											tv_count.setVisibility(View.VISIBLE);
											showToast("没有找到相关信息");
										} else {
											showToast("没有更多计划单信息了");
										}

										return;
									}
									// Each array element is turned back into text and parsed by
									// Gson into a PlanOrderObj.
									for (int i = 0; i < length; i++) {
										data.add(new Gson()
												.fromJson(
														(array.get(i)
																.toString()),
														PlanOrderObj.class));
									}
									tv_count.setVisibility(View.VISIBLE);
									// Shows the server's "count" field, not the number of rows
									// loaded so far.
									tv_count.setText("共有 " + obj.getString("count")
											+ " 条数据");
									isFirstLoad = false;
									// The outer field is named explicitly because the pageIndex
									// parameter shadows it.
									HuanPiaoActivity.this.pageIndex++;
									adapter.notifyDataSetChanged();
								} else {
									TLog.d("暂时无法获取数据,请稍后再试-false");
									// A failed result shows the server's own "Msg" text.
									showToast(obj.getString("Msg"));
								}
							} catch (JSONException e) {
								TLog.d("数据异常,请稍后再试-jex");
								showToast("获取计划单失败，请稍后再试");
								e.printStackTrace();
							}
						} else {
							TLog.d("服务异常，请稍后再试-reps-er");
							showToast("获取计划单失败，请重试");
						}
					}
				});
	}

	@Override
	protected void onPause() {
		super.onPause();
		AVAnalytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AVAnalytics.onResume(this);
	}
}
