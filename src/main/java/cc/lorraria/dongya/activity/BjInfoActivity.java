/*
 * Shows a paged list of records fetched from SugarApi, filtered by a phone number or keyword, a
 * completion status and a date range. The spinner, the date pickers, the Enter key, swipe-down and
 * pull-up all end in getBjInfoList. That method appends parsed BjObj rows to the shared data list
 * and advances pageIndex. A search resets data, pageIndex and isFirstLoad before it asks for page
 * 1, while pull-up keeps them so the next page is appended. Tapping a row opens
 * BjInfoContentActivity with that row's object.
 */
package cc.lorraria.dongya.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import android.widget.Spinner;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.BjAdapter;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BjInfoActivity extends BaseActivity {
	private EditText et_keyWord;
	private PullToRefreshListView listView;
	private ImageView mImageView;
	private BjAdapter adapter;
	private ArrayList<BjObj> data;
	private ArrayAdapter<String> arrayAdapter;
	private List<String> sp_data;
	/**
	 * One-based page to request next; onResponse raises it only after a non-empty successful page,
	 * and every new search resets it to 1.
	 */
	private int pageIndex = 1;
	private SwipeRefreshLayout swipeRefreshLayout;
	private String keyWord;
	private View mViewStub;
	private String loginPhone = App.getPref("phone", "");
	private String type = App.getPref("userType", "");
	private TextView tv_count, tv_startTime,tv_endTime;
	/**
	 * Tells an empty first page, which shows a count of 0, apart from an empty later page, which
	 * shows a "no more" toast.
	 */
	private boolean isFirstLoad = true;
	/**
	 * Set when initialization has already started a query, so the spinner's first selection
	 * callback does not send a second identical request.
	 */
	private boolean skipSpinnerInit = false;
	private Spinner spinner;
	/**
	 * SQL condition text sent to the server; this default matches spinner position 0.
	 */
	private String wcType = "and e.zt='W'";
	private String startDate,endDate;
	/**
	 * Today and tomorrow with a midnight time part, used only by the initial load; later queries
	 * send startDate and endDate without a time.
	 */
	private String todayDate = Utils.getToDayDate() + " 00:00:00";
	private String tomorrowDate = Utils.getTomorrowDate(Utils.getToDayDate()) + " 00:00:00";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dongya_activity_bj_info);
		initView();
	}
	private void initView(){
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_bjinfo);
		listView = (PullToRefreshListView) findViewById(R.id.listview_bjinfo);
		mViewStub = findViewById(R.id.empty_stub);
		et_keyWord = (EditText) findViewById(R.id.et_keyWord);
		mImageView = (ImageView)findViewById(R.id.iv_find);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_startTime = (TextView) findViewById(R.id.tv_startTime);
		tv_endTime = (TextView) findViewById(R.id.tv_endTime);
		spinner = (Spinner)findViewById(R.id.spinner);
		tv_startTime.setText(Utils.getToDayDate());
		tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
		// The default range is read back from the labels, so before any pick it runs from today to
		// tomorrow.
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
		
		et_keyWord.setOnKeyListener(onKeyListener);
		initSpinner();
		initListView();
	}
	private void initSpinner(){
		sp_data = new ArrayList<String>();
		sp_data.add("已完成");
		sp_data.add("未完成");
		arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, sp_data);
		// 设置样式
		arrayAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 加载适配器
		spinner.setAdapter(arrayAdapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(
					AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 selects zt equal to 'W'; any other position selects rows whose zt is
				// neither 'W' nor 'F'.
				if (position == 0) {
					wcType = "and e.zt='W'";
				} else {
					wcType = "and e.zt<>'W' and e.zt<>'F'";
				}
				// wcType is updated before this check, so a swallowed callback still leaves the
				// filter matching the shown item.
				if (skipSpinnerInit) {
					skipSpinnerInit = false;
					return;
				}
				clickFind(null);
			}

			@Override
			public void onNothingSelected(
					AdapterView<?> parent) {
				
			}
		});
		
	}
	private void initListView(){
		data = new ArrayList<BjObj>();
		// Only user types "0" and "2" query on open, using the logged-in phone; for other types
		// nothing is fetched here and skipSpinnerInit stays false.
		if ("0".equals(type) || "2".equals(type)) {
			skipSpinnerInit = true;
			showProgressDialog("正在查询...");
			getBjInfoList(loginPhone, "", pageIndex + "", wcType,todayDate,tomorrowDate);
		}
		adapter = new BjAdapter(BjInfoActivity.this, data,2);
		listView.setAdapter(adapter);
		// Pull-up alone loads more pages; pull-down refresh is handled by the surrounding
		// SwipeRefreshLayout.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Same reset and routing as clickFind, but without the progress dialog, because
				// the swipe spinner already shows progress.
				data.clear();
				pageIndex = 1;
				isFirstLoad = true;
				adapter.notifyDataSetChanged();
				keyWord = et_keyWord.getText().toString().trim();
				if (keyWord == null || "".equals(keyWord)) {
					getBjInfoList(loginPhone, "", pageIndex + "", wcType,startDate,endDate);
				} else {
					// Spaces are stripped only for the mobile-number test; a match is sent as the
					// phone argument, and any other text as the keyword.
					if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
						getBjInfoList(keyWord, "", pageIndex + "", wcType,startDate,endDate);
					} else {
						getBjInfoList("", keyWord, pageIndex + "", wcType,startDate,endDate);
					}
				}
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Data is not cleared here, and pageIndex was already advanced by the last good
				// response, so this request fetches the following page and appends it.
				keyWord = et_keyWord.getText().toString().trim();
				if (keyWord == null || "".equals(keyWord)) {
					getBjInfoList(loginPhone, "", pageIndex + "", wcType,startDate,endDate);
				} else {
					if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
						getBjInfoList(keyWord, "", pageIndex + "", wcType,startDate,endDate);
					} else {
						getBjInfoList("", keyWord, pageIndex + "", wcType,startDate,endDate);
					}
				}
			}
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(BjInfoActivity.this,BjInfoContentActivity.class);
				Bundle bundle = new Bundle();
				// The position is reduced by one because the pull-to-refresh list counts a header
				// row before the data.
				bundle.putSerializable("bjObj", data.get(position - 1));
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
				// Swipe refresh is enabled only when the first row is fully at the top, so swiping
				// down mid-list scrolls the list instead of refreshing it.
				int topRowVerticalPosition =
					(data == null || view.getChildCount() == 0) ?
							0 : view.getChildAt(0).getTop();
					swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);

			}
		});
	}
	/**
	 * rid 1 sets the start date and rid 2 sets the end date; the dialog always opens on today, not
	 * on the current selection.
	 */
	private void showDateDialog(final int rid){
		Calendar ca = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {
				if (rid == 1) {
					// The picker's month is zero-based, so a month value of 2 becomes "3"; month
					// and day are not zero-padded.
					startDate = year + "-" + (monthOfYear+1) + "-" + dayOfMonth;
					tv_startTime.setText(startDate);
				}
				if (rid == 2) {
					endDate = year + "-" + (monthOfYear+1) + "-" + dayOfMonth;
					tv_endTime.setText(endDate);
				}
				// Any pick starts a new search from page 1.
				clickFind(null);
			}
		};
		DatePickerDialog dialog = new DatePickerDialog(this,listener,ca.get(Calendar.YEAR), ca.get(Calendar.MONTH),ca.get(Calendar.DATE));
		dialog.show();
	}
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only the key-down half of Enter triggers a search, so one press gives one query, and
			// returning true consumes the key.
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				clickFind(v);
				return true;
			}
			return false;
		}
	};

	/**
	 * The view argument is not read; internal callers pass null.
	 */
	public void clickFind(View v) {
		keyWord = et_keyWord.getText().toString().trim();
		data.clear();
		pageIndex = 1;
		isFirstLoad = true;
		adapter.notifyDataSetChanged();
		showProgressDialog("正在查询...");
		if (keyWord == null || "".equals(keyWord)) {
			getBjInfoList(loginPhone, "", pageIndex + "", wcType,startDate,endDate);
		} else {
			if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
				getBjInfoList(keyWord, "", pageIndex + "", wcType,startDate,endDate);
			} else {
				getBjInfoList("", keyWord, pageIndex + "", wcType,startDate,endDate);
			}
		}
	}
	/**
	 * The parameters shadow the fields of the same name, which is why the page counter below is
	 * written through BjInfoActivity.this.
	 */
	private void getBjInfoList(String phone,String keyWord, String pageIndex,String wcType,String startDate,String endDate) {
		AVAnalytics.onEvent(BjInfoActivity.this, "报进查询");
		SugarApi.getBjList(pageIndex, keyWord, phone, wcType,startDate,endDate, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				// Every loading indicator is stopped on failure so the list can be refreshed
				// again.
				dismissProgressDialog();
				swipeRefreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
				TLog.d("服务异常,请稍后再试-onError");
				showToast("无法获取报进信息，请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				swipeRefreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
				dismissProgressDialog();
				if (response != null) {
					TLog.d("返回报进情况列表:" + response);
					try {
						JSONObject jsonObject = new JSONObject(response);
						String result = jsonObject.getString("result");
						if ("true".equals(result)) {
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							int len = jsonArray.length();
							// An empty page adds nothing and leaves pageIndex unchanged.
							if (len == 0) {
								if (isFirstLoad) {
									tv_count.setText("共有 " + "0" + " 条数据");
									tv_count.setVisibility(View.VISIBLE);
									isFirstLoad = false;
								} else {
									showToast("没有更多报进信息了");
								}
								return;
							}
							for (int i = 0; i < len; i++) {
								Gson gson = new Gson();
								BjObj bjObj = gson.fromJson(jsonArray.get(i).toString(), BjObj.class);
								data.add(bjObj);
							}
							tv_count.setVisibility(View.VISIBLE);
							// "count" is the server's total, not the number of rows on this page.
							tv_count.setText("共有 " + jsonObject.getString("count")
									+ " 条数据");
							isFirstLoad = false;
							BjInfoActivity.this.pageIndex++;
							adapter.notifyDataSetChanged();
						} else {
							TLog.d("暂时无法获取数据,请稍后再试-false");
							// On a "result" other than "true", the server's "Msg" text is shown as
							// it is.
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
	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with onPause so analytics records the time this screen is visible.
		AVAnalytics.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		AVAnalytics.onPause(this);
	}
}
