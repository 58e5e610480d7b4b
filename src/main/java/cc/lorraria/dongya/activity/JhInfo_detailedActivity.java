/*
 * Shows a paged, searchable list of plan records fetched from the server, filtered by a keyword, a
 * completion state chosen in a spinner and a start/end date range. Every query goes through
 * getData, which appends each returned page to the shared data list that the adapter displays,
 * then advances pageIndex. A new search (swipe-down refresh, the find button or a date pick)
 * clears the list and restarts at page 1, while pulling up at the list end requests the next page
 * with the same filters. isFirstLoad lets an empty response be reported differently for the first
 * page and for later pages.
 */
package cc.lorraria.dongya.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.JhInfoZzAdapter;
import cc.lorraria.dongya.bean.JhObj;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JhInfo_detailedActivity extends BaseActivity {

	private SwipeRefreshLayout swipeRefreshLayout;
	private PullToRefreshListView listView;
	private JhInfoZzAdapter adapter;
	/**
	 * Same list instance is handed to the adapter, so it is only cleared and appended to, never
	 * replaced, and the adapter is notified after each change.
	 */
	private ArrayList<JhObj> data;
	private String loginPhone, keyWord;
	private EditText et_keyword;
	/**
	 * True until a page of results has been handled; an empty response then means "nothing found"
	 * rather than "no more results".
	 */
	private boolean isFirstLoad = true;
	/**
	 * Next page to request; starts at 1 and is raised only after a non-empty page arrives, so a
	 * repeated pull-up after the end asks for the same page again.
	 */
	private int pageIndex;
	private TextView tv_count, tv_startTime, tv_endTime;
	private ArrayAdapter<String> arrayAdapter;
	private List<String> sp_data;
	private Spinner spinner;
	/**
	 * Passed to the server unchanged as a query fragment; the default matches spinner position 0,
	 * which is the first entry shown.
	 */
	private String wcType = "and a.zt='W'";
	private String startDate, endDate;
	private String todayDate = Utils.getToDayDate() + " 00:00:00";
	private String tomorrowDate = Utils.getTomorrowDate(Utils.getToDayDate())
			+ " 00:00:00";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dongya_activity_jhinfo_detailed);
		et_keyword = (EditText) this.findViewById(R.id.et_keyWord);
		swipeRefreshLayout = (SwipeRefreshLayout) this
				.findViewById(R.id.swipe_jhinfo_zz);
		listView = (PullToRefreshListView) this
				.findViewById(R.id.listview_jhinfo_zz);
		tv_count = (TextView) this.findViewById(R.id.tv_count);
		tv_startTime = (TextView) this.findViewById(R.id.tv_startTime);
		tv_endTime = (TextView) this.findViewById(R.id.tv_endTime);
		spinner = (Spinner) this.findViewById(R.id.spinner);

		tv_startTime.setText(Utils.getToDayDate());
		tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));

		loginPhone = App.getPref("phone", "");
		String zzm = this.getIntent().getStringExtra("zzm");
		String inStartTime = this.getIntent().getStringExtra("startDate");
		String inEndTime = this.getIntent().getStringExtra("endDate");
		TLog.d(inStartTime + "====" + inEndTime);
		// Intent extras override the default today/tomorrow range only when a keyword is supplied.
		if (zzm != null) {
			et_keyword.setText(zzm);
			tv_startTime.setText(inStartTime);
			tv_endTime.setText(inEndTime);
		}
		// The range is read back from the text views, so startDate and endDate hold either the
		// defaults or the passed-in values.
		startDate = tv_startTime.getText().toString();
		endDate = tv_endTime.getText().toString();

		tv_startTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDateDialog(1);
			}
		});
		
		tv_endTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDateDialog(2);
			}
		});

		initSpinner();
		initListView();
	}

	private void initSpinner() {
		sp_data = new ArrayList<String>();
		sp_data.add("已完成");
		sp_data.add("未完成");
		// 创建ArrayAdapter，并配置第一个下拉框
		arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, sp_data);
		// 设置第一个下拉框下拉列表的风格
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 把第一个下拉框的内容同ArrayAdapter建立关联
		spinner.setAdapter(arrayAdapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the filter is changed here; the list is not reloaded until the next
				// refresh, search or page load.
				if (position == 0) {
					// 已完成
					wcType = "and a.zt='W'";
				} else {
					// 未完成
					wcType = "and a.zt<>'W' and a.zt<>'F'";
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
		showProgressDialog("正在查询...");
		// The initial query always passes the text as the first argument, unlike later searches,
		// which split on a leading "0".
		if (et_keyword.getText().toString().length() != 0) {
			getData(et_keyword.getText().toString(), "", pageIndex + "",
					wcType, startDate, endDate);
		} else {
			getData("", "", pageIndex + "", wcType, startDate, endDate);
		}
		adapter = new JhInfoZzAdapter(this, data);
		listView.setAdapter(adapter);
		// Only pull-up is enabled on this list, for paging; pull-down refresh is handled by the
		// surrounding SwipeRefreshLayout.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Resets paging state before the query so the first page's response is
						// treated as a fresh result.
						data.clear();
						pageIndex = 1;
						isFirstLoad = true;
						adapter.notifyDataSetChanged();
						keyWord = et_keyword.getText().toString().trim();
						if (keyWord != null && !"".equals(keyWord)) {
							// A keyword starting with "0" is sent as the first argument, anything
							// else as the second; for example "0123" goes first and "Li" goes
							// second.
							if ("0".equals(keyWord.substring(0, 1))) {
								// 蔗主码查询
								getData(keyWord, "", pageIndex + "", wcType,
										startDate, endDate);
							} else {
								// 蔗主名字查询
								getData("", keyWord, pageIndex + "", wcType,
										startDate, endDate);
							}
						} else {
							getData("", "", pageIndex + "", wcType, startDate,
									endDate);
						}
					}
				});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 上拉加载
				keyWord = et_keyword.getText().toString().trim();
				// Keeps pageIndex and the existing data, so the response is appended after the
				// rows already shown.
				if (keyWord != null && !"".equals(keyWord)) {
					if ("0".equals(keyWord.substring(0, 1))) {
						// 蔗主码查询
						getData(keyWord, "", pageIndex + "", wcType, startDate,
								endDate);
					} else {
						// 蔗主名字查询
						getData("", keyWord, pageIndex + "", wcType, startDate,
								endDate);
					}
				} else {
					getData("", "", pageIndex + "", wcType, startDate, endDate);
				}
			}

		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// With no children the top offset counts as 0, so an empty list still allows swipe
				// refresh.
				int topRowVerticalPosition = (data == null || view
						.getChildCount() == 0) ? 0 : view.getChildAt(0)
						.getTop();
				// Swipe refresh is enabled only when the first row is fully at the top, so
				// dragging down mid-list scrolls instead of refreshing.
				swipeRefreshLayout.setEnabled(firstVisibleItem == 0
						&& topRowVerticalPosition >= 0);
			}
		});
	}

	/**
	 * rid 1 sets the start date and rid 2 the end date; the picker always opens on the current
	 * date, not on the range already chosen.
	 */
	private void showDateDialog(final int rid) {
		// 获取Calendar对象，用于获取当前时期
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker datePicker, int year,
					int monthOfYear, int dayOfMonth) {
				if (rid == 1) {
					// Calendar months are zero-based, so month index 2 is written as 3; no zero
					// padding is added.
					startDate = year + "-" + (monthOfYear + 1) + "-"
							+ dayOfMonth;
					tv_startTime.setText(startDate);
				}
				if (rid == 2) {
					endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
					tv_endTime.setText(endDate);
				}
				// Re-runs the search with the new range, but only if a keyword is entered;
				// otherwise the date is stored and a toast asks for input.
				clickFind(null);
			}
		};

		DatePickerDialog datePickerDialog = new DatePickerDialog(this,
				onDateSetListener, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		datePickerDialog.show();
	}

	/**
	 * Runs a fresh search from page 1 with the current keyword, filter and dates; an empty keyword
	 * shows a toast and leaves the list unchanged.
	 */
	public void clickFind(View view) {
		keyWord = et_keyword.getText().toString().trim();
		if (keyWord == null || "".equals(keyWord)) {
			showToast("请输入蔗主码");
		} else {
			data.clear();
			pageIndex = 1;
			isFirstLoad = true;
			adapter.notifyDataSetChanged();
			showProgressDialog("正在查询...");
			if ("0".equals(keyWord.substring(0, 1))) {
				getData(keyWord, "", pageIndex + "", wcType, startDate, endDate);
			} else {
				getData("", keyWord, pageIndex + "", wcType, startDate, endDate);
			}
		}
	}

	/**
	 * The parameter pageIndex shadows the field, which is why the field is incremented through the
	 * outer instance in the response handler.
	 */
	private void getData(String keyword, String name, String pageIndex,
			String wcType, String startTime, String endTime) {
		AVAnalytics.onEvent(this, "计划查询");
		SugarApi.getJhList_zz(keyword, name, pageIndex, wcType, startTime,
				endTime, new ApiCallback<String>() {

					@Override
					public void onError(Request request, Exception e) {
						// Both refresh indicators are stopped on failure as well, so neither
						// spinner stays visible after an error.
						swipeRefreshLayout.setRefreshing(false);
						listView.onRefreshComplete();
						dismissProgressDialog();
						showToast("无法获取计划信息，请稍后再试");
					}

					@Override
					public void onResponse(String response) {
						dismissProgressDialog();
						swipeRefreshLayout.setRefreshing(false);
						listView.onRefreshComplete();
						// Only a response whose "result" field is the string "true" is treated as
						// data; otherwise its "Msg" field is shown.
						if (response != null) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								if ("true".equals(jsonObject.getString("result"))) {
									JSONArray jsonArray = jsonObject
											.getJSONArray("data");
									int length = jsonArray.length();
									if (length == 0) {
										// An empty first page shows a count of 0, while an empty
										// later page only reports that no more rows exist.
										if (isFirstLoad) {
											tv_count.setText("共有 0 条数据");
											tv_count.setVisibility(View.VISIBLE);
											isFirstLoad = false;
											showToast("没有找到相关信息");
										} else {
											showToast("没有更多计划信息了");
										}
										// Returns before pageIndex is incremented or the adapter
										// is notified.
										return;
									}
									for (int i = 0; i < length; i++) {
										// Each array element is turned back into a JSON string and
										// mapped onto JhObj by Gson, one object per row.
										JhObj obj = new Gson().fromJson(
												jsonArray.get(i).toString(),
												JhObj.class);
										data.add(obj);
									}
									tv_count.setVisibility(View.VISIBLE);
									// The total comes from the server's "count" field, not from
									// the size of the data list, which holds only the pages loaded
									// so far.
									tv_count.setText("共有 "
											+ jsonObject.getString("count")
											+ " 条数据");
									isFirstLoad = false;
									JhInfo_detailedActivity.this.pageIndex++;
									adapter.notifyDataSetChanged();
								} else {
									showToast(jsonObject.getString("Msg"));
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
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so analytics records each visible session of this screen.
		AVAnalytics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AVAnalytics.onPause(this);
	}

}
