/*
 * Shows a paged list of records fetched from SugarApi.getNoBjList, filtered by an optional keyword
 * and a date range, and opens BjContentActivity for a tapped row. First open, swipe refresh,
 * pull-up for more, the find button, a picked date and the "getbj" bus event all go through
 * getBjList, whose callback appends parsed rows to the shared data list behind the adapter.
 * Callers that start over first clear data, set pageIndex to 1 and set isFirstLoad to true. A
 * successful non-empty page then advances pageIndex, so the next pull-up asks for the following
 * page.
 */
package cc.lorraria.dongya.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.BjAdapter;
import cc.lorraria.dongya.bean.BjConfig;
import cc.lorraria.dongya.bean.BjObj;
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

public class BjHandleActivity extends BaseActivity {

	private PullToRefreshListView listView;
	private SwipeRefreshLayout swipeRefreshLayout;
	private BjAdapter adapter;
	private ArrayList<BjObj> data;

	private EditText et_keyWord;
	private ImageView mImageView;
	private TextView tvstartTime;

	/**
	 * Next page number to request. It starts at 1 and is incremented only after a successful
	 * response that holds at least one row.
	 */
	private int pageIndex = 1;
	private String keyWord;
	private View mViewStub;
	private TextView tv_count;
	/**
	 * Null until the first non-empty page arrives, then replaced on each such page and handed to
	 * the detail screen with the tapped row.
	 */
	private BjConfig bjConfig;

	private String loginPhone = App.getPref("phone", "");
	/**
	 * Read once, when the activity is created; the value "2" hides the keyword field and the find
	 * button.
	 */
	private String type = App.getPref("userType", "");
	
	/**
	 * Decides how an empty response is shown: as the empty view with a zero count on a fresh
	 * query, or as a "no more" toast on a later page.
	 */
	private boolean isFirstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dongya_activity_bj_handle);
		
		// Registers for the "getbj" event handled by getBj; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_bj);
		listView = (PullToRefreshListView) findViewById(R.id.listview_bj);
		mViewStub = findViewById(R.id.empty_stub);
		et_keyWord = (EditText) findViewById(R.id.et_keyWord);
		mImageView = (ImageView) findViewById(R.id.iv_find);
		tvstartTime = (TextView) findViewById(R.id.tv_startTime);
		tv_count = (TextView) findViewById(R.id.tv_count);

		if ("2".equals(type)) {
			mImageView.setVisibility(View.GONE);
			et_keyWord.setVisibility(View.GONE);
		}

		// Created before the first query because the response callback appends to this list, which
		// the adapter also holds.
		data = new ArrayList<>();
		showProgressDialog("正在查询...");
		// The first query has an empty start date and today as the end date, unlike the later
		// reloads, which read the shown start date.
		getBjList("", "" + pageIndex, "", Utils.getToDayDate());
		adapter = new BjAdapter(this, data, 1);
		listView.setAdapter(adapter);
		// Pulling at the bottom loads the next page without clearing rows; swipe refresh at the
		// top starts over.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Starts over from page 1. The end date is the day after the start date shown in
				// the text view.
				data.clear();
				pageIndex = 1;
				isFirstLoad = true;
				adapter.notifyDataSetChanged();
				keyWord = et_keyWord.getText().toString().trim();
				if (keyWord != null && !"".equals(keyWord)) {
					getBjList(keyWord, "" + pageIndex, tvstartTime.getText()
							.toString(), Utils.getTomorrowDate(tvstartTime
							.getText().toString()));
				} else {
					getBjList("", "" + pageIndex, tvstartTime.getText()
							.toString(), Utils.getTomorrowDate(tvstartTime
							.getText().toString()));
				}
			}
		});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Does not reset anything: pageIndex already points one past the last page loaded,
				// so rows are appended.
				keyWord = et_keyWord.getText().toString().trim();
				if (keyWord != null && !"".equals(keyWord)) {
					getBjList(keyWord, "" + pageIndex, tvstartTime.getText()
							.toString(), Utils.getTomorrowDate(tvstartTime
							.getText().toString()));
				} else {
					getBjList("", "" + pageIndex, tvstartTime.getText()
							.toString(), Utils.getTomorrowDate(tvstartTime
							.getText().toString()));
				}

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(BjHandleActivity.this,
						BjContentActivity.class);
				Bundle bundle = new Bundle();
				// The clicked position is one greater than the index of the row in data, so one is
				// subtracted.
				bundle.putSerializable("bjObj", data.get(position - 1));
				bundle.putSerializable("bjConfig", bjConfig);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Only allow swipe-to-refresh when the list is scrolled to the top
				int topRowVerticalPosition = (data == null || view
						.getChildCount() == 0) ? 0 : view.getChildAt(0)
						.getTop();
				// Swipe refresh is enabled only when the first row is visible and its top is not
				// above the list. For example, with firstVisibleItem 0 but the top at -12, it
				// stays disabled, so pulling down scrolls the list.
				swipeRefreshLayout
						.setEnabled(firstVisibleItem == 0
								&& topRowVerticalPosition >= 0);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super so the bus stops delivering events to a destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscriber(tag = "getbj")
	public void getBj(String string) {
		TLog.d("事件接收成功-报进处理");
		data.clear();
		pageIndex = 1;
		isFirstLoad = true;
		adapter.notifyDataSetChanged();
		keyWord = et_keyWord.getText().toString().trim();
		if (keyWord != null && !"".equals(keyWord)) {
			// Unlike swipe refresh, this reload uses today as the end date rather than the day
			// after the start date.
			getBjList(keyWord, "" + pageIndex, tvstartTime.getText().toString(),
					Utils.getToDayDate());
		} else {
			getBjList("", "" + pageIndex, tvstartTime.getText().toString(),
					Utils.getToDayDate());
		}
	}
	
	public void clickFind(View v) {
		keyWord = et_keyWord.getText().toString().trim();
		data.clear();
		pageIndex = 1;
		isFirstLoad = true;
		adapter.notifyDataSetChanged();
		showProgressDialog("正在查询...");
		if (keyWord != null && !"".equals(keyWord)) {
			getBjList(keyWord, "" + pageIndex, tvstartTime.getText().toString(),
					Utils.getToDayDate());
		} else {
			getBjList("", "" + pageIndex, tvstartTime.getText().toString(),
					Utils.getToDayDate());
		}
	}
	
	/**
	 * Both date buttons open the same dialog, which only ever writes the start-date text view.
	 */
	public void clickChoiceStartDate(View v) {
		showDateDialog(null);
	}

	public void clickChoiceEndDate(View v) {
		showDateDialog(null);
	}
	
	public void showDateDialog(View view) {
		Calendar ca = Calendar.getInstance();
		int mYear = ca.get(Calendar.YEAR);
		int mMonth = ca.get(Calendar.MONTH);
		int mDay = ca.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {

				// The picker month is zero-based, so month 0 is written as 1.
				tvstartTime.setText(year + "-" + (monthOfYear + 1) + "-"
						+ dayOfMonth);

				data.clear();
				pageIndex = 1;
				isFirstLoad = true;
				adapter.notifyDataSetChanged();
				// Clears the keyword, so a query by date is always unfiltered.
				et_keyWord.setText("");
				getBjList("", "" + 1, tvstartTime.getText().toString(),
						Utils.getTomorrowDate(tvstartTime.getText().toString()));
			}
		};

		DatePickerDialog dialog = new DatePickerDialog(this, mDateSetListener,
				mYear, mMonth, mDay);
		dialog.show();
	}

	private void getBjList(String keyWord, String pageIndex, String startDate,
			String endDate) {
		AVAnalytics.onEvent(this, "报进查询");
		SugarApi.getNoBjList(keyWord, pageIndex, startDate, endDate,
				new ApiCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						// Both callbacks stop the progress dialog and both refresh indicators
						// first, so no spinner stays visible whatever the outcome.
						dismissProgressDialog();
						swipeRefreshLayout.setRefreshing(false);
						listView.onRefreshComplete();
						TLog.d("服务异常,请稍后再试-onError");
						showToast("获取报进信息失败，请稍后再试");
					}

					@Override
					public void onResponse(String response) {

						dismissProgressDialog();
						swipeRefreshLayout.setRefreshing(false);
						listView.onRefreshComplete();

						TLog.d("返回报进信息列表:" + response);

						if (response != null) {
							try {
								JSONObject jsonObj = new JSONObject(response);
								if ("true".equals(jsonObj.getString("result"))) {
									JSONArray jsonArr = jsonObj
											.getJSONArray("data");
									int length = jsonArr.length();
									// An empty page leaves pageIndex unchanged, so another pull-up
									// asks for the same page again.
									if (length == 0) {
										if(isFirstLoad){
											tv_count.setText("共有 " + 0 + " 条数据");
											mViewStub.setVisibility(View.VISIBLE);
											tv_count.setVisibility(View.VISIBLE);
											isFirstLoad = false;
										}else {
											showToast("没有报进信息了");
										}
										adapter.notifyDataSetChanged();
										return;
									}

									mViewStub.setVisibility(View.GONE);
									for (int i = 0; i < length; i++) {
										BjObj obj = new Gson().fromJson(
												jsonArr.get(i).toString(),
												BjObj.class);
										data.add(obj);
									}

									// Only the first element of the config array is used; a
									// missing key throws JSONException and goes to the catch
									// below.
									bjConfig = BjConfig.objectFromData(jsonObj
											.getJSONArray("config").getString(0));

									tv_count.setVisibility(View.VISIBLE);
									// The count shown is the server's total from "count", not the
									// number of rows loaded so far.
									tv_count.setText("共有 "
											+ jsonObj.getString("count")
											+ " 条数据");
									isFirstLoad = false;
									// Qualified because the String parameter named pageIndex hides
									// the field.
									BjHandleActivity.this.pageIndex++;
									adapter.notifyDataSetChanged();
								} else {
									TLog.d("暂时无法获取数据,请稍后再试-false");
									showToast(jsonObj.getString("Msg"));
								}

							} catch (JSONException e) {
								// Any missing key or malformed body ends here. Rows already
								// appended in this loop stay in data, but the adapter is not
								// notified.
								TLog.d("数据解析异常,请稍后再试-jex");
								showToast("请检查输入的手机是否有效");
								e.printStackTrace();
							}
						} else {
							TLog.d("服务异常，请稍后再试-reps-er");
							showToast("获取报进信息失败，请重试");
						}
					}
				});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics library can measure how long the screen stays in
		// the foreground.
		AVAnalytics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AVAnalytics.onPause(this);
	}
}
