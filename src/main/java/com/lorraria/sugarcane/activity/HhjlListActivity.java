/*
 * Shows a paged list filtered by two text fields. Pull-down or the search button starts over from
 * page 1, and pull-up fetches the next page. A broadcast with the action below also triggers a
 * fresh reload. The receiver is registered in onCreate and unregistered in onDestroy. requestSeq
 * ties each response to the reload that started it, so results from a request that was outdated by
 * a refresh are dropped instead of appended to the new list.
 */
package com.lorraria.sugarcane.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.HhjlListAdapter;
import com.lorraria.sugarcane.bean.HhjlBean;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HhjlListActivity extends BaseActivity {
	/**
	 * Any broadcast with this action delivered to the registered receiver reloads the list from
	 * page 1.
	 */
	public static final String BROADCAST_JH_COMPLETE_LIST_ZGY_REFRESH_DATA="com.lorraria.sugarcane.broadcast.jh_complete_list_zgy.refresh_data";
	private EditText etZzmc, etZzm;
	private TextView tvSearch, tvCount;
	private PullToRefreshListView listView;
	private TextView emptyView;
	private HhjlListAdapter mAdapter;
	private ArrayList<HhjlBean> listDatas = new ArrayList<>();
	/**
	 * One-based page number for the next request; pageSize rows are asked for per page.
	 */
	int pageIndex = 1;
	int pageSize = 15;
	BaseBroadcastReceiver mReceiver;
	private String queryZzmc = "", queryZzm = "";
	/**
	 * Incremented on every reset. A callback whose captured value no longer matches belongs to an
	 * outdated request.
	 */
	private int requestSeq = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hhjl_list);
		tvSearch = (TextView) findViewById(R.id.tv_search);
		etZzmc = (EditText) findViewById(R.id.et_zzmc);
		etZzm = (EditText) findViewById(R.id.et_zzm);
		emptyView = (TextView) findViewById(R.id.empty_view);
		tvCount = (TextView) findViewById(R.id.tv_count);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		mAdapter = new HhjlListAdapter(this, listDatas);
		listView.setAdapter(mAdapter);
		// BOTH enables pull-down (reset) and pull-up (next page).
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
		tvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressDialog("正在查询");
				refreshData();
			}
		});
		IntentFilter filter = new IntentFilter();
		filter.addAction(BROADCAST_JH_COMPLETE_LIST_ZGY_REFRESH_DATA);
		mReceiver = new BaseBroadcastReceiver();
		this.registerReceiver(mReceiver,filter);
		showProgressDialog("正在查询");
		// The filter for the first load is taken from the fields as laid out, before any search.
		queryZzmc = etZzmc.getText().toString();
		queryZzm = etZzm.getText().toString();
		getData();
	}

	@Override
	public void onDestroy() {
		if (mReceiver!=null){
			unregisterReceiver(mReceiver);
		}
		super.onDestroy();
	}

	/**
	 * The sequence bump comes before the new request, so any request already in flight finds its
	 * number stale and discards its response.
	 */
	private void refreshData(){
		listDatas.clear();
		pageIndex = 1;
		requestSeq++;
		queryZzmc = etZzmc.getText().toString();
		queryZzm = etZzm.getText().toString();
		mAdapter.notifyDataSetChanged();
		getData();
	}


	private void getData() {
		AVAnalytics.onEvent(this, "领导查看换票记录");
		// The filter used is the one captured at the last search or refresh, so a pull-up keeps
		// paging through the same results.
		final int seq = requestSeq;
		SugarApi.getHpjlList(queryZzmc, queryZzm, pageIndex, pageSize, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				// A stale error is ignored. The newer request will close the dialog and the
				// refresh indicator itself.
				if (seq != requestSeq) {
					return;
				}
				listView.onRefreshComplete();
				dismissProgressDialog();
				TLog.d("服务异常,请稍后再试-onError");
				showToast("网络异常，请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				if (seq != requestSeq) {
					return;
				}
				dismissProgressDialog();
				listView.onRefreshComplete();
				TLog.d("返回领导查看换票记录列表:" + response);

				if (response != null) {
					try {
						JSONObject jsonObj = new JSONObject(response);
						if ("true".equals(jsonObj.getString("result"))) {
							JSONArray data_array = jsonObj.getJSONArray("data");
							int dataSize = data_array.length();

							// The total is shown even when this page is empty.
							tvCount.setVisibility(View.VISIBLE);
							tvCount.setText("共有 " + jsonObj.getString("count") + " 条数据");

							// Empty on page 1 means no matches; empty later means all pages are
							// loaded. Neither case advances pageIndex.
							if (dataSize == 0 && pageIndex == 1){
								showToast("没有相关数据");
								return;
							}
							if (dataSize == 0){
								showToast("已经到底了");
								return;
							}
							for (int i = 0; i < dataSize; i++) {
								HhjlBean tempBean = new Gson().fromJson(data_array.get(i).toString(),HhjlBean.class);
								listDatas.add(tempBean);
							}
							// Advanced only after rows arrive, so the next pull-up requests the
							// following page.
							pageIndex++;
							mAdapter.notifyDataSetChanged();
						} else {
							showToast(jsonObj.getString("Msg"));
						}
					} catch (JSONException jex) {
						TLog.d("数据解析异常,请稍后再试-jex");
						showToast("应用繁忙，请稍后重试");
						jex.printStackTrace();
					}
				} else {
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("系统繁忙，请稍后重试");
				}
			}
		});
	}

	private class BaseBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter registers only this action; the check keeps other actions from triggering
			// a reload.
			if (intent.getAction().equals(BROADCAST_JH_COMPLETE_LIST_ZGY_REFRESH_DATA)) {
				refreshData();
			}
		}
	}
}
