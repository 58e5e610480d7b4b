/*
 * Looks up plan records on the server by a keyword, a completion-status filter and a start/end
 * date range, and shows them in a paged list with a total count. A keyword starting with "0" is
 * sent as the cane-owner code and any other keyword as a name. Searching, changing the spinner or
 * picking a date resets to page 1 through clickFind, a swipe-down refresh does the same, and
 * pulling up at the list end fetches the page held in pageIndex. All fetches go through getData,
 * whose callback appends results, advances pageIndex and drops any response that is not from the
 * latest request.
 */
package com.lorraria.sugarcane.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.lorraria.sugarcane.adapter.JhInfoZzAdapter;
import com.lorraria.sugarcane.bean.JhObj;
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
 * Description:根据蔗主码查询计划详细信息
 * 
 */
public class JhInfo_detailedActivity extends BaseActivity {

	private EditText et_keyword;
	private SwipeRefreshLayout swipeRefreshLayout;
	private PullToRefreshListView listView;
	private JhInfoZzAdapter adapter;
	private TextView tv_count;
	private TextView tv_startTime;
	private TextView tv_endTime;
	private Spinner spinner;
	private ArrayAdapter<String> arrayAdapter;
	private List<String> sp_data;

	// 分页加载
	private int pageIndex;
	/**
	 * Backing list shared with the adapter; it is cleared and appended in place, so the adapter
	 * must be notified after each change.
	 */
	private ArrayList<JhObj> data;
	private String keyWord;
	private String loginPhone;

	// 是否是第一次加载，如果是，则显示总条数+没有找到相关信息，否则显示没有更多计划信息
	private boolean isFirstLoad = true;
	// 当前请求序号，只处理最新请求的结果
	private int requestSeq;
	// 完成:W
	private String wcType = "";
	/**
	 * Date bounds sent with every request; the date picker rewrites them as "year-month-day" text.
	 */
	private String startDate, endDate;
	private String todayDate = Utils.getToDayDate() + " 00:00:00";
	private String tomorrowDate = Utils.getTomorrowDate(Utils.getToDayDate())
			+ " 00:00:00";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jhinfo_detailed);

		et_keyword = (EditText) findViewById(R.id.et_keyWord);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_jhinfo_zz);
		listView = (PullToRefreshListView) findViewById(R.id.listview_jhinfo_zz);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_startTime = (TextView) findViewById(R.id.tv_startTime);
		tv_endTime = (TextView) findViewById(R.id.tv_endTime);
		spinner = (Spinner) findViewById(R.id.spinner);

		tv_startTime.setText(Utils.getToDayDate());
		tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));

		// Stored login phone, or empty if none is saved.
		loginPhone = App.getPref("phone", "");
		String zzm = getIntent().getStringExtra("zzm");
		String startTime=getIntent().getStringExtra("startDate");
		String endTime=getIntent().getStringExtra("endDate");
		TLog.d(startTime+"===="+endTime);
		// When opened with an owner code, the caller's dates replace the today/tomorrow defaults
		// set just above.
		if (zzm != null) {
			et_keyword.setText(zzm);
			tv_startTime.setText(startTime);
			tv_endTime.setText(endTime);
		}
		// Captured after the intent override so the first query uses whichever dates are on
		// screen.
		startDate= tv_startTime.getText().toString();
		endDate= tv_endTime.getText().toString();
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
		initListView();
		initSpinner();
	}

	private void initSpinner() {
		sp_data = new ArrayList<String>();
		sp_data.add("全部");
		sp_data.add("已完成");
		sp_data.add("未完成");

		arrayAdapter = new ArrayAdapter<String>(JhInfo_detailedActivity.this,
				android.R.layout.simple_spinner_dropdown_item, sp_data);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(arrayAdapter);
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 sends no extra filter, position 1 keeps only rows whose zt is 'W',
				// and position 2 keeps rows whose zt is neither 'W' nor 'F'; the fragment is
				// passed as-is to the API.
				if (position == 0) {
					wcType = "";
				} else if (position == 1) {
					wcType = "and a.zt='W'";
				} else {
					wcType = "and a.zt<>'W' and a.zt<>'F'";
				}
				// Changing the filter only re-queries when a keyword is present, because clickFind
				// shows a toast instead of querying on an empty keyword.
				if (!"".equals(et_keyword.getText().toString().trim())) {
					clickFind(null);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void initListView() {
		data = new ArrayList<JhObj>();
		pageIndex = 1;
		adapter = new JhInfoZzAdapter(JhInfo_detailedActivity.this, data);
		listView.setAdapter(adapter);
		// Only pull-up at the end is handled by this view, for the next page; pull-down refresh
		// belongs to the SwipeRefreshLayout.
		listView.setMode(Mode.PULL_FROM_END);
		swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Unlike clickFind, a swipe refresh also runs with an empty keyword, sending both
				// zzm and name empty.
				data.clear();
				pageIndex = 1;
				isFirstLoad = true;
				adapter.notifyDataSetChanged();
				keyWord = et_keyword.getText().toString().trim();
				if (keyWord != null && !"".equals(keyWord)) {
					// Same routing as clickFind: "0" as first character means an owner code,
					// otherwise a name.
					if ("0".equals(keyWord.substring(0, 1))) {

						getData(keyWord, "", "" + pageIndex, wcType,
								startDate, endDate);
					} else {
						getData("", keyWord, "" + pageIndex, wcType,
								startDate, endDate);
					}
				} else {
					getData("", "", "" + pageIndex, wcType,
							startDate, endDate);
				}
			}
		});
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// No reset here, so pageIndex still points at the page after the last non-empty
				// one loaded.
				keyWord = et_keyword.getText().toString().trim();
				if (keyWord != null && !"".equals(keyWord)) {
					if ("0".equals(keyWord.substring(0, 1))) {

						getData(keyWord, "", "" + pageIndex, wcType,
								startDate, endDate);
					} else {
						getData("", keyWord, "" + pageIndex, wcType,
								startDate, endDate);
					}
				} else {
					getData("", "", "" + pageIndex, wcType,
							startDate, endDate);
				}
			}

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}
		});
		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				int listViewTop = 0;
				if ((data != null) && (view.getChildCount() != 0)) {
					listViewTop = view.getChildAt(0).getTop();
				}
				// Swipe-to-refresh is enabled only when the first row is at the very top;
				// otherwise a downward drag mid-list would start a refresh instead of scrolling.
				swipeRefreshLayout.setEnabled((firstVisibleItem == 0)
						&& (listViewTop >= 0));
			}
		});
	}

	/**
	 * rid 1 sets the start date and rid 2 the end date; the dialog always opens on today, not on
	 * the current selection.
	 */
	private void showDateDialog(final int rid) {
		final Calendar c = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				if (rid == 1) {
					// monthOfYear is zero-based, so March 5 arrives as month 2 and becomes
					// "…-3-5"; there is no zero padding.
					startDate = year + "-" + (monthOfYear + 1) + "-"
							+ dayOfMonth;
					tv_startTime.setText(startDate);
				}
				if (rid == 2) {
					endDate = year + "-" + (monthOfYear + 1) + "-"
							+ dayOfMonth;
					tv_endTime.setText(endDate);
				}
				// Any date change re-runs the search from page 1 with the new range.
				clickFind(null);
			}
		};

		DatePickerDialog pickerDialog = new DatePickerDialog(this, listener,
				c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		pickerDialog.show();
	}

	public void clickFind(View v) {
		// 先判断输入内容的合法性
		keyWord = et_keyword.getText().toString().trim();
		if (keyWord != null && !"".equals(keyWord)) {
			// Resetting before the request means the first response is shown as page 1 and uses
			// the first-load messages.
			data.clear();
			pageIndex = 1;
			isFirstLoad = true;
			adapter.notifyDataSetChanged();
			showProgressDialog("正在查询...");
			// 如果以0开头则搜索蔗主码
			if ("0".equals(keyWord.substring(0, 1))) {
				getData(keyWord, "", "" + pageIndex, wcType,
						startDate, endDate);
			} else {
				getData("", keyWord, "" + pageIndex, wcType,
						startDate, endDate);
			}

		} else {
			showToast("请输入蔗主码");
		}
	}

	/**
	 * 服务器获取计划信息
	 */
	private void getData(String zzm, String name, String page, String wcType,
			String startDate, String endDate) {
		AVAnalytics.onEvent(JhInfo_detailedActivity.this, "计划查询");
		// Each call takes a new sequence number; if the spinner fires request 3 and a date change
		// fires request 4, a late reply to request 3 is ignored, and request 4's reply dismisses
		// the progress dialog.
		final int seq = ++requestSeq;
		SugarApi.getJhList_zz(zzm, name, page, wcType, startDate, endDate,
				new ApiCallback<String>() {

					@Override
					public void onError(Request request, Exception e) {
						if (seq != requestSeq) {
							return;
						}
						swipeRefreshLayout.setRefreshing(false);
						listView.onRefreshComplete();
						dismissProgressDialog();
						showToast("无法获取计划信息，请稍后再试");
					}

					@Override
					public void onResponse(String response) {
						if (seq != requestSeq) {
							return;
						}
						dismissProgressDialog();
						swipeRefreshLayout.setRefreshing(false);
						listView.onRefreshComplete();
						TLog.d("返回计划情况：" + response);

						if (response != null) {
							try {
								JSONObject jobj = new JSONObject(
										response);
								// result must be the string "true"; any other value shows the
								// server's Msg field.
								if ("true".equals(jobj.getString("result"))) {
									JSONArray jobjs = jobj
											.getJSONArray("data");
									int length = jobjs.length();
									// An empty page on a first load shows a count of 0 and the
									// not-found toast; on later pages it shows only the no-more
									// toast.
									if (length == 0) {
										if (isFirstLoad) {
											tv_count.setVisibility(View.VISIBLE);
											tv_count.setText("共有 " + 0 + " 条数据");
											isFirstLoad = false;
											showToast("没有找到相关信息");
										} else {
											showToast("没有更多计划信息了");
										}
									} else {
										for (int i = 0; i < length; i++) {
											// Each array element is re-serialized and parsed by
											// Gson into a JhObj.
											data.add(new Gson()
													.fromJson(jobjs.get(i)
															.toString(),
															JhObj.class));
										}
										tv_count.setVisibility(View.VISIBLE);
										// The total comes from the server's count field, not from
										// the number of rows loaded so far.
										tv_count.setText("共有 "
												+ jobj.getString("count")
												+ " 条数据");
										isFirstLoad = false;
										// Advanced only after a non-empty page, so pulling up
										// after an empty page asks for the same page again.
										pageIndex++;
										adapter.notifyDataSetChanged();
									}
								} else {
									showToast(jobj.getString("Msg"));
								}
							} catch (JSONException e) {
								showToast("获取计划信息失败，请重试");
								e.printStackTrace();
							}
						} else {
							showToast("获取计划信息失败，请重试");
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session timing; onResume and onPause calls are paired.
		AVAnalytics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AVAnalytics.onPause(this);
	}
}
