/*
 * Lists dispatch-count rows from SugarApi_Heshan.getLdCountList (type "ypc") for the area in the
 * "xm" extra and the caller's "start" to "end" range. onCreate stores the extras, binds ypcData to
 * YpcAdapter_Heshan and makes the first getCunList call behind a progress dialog. A pull-down
 * clears the rows and fetches them again. Tapping a row opens DuiPcActivity_Heshan with that row's
 * id and name plus the same range.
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

import cc.lorraria.heshan.adapter.YpcAdapter_Heshan;
import cc.lorraria.heshan.bean.YpcObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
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

public class CunPcActivity_Heshan extends BaseActivity {

	private TextView mTitleTextView;
	private PullToRefreshListView listView;
	private YpcAdapter_Heshan adapter;

	/**
	 * Shared with the adapter and only changed in place: cleared on refresh and appended to in
	 * onResponse.
	 */
	private ArrayList<YpcObj_Heshan> ypcData = new ArrayList<YpcObj_Heshan>();
	/**
	 * Read from the intent once in onCreate and reused by every request and by the intent for the
	 * next screen.
	 */
	private String xm = "", start = "", end = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_cun_pc);
		mTitleTextView = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
		listView = (PullToRefreshListView) findViewById(R.id.cun_pc_list_view);
		mTitleTextView.setText(getIntent().getStringExtra("xmc"));
		xm = getIntent().getStringExtra("xm");
		start = getIntent().getStringExtra("start");
		end = getIntent().getStringExtra("end");

		adapter = new YpcAdapter_Heshan(this, ypcData);
		listView.setAdapter(adapter);

		// Pull-down is the only gesture, and it reloads the whole list; there is no paging.
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Must be emptied before the request because onResponse appends every returned
				// row.
				ypcData.clear();
				adapter.notifyDataSetChanged();
				getCunList(xm);
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CunPcActivity_Heshan.this,
						DuiPcActivity_Heshan.class);
				// position - 1 skips the header row that PullToRefreshListView puts at position 0.
				TLog.d("cm: " + ypcData.get(position - 1).getId());
				TLog.d("cmc: " + ypcData.get(position - 1).getMc());
				// The row's getId and getMc are sent under the keys "cm" and "cmc".
				intent.putExtra("cm", ypcData.get(position - 1).getId());
				intent.putExtra("cmc", ypcData.get(position - 1).getMc());
				intent.putExtra("start", start);
				intent.putExtra("end", end);
				startActivity(intent);
			}
		});
		showProgressDialog("正在加载数据...");
		getCunList(xm);
	}

	private void getCunList(String xm) {
		// An analytics event is recorded on each fetch, so refreshes are counted too.
		AVAnalytics.onEvent(this, "领导查询");
		// The argument order here is xm, start, end, then the type "ypc".
		SugarApi_Heshan.getLdCountList(xm, start, end, "ypc", new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				listView.onRefreshComplete();
				dismissProgressDialog();
				TLog.e("服务异常,请稍后再试-onError");
				showToast("服务异常,请稍后再试");
			}

			@Override
			public void onResponse(String reps) {
				// Indicators are cleared before the body is inspected, so they close on every
				// outcome.
				listView.onRefreshComplete();
				dismissProgressDialog();
				TLog.d("派车情况-返回村列表=====  " + reps);
				if (reps != null) {
					JSONObject rest = null;
					try {
						rest = new JSONObject(reps);
						String flag = rest.getString("result");
						// Success requires the text "true" in "result". Any other value, a JSON
						// error or a null body shows a toast and leaves ypcData unchanged.
						if ("true".equals(flag)) {
							JSONArray jarr = rest.getJSONArray("data");
							int length = jarr.length();
							// An empty array still notifies the adapter, so an emptied list is
							// redrawn after a refresh.
							if (length == 0) {
								adapter.notifyDataSetChanged();
							} else {
								for (int i = 0; i < length; i++) {
									YpcObj_Heshan obj = new Gson().fromJson(
											jarr.get(i).toString(),
											YpcObj_Heshan.class);
									ypcData.add(obj);
								}
								adapter.notifyDataSetChanged();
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
