/*
 * Lists village rows for the area given by the "xm" extra and the "start" to "end" range passed in
 * by the caller, and opens DuiJinzheActivity_Heshan for a tapped row. onCreate stores the extras,
 * binds villageData to the adapter and makes the first getVillageList call behind a progress
 * dialog. A pull-down empties the list and fetches it again. There is no paging: each successful
 * response adds every returned row to villageData.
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

import cc.lorraria.heshan.adapter.VillageAdapter_Heshan;
import cc.lorraria.heshan.bean.VillageObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;
import cc.lorraria.heshan.utils.TLog;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CunJinzheActivity_Heshan extends BaseActivity {

	/**
	 * Filled from the intent in onCreate and reused by every fetch and passed on to the next
	 * screen on a tap; getStringExtra gives null for an extra that was not supplied.
	 */
	private String xm = "", start = "", end = "";
	// 村 进榨情况
	private PullToRefreshListView listview;
	private VillageAdapter_Heshan villageAdapter;
	/**
	 * Created with the field so the adapter can be built on it, and changed only in place
	 * afterwards.
	 */
	private ArrayList<VillageObj_Heshan> villageData = new ArrayList<VillageObj_Heshan>();
	private TextView mTitleTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_cun_jinzhe);
		mTitleTextView = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
		listview = (PullToRefreshListView) findViewById(R.id.cun_insugar_list_view);
		mTitleTextView.setText(getIntent().getStringExtra("xmc"));
		xm = getIntent().getStringExtra("xm");
		start = getIntent().getStringExtra("start");
		end = getIntent().getStringExtra("end");

		villageAdapter = new VillageAdapter_Heshan(this, villageData);
		listview.setAdapter(villageAdapter);

		// Pull-down is the only gesture, and it reloads the whole list.
		listview.setMode(Mode.PULL_FROM_START);
		listview.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The list is emptied before the request because onResponse only appends; without
				// this a refresh would show every row twice.
				villageData.clear();
				villageAdapter.notifyDataSetChanged();
				getVillageList(xm);
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CunJinzheActivity_Heshan.this,
						DuiJinzheActivity_Heshan.class);
				// PullToRefreshListView puts a header row at position 0, so position - 1 picks the
				// tapped row in villageData.
				TLog.d("cm: " + villageData.get(position - 1).getCm());
				TLog.d("cmc: " + villageData.get(position - 1).getCmc());
				intent.putExtra("cm", villageData.get(position - 1).getCm());
				intent.putExtra("cmc", villageData.get(position - 1).getCmc());
				// The same start and end range is passed on, so the next screen covers the same
				// period.
				intent.putExtra("start", start);
				intent.putExtra("end", end);
				startActivity(intent);
			}
		});
		showProgressDialog("正在加载数据...");
		getVillageList(xm);
	}

	private void getVillageList(String xm) {
		// An analytics event is recorded on every fetch, including each pull-down refresh.
		AVAnalytics.onEvent(this, "领导查询");
		SugarApi_Heshan.getVillageList(start, end, xm, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				listview.onRefreshComplete();
				showToast("服务异常,请稍后再试");
			}

			@Override
			public void onResponse(String reps) {
				// The dialog and refresh indicator are cleared before the body is parsed, so they
				// close on every path, including parse failures.
				dismissProgressDialog();
				listview.onRefreshComplete();
				if (reps != null) {
					JSONObject rest = null;
					try {
						rest = new JSONObject(reps);
						String flag = rest.getString("result");
						// Only the text "true" counts as success. On any other value, a JSON error
						// or a null body, the list stays as it was, which is empty after a
						// refresh, and a toast is shown.
						if ("true".equals(flag)) {
							JSONArray jarr = rest.getJSONArray("data");
							int length = jarr.length();
							// An empty array still notifies the adapter, so the list redraws as
							// empty after the clear done by a refresh.
							if (length == 0) {
								villageAdapter.notifyDataSetChanged();
							} else {
								for (int i = 0; i < length; i++) {
									VillageObj_Heshan obj = new Gson()
											.fromJson(jarr.get(i).toString(),
													VillageObj_Heshan.class);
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
					TLog.e("服务异常，请稍后再试-reps-er");
					showToast("获取信息失败，请稍后再试");
				}
			}
		});
	}

}
