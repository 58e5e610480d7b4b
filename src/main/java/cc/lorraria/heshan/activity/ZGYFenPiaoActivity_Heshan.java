/*
 * Lists records from SugarApi_Heshan.getBlankPlanOrderList one page at a time, appending each page
 * to a shared list that backs the adapter. A swipe at the top, a date pick or a successful return
 * from the detail screen clears the list and starts again from page 1. A pull at the list's end
 * asks for the next page with the time bounds of the previous request. pageIndex, isFirstLoad and
 * the saved bounds are shared across these paths, and each reset must clear all of them before
 * calling getData.
 */
package cc.lorraria.heshan.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.heshan.activity.zgy_Heshan.ZgyFenPiaoDetailActivity_Heshan;
import cc.lorraria.heshan.activity.zgy_Heshan.ZgyFpObj_Heshan;
import cc.lorraria.heshan.adapter.ZgyFpAdapter_Heshan;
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

public class ZGYFenPiaoActivity_Heshan extends BaseActivity{

	private SwipeRefreshLayout swipeRefreshLayout;			// 下拉刷新
	private PullToRefreshListView listView;
	/**
	 * The next page to request. It starts at 1 and is advanced only after a page that returns at
	 * least one row.
	 */
	private int pageIndex=1;
	private ZgyFpAdapter_Heshan adapter;
	private ArrayList<ZgyFpObj_Heshan> data;
	private TextView tvcount;
	private TextView tvDate;
	private String choiceDate;
	/**
	 * This is read from preferences once, when the activity object is created, with "" as the
	 * fallback.
	 */
	private String loginPhone=App.getPref("phone", "");
	private TextView tv_count;
	/**
	 * This tells an empty first page, which shows a count of 0, apart from an empty later page,
	 * which means no more rows.
	 */
	private boolean isFirstLoad=true;
	/**
	 * The time bounds of the last request, which a pull at the list's end carries on to the next
	 * page.
	 */
	private String lastStartTime="", lastEndTime="";
	/**
	 * It serves as both the request code and the result code that onActivityResult expects.
	 */
	private int fenpiao_request_code=101;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_zgyfen_piao);
		
		swipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.swipe_zgyfp);
		listView=(PullToRefreshListView) findViewById(R.id.listview_zgyfp);
		tv_count=(TextView) findViewById(R.id.tv_count);
		tvDate=(TextView) findViewById(R.id.tv_date);
		
		initListView();
		
	}
	private void initListView(){
		data=new ArrayList<ZgyFpObj_Heshan>();
		adapter=new ZgyFpAdapter_Heshan(this, data);
		listView.setAdapter(adapter);
		// The list's own pull, at its end, loads the next page; refreshing comes only from the
		// SwipeRefreshLayout.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// pageIndex was already advanced after the last successful page, so this fetches
				// the following page within the same date range.
				getData(loginPhone, ""+pageIndex, lastStartTime, lastEndTime);
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				String date = tvDate.getText().toString();
				// Both branches clear the rows first, because onResponse appends to data rather
				// than replacing it. With a date D, the range runs from "D 00:00:00" to
				// Utils.getTomorrowDate(D) at "00:00:00".
				if (date==null||"".equals(date)) {
					data.clear();
					adapter.notifyDataSetChanged();
					pageIndex=1;
					isFirstLoad=true;
					getData(loginPhone, ""+pageIndex,"","");
				}else{
					data.clear();
					adapter.notifyDataSetChanged();
					pageIndex=1;
					isFirstLoad=true;
					getData(loginPhone, ""+pageIndex,date+" 00:00:00",Utils.getTomorrowDate(date)+" 00:00:00");
				}
				
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.setClass(ZGYFenPiaoActivity_Heshan.this, ZgyFenPiaoDetailActivity_Heshan.class);
				// Click positions are treated as one higher than the index into data, so position
				// 1 maps to data.get(0).
				int pos=position-1;
				intent.putExtra("zdmc", data.get(pos).getZdmc());
				intent.putExtra("zdm", data.get(pos).getZdm());
				intent.putExtra("zzh", data.get(pos).getZzh());
				intent.putExtra("jhq", data.get(pos).getJhq());
				intent.putExtra("yxrq", data.get(pos).getYxrq());
				intent.putExtra("lly", data.get(pos).getLly());
				intent.putExtra("llym", data.get(pos).getLlym());
				// The result handler reads back an int extra named "position" and reloads only
				// when it is 0 or more.
				intent.putExtra("pos", pos);
				startActivityForResult(intent, fenpiao_request_code);
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// top of the first child, 0 when there is none
				int top = (data != null && view.getChildCount() != 0) ? view.getChildAt(0).getTop() : 0;
				// enabling or disabling the refresh layout
				swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
			}
		});
		
		tvDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shotDateDialog();
			}
		});
		
		// Both callbacks in getData dismiss this dialog, whether the request succeeds or fails.
		showProgressDialog("正在查询");
		getData(loginPhone, ""+pageIndex,"","");
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must equal fenpiao_request_code; any other result leaves the list as it is.
		if(requestCode==fenpiao_request_code&&resultCode==fenpiao_request_code){
			// The data parameter here is the returned Intent, which hides the field; that is why
			// the list is reached through this.data.
			if (data.getBooleanExtra("success", false)) {		//更新信息成功
				int pos=data.getIntExtra("position", -1);
				if (pos>=0) {
					this.data.clear();
					adapter.notifyDataSetChanged();
					pageIndex=1;
					isFirstLoad=true;
					// This reload passes empty time bounds, so it fetches without a date filter
					// even if a date is showing.
					getData(loginPhone, ""+pageIndex,"","");
				}
			}
		}
    }
	private void getData(String phone,String pageindex,String startTime,String endTime){
		AVAnalytics.onEvent(this, "分票查询");
		// The bounds are saved before the call so that a later pull at the list's end repeats the
		// same range.
		lastStartTime=startTime;
		lastEndTime=endTime;
		SugarApi_Heshan.getBlankPlanOrderList(pageindex, startTime, endTime, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				swipeRefreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
				showToast("无法获取空票信息，请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				swipeRefreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
				if (response!=null) {
					try {
						JSONObject js=new JSONObject(response);
						boolean result="true".equals(js.getString("result"));
						if (result) {
							JSONArray ja=js.getJSONArray("data");
							int length=ja.length();
							// An empty page neither advances pageIndex nor changes the rows, so
							// pulling again requests the same page.
							if (length==0) {
								if (isFirstLoad) {
									isFirstLoad=false;
									tv_count.setVisibility(View.VISIBLE);
									tv_count.setText("共有 0 条数据");
									showToast("没有找到相关信息");
									return;
								}
								showToast("没有更多空票信息了");
								return;
							}
							for (int i = 0; i < length; i++) {
								ZgyFpObj_Heshan ojb=new Gson().fromJson(ja.get(i).toString(), ZgyFpObj_Heshan.class);
								data.add(ojb);
							}
							tv_count.setVisibility(View.VISIBLE);
							// The total shown comes from the response's "count" field, not from
							// the number of rows loaded so far.
							tv_count.setText("共有 "+js.getString("count")+" 条数据");
							isFirstLoad=false;
							pageIndex++;
							adapter.notifyDataSetChanged();
						}else{
							// Any "result" value other than the string "true" shows the server's
							// "Msg" text instead.
							showToast(js.getString("Msg"));
						}
					} catch (JSONException e) {
						showToast("获取空票失败，请稍后再试");
						e.printStackTrace();
					}
				}else{
					showToast("获取空票失败，请重试");
				}
			}
		});
	}
	public void clickFind(View view){
		String date=tvDate.getText().toString();
		// Filtering needs a chosen date; without one, nothing is cleared or requested.
		if (date==null||"".equals(date)) {
			showToast("请选择日期");
			return;
		}
		showProgressDialog("正在查询...");
		data.clear();
		adapter.notifyDataSetChanged();
		pageIndex=1;
		isFirstLoad=true;
		getData(loginPhone, ""+pageIndex,date+" 00:00:00",Utils.getTomorrowDate(date)+" 00:00:00");
	}
	public void shotDateDialog() {
		// The picker opens on the device's current date.
		final Calendar c = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
				// DatePicker months are zero-based, hence month + 1, and no padding is added. For
				// example, month index 2 and day 5 produce "…-3-5".
				choiceDate = new StringBuilder().append(year).append("-")
						.append((month + 1)).append("-").append((dayOfMonth))
						.toString();
				tvDate.setText(choiceDate);
				// The view argument is not read, so passing null is enough to run the one-day
				// query.
				clickFind(null);
			}
		};
		new DatePickerDialog(this, mDateSetListener,
				c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH)).show();
	}
}
