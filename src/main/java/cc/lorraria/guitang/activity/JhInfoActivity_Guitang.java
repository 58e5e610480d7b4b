/*
 * Searches plans inside a date range and shows them in a paged list with a total-count label.
 * Non-blank text in the search box is sent as the mobile parameter when Utils.isMobileNO accepts
 * it with spaces removed. Otherwise it is sent as the keyword, and blank text sends both empty.
 * Picking either date, tapping search or swiping down resets to page 1, while pulling up at the
 * list end fetches the next page using pageIndex. The first load uses today and tomorrow with a
 * midnight time appended, and later requests send the date strings without a time part. Each reply
 * is applied as it arrives, with no check for newer requests.
 */
package cc.lorraria.guitang.activity;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.adapter.JhInfoAdapter_Guitang;
import cc.lorraria.guitang.bean.JhObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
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

/**计划查询activity
 */
public class JhInfoActivity_Guitang extends BaseActivity{

	private String loginPhone = App.getPref("phone", "");
	private boolean isFirstLoad = true;
	
	/**
	 * Used only by the first request in initListView; later requests send startDate and endDate
	 * instead.
	 */
	private String todayDate = Utils.getToDayDate() + " 00:00:00";
	private String tomorrowDate = Utils.getTomorrowDate(Utils.getToDayDate()) + " 00:00:00";
	
	private EditText et_keyword;
	private SwipeRefreshLayout swipeRefreshLayout;
	private PullToRefreshListView listView;
	private TextView tv_count;
	private TextView tv_startTime;
	private TextView tv_endTime;
	private ArrayList<JhObj_Guitang> data;
	private JhInfoAdapter_Guitang adapter;
	
	private int pageIndex;
	private String keyWord;
	private String startDate;
	private String endDate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jh_info_guitang);
		et_keyword = (EditText) findViewById(R.id.et_keyWord);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_jhinfo);
		listView = (PullToRefreshListView) findViewById(R.id.listview_jhinfo);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_startTime = (TextView) findViewById(R.id.tv_startTime);
		tv_endTime = (TextView) findViewById(R.id.tv_endTime);
		
		tv_startTime.setText(Utils.getToDayDate());
		tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
		
		// Both start as the displayed day strings without the time suffix and are replaced when a
		// date is picked.
		startDate = tv_startTime.getText().toString();
		endDate = tv_endTime.getText().toString();
		
		tv_startTime.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDateDialog(1);
			}
		});
		tv_endTime.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDateDialog(2);
			}
		});
		initListView();
	}
	
	private void initListView() {
		data = new ArrayList<>();
		pageIndex = 1;
		showProgressDialog("正在查询...");
		// The first request goes out before the adapter and listeners are set up below.
		getJhList("", "", pageIndex + "", todayDate, tomorrowDate);
		
		adapter = new JhInfoAdapter_Guitang(JhInfoActivity_Guitang.this, data);
		listView.setAdapter(adapter);
		listView.setMode(Mode.PULL_FROM_END);
		swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				keyWord = et_keyword.getText().toString().trim();
				data.clear();
				adapter.notifyDataSetChanged();
				pageIndex = 1;
				isFirstLoad = true;
				if(keyWord != null && !"".equals(keyWord)){
					// Only the spaceless copy is checked; the trimmed keyword, inner spaces
					// included, is what gets sent as the mobile parameter.
					if(Utils.isMobileNO(keyWord.replace(" ", ""))){
						getJhList(keyWord, "", pageIndex + "", startDate, endDate);
					}else{
						getJhList("", keyWord, pageIndex + "", startDate, endDate);
					}
				}else{
					getJhList("", "", pageIndex + "", startDate ,endDate);
				}
			}
		});
		
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
			
			// Unlike the resets, this leaves data and isFirstLoad alone, so the results are
			// appended to the current rows.
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				keyWord = et_keyword.getText().toString().trim();
				if(keyWord != null && !"".equals(keyWord)){
					if(Utils.isMobileNO(keyWord.replace(" ", ""))){
						getJhList(keyWord, "", pageIndex + "", startDate, endDate);
					}else{
						getJhList("", keyWord, pageIndex + "", startDate, endDate);
					}
				}else{
					getJhList("", "", pageIndex + "",startDate, endDate);
				}
			}
		});
		
		listView.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				
			}
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// Swipe refresh is allowed only when the first row sits fully at the top;
				// otherwise an upward drag scrolls the list.
				int topRowVerticalPosition = (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();  
				swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
			}
		});
		
		// Tapping a row does nothing.
		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		
	}
	
	/**
	 * type 1 sets the start date and type 2 the end date; any other value does nothing.
	 */
	private void showDateDialog(final int type) {
		Calendar c = Calendar.getInstance();
		OnDateSetListener dateListener = new OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				if(type == 1){
					// monthOfYear is zero-based, hence the +1. Parts are not zero-padded, so month
					// index 2, day 5 gives "-3-5".
					startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
					tv_startTime.setText(startDate);
					// Picking a date reruns the search at once with the new range and the current
					// keyword.
					clickFind(null);
				}
				if(type == 2){
					endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
					tv_endTime.setText(endDate);
					clickFind(null);
				}
			}
		};
		// The dialog always opens on the current day, not on the date already chosen.
		DatePickerDialog dialog = new DatePickerDialog(this, dateListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}
	
	//点击查询
	public void clickFind(View v){
		// Unlike the pull-up path, this runs even with a blank keyword and then lists the whole
		// date range.
		keyWord = et_keyword.getText().toString().trim();
		data.clear();
		pageIndex = 1;
		isFirstLoad = true;
		adapter.notifyDataSetChanged();
		showProgressDialog("正在查询...");
		if(keyWord != null && !"".equals(keyWord)){
			if(Utils.isMobileNO(keyWord.replace(" ", ""))){
				getJhList(keyWord, "", pageIndex + "", startDate, endDate);
			}else{
				getJhList("", keyWord, pageIndex + "", startDate, endDate);
			}
		}else{
			getJhList("", "", pageIndex + "", startDate ,endDate);
		}
	}
	
	private void getJhList(String mobile, String keyword, String page, String startDate, String endDate){
		AVAnalytics.onEvent(this, "计划查询");
		SugarApi_Guitang.getJhList(mobile, keyword, page, startDate, endDate, new ApiCallback<String>() {
			public void onResponse(String response) {
				// Indicators are stopped first so they end even if parsing throws.
				dismissProgressDialog();
				swipeRefreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
				if(response != null){
					try {
						JSONObject jsonObject = new JSONObject(response);
						String result = jsonObject.getString("result");
						if("true".equals(result)){
							JSONArray array = jsonObject.getJSONArray("data");
							int count = array.length();
							if(count == 0){
								// The label shows 0 only on the first page; an empty later page
								// keeps the earlier total and just shows a toast.
								if(isFirstLoad){
									tv_count.setVisibility(View.VISIBLE);
									// No notify is needed here because the reset already cleared
									// the rows and notified the adapter.
									tv_count.setText("共有 " + 0 + " 条数据");
									isFirstLoad = false;
									showToast("没有找到相关信息");
								}else{
									showToast("没有更多计划信息了");
								}
								return;
							}
							for (int i = 0; i < count; i++) {
								data.add(new Gson().fromJson(array.get(i).toString(), JhObj_Guitang.class));
							}
							tv_count.setVisibility(View.VISIBLE);
							// The label shows the server's total "count", not the number of rows
							// loaded so far.
							tv_count.setText("共有 " + jsonObject.getString("count") + " 条数据");
							isFirstLoad = false;
							// Advances only after a non-empty page, so an empty or failed reply
							// asks for the same page next time.
							pageIndex++;
							adapter.notifyDataSetChanged();
						}else{
							// A missing "Msg" field throws and ends up in the catch below.
							showToast(jsonObject.getString("Msg"));
						}
					} catch (JSONException e) {
						showToast("获取计划信息失败，请重试");
						e.printStackTrace();
					}
				}else{
					showToast("获取计划信息失败，请重试");
				}
			}
			
			// data and pageIndex stay as they were, so a pull-up retries the same page.
			public void onError(Request arg0, Exception arg1) {
				dismissProgressDialog();
				swipeRefreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
				showToast("无法获取计划信息，请稍后再试");
			}
		});
	}

	
	
}
