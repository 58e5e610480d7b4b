/*
 * A screen that lists records fetched page by page through SugarApi_Heshan, filters them by a
 * keyword and lets the user tick rows and submit the ticked rows in one batch. onCreate wires the
 * views and loads page 1. Swipe refresh, the find button and the "getbj" event all clear the list
 * and reload page 1, while pulling from the list end requests the next page; getBjList appends
 * each non-empty page, stores its config and advances pageIndex. Ticks live on each item's choice
 * flag, with choiceCount deciding whether the submit button shows. The submit path is
 * showConfirmDialog, then createBaojinParams, then postBj, and on success postBj posts "getbj" so
 * the list reloads itself.
 */
package cc.lorraria.heshan.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.heshan.activity.zhuxiangyuan_Heshan.ZxyBjContentActivity_Heshan;
import cc.lorraria.heshan.adapter.BjAdapter_Heshan;
import cc.lorraria.heshan.bean.BjConfig_Heshan;
import cc.lorraria.heshan.bean.BjObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;
import cc.lorraria.heshan.utils.TLog;
import cc.lorraria.heshan.utils.Utils;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BjHandleActivity_Heshan extends BaseActivity {

	private ArrayList<BjObj_Heshan> data;
	private BjAdapter_Heshan adapter;
	private SwipeRefreshLayout swipeRefreshLayout;
	private PullToRefreshListView listView;
	/**
	 * Next page to request: starts at 1, is reset to 1 by every new query and is incremented only
	 * after a page that returned rows.
	 */
	private int pageIndex = 1;
	private String loginPhone = App.getPref("phone", "");
	private String type = App.getPref("userType", "");
	private View mViewStub;
	private String keyWord;
	private TextView tvStartDate, tvEndDate;
	private EditText et_keyWord;
	private ImageView mImageView;
	private TextView tv_count;
	/**
	 * Tells an empty first page, which shows the empty view and a zero count, apart from an empty
	 * later page, which only shows a toast.
	 */
	private boolean isFirstLoad = true;
	/**
	 * Taken from the first entry of the "config" array of the latest non-empty page; it stays null
	 * until such a page arrives and is read when opening a detail screen and when building submit
	 * parameters.
	 */
	private BjConfig_Heshan bjConfig;
	private Button btnBaojin;
	/**
	 * Number of ticked rows, kept in step with the items' choice flags by the adapter listener.
	 */
	private int choiceCount=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_bj_handle);
		// Registration here is paired with unregister in onDestroy, so the bus stops delivering
		// "getbj" to this activity once it is destroyed.
		EventBus.getDefault().register(this);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_bj);
		listView = (PullToRefreshListView) findViewById(R.id.listview_bj);
		mViewStub = findViewById(R.id.empty_stub);
		et_keyWord = (EditText) findViewById(R.id.et_keyWord);
		mImageView = (ImageView) findViewById(R.id.iv_find);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tvStartDate = (TextView) findViewById(R.id.tv_startTime);
		tvEndDate = (TextView) findViewById(R.id.tv_endTime);
		btnBaojin=(Button) findViewById(R.id.btn_baojin);
		btnBaojin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showConfirmDialog();
				
			}
		});
		if ("2".equals(type)) {// type=2 时不显示查询框
			mImageView.setVisibility(View.GONE);
			et_keyWord.setVisibility(View.GONE);
		}
		data = new ArrayList<BjObj_Heshan>();
		adapter = new BjAdapter_Heshan(this, data,1);
		listView.setAdapter(adapter);
		// Each toggle updates the item's flag and the count, and the button shows while the count
		// is above zero; for example, ticking two rows gives 2, and unticking both brings it back
		// to 0, which hides the button.
		adapter.setOnItemChoiceChangeListener(new BjAdapter_Heshan.OnItemChoiceChangeListener() {
			
			@Override
			public void onChoiceChanged(View view, int position, boolean choice) {
				Log.d("sugarcaneTag", "选择 item="+position);
				data.get(position).setChoice(choice);
				if(choice){
					choiceCount++;
					
				}else{
					
					choiceCount--;
				}
				if(choiceCount>0){
					
					btnBaojin.setVisibility(View.VISIBLE);
				}else{
					btnBaojin.setVisibility(View.GONE);
				}
			}
		});
		// Only pulling at the end is enabled here, because refreshing from the top is handled by
		// the SwipeRefreshLayout.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

				// Spaces are stripped only for the mobile-number test; the keyword passed to
				// getBjList is only trimmed, so any inner spaces stay in the query.
				keyWord = et_keyWord.getText().toString().trim();
				/**
				 * 根据是否为手机号判断按哪个字段查询
				 */
				if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
					// The list is emptied and redrawn before the request, and isFirstLoad is set
					// so that an empty result shows the empty view instead of a toast.
					data.clear();
					pageIndex = 1;
					isFirstLoad = true;
					adapter.notifyDataSetChanged();
					showProgressDialog("正在查询...");
					getBjList("", keyWord, "" + pageIndex);
				} else {
					data.clear();
					pageIndex = 1;
					isFirstLoad = true;
					adapter.notifyDataSetChanged();
					showProgressDialog("正在查询...");
					getBjList(keyWord, "", "" + pageIndex);
				}

			}
		});

		// Unlike the swipe refresh, this keeps data and pageIndex, so the next page is appended to
		// the rows already shown.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				keyWord = et_keyWord.getText().toString().trim();
				/**
				 * 根据是否为手机号判断按哪个字段查询
				 */
				if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
					getBjList("", keyWord, "" + pageIndex);
				} else {
					getBjList(keyWord, "", "" + pageIndex);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// User type "6" opens a different detail screen; both screens receive the same two
				// extras.
				if ("6".equals(type)) {
					Intent intent = new Intent(BjHandleActivity_Heshan.this, ZxyBjContentActivity_Heshan.class);
					Bundle bundle = new Bundle();
					// The click position runs one ahead of the index in data, hence position - 1.
					bundle.putSerializable("bjObj", data.get(position - 1));
					bundle.putSerializable("bjConfig", bjConfig);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(BjHandleActivity_Heshan.this, BjContentActivity_Heshan.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("bjObj", data.get(position - 1));
					bundle.putSerializable("bjConfig", bjConfig);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int topRowVerticalPosition;
				if (data == null || view.getChildCount() == 0) {
					topRowVerticalPosition = 0;
				} else {
					topRowVerticalPosition = view.getChildAt(0).getTop();
				}
				// Swipe refresh is allowed only when the first row is visible and its top is not
				// above the list edge, so scrolling back up inside the list is not taken as a
				// refresh; with row 1 as the first visible row, swiping is disabled.
				swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
			}
		});
		showProgressDialog("正在查询...");
		// The first load sends an empty keyword and phone.
		getBjList("", "", "" + pageIndex);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Handles the "getbj" event that postBj posts after a successful submit; the content string is
	 * ignored and page 1 is reloaded with the current keyword.
	 */
	@Subscriber(tag = "getbj")
	public void getBj(String content) {
		TLog.d("事件接收成功-报进处理");
		data.clear();
		pageIndex = 1;
		isFirstLoad = true;
		adapter.notifyDataSetChanged();
		keyWord = et_keyWord.getText().toString().trim();
		/**
		 * 根据是否为手机号判断按哪个字段查询
		 */
		if (Utils.isMobileNO(keyWord.replace(" ", ""))) {
			data.clear();
			pageIndex = 1;
			isFirstLoad = true;
			adapter.notifyDataSetChanged();
			showProgressDialog("正在查询...");
			getBjList("", keyWord, "" + pageIndex);
		} else {
			data.clear();
			pageIndex = 1;
			isFirstLoad = true;
			adapter.notifyDataSetChanged();
			showProgressDialog("正在查询...");
			getBjList(keyWord, "", "" + pageIndex);
		}
	}

	public void clickFind(View view) {
		keyWord = et_keyWord.getText().toString().trim();
		// An empty keyword only shows a toast and sends no request, whereas the swipe refresh
		// accepts an empty keyword.
		if (keyWord == null || "".equals(keyWord)) {
			showToast("请输入手机号或蔗主码");
		} else {
			/**
			 * 根据是否为手机号判断按哪个字段查询
			 */
			if (Utils.isMobileNO(keyWord.replace(" ", ""))) {

				data.clear();
				pageIndex = 1;
				isFirstLoad = true;
				adapter.notifyDataSetChanged();
				showProgressDialog("正在查询...");
				getBjList("", keyWord, "" + pageIndex);
			} else {

				data.clear();
				pageIndex = 1;
				isFirstLoad = true;
				adapter.notifyDataSetChanged();
				showProgressDialog("正在查询...");
				getBjList(keyWord, "", "" + pageIndex);
			}
		}
	}

	public void clickChoiceStartDate(View view) {
		showDateDialog(tvStartDate);
	}

	public void clickChoiceEndDate(View view) {
		showDateDialog(tvEndDate);
	}

	public void showDateDialog(final TextView textView) {
		Calendar c = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// The month index is zero-based, hence the + 1, and nothing is zero-padded, so
				// single-digit months and days appear as one digit.
				textView.setText("" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
			}
		};
		// The picker opens on the current date.
		DatePickerDialog dialog = new DatePickerDialog(this, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	private void showConfirmDialog(){
		String zzhs="";
		// Joins the zzh of every ticked row, each followed by a full-width comma, so ticking A and
		// B gives "A，B，".
		for(int i=0;i<data.size();i++){
			BjObj_Heshan bjObj_Heshan=data.get(i);
			
			if(bjObj_Heshan.isChoice()){
				
				zzhs=zzhs+data.get(i).getZzh()+"，";
			}
		}
		zzhs=zzhs.substring(0, zzhs.length());
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("操作提示");
		builder.setMessage("确认报进的蔗证号："+zzhs);
		// Only the confirm button leads on to the submit; cancel just closes the dialog.
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				createBaojinParams();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	private void createBaojinParams(){
		// The preferences are read again at submit time; loginPhone is overwritten and the local
		// type hides the field of the same name.
		loginPhone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		String name = App.getPref("name", "");
		
		JSONArray jsonArray=new JSONArray();
		try {
			for (int i = 0; i < data.size(); i++) {
				BjObj_Heshan bjObj = data.get(i);
				if(bjObj.isChoice()){
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("zzh", bjObj.getZzh());
					jsonObject.put("zzm", bjObj.getZzm());//蔗主码
					jsonObject.put("zdm", bjObj.getZdm());//蔗地码
					jsonObject.put("bjr",  name);
					// The pz value is trimmed before it is sent, while the other item fields are
					// sent as they are.
					jsonObject.put("pz",  bjObj.getPz().trim());
					jsonObject.put("cx", bjObj.getCx());
					// Each flag key is added only when the config value is "0" and is left out
					// otherwise. Rows can only be ticked after a non-empty page, and that page has
					// already set bjConfig.
					if (bjConfig.getYjzc().equals("0")) {
						jsonObject.put("yjzc", "0");
					}
					if (bjConfig.getYtky().equals("0")) {
						jsonObject.put("ytky", "0");
					}
					if (bjConfig.getSfjz().equals("0")) {
						jsonObject.put("sfjz", "0");
					}
					if (bjConfig.getSflz().equals("0")) {
						jsonObject.put("sflz", "0");
					}
					jsonArray.put(jsonObject);
				}
			}
			
			// Four form parameters are sent: the ticked rows as one JSON array string, plus the
			// user name, type and db name.
			OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[] { new OkHttpClientManager.Param("json", jsonArray.toString()), new OkHttpClientManager.Param("app_userName", loginPhone), new OkHttpClientManager.Param("app_type", type), new OkHttpClientManager.Param("app_dbName", dbName)};
			showProgressDialog("报进...");
			postBj(params);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
	}
	/**
	 * The callers fill either zzm or phone and leave the other one empty.
	 */
	private void getBjList(String zzm, String phone, String page) {
		AVAnalytics.onEvent(this, "报进查询");
		// A request for page 1 means a fresh list, so the tick count is reset and the submit
		// button is hidden.
		if ("1".equals(page)) {
			choiceCount = 0;
			btnBaojin.setVisibility(View.GONE);
		}
		// The date range runs from a fixed start to the current system time, and page carries the
		// page number.
		SugarApi_Heshan.ProgHandle_heshan(zzm, phone,page, "1990-12-11", Utils.getSysTime(), new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				// Both callbacks first stop the progress dialog and both refresh indicators, so a
				// failed request does not leave a spinner running.
				dismissProgressDialog();
				swipeRefreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
				TLog.d("服务异常,请稍后再试-onError");
				showToast("获取报进信息失败，请稍后再试");
			}
			@Override
			public void onResponse(String reps) {
				dismissProgressDialog();
				swipeRefreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
				TLog.d("返回报进信息列表:"+reps);
				if (reps != null) {
					try {
						JSONObject jsonObject = new JSONObject(reps);
						if ("true".equals(jsonObject.getString("result"))) {
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							int length = jsonArray.length();
							// On an empty page pageIndex is not advanced, so pulling from the end
							// again requests the same page.
							if (length == 0) {
								if(isFirstLoad){
									mViewStub.setVisibility(View.VISIBLE);
									tv_count.setVisibility(View.VISIBLE);
									tv_count.setText("共有 " + 0 + " 条数据");
									isFirstLoad = false;
								}else{
									showToast("没有更多报进信息了");
								}
							} else {
								mViewStub.setVisibility(View.GONE);
								for (int i = 0; i < length; i++) {
									// Each element is parsed into a BjObj_Heshan and appended
									// after the rows already in data.
									data.add(new Gson().fromJson(jsonArray.get(i).toString(), BjObj_Heshan.class));
								}
								String strConfig = jsonObject.getJSONArray("config").getString(0);
								bjConfig = BjConfig_Heshan.objectFromData(strConfig);
								tv_count.setVisibility(View.VISIBLE);
								// The count shown is the server's "count" field, not the number of
								// rows loaded so far.
								tv_count.setText("共有 " + jsonObject.getString("count") + " 条数据");
								isFirstLoad = false;
								pageIndex++;
								adapter.notifyDataSetChanged();
							}
						} else {
							TLog.d("暂时无法获取数据,请稍后再试-false");
							// If "Msg" is missing, getString throws, and the catch below shows its
							// own toast instead.
							showToast(jsonObject.getString("Msg"));
						}
					} catch (JSONException e) {
						// Any missing key or malformed JSON in the response ends up here with the
						// same message.
						TLog.d("数据解析异常,请稍后再试-jex");
						showToast("请检查输入的手机是否有效");
						e.printStackTrace();

					}
				} else {
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("获取报进信息失败，请重试");
				}
			}
		});
	}
	
	public void postBj(OkHttpClientManager.Param []params){
		AVAnalytics.onEvent(this, "报进");
		SugarApi_Heshan.baojinMore_heshan(params, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("服务异常,请稍后再试-onError");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				if (response != null) {
					TLog.d("返回提交报进结果:"+response);
					try {
						JSONObject jsonObject = new JSONObject(response);
						if ("true".equals(jsonObject.getString("result"))) {
							// The empty event content is ignored by getBj, which reloads page 1 of
							// this list; the prompt then shows the server's message.
							EventBus.getDefault().post("", "getbj");
							promptDialog(jsonObject.getString("Msg") + "，由于网络延迟，请勿重复报进", null);
						} else {
							showToast(jsonObject.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d("服务异常，请稍后再试-jex");
						showToast("报进失败，请稍后再试");
						e.printStackTrace();
					}
				} else {
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("报进失败，请重试");
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Session tracking for analytics, paired with AVAnalytics.onPause in onPause.
		AVAnalytics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AVAnalytics.onPause(this);
	}

}
