/*
 * Shows a paged list of plan records fetched from SugarApi.getJhList_zz, filtered by a start date,
 * an end date and a completion state chosen in a spinner. Several actions go through the same
 * reset before requesting page 1: changing a date or the spinner, the search action and the swipe
 * gesture. The reset clears the list, sets the page back to 1, bumps requestSeq and marks a first
 * load. Pulling up at the list end asks for the next page without resetting. Each non-empty
 * response appends rows, updates the total count line and advances pageIndex, while requestSeq
 * lets answers to a superseded query be dropped.
 */
package com.lorraria.sugarcane.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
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

public class JhInfo_zzActivity extends BaseActivity {
	private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
	private ArrayList<JhObj> data;
	private JhInfoZzAdapter adapter;
	/**
	 * True until a response for the current query has been handled; it decides whether an empty
	 * page means the query found nothing (count line shows zero) or that paging has run past the
	 * last row.
	 */
	private boolean isFirstLoad = true;

	private String loginPhone;
	private String keyWord;
	/**
	 * Next page to request, starting at 1; it only advances after a page that returned rows, so an
	 * empty page is asked for again on the next pull-up.
	 */
	private int pageIndex;
	/**
	 * Bumped by every reset; getData captures its value so a response to an earlier query can be
	 * recognized and ignored. Pull-up paging does not bump it, so all page loads for one query
	 * stay valid.
	 */
	private int requestSeq;

	private TextView tv_count;
	private TextView tv_startTime;
	private TextView tv_endTime;
	/**
	 * Status filter sent to the server as a query fragment; empty means no filter. Only the
	 * spinner listener changes it.
	 */
	private String wcType = "";

	private String todayDate = Utils.getToDayDate() + " 00:00:00";// 当天时间
	private String tomorrowDate = Utils.getTomorrowDate(Utils.getToDayDate()) + " 00:00:00";// 明天时间
	private String startDate;
	private String endDate;

	private Spinner spinner;
	private List<String> sp_data;
	private ArrayAdapter<String> arrayAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jhinfo_zz);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_jhinfo_zz);
		listView = (PullToRefreshListView) findViewById(R.id.listview_jhinfo_zz);

		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_startTime = (TextView) findViewById(R.id.tv_startTime);
		tv_endTime = (TextView) findViewById(R.id.tv_endTime);
		spinner = (Spinner) findViewById(R.id.spinner);

		// Defaults are a fixed start day and tomorrow's date as the end; both are replaced only
		// when the caller passes a zzm extra.
		tv_startTime.setText("2017-10-01");
		tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
		// 登陆用户名
		loginPhone = App.getPref("phone", "");
		String zzm = getIntent().getStringExtra("zzm");
		String start = getIntent().getStringExtra("startDate");
		String end = getIntent().getStringExtra("endDate");

		TLog.d(start+"===="+end);
		// The zzm value itself is only tested for null; when present, the incoming start and end
		// replace the defaults.
		if (zzm != null) {
			tv_startTime.setText(start);
			tv_endTime.setText(end);
		}
		// The query range is read back from the views, so it holds whichever of the defaults or
		// the extras was shown.
		startDate = tv_startTime.getText().toString();
		endDate = tv_endTime.getText().toString();

		// 设置点击事件，选择开始时间
		tv_startTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDateDialog(1);
			}
		});
		// 设置点击事件，选择结束时间
		tv_endTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDateDialog(2);
			}
		});

		// The list and adapter must exist before initSpinner, because the spinner listener calls
		// clickFind, which clears data and notifies the adapter.
		initListView();

		initSpinner();
	}

	//初始化spinner
	private void initSpinner() {
		sp_data = new ArrayList<>();
		sp_data.add("全部");
		sp_data.add("已完成");
		sp_data.add("未完成");
		arrayAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,sp_data);
		//设置下拉列表的样式
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(arrayAdapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow the labels added above: 0 all, 1 done, 2 not done, and any
				// other position falls into the last branch. Position 2 excludes both the W and
				// the F states.
				if (position == 0){
					wcType = "";
				}else if (position == 1){
					wcType = "and a.zt='W'";
				}else {
					wcType = "and a.zt<>'W' and a.zt<>'F'";
				}
				// Every selection change restarts the query from page 1 with the new filter.
				clickFind(null);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private void initListView() {
		data = new ArrayList<JhObj>();
		pageIndex = 1;
		adapter = new JhInfoZzAdapter(this, data);
		listView.setAdapter(adapter);

		// This list only handles pull-up; pull-down refresh is left to the surrounding
		// SwipeRefreshLayout.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as clickFind but without the progress dialog, since the swipe
                // indicator already shows progress.
                data.clear();
                pageIndex = 1;
                requestSeq++;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                getData("","",pageIndex+"",wcType,startDate,endDate);
            }
        });
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData("","",pageIndex+"",wcType,startDate,endDate);
			}
		});
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                // Enable the swipe gesture only while the list sits at its very top, otherwise a
                // downward drag mid-list would start a refresh. Example: first visible item 0 with
                // its top at -12 px gives false; with its top at 0 px it gives true. An empty list
                // counts as being at the top.
                int topRowVerticalPosition = (data == null || absListView.getChildCount() == 0) ? 0 : absListView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
	}

	/**
	 * rid 1 edits the start date and rid 2 the end date; the picker opens on today. The chosen
	 * date is written as year-month-day, with the month shifted from the picker's 0-based value
	 * and no zero padding. For example, monthOfYear 0 and dayOfMonth 7 end in -1-7. The query is
	 * then rerun.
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
				clickFind(null);
			}
		};

		new DatePickerDialog(this, mDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}


	/**
	 * Public with a View parameter so it can serve as a layout click handler; internal callers
	 * pass null. Clearing and notifying before the request keeps old rows from showing under the
	 * new filter.
	 */
	public void clickFind(View view){
		data.clear();
		pageIndex = 1;
		requestSeq++;
		isFirstLoad = true;
		adapter.notifyDataSetChanged();
		showProgressDialog("正在查询...");
		getData("", "", pageIndex+"", wcType,startDate,endDate);
	}

	/**
	 *
	 * @param keyWord 关键字
	 * @param phone 电话
	 * @param pageNo 第几页
	 * @param status 完成状态
	 * @param startDate 开始日期
	 * @param endDate 结束日期
	 */
	private void getData(String keyWord, String phone, String pageNo, String status, String startDate, String endDate){
		AVAnalytics.onEvent(this,"计划查询");
		// Captured now and compared in onResponse; a reset while this request is in flight makes
		// its response stale.
		final int seq = requestSeq;
		// Callers in this class always send keyWord and phone empty; the page number goes as a
		// string.
		SugarApi.getJhList_zz(keyWord, phone, pageNo, status,startDate,endDate, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
                // Errors end both refresh indicators and the progress dialog so the user can
                // retry.
                swipeRefreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
		    	dismissProgressDialog();
            	TLog.d("网络异常，请稍后再试-onError");
            	showToast("无法获取计划信息，请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				// Stale response: skip it entirely, leaving dialog and indicators to the newer
				// request.
				if (seq != requestSeq) {
					return;
				}
		    	dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
				TLog.d("返回计划情况：" + response);
				if(response != null){
		    		try {
						JSONObject jsonObject = new JSONObject(response);
						// getString throws JSONException if the key is missing, which lands in the
						// catch below.
						String result = jsonObject.getString("result");
						if("true".equals(result)){
							JSONArray array = jsonObject.getJSONArray("data");
							int len = array.length();
							// An empty page returns before pageIndex is advanced. On the first
							// load it sets the count line to zero; later it only reports that no
							// more rows exist.
							if(len == 0){
								if (isFirstLoad){
									tv_count.setVisibility(View.VISIBLE);
									tv_count.setText("共有 0 条数据");
									isFirstLoad = false;
									showToast("没有找到相关信息");
								}else {
									showToast("没有更多计划信息了");
								}
								return;
							}
							for (int i = 0; i < len; i++) {
								JhObj jhObj = new Gson().fromJson(array.get(i).toString(), JhObj.class);
								data.add(jhObj);
							}
							//获取总的条目个数
							tv_count.setVisibility(View.VISIBLE);
							// count is the server's total for the query, not the number of rows on
							// this page.
							tv_count.setText("共有 " + jsonObject.getString("count") + " 条数据");
							isFirstLoad = false;
							// Advance only after rows were added, so the next pull-up fetches the
							// following page.
							pageIndex ++;
							//更新listview
							adapter.notifyDataSetChanged();
						}else {
							TLog.d("查计划情况-false:" + jsonObject.getString("Msg"));
							showToast(jsonObject.getString("Msg"));
						}
					} catch (JSONException e) {
			            TLog.d("数据解析异常，请稍后再试-jex");
			            showToast("获取计划信息失败，请重试");
						e.printStackTrace();
					}
				}else{
		            TLog.d("服务异常，请稍后再试-reps-er");
		            showToast("获取计划信息失败，请重试");
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reported in onResume/onPause pairs so the analytics library sees each visit to this
		// screen.
		AVAnalytics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AVAnalytics.onPause(this);
	}
}
