/*
 * Shows one day's cane intake figures for three shifts, plus a list of intake by variety, both
 * fetched through SugarApi. onCreate binds the views, hides the per-shift truck counts unless the
 * stored database name contains "bt_liucheng", then starts the variety request and a request for
 * today. choiceDate holds the selected day. The date picker, the previous and next buttons and the
 * find button each update it or the date label, then call getdata, which fills or clears the text
 * views. The variety list is loaded once into mPzJzList, which the adapter reads directly.
 */
package com.lorraria.sugarcane;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorraria.sugarcane.adapter.PzJzlAdapter;
import com.lorraria.sugarcane.bean.PzObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.lorraria.sugarcane.view.ListViewForScroll;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SanbanActivity extends BaseActivity {

	private TextView tvsbzjz;
	private TextView tvdate;
	private ImageView pre;
	/**
	 * The day being shown. preDay and nextDay step from it, so it must stay in the format Utils
	 * parses.
	 */
	private String choiceDate;
	private TextView zjzdkz;
	private TextView zjpjkz;
	private TextView zjljkz;
	private TextView xykzv;
	private TextView xykz;
	private TextView sykzv;
	private TextView sykz;
	private TextView bbkzv;
	private TextView bbkz;
	private TextView xyjz;
	private TextView syjz;
	private TextView bbjz;
	private RelativeLayout bar;
	private ImageView ivfind;
	/**
	 * tvDate and tvdate are both bound to R.id.tv_date. tvDate is the one that gets the click
	 * listener and the date text.
	 */
	private TextView tvDate;
	private TextView picback;
	private String enName;
	private ListViewForScroll listView;
	/**
	 * The adapter holds this same list instance. Change it in place and call notifyDataSetChanged,
	 * rather than replacing it.
	 */
	private List<PzObj> mPzJzList;
	private PzJzlAdapter adapter;
	private TextView xycs;
	private TextView bbcs;
	private TextView sycs;
	private TextView ljcs;
	private View layout_ljcs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.activity_sanban);

		// Defaults to an empty string when the preference is absent. That empty value fails the
		// "bt_liucheng" check below, so the truck counts are hidden.
		enName=App.getPref("dbName", "");
		tvsbzjz = (TextView) findViewById(R.id.tv_sbzjz);
		tvdate = (TextView) findViewById(R.id.tv_date);
		pre = (ImageView) findViewById(R.id.pre);
		zjzdkz = (TextView) findViewById(R.id.zjzdkz);
		zjpjkz = (TextView) findViewById(R.id.zjpjkz);
		zjljkz = (TextView) findViewById(R.id.zjljkz);
		xykzv = (TextView) findViewById(R.id.xykzv);
		xykz = (TextView) findViewById(R.id.xykz);
		sykzv = (TextView) findViewById(R.id.sykzv);
		sykz = (TextView) findViewById(R.id.sykz);
		bbkzv = (TextView) findViewById(R.id.bbkzv);
		bbkz = (TextView) findViewById(R.id.bbkz);
		xyjz = (TextView) findViewById(R.id.xyjz);
		syjz = (TextView) findViewById(R.id.syjz);
		bbjz = (TextView) findViewById(R.id.bbjz);
		bar = (RelativeLayout) findViewById(R.id.bar);
		ivfind = (ImageView) findViewById(R.id.ivfind);
		tvDate = (TextView) findViewById(R.id.tv_date);
		picback = (TextView) findViewById(R.id.pic_back);
		xycs = (TextView) findViewById(R.id.xycs);
		bbcs = (TextView) findViewById(R.id.bbcs);
		sycs = (TextView) findViewById(R.id.sycs);
		ljcs = (TextView) findViewById(R.id.ljcs);
		layout_ljcs = findViewById(R.id.layout_ljcs);
		// The hidden truck-count views are still filled by getdata; they are just not shown.
		if(!enName.contains("bt_liucheng")){
			xycs.setVisibility(View.GONE);
			bbcs.setVisibility(View.GONE);
			sycs.setVisibility(View.GONE);
			layout_ljcs.setVisibility(View.GONE);
		}
		listView = (ListViewForScroll) findViewById(R.id.listView);
		
		tvDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shotDateDialog();
			}
		});
		tvDate.setText(Utils.getToDayDate());
		choiceDate = Utils.getToDayDate();
		
		// Must run before getPzData, whose callback appends to mPzJzList and notifies the adapter.
		initListView();
		getPzData();
		getdata(Utils.getToDayDate());
	}
	
	private void initListView(){
		mPzJzList = new ArrayList<PzObj>();
		
		adapter = new PzJzlAdapter(this, mPzJzList);
		listView.setAdapter(adapter);
	}

	/**
	 * 时间选择
	 */
	@SuppressWarnings("deprecation")
	public void shotDateDialog() {
		// The dialog opens on today from Calendar, not on choiceDate.
		Calendar calendar = Calendar.getInstance();

		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int month,
					int dayOfMonth) {

				// The picker's month is zero-based, so index 2 becomes 3. Month and day are not
				// zero-padded.
				choiceDate = year + "-" + (month + 1) + "-" + dayOfMonth;
				tvDate.setText(choiceDate);
				// clickFind reads the label text set just above, so the request uses the picked
				// day.
				clickFind(null);
			}
		};
		DatePickerDialog pickerDialog = new DatePickerDialog(this, listener,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));

		pickerDialog.show();
	}

	// 前一天
	public void preDay(View v) {

		// The label is set before getdata reads it back, so the request and the display show the
		// same day.
		choiceDate = Utils.getYesterdayDate(choiceDate);
		tvDate.setText(choiceDate);
		getdata(tvDate.getText().toString());

	}

	// 后一天
	public void nextDay(View v) {

		choiceDate = Utils.getTomorrowDate(choiceDate);
		tvDate.setText(choiceDate);
		getdata(tvDate.getText().toString());
	}

	/** 查询点击按钮 */
	public void clickFind(View v) {

		getdata(tvDate.getText().toString());
	}

	public void getdata(String date) {
		// Both callbacks dismiss this dialog before doing anything else.
		showProgressDialog("正在获取数据...");
		SugarApi.queryShanbanJinzhe(date, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("抱歉!网络异常,请稍后再试");
				
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				Log.i("sugarcaneTag","onResponse: 三班返回数据:"+response);
				// An empty body leaves the previous day's values on screen, because nothing is
				// cleared here.
				if(response==null||response.isEmpty()){
					showToast("暂时无数据");
					return ;
				}
				try {
					JSONObject obj=new JSONObject(response);
					// result is compared as the string "true". A missing result or Msg key throws
					// JSONException and ends in the catch-block toast.
					if("true".equals(obj.getString("result"))){
						JSONArray array=obj.getJSONArray("data");
						if(array.length()==0){
							// Clears all seventeen figure views so an earlier day's numbers do not
							// remain under the new date.
							for (TextView v : new TextView[]{bbjz, syjz, xyjz, bbkz, bbkzv, sykz, sykzv, xykz, xykzv,
									tvsbzjz, zjljkz, zjpjkz, zjzdkz, xycs, bbcs, sycs, ljcs}) v.setText("");
							showToast("暂时无数据");
							return ;
						}
						// Only the first element of data is read; any others are ignored.
						JSONObject data=array.getJSONObject(0);
						// getString throws on a missing key, so a partial record leaves the
						// earlier views updated and the later ones stale before the catch runs.
						bbjz.setText(data.getString("bbjz"));
						syjz.setText(data.getString("syjz"));
						xyjz.setText(data.getString("xyjz"));
						
						bbkz.setText("扣杂数："+data.getString("bbkz"));
						bbkzv.setText("扣数："+data.getString("bbkzv")+" %");
						sykz.setText("扣杂数："+data.getString("sykz"));
						sykzv.setText("扣数："+data.getString("sykzv")+" %");
						xykz.setText("扣杂数："+data.getString("xykz"));
						xykzv.setText("扣数："+data.getString("xykzv")+" %");
						
						tvsbzjz.setText(data.getString("dtzjz"));
						zjljkz.setText(data. getString("ljkz"));
						zjpjkz.setText(data. getString("pkzv"));
						zjzdkz.setText(data. getString("mkzv"));
						
						// optString yields an empty string for a missing key, so a missing count
						// shows the bare "车数：" prefix instead of failing.
						xycs.setText("车数："+data. optString("xycs"));
						bbcs.setText("车数："+data. optString("bbcs"));
						sycs.setText("车数："+data. optString("sycs"));
						
						ljcs.setText(data. optString("ljcs"));
						
						
					}else{
						showToast(obj.getString("Msg"));
					}
				} catch (JSONException e) {
					showToast("获取数据失败，请稍后再试");
					e.printStackTrace();
				}
			}
			
		});
	}
	/**
	 * 获取品种进蔗数据
	 */
	public void getPzData(){
		// This request shows no dialog of its own, so it leaves the one opened by getdata
		// to that request, since both start together from onCreate.
		SugarApi.getPzJzl(new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				// Unlike getdata's onError, this does not touch the progress dialog.
				showToast("网络异常,请稍后再试");
				
			}

			@Override
			public void onResponse(String response) {
				TLog.d("onResponse: 三班品种进蔗数据:"+response);
				if(response==null||response.isEmpty()){
					showToast("暂时无数据");
					return ;
				}
				try {
					JSONObject obj=new JSONObject(response);
					if("true".equals(obj.getString("result"))){
						JSONArray array=obj.getJSONArray("data");
						// An empty variety list returns silently, with no toast, unlike getdata.
						if(array.length()==0){
							return ;
						}
						// The data array is parsed again from its string form and appended. A
						// second call would duplicate the entries, since the list is never
						// cleared.
						mPzJzList.addAll(PzObj.arrayFromData(obj.getString("data")));
						adapter.notifyDataSetChanged();
					}else{
						showToast(obj.getString("Msg"));
					}
				} catch (JSONException e) {
					showToast("获取数据失败，请稍后再试");
					e.printStackTrace();
				}
			}
			
		});
		
	}


}
