/*
 * Shows a paged, searchable list of records fetched with SugarApi.getPcInfoList, filtered by
 * keyword, a start and end date and an hour value picked in tv_jg. onCreate sets default dates and
 * runs the first query. The search key, a date pick and a swipe-down all clear data, set pageIndex
 * back to 1 and set isFirstLoad before querying; a pull-up at the list end asks for the next page.
 * getPcInfoList's callback parses each JSON item into a PcObj, appends it to the shared data list
 * behind the adapter and advances pageIndex.
 */
package com.lorraria.sugarcane.activity.ld;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.PcContentActivity;
import com.lorraria.sugarcane.adapter.SearchAdapter;
import com.lorraria.sugarcane.bean.PcObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LdQueryPcActivity extends BaseActivity{

	private SearchAdapter adapter;
	private PullToRefreshListView listView;
	/**
	 * Backs SearchAdapter and holds PcObj items; item clicks cast entries to Serializable to pass
	 * them on.
	 */
	private ArrayList<Object> data;    
	/**
	 * Next 1-based page to request; it only advances after a successful, non-empty page.
	 */
	private int pageIndex = 1;
	private String keyWord = "";
	private String loginPhone = App.getPref("phone", "");
	private EditText et_keyWord;
	private ImageView mImageView;
	private View mViewStub;
	/**
	 * Tells an empty fresh query, which shows a zero count, from an empty later page, which shows
	 * an end-of-list toast.
	 */
	private boolean isFirstLoad = true;
	private TextView tv_count;
	private TextView tv_startTime;
	private TextView tv_endTime;
	private SwipeRefreshLayout swipeRefreshLayout;
	private String startDate;
	private String endDate;
	private String wcType = "";
	private TextView tv_jg;
	private String todayDate = Utils.getToDayDate()+" 00:00:00";
	private String tomorrowDate = Utils.getTomorrowDate(Utils.getToDayDate())+" 00:00:00";
	private String type = App.getPref("userType", "");
	private ArrayAdapter<String> arrayAdapter;
	private List<String> sp_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ld_query_pc);
		
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_bjinfo);
		listView = (PullToRefreshListView) findViewById(R.id.listview_bjinfo);
		mViewStub = findViewById(R.id.empty_stub);
		et_keyWord = (EditText) findViewById(R.id.et_keyWord);
		mImageView = (ImageView) findViewById(R.id.iv_find);
		tv_count = (TextView) findViewById(R.id.tv_count);

		tv_startTime = (TextView) findViewById(R.id.tv_startTime);
		tv_endTime = (TextView) findViewById(R.id.tv_endTime);

		tv_jg = (TextView) findViewById(R.id.tv_jg);

		// endDate is the date only; the current time is added to it when the request is built.
		tv_startTime.setText("2017-10-01");
		tv_endTime.setText(Utils.getToDayDate());


		startDate = tv_startTime.getText().toString();
		endDate = tv_endTime.getText().toString();

		tv_startTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDateDialog(1);
			}
		});

		tv_endTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDateDialog(2);
			}
		});
		tv_jg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen value becomes tv_jg's text, which every later query sends as-is.
				final String[] items = {"8","16","24","32","40","48","56","64","72"};
				AlertDialog.Builder builder = new AlertDialog.Builder(LdQueryPcActivity.this);
				builder.setTitle("选择派车时间，已派出(小时)");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						tv_jg.setText(items[which]);
					}
				});
				builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
		});

		et_keyWord.setOnKeyListener(onKeyListener);

		initListView();

		showProgressDialog("正在查询...");
		// pageIndex is still 1 here, so this loads the first page.
		getPcInfoList(keyWord, pageIndex+"", startDate,endDate);

		
	}

	private void initListView() {

		data = new ArrayList<>();

		adapter = new SearchAdapter(LdQueryPcActivity.this, data);
		listView.setAdapter(adapter);
		// Only pull-up paging is enabled here; pull-down refresh comes from the outer
		// SwipeRefreshLayout.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			// 外部的SwipeFreshLayout的onRefresh()方法将会被回调
			@Override
			public void onRefresh() {
				// 清除ListView的数据
				data.clear();
				// Reset mirrors clickFind, but with no progress dialog, since the swipe indicator
				// already shows.
				pageIndex = 1;
				isFirstLoad = true;
				adapter.notifyDataSetChanged();
				keyWord = et_keyWord.getText()
						.toString()
						.trim();
				getPcInfoList(keyWord,
						pageIndex + "", startDate,endDate);

			}
		});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// No reset here: the current pageIndex is sent, so the new rows append to data.
				keyWord = et_keyWord.getText()
						.toString()
						.trim();
				getPcInfoList(keyWord,
						pageIndex + "", startDate,endDate);
			}
		});


		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(LdQueryPcActivity.this, PcContentActivity.class);
				Bundle bundle = new Bundle();
				// Reported positions are one higher than data indexes, so position 1 maps to
				// data.get(0).
				bundle.putSerializable("pcObj", (Serializable) data.get(position-1));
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
				// 判断滚动到顶部
				int topRowVerticalPosition = (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
				swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
			}
		});
	}

	private void showDateDialog(final int which) {
		// The picker always opens on today, not on the currently chosen date.
		Calendar ca = Calendar.getInstance();
		int mYear = ca.get(Calendar.YEAR);
		int mMonth = ca.get(Calendar.MONTH);
		int mDay = ca.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
			// 选定日期后更新日期显示并重新查询
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
								  int dayOfMonth) {
				if (which == 1) {
					// monthOfYear is zero-based, so 0 becomes "1"; parts are not zero-padded.
					startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
					tv_startTime.setText(startDate);
				}
				if (which == 2) {
					endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
					tv_endTime.setText(endDate);
				}
				// Any date change runs a fresh first-page query; the null view is never read.
				clickFind(null);
			}
		};
		// 创建一个DatePickerDialog实例并显示
		DatePickerDialog dateDialog = new DatePickerDialog(this, listener, mYear, mMonth,
				mDay);

		dateDialog.show();
	}
    //监听回车键
	private View.OnKeyListener onKeyListener = new View.OnKeyListener(){
		@Override
		public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
			// The search runs only on ACTION_DOWN, so one press starts one query. Returning true
			// keeps the Enter key from reaching the EditText.
			if(keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN){
				clickFind(view);
				return true;
			}
			return false;
		}
	};


	/**
	 * Clears the list and restarts paging at page 1 with the current keyword and dates.
	 */
	public void clickFind(View view){
		keyWord = et_keyWord.getText()
				.toString()
				.trim();
		data.clear();
		pageIndex = 1;
		isFirstLoad = true;
		// Notifying right after clear empties the screen before the request returns.
		adapter.notifyDataSetChanged();
		showProgressDialog("正在查询...");
		getPcInfoList(keyWord,
				pageIndex+"", startDate,endDate);
		
	}

	/**
	 * 获取派车记录
	 */
	private void getPcInfoList(String keyWord, String pageIndex, String sDate, String eDate) {
		AVAnalytics.onEvent(this, "派车查询");
		// The keyword, hour value and dates are read when the request is made, so edits after a
		// query apply only to the next one.
		SugarApi.getPcInfoList(pageIndex, keyWord,tv_jg.getText().toString(),sDate,eDate+" "+Utils.getTime(), new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				// Both refresh indicators are stopped so neither keeps spinning after a failure.
				dismissProgressDialog();
				swipeRefreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
				TLog.d("服务异常,请稍后再试-onError");
				showToast("网络异常，请稍后再试");
			}

			@Override
			public void onResponse(String reps) {
				swipeRefreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
				dismissProgressDialog();
				if(reps != null) {
					TLog.d("返回派车列表:"+reps);
					try {
						JSONObject obj = new JSONObject(reps);
						String result = obj.getString("result");
						if("true".equals(result)){
							JSONArray array = obj.getJSONArray("data");
							int length = array.length();
							// An empty array ends handling early, so pageIndex stays the same and
							// the next pull-up asks for that page again.
							if(length == 0){
								if(isFirstLoad){
									tv_count.setVisibility(View.VISIBLE);
									tv_count.setText("共有 0 条数据");
									isFirstLoad = false;
								}else{
									showToast("已经到底了");
								}
								return;
							}
							for (int i=0; i<length; i++){
								Object jsonObject = array.get(i);
								// Each array element is turned back into JSON text and mapped onto
								// PcObj by Gson.
								PcObj itemData = new Gson().fromJson(jsonObject.toString(), PcObj.class);
								data.add(itemData);
							}
							tv_count.setVisibility(View.VISIBLE);
							// The count shown is the server's "count" field, not data.size().
							tv_count.setText("共有 "+obj.getString("count")+" 条数据");
							isFirstLoad = false;
							// The qualified name is needed because the method parameter pageIndex
							// hides the field.
							LdQueryPcActivity.this.pageIndex++;
							adapter.notifyDataSetChanged();

						}else{
							TLog.d("暂时无法获取数据,请稍后再试-false");
							// On a "result" other than "true", the server's "Msg" text is shown
							// as-is.
							showToast(obj.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d("数据解析异常,请稍后再试-jex");
						showToast("应用繁忙，请稍后再试");
						e.printStackTrace();
					}
				}else{
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("系统繁忙，请重试");
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume and onPause report paired session events to AVAnalytics.
		AVAnalytics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AVAnalytics.onPause(this);
	}


}
