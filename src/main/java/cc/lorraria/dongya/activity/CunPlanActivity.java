/*
 * Shows a pull-to-refresh list of VillagePlanObj rows fetched from SugarApi for the xm code and
 * the start/end range carried in the launching intent, with the title text taken from the xmc
 * extra. onCreate binds the adapter to the shared villageData list and starts the first load
 * behind a progress dialog. A pull-down empties that list and loads again through the same
 * getVillageList path. Tapping a row opens DuiPlanActivity with that row's cm and cmc plus the
 * unchanged start and end.
 */
package cc.lorraria.dongya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.VillagePlanAdapter;
import cc.lorraria.dongya.bean.VillagePlanObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CunPlanActivity extends BaseActivity{
	private TextView mTitleTextView;
	private PullToRefreshListView listview;
	/**
	 * The adapter holds this same list instance, so rows added or cleared here appear only after
	 * notifyDataSetChanged.
	 */
	private ArrayList<VillagePlanObj> villageData = new ArrayList<VillagePlanObj>();
	private VillagePlanAdapter villageAdapter;
	/**
	 * These are read once in onCreate and reused by every refresh and by the intent built on item
	 * click.
	 */
	private String xm = "";
	private String start = "";
	private String end = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dongya_activity_cun_plan);
		this.mTitleTextView = (TextView)findViewById(com.m7.imkfsdk.R.id.title);
		this.listview = (PullToRefreshListView)findViewById(R.id.cun_plan_list_view);
		mTitleTextView.setText(getIntent().getStringExtra("xmc"));
		xm = getIntent().getStringExtra("xm");
		start = getIntent().getStringExtra("start");
		end = getIntent().getStringExtra("end");
		villageAdapter = new VillagePlanAdapter(this, villageData);
		listview.setAdapter(villageAdapter);	
		// Only pull-from-start is enabled, so onPullUpToRefresh below is never triggered.
		listview.setMode(Mode.PULL_FROM_START);
		listview.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing before the request means a failed refresh leaves the list empty rather
				// than showing stale rows.
				villageData.clear();
				villageAdapter.notifyDataSetChanged();
				getVillageList(xm);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CunPlanActivity.this,DuiPlanActivity.class);
				// Positions are shifted down by one before indexing, so the row at position 1 maps
				// to villageData index 0.
				TLog.d("cm: "+villageData.get(position - 1).getCm());
				TLog.d("cmc: "+villageData.get(position - 1).getCmc());
				intent.putExtra("cm", villageData.get(position - 1).getCm());
				intent.putExtra("cmc", villageData.get(position - 1).getCmc());
				intent.putExtra("start", start);
				intent.putExtra("end", end);
				startActivity(intent);
            }
        });
		// The dialog is shown only for this first load; both callbacks dismiss it, and
		// onRefreshComplete resets the pull header either way.
		showProgressDialog("正在加载数据...");
		this.getVillageList(xm);
	}



	private void getVillageList(String xm){
		AVAnalytics.onEvent(this, "领导查询");
		// The callback either appends the parsed rows to villageData or shows a toast; it never
		// clears the list itself.
		SugarApi.getVillagePlanList(xm, start, end, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				listview.onRefreshComplete();
				TLog.e("服务异常,请稍后再试-onError");
				showToast("服务异常,请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				listview.onRefreshComplete();
				TLog.d("返回村列表=====  " + response);
				if (response != null) {
					try {
						JSONObject json = new JSONObject(response);
						String result = json.getString("result");
						// The result field is compared as the string "true". If the field is
						// missing, getString throws and control goes to the JSONException branch.
						if ("true".equals(result)) {
							JSONArray arr = json.getJSONArray("data");
							int len = arr.length();
							// An empty data array still notifies the adapter, so a list cleared by
							// a pull-down redraws as empty.
							if (len == 0) {
								villageAdapter.notifyDataSetChanged();
								return;
							} else {
								// Each element is re-serialized and parsed with Gson into one
								// VillagePlanObj. For example, a 3-element array adds 3 rows after
								// any rows already present.
								for (int i = 0; i < len; i++) {
									VillagePlanObj obj = new Gson()
											.fromJson(arr.get(i).toString(), VillagePlanObj.class);
									villageData.add(obj);
								}
								villageAdapter.notifyDataSetChanged();
							}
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
					// A null body is handled like a parse failure: the user sees the same toast
					// and the list is left untouched.
					TLog.e("服务异常，请稍后再试-reps-er");
					showToast("获取信息失败，请稍后再试");
				}

			}
		});
	}
}
