/*
 * Lists plan records from SugarApi_Heshan.getJhList_zz page by page, filtered by a date range and
 * by a completion filter chosen in a two-entry spinner. Each new query (first load, spinner
 * change, date pick, swipe-down refresh, the find button) clears the list and sets pageIndex to 1
 * and isFirstLoad to true before calling getData. Pulling up at the list end calls getData with
 * the current pageIndex to append the next page. The getData callback parses the JSON reply,
 * appends records to the shared data list behind the adapter, advances pageIndex and updates the
 * total count label.
 */
package cc.lorraria.heshan.activity;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cc.lorraria.heshan.adapter.JhInfoZzAdapter_Heshan;
import cc.lorraria.heshan.bean.JhObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JhInfo_zzActivity_Heshan extends BaseActivity {

	private SwipeRefreshLayout swipeRefreshLayout;
	private PullToRefreshListView listView;;
	private ArrayList<JhObj_Heshan> data;
	private JhInfoZzAdapter_Heshan adapter;
	/**
	 * Next page to request. It starts at 1 and is incremented only after a non-empty page is
	 * appended, so after an empty reply the next pull asks for the same page again.
	 */
	private int pageIndex;
	/**
	 * True until the first reply of a query is handled. It decides whether an empty page shows a
	 * zero count or a "no more" toast.
	 */
	private boolean isFirstLoad = true;
	private String keyWord;
	private TextView tv_count, tv_startTime, tv_endTime;
	private String startDate, endDate;
	private String loginPhone;
	/**
	 * Passed as the status argument of every getData call and replaced by the spinner listener.
	 * This initial value is the one set for the first spinner entry.
	 */
	private String wcType = "and a.zt='W'";
	private String todayDate = Utils.getToDayDate() + " 00:00:00";// 今天凌晨
	private String tomorrowDate = Utils.getTomorrowDate(Utils.getToDayDate())
			+ " 00:00:00";// 明天凌晨
	private Spinner spinner;
	private List<String> sp_data;
	private ArrayAdapter<String> arrayAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_jhinfo_zz);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_jhinfo_zz);
		listView = (PullToRefreshListView) findViewById(R.id.listview_jhinfo_zz);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_startTime = (TextView) findViewById(R.id.tv_startTime);
		tv_endTime = (TextView) findViewById(R.id.tv_endTime);
		spinner = (Spinner) findViewById(R.id.spinner);
		tv_startTime.setText(Utils.getToDayDate());
		tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
		loginPhone = App.getPref("phone", "");
		// When the zzm extra is present, the date labels take the startDate and endDate extras
		// instead of today and tomorrow. These locals shadow the fields of the same names.
		String zzm = getIntent().getStringExtra("zzm");
		String startDate = getIntent().getStringExtra("startDate");
		String endDate = getIntent().getStringExtra("endDate");
		if (zzm != null) {
			tv_startTime.setText(startDate);
			tv_endTime.setText(endDate);
		}
		// The fields are read back from the labels after the optional override, so queries use
		// whichever dates are on screen.
		this.startDate = tv_startTime.getText().toString();
		this.endDate = tv_endTime.getText().toString();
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
		initSpinner();
		initListView();
	}

	private void initSpinner() {
		sp_data = new ArrayList<String>();
		sp_data.add("已完成");
		sp_data.add("未完成");
		arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, sp_data);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(arrayAdapter);
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Comparing with the previous value skips a re-query when the selection leaves the
				// filter unchanged, for example when the first entry is reported again while it is
				// already active.
				String oldType = wcType;
				if (position == 0) {
					wcType = "and a.zt='W'";
				} else {
					wcType = "and a.zt<>'W' and a.zt<>'F'";
				}
				if (!wcType.equals(oldType)) {
					clickFind(null);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private void initListView() {
		data = new ArrayList<JhObj_Heshan>();
		pageIndex = 1;
		showProgressDialog("正在查询...");
		// The first query is issued here with the progress dialog shown. Later resets go through
		// clickFind or the swipe listener.
		getData("", "", pageIndex + "", wcType, startDate, endDate);
		adapter = new JhInfoZzAdapter_Heshan(this, data);
		listView.setAdapter(adapter);
		// Only pulling from the end is enabled, so this view pages forward and refreshing from the
		// top is left to the SwipeRefreshLayout.
		listView.setMode(Mode.PULL_FROM_END);
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Resets paging as clickFind does but shows no progress dialog, since the
						// swipe indicator is already visible.
						data.clear();
						pageIndex = 1;
						isFirstLoad = true;
						adapter.notifyDataSetChanged();
						getData("", "", pageIndex + "", wcType, startDate,
								endDate);
					}
				});
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData("", "", pageIndex + "", wcType, startDate, endDate);
			}

		});
		listView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Swipe refresh is enabled only when the first row is visible and its top is not
				// above the list edge. For example, firstVisibleItem 0 with top 0 enables it and
				// top -12 disables it, so scrolling back up inside the list does not start a
				// refresh.
				int top = (data == null || view.getChildCount() == 0) ? 0
						: view.getChildAt(0).getTop();
				swipeRefreshLayout
						.setEnabled(firstVisibleItem == 0 && top >= 0);
			}
		});

	}
	
	/**
	 * pickerId 1 sets the start date and 2 the end date. The dialog opens at the current date, not
	 * at the date shown in the label.
	 */
	private void showDateDialog(final int pickerId) {
		final Calendar calendar = Calendar.getInstance();
		OnDateSetListener listener = new OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				if (pickerId == 1) {
					// monthOfYear is zero-based, so 1 is added. The parts are not zero-padded, so
					// month index 2 with day 7 ends in "-3-7".
					startDate = year + "-" + (monthOfYear + 1) + "-"
							+ dayOfMonth;
					tv_startTime.setText(startDate);
				}
				if (pickerId == 2) {
					endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
					tv_endTime.setText(endDate);
				}
				// Any picked date reruns the query from page 1.
				clickFind(null);
			}
		};
		DatePickerDialog dialog = new DatePickerDialog(this, listener,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE));
		dialog.show();
	}

	/**
	 * Takes a View so it can act as a click handler. The spinner and date pickers call it with
	 * null.
	 */
	public void clickFind(View v) {
		data.clear();
		pageIndex = 1;
		isFirstLoad = true;
		adapter.notifyDataSetChanged();
		showProgressDialog("正在查询...");
		getData("", "", pageIndex + "", wcType, startDate, endDate);
	}

	/**
	 * Every call here passes code and keyword as empty strings and passes page as pageIndex in
	 * text form.
	 */
	private void getData(String code, String keyword, String page,
			String status, String start, String end) {
		AVAnalytics.onEvent(this, "计划查询");
		SugarApi_Heshan.getJhList_zz(code, keyword, page, status, start, end,
				new ApiCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						swipeRefreshLayout.setRefreshing(false);
						listView.onRefreshComplete();
						dismissProgressDialog();
						showToast("无法获取计划信息，请稍后再试");
					}

					@Override
					public void onResponse(String response) {
						// The dialog and both refresh indicators are cleared before parsing, so
						// they stop whatever the outcome.
						dismissProgressDialog();
						swipeRefreshLayout.setRefreshing(false);
						listView.onRefreshComplete();
						if (response != null) {
							try {
								JSONObject obj = new JSONObject(response);
								// Only the exact string "true" in result counts as success. Any
								// other value shows the server's Msg.
								boolean isSuccess = "true".equals(obj.getString("result"));
								if (isSuccess) {
									JSONArray arr = obj.getJSONArray("data");
									int size = arr.length();
									// An empty page on the first load of a query shows a zero
									// count. On a later page it means the end was reached.
									if (size == 0) {
										if (isFirstLoad) {
											tv_count.setVisibility(View.VISIBLE);
											tv_count.setText("共有 0 条数据");
											isFirstLoad = false;
										} else {
											showToast("没有更多计划信息了");
										}
									} else {
										for (int i = 0; i < size; i++) {
											JhObj_Heshan p = new Gson()
													.fromJson(arr.get(i).toString(),
															JhObj_Heshan.class);
											
											data.add(p);
										}
										tv_count.setVisibility(View.VISIBLE);
										// The total is taken from the reply's count field, not
										// from the number of rows loaded so far.
										tv_count.setText("共有 "
												+ obj.getString("count") + " 条数据");
										isFirstLoad = false;
										pageIndex++;
										adapter.notifyDataSetChanged();
									}

								} else {
									showToast(obj.getString("Msg"));
								}
							} catch (JSONException e) {
								// Malformed JSON or a missing key ends here with a retry toast.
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
		// Analytics are resumed and paused in step with the activity lifecycle.
		AVAnalytics.onResume(this);
	}
    @Override
    protected void onPause() {
    	super.onPause();
    	AVAnalytics.onPause(this);
    }
}
