/*
 * Lists the rows SugarApi.getDuiPzqrqkList returns for the cm, action and date range passed by
 * PzqrqkCunActivity, titled with that row's cmc. onCreate binds duiAdapter to duiData and runs the
 * first load under a progress dialog. A pull from the top clears the list and calls getList again.
 * Rows here have no click handler, so the drill-down ends at this screen.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.PzqrqkDuiAdapter;
import com.lorraria.sugarcane.bean.PzqrqkDuiObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PzqrqkDuiActivity extends BaseActivity {
	private ArrayList<PzqrqkDuiObj> duiData = new ArrayList<>();// 队列表数据
	private PzqrqkDuiAdapter duiAdapter;
	private TextView mTitleTextView;
	private PullToRefreshListView listView;
	private String startDate;
	private String endDate;
	// 从上个页面带过来的值
	private String cm = "";
	private String action="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pzqrqk_dui);
		// 获取从上个页面带过来的值
		action = getIntent().getStringExtra("action");
		startDate = getIntent().getStringExtra("startDate");
		endDate = getIntent().getStringExtra("endDate");
		mTitleTextView = (TextView) findViewById(R.id.title);
		listView = (PullToRefreshListView) findViewById(R.id.dui_insugar_list_view);
		cm = this.getIntent().getStringExtra("cm");
		// replace strips every space from cmc, so a value such as "A B" is shown as "AB".
		mTitleTextView.setText(this.getIntent().getStringExtra("cmc").replace(" ", ""));
		duiAdapter = new PzqrqkDuiAdapter(PzqrqkDuiActivity.this, duiData);
		listView.setAdapter(duiAdapter);
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Cleared first so the reload replaces rather than appends; the notify empties the
				// visible list while the request is in flight.
				duiData.clear();
				duiAdapter.notifyDataSetChanged();
				getList(cm);
			}
		});
		showProgressDialog("正在加载数据...");
		getList(cm);
	}
	/**
	 * 获取队列表
	 */
	private void getList(String cm) {
		// The request completes through the callback; each branch ends the pull animation and
		// closes the dialog before anything else, so neither stays up after a failure.
		SugarApi.getDuiPzqrqkList(action,startDate,endDate,cm,new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				listView.onRefreshComplete();
				dismissProgressDialog();
				TLog.e("服务异常,请稍后再试-onError");
				showToast("服务异常,请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				listView.onRefreshComplete();
				dismissProgressDialog();
				TLog.d("返回队列表数据=====  " + response);
				if (response != null) {
					try {
						JSONObject result = new JSONObject(response);
						// The result key must read "true"; otherwise a toast reports the failure
						// and duiData is left as it was.
						if ("true".equals(result.getString("result"))) {
							JSONArray duiList = result.getJSONArray("data");
							int num = duiList.length();
							// Zero rows only redraw the adapter, so a list emptied by a refresh is
							// shown as empty.
							if (num == 0) {
								duiAdapter.notifyDataSetChanged();
								return;
							}
							for (int j = 0; j < num; j++) {
								Gson gson = new Gson();
								// Each array element is re-serialised to text so Gson can map it
								// onto PzqrqkDuiObj.
								PzqrqkDuiObj duiObj = gson.fromJson(
										duiList.get(j).toString(), PzqrqkDuiObj.class);
								duiData.add(duiObj);
							}
							duiAdapter.notifyDataSetChanged();
						} else {
							TLog.e("暂时无法获取数据,请稍后再试-false");
							showToast("获取信息失败，请稍后再试");
						}
					} catch (JSONException e) {
						TLog.e("服务异常，请稍后再试-jex");
						showToast("获取信息失败，请稍后再试");
						e.printStackTrace();
					}
				} else {
					TLog.e("服务异常，请稍后再试-reps-er");
					showToast("获取信息失败，请稍后再试");
				}
			}
		});
	}

}
