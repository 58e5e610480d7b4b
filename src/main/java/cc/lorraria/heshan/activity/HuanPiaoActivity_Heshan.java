/*
 * Lists plan orders fetched page by page from SugarApi_Heshan, optionally limited to one chosen
 * day, and opens HuanPiaoContentActivity_Heshan for the tapped order. Every query goes through
 * getData, whose callback appends parsed rows to data (the list the adapter shows) and advances
 * pageIndex after each non-empty page. A new query clears data and resets pageIndex and
 * isFirstLoad first; a new query comes from a date pick, the find button, a top swipe or the
 * "getplan" event. The bottom pull keeps data, pageIndex and isFirstLoad, so its reply is appended
 * as the next page. The activity is registered on EventBus from onCreate to onDestroy, so the
 * detail screen can trigger a reload.
 */
package cc.lorraria.heshan.activity;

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

import cc.lorraria.heshan.adapter.PlanOrderAdapter_Heshan;
import cc.lorraria.heshan.bean.PlanOrderObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 更换计划单
 */
public class HuanPiaoActivity_Heshan extends BaseActivity {

	/**
	 * Backing list handed to the adapter; every change to it is followed by notifyDataSetChanged
	 * so the ListView stays in step.
	 */
	private ArrayList<PlanOrderObj_Heshan> data;
	private PullToRefreshListView listView;

	private PlanOrderAdapter_Heshan adapter;

	/**
	 * Next page to request: 1 for a fresh query, incremented only after a page returns rows, so an
	 * empty page leaves it unchanged and a later pull asks for the same page again.
	 */
	private int pageIndex = 1;

	private String loginPhone = App.getPref("phone", "");

	private TextView tvDate;
	/**
	 * Set only by the date picker; getGb uses it to repeat the same day filter after a swap.
	 */
	private String choiceDate;
	private SwipeRefreshLayout swipeRefreshLayout;
	
	/**
	 * True until a reply is handled for the current query, so an empty first reply is reported as
	 * no results rather than as no more pages.
	 */
	private boolean isFirstLoad = true;//第一次加载
	
	private TextView tv_count;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.heshan_activity_huapiao);
		// Registration must be in place before the detail screen posts the "getplan" tag;
		// onDestroy undoes it.
		EventBus.getDefault().register(this);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_planOrder);
		listView = (PullToRefreshListView) findViewById(R.id.listview_planOrder);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tv_count=(TextView) findViewById(R.id.tv_count);

		initListView();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 换票成功后刷新列表
	 * @param event 未使用
	 */
	@Subscriber(tag = "getplan")
	public void getGb(String event) {
		// Restarts from page 1 with the last picked day, or unfiltered if none was picked, so the
		// swapped order shows its new state.
		data.clear();
		adapter.notifyDataSetChanged();
		pageIndex = 1;
		isFirstLoad = true;
		if(TextUtils.isEmpty(choiceDate)){
			getData(loginPhone, pageIndex + "", "", "");
		}else{
			getData(loginPhone, pageIndex + "", choiceDate+ " 00:00:00", Utils.getTomorrowDate(choiceDate)+ " 00:00:00");
		}
			
	}

	private void initListView () {
		data = new ArrayList<PlanOrderObj_Heshan>();
		String today = Utils.getToDayDate();
		String tommorrow = Utils.getTomorrowDate("");
		showProgressDialog("正在查询");
		// The first load is unfiltered: begin and end times are empty and pageIndex is still 1.
		getData(loginPhone, pageIndex + "", "", "");
		adapter = new PlanOrderAdapter_Heshan(this, data);
		listView.setAdapter(adapter);
		// Only pulling from the end is enabled on this list; refreshing from the top is left to
		// swipeRefreshLayout.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		// 下拉刷新，获取所选日期的计划表
				swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						String date = tvDate.getText().toString();
						if(date==null || "".equals(date)){
						data.clear();
						adapter.notifyDataSetChanged();
						pageIndex = 1;
						isFirstLoad = true;
						getData(loginPhone, pageIndex + "", "", "");
						}else{
							data.clear();
							adapter.notifyDataSetChanged();
							pageIndex = 1;
							isFirstLoad = true;
							// Limits the query from midnight of the shown date up to midnight of
							// the date Utils.getTomorrowDate gives for it.
							getData(loginPhone, pageIndex + "", date+ " 00:00:00", Utils.getTomorrowDate(date)+ " 00:00:00");
						}
					}
				});

				listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						String date = tvDate.getText().toString();
						if(date==null || "".equals(date)){
							// No reset here: pageIndex already points past the last loaded page,
							// so the reply is appended after the rows already shown.
							getData(loginPhone, pageIndex + "", "", "");
						}else{							
							getData(loginPhone, pageIndex + "", date+ " 00:00:00", Utils.getTomorrowDate(date)+ " 00:00:00");
						}
					}
				});
				
				
				//点击进入换票详情
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								Intent intent = new Intent (HuanPiaoActivity_Heshan.this, HuanPiaoContentActivity_Heshan.class);
								Bundle bundle = new Bundle();
								// position counts the list's header row, so position-1 is the
								// index into data; tapping position 1 opens data.get(0).
								bundle.putSerializable("planObj", data.get(position-1));
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});

				
				listView.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						//当ListView不完全显示并且向下拉时，禁用下拉刷新功能
						int top = (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
						// The swipe gesture is allowed only when the first row is fully at the top
						// (top >= 0); otherwise a downward drag scrolls the list instead of
						// starting a refresh.
						swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
					}
				});
				
				
				
				//日期选择
				tvDate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shotDateDialog();
					}
				});

	}

	/**
	 * 查询按钮
	 */
	public void clickFind (View view) {
		// The view argument is never read, which lets the date listener call this with null.
		String date = tvDate.getText().toString();
		if(date == null || "".equals(date)){
			showToast("请选择日期");
		}else{
			showProgressDialog("正在查询...");
			data.clear();
			adapter.notifyDataSetChanged();
			pageIndex = 1;
			isFirstLoad = true;
			getData(loginPhone, pageIndex + "", date + " 00:00:00", Utils.getTomorrowDate(date) + " 00:00:00");
		}
	}

	/**
	 * 选择日期
	 */
	public void shotDateDialog(){
		Calendar c = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener mListener = new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
				// DatePicker months are zero-based, hence +1; parts are not zero-padded, so month
				// index 0 and day 5 give year + "-1-5".
				choiceDate = year + "-" + (month + 1) + "-" + dayOfMonth;
				tvDate.setText(choiceDate);
				// Picking a date runs the search straight away, clearing earlier results.
				clickFind(null);
			}
		};

		// The dialog opens on the current date.
		DatePickerDialog pickerDialog = new DatePickerDialog(this,
				mListener,
				c.get(Calendar.YEAR),
				c.get(Calendar.MONTH),
				c.get(Calendar.DATE));
		pickerDialog.show();
	}

	/**
	 * 获取计划单按条件查询
	 * @param phone 电话
	 * @param pageIndex 第几页
	 * @param beginTime 开始时间
	 * @param endTime 结束时间
	 */
	private void getData (String phone, String pageIndex, String beginTime, String endTime) {
		AVAnalytics.onEvent(this, "计划查询");
		SugarApi_Heshan.getPlanOrderList(phone, pageIndex, beginTime, endTime, new ApiCallback<String>() {
			@Override
			public void onError (Request request, Exception e) {
				// The dialog and both refresh indicators are stopped on every outcome, or the
				// spinners would stay visible.
				dismissProgressDialog();
				swipeRefreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
				showToast("无法获取计划单信息，请稍后再试");
			}

			@Override
			public void onResponse (String response) {
				dismissProgressDialog();
				swipeRefreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
				if (response != null) {
					try {
						JSONObject jsonObj = new JSONObject(response);
						String result = jsonObj.getString("result");
						if ("true".equals(result)) {
							JSONArray array = jsonObj.getJSONArray("data");
							int length = array.length();
							// An empty array returns before pageIndex++, so no page is skipped; on
							// a first load it also shows a count of zero.
							if (length == 0) {
								if(isFirstLoad){
									isFirstLoad = false;
									tv_count.setVisibility(View.VISIBLE);
									tv_count.setText("共有 0 条数据");
									showToast("没有找到相关信息");									
								}else{
									showToast("没有更多计划单信息了");
								}
								return;
							}
							for (int i = 0; i < length; i++) {
								Gson gson = new Gson();
								// Each array element is turned back into a string and mapped to
								// PlanOrderObj_Heshan by Gson, then appended after rows from
								// earlier pages.
								PlanOrderObj_Heshan obj = gson.fromJson(array.get(i).toString(), PlanOrderObj_Heshan.class);
								data.add(obj);
							}
							
							tv_count.setVisibility(View.VISIBLE);
							// The total is taken from the reply's count field rather than from the
							// rows loaded so far.
							tv_count.setText("共有 " + jsonObj.getString("count") + " 条数据");
							
							isFirstLoad = false;
							HuanPiaoActivity_Heshan.this.pageIndex ++;
							adapter.notifyDataSetChanged();
						} else {
							// A result other than "true" shows the server's Msg text and leaves
							// data and pageIndex unchanged.
							showToast(jsonObj.getString("Msg"));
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
	protected void onPause () {
		super.onPause();
		AVAnalytics.onPause(this);
	}

	@Override
	protected void onResume () {
		super.onResume();
		AVAnalytics.onResume(this);
	}
}
