/*
 * Shows a pull-to-refresh list of plan rows fetched for the code, start and end values passed in
 * the launching Intent, and opens ZhezhuPlanActivity_Heshan for a tapped row. onCreate reads the
 * extras, wires the adapter to the shared duiData list and triggers the first load. getDuiList
 * calls SugarApi_Heshan.getDuiPlanList and, on success, appends each parsed row to duiData before
 * notifying the adapter. A pull-down clears the list first, so a reload replaces the rows rather
 * than adding to them.
 */
package cc.lorraria.heshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.heshan.adapter.DuiPlanAdapter_Heshan;
import cc.lorraria.heshan.bean.DuiPlanObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuiPlanActivity_Heshan extends BaseActivity {

	private PullToRefreshListView listView;
	/**
	 * The adapter keeps a reference to this list, so it is changed in place and every change is
	 * followed by notifyDataSetChanged.
	 */
	private ArrayList<DuiPlanObj_Heshan> duiData = new ArrayList<DuiPlanObj_Heshan>();
	private DuiPlanAdapter_Heshan duiAdapter;
	private TextView mTitleTextView;
	/**
	 * cm selects whose plan is loaded; start and end bound the query and are also passed on to the
	 * next screen.
	 */
	private String cm = "";
	private String start = "";
	private String end = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_dui_plan);
		mTitleTextView = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
		listView = (PullToRefreshListView) findViewById(R.id.dui_plan_list_view);

		cm = getIntent().getStringExtra("cm");
		start = getIntent().getStringExtra("start");
		end = getIntent().getStringExtra("end");
		// A missing "cmc" extra makes getStringExtra return null, and replace then throws a
		// NullPointerException.
		mTitleTextView.setText(getIntent().getStringExtra("cmc").replace(" ",
				""));
		duiAdapter = new DuiPlanAdapter_Heshan(this, duiData);
		listView.setAdapter(duiAdapter);
		// Only pull-down is enabled, which is why onPullUpToRefresh is left empty.
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Clearing first matters because onResponse only appends, and without it a refresh
				// would duplicate every row.
				duiData.clear();
				duiAdapter.notifyDataSetChanged();
				getDuiList(cm);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

			}

		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(DuiPlanActivity_Heshan.this,
						ZhezhuPlanActivity_Heshan.class);
				// position - 1 turns the list row into a duiData index, treating the first row as
				// not backed by data, so a tap on row 1 reads duiData[0].
				TLog.d("dm: " + duiData.get(position - 1).getDm());
				TLog.d("dmc: " + duiData.get(position - 1).getDmc());
				intent.putExtra("dm", duiData.get(position - 1).getDm());
				intent.putExtra("dmc", duiData.get(position - 1).getDmc());
				intent.putExtra("start", start);
				intent.putExtra("end", end);
				startActivity(intent);
			}
		});
		// The dialog is shown only for the first load, but both callbacks dismiss it, so it also
		// closes after a refresh.
		showProgressDialog("正在加载数据...");
		getDuiList(cm);
	}

	private void getDuiList(String cmCode) {
		// The analytics event is logged on every fetch, including each pull-down refresh.
		AVAnalytics.onEvent(this, "领导查询");
		SugarApi_Heshan.getDuiPlanList(cmCode,start,end, new ApiCallback<String>() {

					@Override
					public void onError(Request request, Exception e) {
						// Stopping the refresh indicator in both callbacks keeps the list from
						// staying in its refreshing state after a failure.
						listView.onRefreshComplete();
						dismissProgressDialog();
						showToast("服务异常,请稍后再试");
					}

					@Override
					public void onResponse(String response) {
						listView.onRefreshComplete();
						dismissProgressDialog();
						if (response != null) {
							try {
								JSONObject object = new JSONObject(response);
								// A missing "result" key makes getString throw a JSONException,
								// which is caught below and shown as the same failure toast.
								if ("true".equals(object.getString("result"))) {
									JSONArray jsonArray = object
											.getJSONArray("data");
									int size = jsonArray.length();
									// An empty array still notifies the adapter, so a list cleared
									// by a refresh redraws as empty.
									if (size == 0) {
										duiAdapter.notifyDataSetChanged();
										return;
									}
									for (int i = 0; i < size; i++) {
										// Each array element is turned back into JSON text and
										// mapped onto DuiPlanObj_Heshan by Gson.
										DuiPlanObj_Heshan gsObj = new Gson()
												.fromJson(jsonArray.get(i)
														.toString(),
														DuiPlanObj_Heshan.class);
										duiData.add(gsObj);
									}
									duiAdapter.notifyDataSetChanged();
								} else {
									showToast("获取信息失败，请稍后再试");
								}
							} catch (JSONException e) {
								showToast("获取信息失败，请稍后再试");
								e.printStackTrace();
							}
						} else {
							showToast("获取信息失败，请稍后再试");
						}
					}
				});
	}

}
