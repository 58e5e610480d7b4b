/*
 * Lists plan rows for the "xm" code over the start/end values from the launching intent and lets
 * the user drill down to DuiPlanActivity_Guitang. onCreate binds villageData to the adapter, shows
 * a progress dialog and calls getVillageList. A pull-down clears the list and calls it again,
 * because the callback only appends. A tap passes the row's id and name as "cm" and "cmc",
 * together with the same start and end, to the next screen.
 */
package cc.lorraria.guitang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.adapter.VillagePlanAdapter_Guitang;
import cc.lorraria.guitang.bean.CountryPlanObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 村计划
 */
public class CunPlanActivity_Guitang extends BaseActivity {
	private PullToRefreshListView listview;
	/**
	 * One list shared by the adapter and the request callback; every change to it is followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<CountryPlanObj_Guitang> villageData = new ArrayList<CountryPlanObj_Guitang>();
	private VillagePlanAdapter_Guitang villageAdapter;

	private String xm = "";
	private TextView mTitleTextView;
	/**
	 * Read once from the intent, then reused for every request and forwarded to the next screen.
	 */
	private String start = "";
	private String end = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cun_plan_guitang);
		mTitleTextView = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
		listview = (PullToRefreshListView) findViewById(R.id.cun_plan_list_view);
		mTitleTextView.setText(getIntent().getStringExtra("xmc"));
		xm = getIntent().getStringExtra("xm");
		start = getIntent().getStringExtra("start");
		end = getIntent().getStringExtra("end");
		villageAdapter = new VillagePlanAdapter_Guitang(this, villageData);
		listview.setAdapter(villageAdapter);

		listview.setMode(Mode.PULL_FROM_START);
		// OnRefreshListener2 has separate handlers for each direction, but because the mode is
		// PULL_FROM_START, only the pull-down handler is reached.
		listview.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				villageData.clear();
				villageAdapter.notifyDataSetChanged();
				getVillageList(xm);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
				Intent intent = new Intent(CunPlanActivity_Guitang.this, DuiPlanActivity_Guitang.class);
				// Row positions start at 1 for the first data item, so position - 1 is the
				// matching index into villageData.
				intent.putExtra("cm", villageData.get(position - 1).getId());
				intent.putExtra("cmc", villageData.get(position - 1).getMc());
				intent.putExtra("start", start);
				intent.putExtra("end", end);
				startActivity(intent);
			}
		});
		showProgressDialog("正在加载数据...");
		getVillageList(xm);
	}

	/**
	 * 获取村计划
	 */
	private void getVillageList(String xm) {
		AVAnalytics.onEvent(this, "领导查询");
		// Argument order is xm, start, end, the same order as the village-list call in the ranking
		// screen but not the one in the sugar-intake screen.
		SugarApi_Guitang.getVillagePlanList(xm, start, end, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				listview.onRefreshComplete();
				showToast("服务异常,请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				listview.onRefreshComplete();
				if (response != null) {
					try {
						JSONObject json = new JSONObject(response);
						// Success needs result to be exactly "true". Every other outcome,
						// including a null response or unparsable JSON, shows the same failure
						// toast.
						if ("true".equals(json.getString("result"))) {
							JSONArray array = json.getJSONArray("data");
							int len = array.length();
							// An empty array refreshes the adapter and returns, so the list stays
							// empty without a message.
							if (len == 0) {
								villageAdapter.notifyDataSetChanged();
								return;
							}
							for (int i = 0; i < len; i++) {
								villageData.add(new Gson().fromJson(array.get(i).toString(), CountryPlanObj_Guitang.class));
							}
							villageAdapter.notifyDataSetChanged();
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
