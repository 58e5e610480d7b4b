/*
 * Displays the list that SugarApi.getZheZhuList returns for the dm, start and end values passed in
 * the launching intent. The title is the intent's dmc text with spaces removed. The list loads
 * once on creation and again on each pull-down, which first empties zheZhuData, the list backing
 * ZheZhuPlanAdapter. Pulling up does nothing, and there is no paging.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.ZheZhuPlanAdapter;
import com.lorraria.sugarcane.bean.ZzPlanObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhezhuPlanActivity extends BaseActivity {

	private PullToRefreshListView listView;
	private TextView  mTitleTextView;
	private ArrayList<ZzPlanObj> zheZhuData = new ArrayList<ZzPlanObj>();
	private ZheZhuPlanAdapter zheZhuAdapter;
	private String dm = "";
	private String start = "";
	private String end = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhezhu_plan);
		mTitleTextView = (TextView) findViewById(R.id.title);
		listView = (PullToRefreshListView) this.findViewById(R.id.zhezhu_plan_list_view);
		// The launching intent must carry dmc; without it getStringExtra returns null and the
		// replace call throws.
		mTitleTextView.setText(getIntent().getStringExtra("dmc").replace(" ", ""));
		dm = getIntent().getStringExtra("dm");
		start = getIntent().getStringExtra("start");
		end = getIntent().getStringExtra("end");
		
		zheZhuAdapter = new ZheZhuPlanAdapter(ZhezhuPlanActivity.this, zheZhuData);
		listView.setAdapter(zheZhuAdapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				zheZhuData.clear();
				zheZhuAdapter.notifyDataSetChanged();
				getZheZhuPlanList(dm);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {}
		});
		
		showProgressDialog("正在加载数据...");
		getZheZhuPlanList(dm);
	}


	/**
	 * The dm parameter hides the field, while start and end are read from the fields. Rows are
	 * appended to zheZhuData, so callers clear it first when reloading; both callbacks end the
	 * progress dialog and the pull indicator before anything else.
	 */
	private void getZheZhuPlanList(String dm) {
		AVAnalytics.onEvent(ZhezhuPlanActivity.this, "领导查询");
		SugarApi.getZheZhuList(dm, start, end, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				listView.onRefreshComplete();
				TLog.e("服务异常,请稍后再试-onError");
				showToast("服务异常,请稍后再试");
			}
			@Override
			public void onResponse(String reps) {
				TLog.d("返回蔗主列表=====  " + reps);
				dismissProgressDialog();
				listView.onRefreshComplete();
				if (reps != null) {
					try {
						JSONObject object = new JSONObject(reps);
						if ("true".equals(object.getString("result"))) {
							JSONArray ar = object.getJSONArray("data");
							int len = ar.length();
							// An empty data array still refreshes the adapter, so a list cleared
							// by pull-down is shown as empty.
							if (len == 0) {
								zheZhuAdapter.notifyDataSetChanged();
								return;
							}
	
							for (int i = 0; i < len; i++) {
								zheZhuData.add(new Gson().fromJson(ar.get(i).toString(), ZzPlanObj.class));
							}
	
							zheZhuAdapter.notifyDataSetChanged();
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
