/*
 * Lists plan orders for the phone number stored in preferences, page by page, optionally limited
 * to one chosen day. Every load goes through getData, which appends the returned page to data
 * (shared with the adapter), shows the total count and advances pageIndex; isFirstLoad tells an
 * empty first page apart from the end of the list. Fresh searches (swipe-down, the date picker,
 * clickFind and the "getplan" event) clear data and reset both fields before calling getData.
 * Pulling up on the list asks for the next page with the same date filter. Tapping a row opens
 * HuanPiaoContentActivity_Guitang with that order.
 */
package cc.lorraria.guitang.activity;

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

import cc.lorraria.guitang.adapter.PlanOrderAdapter_Guitang;
import cc.lorraria.guitang.bean.PlanOrderObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HuanPiaoActivity_Guitang extends BaseActivity {

	private SwipeRefreshLayout swipeRefreshLayout;
	private PullToRefreshListView listView;
	private PlanOrderAdapter_Guitang adapter;
	private ArrayList<PlanOrderObj_Guitang> data;
	private TextView tvDate, tv_count;
	/**
	 * Date chosen in the picker as year-month-day; it stays null until a date is picked, which
	 * getGb treats as no filter.
	 */
	private String choiceDate;
	/**
	 * Next page to request, starting at 1; it is raised only after a non-empty page, so a pull-up
	 * after an empty page asks for the same page number again.
	 */
	private int pageIndex = 1;
	/**
	 * Read once when the activity is created; every request uses this value.
	 */
	private String loginPhone = App.getPref("phone", "");
	/**
	 * True until a page arrives for the current search, so an empty first response reports zero
	 * results instead of the end of the list.
	 */
	private boolean isFirstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_huapiao_guitang);
		// Registered here and unregistered in onDestroy, so getGb only receives events while the
		// activity exists.
		EventBus.getDefault().register(this);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_planOrder);
		listView = (PullToRefreshListView) findViewById(R.id.listview_planOrder);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tv_count = (TextView) findViewById(R.id.tv_count);
		initListView();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Runs when a "getplan" event is posted; the message is ignored, and the list is reloaded from
	 * page 1, filtered by choiceDate when one was picked.
	 */
	@Subscriber(tag = "getplan")
	public void getGb(String msg) {
		data.clear();
		adapter.notifyDataSetChanged();
		pageIndex = 1;
		isFirstLoad = true;
		if (TextUtils.isEmpty(choiceDate)) {
			getData(loginPhone, pageIndex + "", "", "");
		} else {
			getData(loginPhone, pageIndex + "", choiceDate + " 00:00:00",
					Utils.getTomorrowDate(choiceDate) + " 00:00:00");
		}
	}

	private void initListView() {
		data = new ArrayList<PlanOrderObj_Guitang>();

		Utils.getToDayDate();
		Utils.getTomorrowDate("");
		showProgressDialog("正在查询");
		getData(loginPhone, pageIndex + "", "", "");

		adapter = new PlanOrderAdapter_Guitang(HuanPiaoActivity_Guitang.this,
				data);
		listView.setAdapter(adapter);
		// Pull-up at the end of the list loads the next page; pull-down at the top is left to
		// swipeRefreshLayout.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Reads the date from the label rather than from choiceDate; the two hold
						// the same text once a date has been picked.
						String dateText = tvDate.getText().toString();
						if (dateText == null || "".equals(dateText)) {
							data.clear();
							adapter.notifyDataSetChanged();
							pageIndex = 1;
							isFirstLoad = true;
							getData(loginPhone, pageIndex + "", "", "");
						} else {
							data.clear();
							adapter.notifyDataSetChanged();
							pageIndex = 1;
							isFirstLoad = true;
							// The day's filter runs from midnight of the chosen date to midnight
							// of the next day, as built by Utils.getTomorrowDate.
							getData(loginPhone, pageIndex + "",
									dateText + " 00:00:00",
									Utils.getTomorrowDate(dateText)
											+ " 00:00:00");
						}
					}
				});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String dateText = tvDate.getText().toString();
				if (dateText == null || "".equals(dateText)) {
					// No reset here: pageIndex already points past the last loaded page, and the
					// new rows are appended.
					getData(loginPhone, pageIndex + "", "", "");
				} else {
					getData(loginPhone, pageIndex + "", dateText + " 00:00:00",
							Utils.getTomorrowDate(dateText) + " 00:00:00");
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				Intent intent = new Intent(HuanPiaoActivity_Guitang.this,
						HuanPiaoContentActivity_Guitang.class);
				Bundle bundle = new Bundle();
				// Positions from the pull-to-refresh list count its header row first, so position
				// - 1 is the index into data.
				bundle.putSerializable("planObj", data.get(position - 1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Swipe refresh is enabled only when the first row sits at the top, not scrolled
				// up, so dragging down inside the list scrolls it instead of starting a refresh.
				int topRowVerticalPosition = (data == null || view
						.getChildCount() == 0) ? 0 : view.getChildAt(0)
						.getTop();
				swipeRefreshLayout
						.setEnabled(firstVisibleItem == 0
								&& topRowVerticalPosition >= 0);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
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
	 * Also called from the date picker with a null view; without a date in the label it only shows
	 * a toast.
	 */
	public void clickFind(View view) {
		String dateText = tvDate.getText().toString();
		if (dateText == null || "".equals(dateText)) {
			showToast("请选择日期");
		} else {
			showProgressDialog("正在查询...");
			data.clear();
			adapter.notifyDataSetChanged();
			pageIndex = 1;
			isFirstLoad = true;
			getData(loginPhone, pageIndex + "", dateText + " 00:00:00",
					Utils.getTomorrowDate(dateText) + " 00:00:00");
		}
	}

	public void shotDateDialog() {
		Calendar c = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener dl = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// monthOfYear is zero-based, hence the +1; the parts are not zero-padded.
				choiceDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
				tvDate.setText(choiceDate);
				clickFind(null);
			}
		};
		DatePickerDialog dp = new DatePickerDialog(this, dl,
				c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		dp.show();
	}

	private void getData(String phone, String page, String startTime,
			String endTime) {
		// Each request, including each next page, is logged as an analytics event.
		AVAnalytics.onEvent(HuanPiaoActivity_Guitang.this, "计划查询");
		SugarApi_Guitang.getPlanOrderList(phone, page, startTime, endTime,
				new ApiCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						dismissProgressDialog();
						swipeRefreshLayout.setRefreshing(false);
						listView.onRefreshComplete();
						showToast("无法获取计划单信息，请稍后再试");
					}

					@Override
					public void onResponse(String response) {
						dismissProgressDialog();
						swipeRefreshLayout.setRefreshing(false);
						listView.onRefreshComplete();
						if (response != null) {
							try {
								JSONObject mJsonObject = new JSONObject(
										response);
								// The response carries a result flag; anything other than the
								// string "true" shows the server's Msg text instead.
								String result = mJsonObject.getString("result");
								if ("true".equals(result)) {
									JSONArray jsonArray = mJsonObject
											.getJSONArray("data");
									int len = jsonArray.length();
									if (len == 0) {
										if (isFirstLoad) { // 如果是加载的时候，是空的就提示
											isFirstLoad = false;
											tv_count.setVisibility(View.VISIBLE);
											tv_count.setText("共有 0 条数据");
											showToast("没有找到相关信息");
										} else {
											showToast("没有更多计划单信息了");
										}
										return;
									}
									for (int i = 0; i < len; i++) {
										String string = jsonArray.get(i)
												.toString();
										Gson gson = new Gson();
										PlanOrderObj_Guitang obj = gson
												.fromJson(
														string,
														PlanOrderObj_Guitang.class);
										data.add(obj);
									}
									tv_count.setVisibility(View.VISIBLE);
									tv_count.setText("共有 "
											+ mJsonObject.getString("count")
											+ " 条数据");
									isFirstLoad = false;
									// Advancing only here means page 1 is followed by page 2:
									// after the first page loads, pageIndex becomes 2 for the next
									// pull-up.
									pageIndex++;
									adapter.notifyDataSetChanged();
								} else { // 返回Msg则api调用失败
									showToast(mJsonObject.getString("Msg"));
								}
							} catch (JSONException e) {
								showToast("获取计划单失败，请稍后再试");
								e.printStackTrace();
							}
						} else {
							showToast("获取计划单失败，请重试");
						}
					}
				});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are forwarded to AVAnalytics so it can track the activity's sessions.
		AVAnalytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AVAnalytics.onResume(this);
	}

}
