/*
 * Shows a paged list of records fetched through SugarApi.getBjList, filtered by a date range
 * picked in dialogs and by a status spinner. onCreate finds the views, sets the default dates,
 * then calls initListView and initSpinner. Every query path (spinner change, swipe refresh,
 * pull-up, Enter key) ends in getBjInfoList with the current wcType, startDate and endDate. The
 * response callback appends each returned element to the shared data list, updates the count label
 * and advances pageIndex. A new query must therefore first clear data and reset pageIndex and
 * isFirstLoad, as clickFind and the swipe refresh do.
 */
package com.lorraria.sugarcane.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.BjAdapter;
import com.lorraria.sugarcane.bean.BjObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 甘蔗-报进列表
 */
public class BjInfo_zzActivity extends BaseActivity {
	private String startDate, endDate;
	private TextView tv_startTime;
	private TextView tv_endTime;

	private EditText et_keyWord;
	private ImageView mImageView;

	private SwipeRefreshLayout swipeRefreshLayout;
	private PullToRefreshListView listView;

	private List<String> sp_data;
	private Spinner spinner;
	private ArrayAdapter<String> arrayAdapter;
	/**
	 * Status condition chosen by the spinner and sent with every request; the empty string means
	 * no status filter.
	 */
	private String wcType = "";

	private BjAdapter adapter;
	private TextView tv_count;

	private ArrayList<BjObj> data;

	/**
	 * Next page to request, starting at 1; it only grows after a non-empty page arrives, so after
	 * an error or an empty page the next pull-up asks for the same page again.
	 */
	private int pageIndex = 1;
	private String loginPhone = App.getPref("phone", "");
	private String type = App.getPref("userType", "");

	private String keyWord;
	private View mViewStub;

	/**
	 * Tells an empty first page, which shows a count of 0, apart from an empty later page, which
	 * shows a no-more toast instead.
	 */
	private boolean isFirstLoad = true;
	private String todayDate = Utils.getToDayDate() + " 00:00:00";
	private String tomorrowDate = Utils.getTomorrowDate(Utils.getToDayDate())
			+ " 00:00:00";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bjinfo_zz);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_bjinfo);
		listView = (PullToRefreshListView) findViewById(R.id.listview_bjinfo);
		mViewStub = findViewById(R.id.empty_stub);
		mImageView = (ImageView) findViewById(R.id.iv_find);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_startTime = (TextView) findViewById(R.id.tv_startTime);
		tv_endTime = (TextView) findViewById(R.id.tv_endTime);
		spinner = (Spinner) findViewById(R.id.spinner);

		// The defaults run from a fixed start date to tomorrow; the fields are read back from the
		// labels so the first query matches what is shown.
		tv_startTime.setText("2017-10-01");
		tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
		startDate = tv_startTime.getText().toString();
		endDate = tv_endTime.getText().toString();

		tv_startTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDateDialog(1);
			}
		});
		tv_endTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDateDialog(2);
			}
		});

		// The spinner's first selection callback calls clickFind, which uses data and adapter, so
		// the list must be set up before the spinner.
		initListView();
		initSpinner();
	}

	/**
	 * 下拉列表控件
	 */
	private void initSpinner() {
		sp_data = new ArrayList<String>();
		sp_data.add("全部");
		sp_data.add("已完成");
		sp_data.add("未完成");
		arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, sp_data);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 给spinner设置适配器
		spinner.setAdapter(arrayAdapter);
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Position 0 is all, 1 keeps only status W, 2 drops both W and F.
				if (position == 0) {
					wcType = "";

				} else if (position == 1) {
					wcType = "and e.zt='W'";
				} else {
					wcType = "and e.zt<>'W' and e.zt<>'F'";
				}

				// A filter change restarts the query from page 1 instead of appending to the
				// current rows.
				clickFind(view);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * 初始化listview
	 */
	private void initListView() {
		data = new ArrayList<BjObj>();

		adapter = new BjAdapter(this, data, 2);
		listView.setAdapter(adapter);

		// The list only pulls up from the end to load more; pull-down refresh belongs to the
		// surrounding SwipeRefreshLayout.
		listView.setMode(Mode.PULL_FROM_END);

		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Same reset as clickFind, but without a progress dialog, since the swipe
						// spinner already shows activity.
						data.clear();
						pageIndex = 1;
						isFirstLoad = true;
						adapter.notifyDataSetChanged();
						getBjInfoList("", "", pageIndex + "", wcType, startDate,
								endDate);
					}
				});

		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Uses pageIndex as the last successful response left it, which is one past the
				// last loaded page.
				getBjInfoList("", "", pageIndex + "", wcType, startDate, endDate);
			}

		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(BjInfo_zzActivity.this,
						BjInfoContentActivity.class);
				Bundle bundle = new Bundle();
				// The offset of one skips a row ahead of the data in the list's positions; for
				// example, position 1 opens data.get(0).
				bundle.putSerializable("bjObj",
						data.get(position - 1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// 滚动控制下拉刷新
		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Swipe refresh is enabled only when the first row's top is in view, so scrolling
				// up inside the list isn't taken as a refresh; with no rows laid out it falls back
				// to checking the first visible index.
				boolean enable = false;
				if (data != null && view.getChildCount() != 0) {
					boolean firstItemVisible = firstVisibleItem == 0;
					boolean topOfFirstItemVisible = view.getChildAt(0)
							.getTop() >= 0;
					enable = firstItemVisible && topOfFirstItemVisible;
				} else {
					enable = firstVisibleItem == 0;
				}
				swipeRefreshLayout.setEnabled(enable);
			}
		});
	}

	/**
	 * 获取时间日期对话框
	 */
	private void showDateDialog(final int rid) {

		Calendar calendar = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// The picker's month is zero-based, hence the +1; parts are not zero-padded, so
				// year 2018, month 0, day 5 gives "2018-1-5". Picking a date only stores and shows
				// it; nothing is queried until the next search.
				if (rid == 1) {
					startDate = year + "-" + (monthOfYear + 1) + "-"
							+ dayOfMonth;
					tv_startTime.setText(startDate);
				}

				if (rid == 2) {
					endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
					tv_endTime.setText(endDate);
				}
			}
		};

		// The dialog always opens on today's date, not on the value currently shown.
		new DatePickerDialog(this, listener, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * 查询按钮点击事件
	 * 
	 * @param v
	 */
	public void clickFind(View v) {
		// Clearing first keeps rows from the previous filter from mixing with the new results.
		data.clear();
		pageIndex = 1;
		isFirstLoad = true;
		adapter.notifyDataSetChanged();
		showProgressDialog("正在查询...");
		getBjInfoList("", "", pageIndex + "", wcType, startDate, endDate);
	}

	/**
	 * 获取报进信息列表
	 *
	 * @param phone
	 * @param zzm
	 * @param pageIndex
	 * @param startDate
	 *            开始
	 * @param endDate
	 *            结束
	 */
	private void getBjInfoList(String phone, String zzm,
			String pageIndex, String wcType, String startDate, String endDate) {
		AVAnalytics.onEvent(this, "报进查询");

		// SugarApi takes pageIndex first and zzm before phone, so the order differs from this
		// method's parameters.
		SugarApi.getBjList(pageIndex, zzm, phone, wcType, startDate, endDate,
				new ApiCallback<String>() {

					@Override
					public void onError(Request arg0, Exception arg1) {
						dismissProgressDialog();
						swipeRefreshLayout.setRefreshing(false);
						listView.onRefreshComplete();
						TLog.d("服务异常,请稍后再试-onError");
						showToast("无法获取报进信息，请稍后再试");
					}

					@Override
					public void onResponse(String reps) {
						// Both refresh indicators and the dialog are stopped before parsing, so
						// they also close when parsing fails.
						swipeRefreshLayout.setRefreshing(false);
						listView.onRefreshComplete();
						dismissProgressDialog();

						if (reps != null) {
							TLog.d("返回报进情况列表:" + reps);
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(reps);
								// The result flag is compared as the string "true", so a missing
								// or other value takes the message branch.
								if ("true".equals(jsonObject.getString("result"))) {
									JSONArray dataJsonArray = jsonObject
											.getJSONArray("data");
									int length = dataJsonArray.length();
									// An empty array returns without touching pageIndex or the
									// adapter.
									if (length == 0) {
										if (isFirstLoad) {
											tv_count.setVisibility(View.VISIBLE);
											tv_count.setText("共有 0 条数据");
											isFirstLoad = false;
										} else {
											showToast("没有更多报进信息了");
										}
										return;
									} else {
										for (int i = 0; i < length; i++) {
											BjObj obj = new Gson().fromJson(
													dataJsonArray.get(i)
															.toString(),
													BjObj.class);
											data.add(obj);
										}

										tv_count.setVisibility(View.VISIBLE);
										// The total comes from the response's count field, not
										// from the size of data.
										tv_count.setText("共有 "
												+ jsonObject.getString("count")
												+ " 条数据");
										isFirstLoad = false;
										// Qualified because the parameter of the same name hides
										// the field; this advances the page used by the next
										// pull-up.
										BjInfo_zzActivity.this.pageIndex++;
										adapter.notifyDataSetChanged();
										return;
									}
								} else {
									TLog.d("暂时无法获取数据,请稍后再试-false");
									// A reply without a Msg key throws JSONException and ends in
									// the catch below.
									showToast(jsonObject.getString("Msg"));
								}

							} catch (JSONException e) {
								TLog.d("数据解析异常,请稍后再试-jex");
								showToast("无法获取报进信息，请稍后再试");
								e.printStackTrace();
							}
						} else {
							TLog.d("服务异常，请稍后再试-reps-er");
							showToast("获取报进信息失败，请重试");
						}
					}
				});

	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AVAnalytics.onResume(this);
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		AVAnalytics.onPause(this);
	}

	/**
	 * Runs a search on Enter; only the down action triggers it, so one key press doesn't search
	 * twice, and returning true consumes the key.
	 */
	private OnKeyListener onKeyListener = new OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				TLog.d("success");
				clickFind(v);
				return true;
			}
			return false;
		}
	};

}
