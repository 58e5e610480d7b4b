/*
 * Shows the DuiPlanObj rows returned by SugarApi.getJishouDuiList for the cm, start and end handed
 * over by JishouCunActivity. Rows have no click handler, so this screen is the end of the chain.
 * Loading, pull-down refresh and JSON handling follow the village screen: a "result" of "true"
 * appends the parsed "data" array to duiData and notifies DuiPlanAdapter, and anything else shows
 * a fixed toast.
 */
package com.lorraria.sugarcane.activity.jishou;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.DuiPlanAdapter;
import com.lorraria.sugarcane.bean.DuiPlanObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JishouDuiActivity extends BaseActivity {

	private DuiPlanAdapter duiAdapter;

	/**
	 * Shared with duiAdapter. It is cleared only on pull-down and appended to by each successful
	 * response.
	 */
	private ArrayList<DuiPlanObj> duiData = new ArrayList<DuiPlanObj>();
	private TextView mTitleTextView;
	private PullToRefreshListView listView;

	private String cm = "";
	private String start = "";
	private String end = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dui_plan);

		mTitleTextView = (TextView) findViewById(R.id.title);
		listView = (PullToRefreshListView) findViewById(R.id.dui_plan_list_view);
		cm = getIntent().getStringExtra("cm");
		start = getIntent().getStringExtra("start");
		end = getIntent().getStringExtra("end");
		// The title is the cmc extra with all spaces removed.
		mTitleTextView.setText(getIntent().getStringExtra("cmc").replace(" ",
				""));

		duiAdapter = new DuiPlanAdapter(this, duiData);
		listView.setAdapter(duiAdapter);
		// Only pull-down is enabled, which is why the pull-up handler is empty.
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Clearing first makes a failed refresh show an empty list instead of old rows.
				duiData.clear();
				duiAdapter.notifyDataSetChanged();
				getDuiList(cm);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}
		});
		showProgressDialog("正在加载数据...");
		getDuiList(cm);
	}

	/** 获得队列表 **/
	private void getDuiList(String cm) {
		AVAnalytics.onEvent(JishouDuiActivity.this, "领导查询");

		// start and end are forwarded exactly as received from the Intent.
		SugarApi.getJishouDuiList(cm, start, end, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				// Both callbacks end the refresh and dismiss the dialog, whether the load came
				// from onCreate or a pull.
				listView.onRefreshComplete();
				dismissProgressDialog();
				TLog.e("服务异常,请稍后再试-onError");
				showToast("服务异常,请稍后再试");
			}

			@Override
			public void onResponse(final String response) {
				listView.onRefreshComplete();
				dismissProgressDialog();
				TLog.d("返回乡列表=====  " + response);

				if (response != null) {
					try {
						JSONObject jobj = new JSONObject(response);
						String result = jobj.getString("result");
						// A missing "result" or "data" key throws JSONException and is handled by
						// the catch below.
						if ("true".equals(result)) {
							JSONArray mArray = jobj.getJSONArray("data");
							int length = mArray.length();
							// Redraws the now-empty list when a refresh returns no rows.
							if (length == 0) {
								duiAdapter.notifyDataSetChanged();
								return;
							}
							for (int i = 0; i < length; i++) {
								// Each array element is serialised again and mapped by Gson onto
								// DuiPlanObj.
								DuiPlanObj bean = new Gson().fromJson(
										mArray.get(i).toString(),
										DuiPlanObj.class);
								duiData.add(bean);
							}
							duiAdapter.notifyDataSetChanged();
						} else {
							TLog.e("暂时无法获取数据,请稍后再试-false");
							// The server's message is not read here, so every failure path shows
							// the same text.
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
