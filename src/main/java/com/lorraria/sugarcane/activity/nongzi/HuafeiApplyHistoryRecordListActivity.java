/*
 * Shows a paged list of fertilizer application history records, filtered by a "zzm" value passed
 * in the launching intent and by a review status chosen from a dialog. Every fetch goes through
 * loadDataList, which requests the current pageIndex and appends the parsed records to the shared
 * data list behind the adapter. Status changes, swipe-down refresh, find() and a successful
 * recover each clear data and reset pageIndex to 1 before reloading. Pulling at the list end
 * instead loads the next page without clearing. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy.
 */
package com.lorraria.sugarcane.activity.nongzi;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.HuafeiApplyHistoryRecordAdapter;
import com.lorraria.sugarcane.bean.HuafeiFafangOrderBean;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

//化肥申领历史记录
public class HuafeiApplyHistoryRecordListActivity extends BaseActivity {

	private List<HuafeiFafangOrderBean> data;
	private HuafeiApplyHistoryRecordAdapter adapter;
	private PullToRefreshListView listView;
	private View mViewStub;
	private SwipeRefreshLayout swipeRefreshLayout;
	private TextView tv_count;
	/**
	 * Next page to request; reset to 1 whenever the list is cleared and incremented only after a
	 * page with records has been appended.
	 */
	private int pageIndex = 1;
	private String id = "";
	private EditText etZzm;
	private TextView tvChoiceZt;

	private String zzm;

	/**
	 * Parallel to mZtArray by index: "全部" maps to the empty status, "未审核" to "0" and "已审核" to "1";
	 * it is only filled in onCreate.
	 */
	private List<String> mZtList = new ArrayList<>();
	private String[] mZtArray = {"全部","未审核","已审核"};
	private int curIndex = 0;
	/**
	 * Status sent to the server; the empty string means no status filter.
	 */
	private String mZt = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_huafei_apply_history_record_list);
		EventBus.getDefault().register(this);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		mViewStub =  findViewById(R.id.empty_stub);
		tv_count = (TextView) findViewById(R.id.tv_count);
		etZzm = (EditText) findViewById(R.id.et_zzm);
		tvChoiceZt = (TextView) findViewById(R.id.tv_choice_zt);

		View panelRegion = findViewById(R.id.panel_region);

		tvChoiceZt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChoiceZtDialog();
			}
		});

		// Null if the intent carries no "zzm" extra; the value is passed to the API as it is.
		zzm = getIntent().getStringExtra("zzm");

		mZtList.add("");
		mZtList.add("0");
		mZtList.add("1");

		tvChoiceZt.setText("全部");

		// The region panel is hidden only when the stored userType is "2"; the empty default
		// leaves it visible.
		String userType = App.getPref("userType", "");
		if("2".equals(userType)) {
			panelRegion.setVisibility(View.GONE);
		}

		// Must run before loadDataList, because the response handler appends to data and notifies
		// the adapter.
		initListView();
		showProgressDialog("加载中...");
		loadDataList();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void showChoiceZtDialog() {
		SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance("选择状态",mZtArray,curIndex);
		singleChoiceDialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
			@Override
			public void onSelected(int index, String text) {
				tvChoiceZt.setText(text);
				curIndex = index;
				// Example: picking index 2 sets mZt to "1", then the old rows are dropped and page
				// 1 is requested under the new filter.
				mZt = mZtList.get(curIndex);

				data.clear();
				adapter.notifyDataSetChanged();

				pageIndex = 1;
				showProgressDialog("");
				loadDataList();
			}
		});
		singleChoiceDialog.show(getSupportFragmentManager(),SingleChoiceDialog.TAG);
	}

	/**
	 * The confirm button dismisses the dialog and then calls doRecall with these xh and zzm
	 * arguments, which shadow the zzm field; huahuaName only fills the message.
	 */
	private void showConfirmDialog(final int xh, final String zzm, String huahuaName) {
		View alertLayout = getLayoutInflater().inflate(R.layout.alert_alarm, null);
		TextView alarmMsg = (TextView) alertLayout.findViewById(R.id.alarm_msg);
		Button alarmSure = (Button) alertLayout.findViewById(R.id.alrm_confirm);
		Button alarmCancel = (Button) alertLayout.findViewById(R.id.alrm_cancel);
		alarmMsg.setText(String.format("您确定恢复[%s]的肥料申请吗？",huahuaName));
		alarmSure.setText("确认");
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(HuafeiApplyHistoryRecordListActivity.this);
		alertDialog.setCancelable(true);
		alertDialog.setView(alertLayout);
		final AlertDialog alertCtrl = alertDialog.create();
		// The back key can still close the dialog, but a touch outside it cannot.
		alertCtrl.setCanceledOnTouchOutside(false);
		//取消
		alarmCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertCtrl.dismiss();
			}
		});
		//确定
		alarmSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertCtrl.dismiss();
				doRecall(xh,zzm);
			}
		});
		alertCtrl.show();
	}

	/**
	 * Same reset as refreshData, but it shows the progress dialog instead of the swipe indicator.
	 */
	public void find(){
		showProgressDialog("");
		data.clear();
		pageIndex = 1;
		adapter.notifyDataSetChanged();
		loadDataList();
	}

	private void initListView(){
		data = new ArrayList<>();
		adapter = new HuafeiApplyHistoryRecordAdapter(this,data);
		listView.setAdapter(adapter);
		// Pulling at the bottom loads the next page, while the top-of-list refresh is left to the
		// SwipeRefreshLayout.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		//下拉刷新
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				data.clear();
				pageIndex = 1;
				adapter.notifyDataSetChanged();
				loadDataList();
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// No reset here: pageIndex already points past the last page loaded, so this
				// appends the next page.
				loadDataList();
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Swipe refresh is enabled only when the first row is visible and its top is not
				// scrolled above the list edge, e.g. firstVisibleItem 0 with top -20 disables it,
				// so an upward scroll inside the list is not taken as a refresh.
				int topRowVerticalPosition =
						(data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
				swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
			}
		});
	}

	private void refreshData(){
		// Used after a successful recover so the list reloads from page 1 with the spinner shown.
		swipeRefreshLayout.setRefreshing(true);
		data.clear();
		pageIndex = 1;
		adapter.notifyDataSetChanged();
		loadDataList();
	}

	private void loadDataList() {
		System.out.println("ZZM："+zzm+" ZT:" +mZt+" pageIndex:" +String.valueOf(pageIndex));
		SugarApi.getFLApplyHistoryRecordList(zzm, mZt,String.valueOf(pageIndex), new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				// Both callbacks stop the progress dialog and both refresh indicators first, so no
				// spinner is left running on any outcome.
				dismissProgressDialog();
				swipeRefreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
				TLog.d("服务异常,请稍后再试-onError");
				showToast("网络异常，请稍后再试");
			}
			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				swipeRefreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
				TLog.d("返回化肥申请记录列表:" +response);
				if(response != null){
					try {
						JSONObject re = new JSONObject(response);
						// Result is compared as the string "true"; JSONObject.getString coerces a
						// JSON boolean to that text.
						if("true".equals(re.getString("result"))){
							if(re.getJSONArray("data").length() == 0){
								// An empty first page shows the empty view and a zero count; an
								// empty later page only toasts and leaves pageIndex unchanged, so
								// the next pull asks for the same page again.
								if(pageIndex == 1){
									mViewStub.setVisibility(View.VISIBLE);
									tv_count.setVisibility(View.VISIBLE);
									tv_count.setText("共有 0 条数据");
								} else {
									showToast("已经到底了");
								}
							}else{
								mViewStub.setVisibility(View.GONE);
								// "count" is the server's total, not the number of rows loaded so
								// far.
								tv_count.setText(String.format("共有%s条数据" ,re.getString("count")));
								data.addAll(HuafeiFafangOrderBean.arrayFromData(re.getString("data")));
								// Example: after page 1 arrives pageIndex becomes 2, so the next
								// pull-up requests page 2.
								pageIndex++;
								adapter.notifyDataSetChanged();
							}
						}else{
							TLog.d("暂时无法获取数据,请稍后再试-false");
							showToast(re.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d("数据解析异常,请稍后再试-jex");
						showToast("数据异常，请稍后再试");
						e.printStackTrace();
					}
				} else {
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("系统繁忙，请稍后重试");
				}
			}
		});
	}

	/**
	 * Sends xh as a string together with zzm; on success it shows the server's Msg and reloads the
	 * whole list from page 1, on failure it shows Msg only.
	 */
	private void doRecall(int xh,String zzm) {
		showProgressDialog("");
		SugarApi.recoverZzFl(String.valueOf(xh), zzm, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				TLog.d("服务异常,请稍后再试-onError");
				showToast("网络异常，请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				TLog.d("返回添加:" + response);
				if (response != null) {
					try {
						JSONObject re = new JSONObject(response);
						if ("true".equals(re.getString("result"))) {
							showToastLong(re.getString("Msg"));
							refreshData();
						} else {
							showToastLong(re.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d("数据解析异常,请稍后再试-jex");
						showToast("应用异常，请稍后再试");
						e.printStackTrace();
					}
				} else {
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("系统繁忙，请稍后重试");
				}
			}
		});
	}
}
