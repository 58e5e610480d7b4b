/*
 * Shows a paged list of fertilizer collection records fetched through SugarApi, filtered by
 * status, sort order, a keyword typed into etZzm and a cascading xiang, cun and dui region choice,
 * with totals shown above the list. Every filter change, search, swipe refresh or successful row
 * action clears data, resets pageIndex to 1 and calls loadDataList, whose callback appends the
 * returned page and advances pageIndex; pulling from the list's end asks for the next page without
 * clearing. The region lists load in turn: xiang once at start, then cun for the chosen xiang and
 * dui for the chosen cun. Only the dui code dm reaches the record query.
 */
package com.lorraria.sugarcane.activity.nongzi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.HuafeiLQRecordAdapter;
import com.lorraria.sugarcane.adapter.HuafeiLQRecordAdapter.OnItemOperationListener;
import com.lorraria.sugarcane.bean.HuafeiFafangOrderBean;
import com.lorraria.sugarcane.bean.RegionBean;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog.OnSelectedListener;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class HuafeiLQRecordListActivity extends BaseActivity {
	
	/**
	 * Swipe-down control that reloads from page 1; the scroll listener in initListView enables it
	 * only while the list sits at its very top.
	 */
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Its pull-from-end gesture loads the next page, appending to data.
	 */
	private PullToRefreshListView listView;
	/**
	 * Made visible only when page 1 comes back empty, and hidden again by the next non-empty page.
	 */
	private View mViewStub;
	/**
	 * These four labels show totals from the response fields count, jhcount, wfcount and sfcount,
	 * and are reset to zero when page 1 is empty.
	 */
	private TextView tv_count;
	private TextView tv_jhcount;
	private TextView tv_wfcoun;
	private TextView tv_sfcount;
	private EditText etZzm;
	private TextView tvChoiceZt;
	private TextView tvChoicePx;
	
	private TextView tvSearch;	
	/**
	 * Next page to request: starts at 1, goes up by one after each non-empty page and returns to 1
	 * whenever data is cleared. After pages 1 and 2 load it is 3.
	 */
	private int pageIndex = 1;
	private HuafeiLQRecordAdapter adapter;
	/**
	 * Rows handed to the adapter; the code only clears it or adds to it in place, then calls
	 * notifyDataSetChanged, and assigns it only in initListView.
	 */
	private List<HuafeiFafangOrderBean> data;
	
	private TextView tvChoiceXiang;
	private TextView tvChoiceCun;
	private TextView tvChoiceDui;
	
	private List<RegionBean> mSrcXiangList = new ArrayList<RegionBean>();
	/**
	 * Position in mSrcXiangList of the chosen xiang, -1 until one is picked; it is also passed to
	 * the dialog as the current choice.
	 */
	private int curXiangIndex = -1;
	/**
	 * Code of the chosen xiang, used only to fetch its cun list.
	 */
	private String xm = "";
	
	/**
	 * Filled by loadCunData and emptied whenever a new xiang is picked.
	 */
	private List<RegionBean> mSrcCunList = new ArrayList<RegionBean>();
	private int curCunIndex = -1;
	private String cm = "";
	
	/**
	 * Filled by loadDuiData and emptied whenever a new xiang or cun is picked.
	 */
	private List<RegionBean> mSrcDuiList = new ArrayList<RegionBean>();
	private int curDuiIndex = -1;
	/**
	 * The only region code sent with the record query; empty means no region filter is sent.
	 */
	private String dm = "";
	
	private int flzzh;
	private double jhsl;	//计划数量
	private String xmm;	//项目名
	
	/**
	 * Index shared by mTypeArray and mTypeList, which run in parallel: picking position 3 sets
	 * mType to "3".
	 */
	private int curTypeIndex = 0;
	private String mType = "";
	private String[] mTypeArray = {"默认排序", "申请时间排序", "蔗主码排序", "计划数量排序","项目名称排序"};
	private List<String> mTypeList = new ArrayList<String>();
	
	private String id = "";
	private String userType;
	
	/**
	 * Runs parallel to mZtArray once onCreate fills it: position 0 gives "", 1 gives "W", 2 gives
	 * "F" and 3 gives "0".
	 */
	private List<String> mZtList = new ArrayList<String>();
	private String[] mZtArray = {"全部", "已完成", "作废", "不领"};
	private int curIndex = 0;
	private String mZt = "";
	
	/**
	 * Taken from etZzm only when find runs, so text typed but not searched does not affect paging
	 * or other reloads.
	 */
	private String keyword = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_huafei_lq_record_list);
		EventBus.getDefault().register( this );
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		mViewStub = findViewById(R.id.empty_stub);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_jhcount = (TextView) findViewById(R.id.tv_jhcount);
		tv_wfcoun = (TextView) findViewById(R.id.tv_wfcoun);
		tv_sfcount = (TextView) findViewById(R.id.tv_sfcount);
		etZzm = (EditText) findViewById(R.id.et_zzm);
		tvChoiceZt = (TextView) findViewById(R.id.tv_choice_zt);
		tvChoicePx = (TextView) findViewById(R.id.tv_choice_px);
		tvSearch = (TextView) findViewById(R.id.tv_search);
		
		// Kept as a local only so it can be hidden when userType is "2".
		View panel = findViewById(R.id.panel_region);
		tvChoiceXiang = (TextView) findViewById(R.id.tv_choice_xiang);
		tvChoiceCun = (TextView) findViewById(R.id.tv_choice_cun);
		tvChoiceDui = (TextView) findViewById(R.id.tv_choice_dui);
		tvChoiceXiang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showChoiceXiangDialog();
			}
		});
		tvChoiceCun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showChoiceCunDialog();
			}
		});
		tvChoiceDui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showChoiceDuiDialog();
			}
		});
		
		tvChoiceZt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showChoiceZtDialog();
			}
		});
        tvSearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				find();
			}
		});
        
        tvChoicePx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPaiXuDialog();
			}
		});
        
        Intent intent = getIntent();
        // Missing extras fall back to 0 for the numbers and null for xmm.
        flzzh = intent.getIntExtra("flzzh", 0);
        jhsl = intent.getDoubleExtra("jhsl", 0);
        xmm = intent.getStringExtra("xmm");
		
        // Codes must be added in the same order as mZtArray, because the dialog position indexes
        // both.
        mZtList.add("");
        mZtList.add("W");
        mZtList.add("F");
        mZtList.add("0");
        tvChoiceZt.setText("全部");
        
        // Same ordering rule as the status codes: each position here matches the label at that
        // position in mTypeArray.
        mTypeList.add("");
        mTypeList.add("1");
        mTypeList.add("2");
        mTypeList.add("3");
        mTypeList.add("4");
        tvChoicePx.setText("默认排序");
        
        // Read before initListView, because the adapter is built with userType.
        userType = App.getPref("userType", "");
        //userType为2时隐藏地区选择
        if("2".equals(userType)){
        	panel.setVisibility(View.GONE);
        }
        
		// Must run before loadDataList, since the callbacks write into data and adapter, which
		// this method creates.
		initListView();
		
		// One progress dialog covers both startup requests; only the loadDataList callbacks
		// dismiss it, as loadXiangData never does.
		showProgressDialog("加载中...");
		loadXiangData();
		loadDataList();
	}
	
	/**
	 * Lets the user pick a status, maps the position to its code in mZtList and reloads from page
	 * 1.
	 */
	private void showChoiceZtDialog(){
		SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance("选择状态", mZtArray, curIndex);
        singleChoiceDialog.setOnSelectedListener(new OnSelectedListener() {
			@Override
			public void onSelected(int position, String value) {
				tvChoiceZt.setText(value);
    			curIndex = position;
    			mZt = mZtList.get(curIndex);
    			// Clearing before the request removes stale rows while the filtered page 1 loads.
    			data.clear();
				adapter.notifyDataSetChanged();
    			pageIndex = 1;
    			showProgressDialog("");
    			loadDataList();
			}
		});
        singleChoiceDialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }
	
	/**
	 * Lets the user pick a sort order, maps the position to its code in mTypeList and reloads from
	 * page 1.
	 */
	private void showPaiXuDialog(){
		SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance("选择排序类型", mTypeArray, curTypeIndex);
		singleChoiceDialog.setOnSelectedListener(new OnSelectedListener() {
			
			@Override
			public void onSelected(int position, String value) {
				tvChoicePx.setText(value);
    			curTypeIndex = position;
    			mType = mTypeList.get(curTypeIndex);
    			
    			data.clear();
				adapter.notifyDataSetChanged();
				
    			pageIndex = 1;
    			showProgressDialog("");
    			loadDataList();
			}
		});
        singleChoiceDialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
	}
	
	 /**
	  * Lists each xiang as "[code]name" with the name trimmed, so code "12" and name " A " give
	  * "[12]A".
	  */
	 private void showChoiceXiangDialog(){
    	// The list is empty until loadXiangData succeeds, and stays empty if it failed or returned
    	// no rows.
    	if(mSrcXiangList.size() == 0) {
    		showToast("没有可选择的乡");
    		return;
    	}
    	
    	String[] arr = new String[mSrcXiangList.size()];
    	for (int i = 0; i < mSrcXiangList.size(); i++) {
    		arr[i] = String.format("[%s]%s", mSrcXiangList.get(i).getCode(), mSrcXiangList.get(i).getName().trim());
		}
    			
        SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance("选择乡", arr, curXiangIndex);
        singleChoiceDialog.setOnSelectedListener(new OnSelectedListener() {
			@Override
			public void onSelected(int position, String value) {
				tvChoiceXiang.setText(mSrcXiangList.get(position).getName().trim());
    			curXiangIndex = position;
    			xm = mSrcXiangList.get(position).getCode();
    			
    			// A new xiang voids the cun and dui below it, so the indices go back to -1 and the
    			// codes to "", and the next record query sends no dui.
    			curCunIndex = -1;
    			curDuiIndex = -1;
    			cm = "";
    			dm = "";
    			tvChoiceCun.setText("");
    			tvChoiceDui.setText("");
    			mSrcCunList.clear();
    			mSrcDuiList.clear();
    			showProgressDialog("");
    			// The record list is not reloaded here; only the cun list is fetched, and its
    			// callbacks dismiss this progress dialog.
    			loadCunData(xm);
			}
		});
        singleChoiceDialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }
    
    /**
     * Same pattern one level down: picking a cun voids the dui choice and fetches that cun's dui
     * list.
     */
    private void showChoiceCunDialog(){
    	if(mSrcCunList.size() == 0) {
    		showToast("没有可选择的村");
    		return;
    	}
    	
    	String[] arr = new String[mSrcCunList.size()];
    	for (int i = 0; i < mSrcCunList.size(); i++) {
    		arr[i] = String.format("[%s]%s", mSrcCunList.get(i).getCode(), mSrcCunList.get(i).getName().trim());
		}
    			
        SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance("选择村", arr, curCunIndex);
        singleChoiceDialog.setOnSelectedListener(new OnSelectedListener() {
			@Override
			public void onSelected(int position, String value) {
				tvChoiceCun.setText(mSrcCunList.get(position).getName().trim());
	    		curCunIndex = position;
	    		cm = mSrcCunList.get(position).getCode();
	    		
	    		// Resetting dm here stops a dui from the previous cun being sent with later record
	    		// queries.
	    		curDuiIndex = -1;
	    		dm = "";
	    		tvChoiceDui.setText("");
	    		mSrcDuiList.clear();
	    		showProgressDialog("");
	    		loadDuiData(cm);
			}
		});
        singleChoiceDialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }
    
    /**
     * Last region level; picking a dui sets dm and reloads the records.
     */
    private void showChoiceDuiDialog(){
    	if(mSrcDuiList.size() == 0) {
    		showToast("没有可选择的队屯");
    		return;
    	}
    	
    	String[] arr = new String[mSrcDuiList.size()];
    	for (int i = 0; i < mSrcDuiList.size(); i++) {
    		arr[i] = String.format("[%s]%s", mSrcDuiList.get(i).getCode(), mSrcDuiList.get(i).getName().trim());
		}
    	
    	SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance("选择队屯", arr, curDuiIndex);
        singleChoiceDialog.setOnSelectedListener(new OnSelectedListener() {
			@Override
			public void onSelected(int position, String value) {
				tvChoiceDui.setText(mSrcDuiList.get(position).getName().trim());
	    		curDuiIndex = position;
	    		dm = mSrcDuiList.get(curDuiIndex).getCode();

	    		// This is the only region choice that reloads records; find also picks up whatever
	    		// keyword is in etZzm now.
	    		find();
			}
		});
        singleChoiceDialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }
	
	/**
	 * Builds a confirm dialog from a custom layout and, on confirm, recovers the application
	 * identified by xh and zzm.
	 */
	private void showConfirmDialog(final int xh, final String zzm, final String name){
        final View view = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView msgView = (TextView) view.findViewById(R.id.alarm_msg);
        final Button cancel = (Button)view.findViewById(R.id.alrm_cancel);
        final Button confirm = (Button)view.findViewById(R.id.alrm_confirm);
        msgView.setText(String.format("您确定恢复[%s]的肥料申请吗？", name));
        confirm.setText("确认");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The back key can close the dialog, but a touch outside it cannot.
        builder.setCancelable(true);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        
        cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                // Dismissed before the request starts, so only the progress dialog stays on
                // screen.
                dialog.dismiss();
                doRecall(xh, zzm);
            }
		});
        dialog.show();
    }
	
	/**
	 * Plain confirm dialog; the positive button invalidates the application identified by zzjhxh
	 * and zzm.
	 */
	private void showInvalidDialog(final String zzjhxh, final String zzm, String name){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setMessage("确定要作废" + name + "的肥料申请？");
		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				doInvalid(zzjhxh, zzm);
			} 
		});
		builder.show();
	}
    
	/**
	 * Calls invalidFljh; on result "true" it shows the server's Msg and reloads from page 1,
	 * otherwise it shows Msg and leaves the list as it is.
	 */
	private void doInvalid(String zzjhxh, String zzm) {
		showProgressDialog("");
		SugarApi.invalidFljh(zzjhxh, zzm, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
				showToast("网络异常，请稍后再试");
			}

			@Override
			public void onResponse(String reps) {
				dismissProgressDialog();
                TLog.d("返回:" + reps);
                // A reply without "result" or "Msg" makes getString throw JSONException, which is
                // caught below.
                if(reps != null){
					try {
						JSONObject json = new JSONObject(reps);
						if("true".equals(json.getString("result"))){
							showToastLong(json.getString("Msg"));
							refreshData();
						} else {
							showToastLong(json.getString("Msg"));
						}
					} catch (JSONException jex) {
						TLog.d("数据解析异常,请稍后再试-jex");
						showToast("应用异常，请稍后再试");
						jex.printStackTrace();
					}
                } else{
            		TLog.d("服务异常，请稍后再试-reps-er");
            		showToast("系统繁忙，请稍后重试");
                }
			}
		});
	}

	/**
	 * Reads the keyword, then drops all rows and loads page 1 with the current filters.
	 */
	public void find() {
		showProgressDialog("");
		keyword = etZzm.getText().toString();
		data.clear();
		pageIndex = 1;
		adapter.notifyDataSetChanged();
		loadDataList();
	}
	
	/**
	 * Creates data and the adapter and wires the two refresh gestures, the row actions and the
	 * scroll listener.
	 */
	private void initListView() {
		data = new ArrayList<HuafeiFafangOrderBean>();
		adapter = new HuafeiLQRecordAdapter(this, data, userType);
		listView.setAdapter(adapter);
		// The list's own pull works only at the bottom, for paging; the top gesture belongs to
		// swipeRefreshLayout.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				data.clear();
    			pageIndex = 1;
    			adapter.notifyDataSetChanged();
				loadDataList();
			}
		});

		// No clearing here: the request uses the current pageIndex, so the next page is appended.
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadDataList();
			}
		});

		adapter.setOnItemOperationListener(new OnItemOperationListener() {
			@Override
			public void onRecall(int pos, HuafeiFafangOrderBean item) {
				// The recall dialog takes the numeric zzjhxh and a trimmed name; the invalidate
				// dialog takes zzjhxh as a String.
				showConfirmDialog(item.getZzjhxh(), item.getZzm(), item.getZzmc().trim());
			}

			@Override
			public void onInvalid(int pos, HuafeiFafangOrderBean item) {
				showInvalidDialog(String.valueOf(item.getZzjhxh()), item.getZzm(), item.getZzmc());
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
			}
			@Override
			public void onScroll(AbsListView absListView, int firstVisiableItem, int i1, int i2) {
				// top of the first child, 0 when there is none
				int top = (data != null && absListView.getChildCount() != 0) ? absListView.getChildAt(0).getTop() : 0;
				// enable pull-to-refresh only when the list is scrolled to its very top
				swipeRefreshLayout.setEnabled(firstVisiableItem == 0 && top >= 0);
			}
		});
	}
	
	/**
	 * Turns the swipe spinner on from code, because it runs after a row action and not after a
	 * gesture; the loadDataList callbacks turn it off.
	 */
	private void refreshData() {
		swipeRefreshLayout.setRefreshing(true);
		data.clear();
		pageIndex = 1;
		adapter.notifyDataSetChanged();
		
		loadDataList();
	}
	
	/**
	 * 加载数据
	 */
	private void loadDataList() {
		// Sends keyword, mZt, dm, mType and pageIndex as they are at call time, so callers set
		// these fields before calling.
		SugarApi.getFLLQRecordList(keyword, mZt, dm, mType, String.valueOf(pageIndex), new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				// All three loading indicators are stopped, because the caller may have started
				// any of them.
				dismissProgressDialog();
				swipeRefreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
                TLog.d("服务异常,请稍后再试-onError");
				showToast("网络异常，请稍后再试");
			}

			@Override
			public void onResponse(String reps) {
				dismissProgressDialog();
				swipeRefreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
                TLog.d("返回化肥领取记录列表:" + reps);
                if(reps != null){
                	try {
                		JSONObject  json = new JSONObject(reps);
                		if("true".equals(json.getString("result"))){
                			JSONArray array = json.getJSONArray("data");
                			// An empty page 1 means no matches and shows the empty view with zero
                			// totals; an empty later page only means the end was reached.
                			if(array.length() == 0){
                				if(pageIndex == 1){
                					mViewStub.setVisibility(View.VISIBLE);
                					tv_count.setVisibility(View.VISIBLE);
                					tv_count.setText("共有 0 条数据");
                					tv_jhcount.setText("申请数量：0吨");
                					tv_wfcoun.setText("未发数量：0吨");
                					tv_sfcount.setText("已发数量：0吨");
                				} else {
                					showToast("已经到底了");
                				}
                				// Returning skips pageIndex++, so the next pull asks for the same
                				// page again.
                				return;
                			} else {
                				mViewStub.setVisibility(View.GONE);
                				// The totals come with every non-empty page and are rewritten each
                				// time.
                				tv_count.setText(String.format("共有%s条数据", json.getString("count")));
                				tv_jhcount.setText(String.format("申请数量：%s吨", json.getString("jhcount")));
                				tv_wfcoun.setText(String.format("未发数量：%s吨", json.getString("wfcount")));
            					tv_sfcount.setText(String.format("已发数量：%s吨", json.getString("sfcount")));
                			}
                			// The rows are parsed from the "data" field as a string and appended
                			// after the rows already shown.
                			data.addAll(HuafeiFafangOrderBean.arrayFromData(json.getString("data")));
                			// Moves on only after rows are added: a good page 1 leaves pageIndex
                			// at 2.
                			pageIndex++;
                			adapter.notifyDataSetChanged();
                		} else {
                			TLog.d("暂时无法获取数据,请稍后再试-false");
        					showToast(json.getString("Msg"));
                		}
					} catch (JSONException jex) {
						TLog.d("数据解析异常,请稍后再试-jex");
						showToast("数据异常，请稍后再试");
						jex.printStackTrace();
					}
                } else{
            		TLog.d("服务异常，请稍后再试-reps-er");
            		showToast("系统繁忙，请稍后重试");
                }
			}
		});
	}
	
	/**
	 * Calls recoverZzFl with xh as a string; it handles the reply the same way doInvalid does and
	 * reloads from page 1 on success.
	 */
	private void doRecall(int xh, String zzm) {
		showProgressDialog("");
		SugarApi.recoverZzFl(String.valueOf(xh), zzm, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
				showToast("网络异常，请稍后再试");
			}

			@Override
			public void onResponse(String reps) {
				dismissProgressDialog();
                TLog.d("返回添加:" + reps);
                if(reps != null){
					try {
						JSONObject json = new JSONObject(reps);
						if("true".equals(json.getString("result"))){
							showToastLong(json.getString("Msg"));
							refreshData();
						} else {
							showToastLong(json.getString("Msg"));
						}
					} catch (JSONException jex) {
						TLog.d("数据解析异常,请稍后再试-jex");
						showToast("应用异常，请稍后再试");
						jex.printStackTrace();
					}
                } else{
            		TLog.d("服务异常，请稍后再试-reps-er");
            		showToast("系统繁忙，请稍后重试");
                }
			}
		});
	}
	
	/**
	 * Called only from onCreate, with an empty code, to fill the xiang list; on an empty result or
	 * any failure the list stays empty.
	 */
	private void loadXiangData(){
		SugarApi.getXiangList("", new ApiCallback<String>() {
			
			@Override
			public void onResponse(String reps) {
				if(reps != null){
					TLog.d("返回乡列表:" + reps);
					try {
						JSONObject json = new JSONObject(reps);
						if("true".equals(json.getString("result"))){
							JSONArray array = json.getJSONArray("data");
							if(array.length() == 0){
								return;
							}
							// Appended rather than replaced; since this runs once, the list gets
							// no duplicates.
							mSrcXiangList.addAll(RegionBean.arrayFromData(array.toString()));
						} else {
                			TLog.d("暂时无法获取数据,请稍后再试-false");
        					showToast(json.getString("Msg"));
                		}
					} catch (JSONException jex) {
						TLog.d("服务异常，请稍后再试-jex");
						showToast("应用繁忙，请稍后再试");
						jex.printStackTrace();
					}
                } else{
            		TLog.d("服务异常，请稍后再试-reps-er");
            		showToast("系统繁忙，请稍后重试");
                }
			}
			
			@Override
			public void onError(Request arg0, Exception arg1) {
				showToast("网络异常,请稍后再试");
			}
		});
	}
	
	/**
	 * Fetches the cun list for the chosen xiang code into mSrcCunList, which the xiang handler has
	 * just cleared.
	 */
	private void loadCunData(String code){
		SugarApi.getCunList(code, new ApiCallback<String>() {
			
			@Override
			public void onResponse(String reps) {
				// Dismisses the progress dialog shown by the xiang selection handler, on both
				// success and error.
				dismissProgressDialog();
				if(reps != null){
					TLog.d("返回村列表:" + reps);
					try {
						JSONObject json = new JSONObject(reps);
						if("true".equals(json.getString("result"))){
							JSONArray array = json.getJSONArray("data");
							if(array.length() == 0){
								return;
							}
							mSrcCunList.addAll(RegionBean.arrayFromData(array.toString()));
						} else {
                			TLog.d("暂时无法获取数据,请稍后再试-false");
        					showToast(json.getString("Msg"));
                		}
					} catch (JSONException jex) {
						TLog.d("服务异常，请稍后再试-jex");
						showToast("应用繁忙，请稍后再试");
						jex.printStackTrace();
					}
                } else{
            		TLog.d("服务异常，请稍后再试-reps-er");
            		showToast("系统繁忙，请稍后重试");
                }
			}
			
			@Override
			public void onError(Request arg0, Exception arg1) {
				dismissProgressDialog();
				showToast("网络异常,请稍后再试");
			}
		});
	}
	
	/**
	 * Fetches the dui list for the chosen cun code into mSrcDuiList, which the cun handler has
	 * just cleared.
	 */
	private void loadDuiData(String code){
		SugarApi.getDuiList(code, new ApiCallback<String>() {
			
			@Override
			public void onResponse(String reps) {
				// Dismisses the progress dialog shown by the cun selection handler; an empty
				// result leaves the dui dialog showing its no-choice toast.
				dismissProgressDialog();
				if(reps != null){
					TLog.d("返回队屯列表:" + reps);
					try {
						JSONObject json = new JSONObject(reps);
						if("true".equals(json.getString("result"))){
							JSONArray array = json.getJSONArray("data");
							if(array.length() == 0){
								return;
							}
							mSrcDuiList.addAll(RegionBean.arrayFromData(array.toString()));
						} else {
                			TLog.d("暂时无法获取数据,请稍后再试-false");
        					showToast(json.getString("Msg"));
                		}
					} catch (JSONException jex) {
						TLog.d("服务异常，请稍后再试-jex");
						showToast("应用繁忙，请稍后再试");
						jex.printStackTrace();
					}
                } else{
            		TLog.d("服务异常，请稍后再试-reps-er");
            		showToast("系统繁忙，请稍后重试");
                }
			}
			
			@Override
			public void onError(Request arg0, Exception arg1) {
				dismissProgressDialog();
				showToast("网络异常,请稍后再试");
			}
		});
	}
	
}
