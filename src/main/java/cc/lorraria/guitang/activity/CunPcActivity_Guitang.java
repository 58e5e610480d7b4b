/*
 * Lists items for the "xm" code over the start/end values from the launching intent, and lets the
 * user drill down. Tapping a row opens DuiPcActivity_Guitang with that row's id and name as "cm"
 * and "cmc", plus the same start and end. getCunList requests through getLdCountList with the
 * fixed type "ypc", and its callback appends the parsed items, so the pull-down handler clears
 * ypcData first. The first load and every refresh share that callback, which always stops the
 * progress dialog and the refresh animation.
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

import cc.lorraria.guitang.adapter.YpcAdapter_Guitang;
import cc.lorraria.guitang.bean.YpcObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 村排产
 */
public class CunPcActivity_Guitang extends BaseActivity {
	private PullToRefreshListView listView;
	/**
	 * Shared by the adapter and the request callback; clearing or appending to it is what the list
	 * displays after notifyDataSetChanged.
	 */
	private ArrayList<YpcObj_Guitang> ypcData = new ArrayList<YpcObj_Guitang>();
	private YpcAdapter_Guitang adapter;

	private String xm = "";
	private TextView mTitleTextView;
	/**
	 * Range bounds taken from the intent and passed unchanged both to the request and to the next
	 * screen.
	 */
	private String start = "";
	private String end = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cun_pc_guitang);
		mTitleTextView = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
		listView = (PullToRefreshListView) findViewById(R.id.cun_pc_list_view);
		mTitleTextView.setText(getIntent().getStringExtra("xmc"));
		xm = getIntent().getStringExtra("xm");
		start = getIntent().getStringExtra("start");
		end = getIntent().getStringExtra("end");
		adapter = new YpcAdapter_Guitang(this, ypcData);
		listView.setAdapter(adapter);

		// Only pull-down is enabled, and it reloads everything; there is no paging.
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				ypcData.clear();
				adapter.notifyDataSetChanged();
				getCunList(xm);
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
				// Row positions start at 1 for the first data item, hence position - 1 in both
				// lookups.
				Intent intent = new Intent(CunPcActivity_Guitang.this, DuiPcActivity_Guitang.class);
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

	/**
	 * 获取村排产
	 */
	private void getCunList(String xm) {
		AVAnalytics.onEvent(this, "领导查询");
		// Argument order is xm, start, end, then the type string; the other list screens call
		// different API methods, each with its own order.
		SugarApi_Guitang.getLdCountList(xm, start, end, "ypc", new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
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
						JSONObject json = new JSONObject(response);
						// Only the string "true" counts as success. Any other result, a null
						// response or a JSONException shows the same toast, and an empty array
						// leaves the list empty without a message.
						if ("true".equals(json.getString("result"))) {
							JSONArray array = json.getJSONArray("data");
							int len = array.length();
							if (len == 0) {
								adapter.notifyDataSetChanged();
								return;
							}
							for (int i = 0; i < len; i++) {
								ypcData.add(new Gson().fromJson(array.get(i).toString(), YpcObj_Guitang.class));
							}
							adapter.notifyDataSetChanged();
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
