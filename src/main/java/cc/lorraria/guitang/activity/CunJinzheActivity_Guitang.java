/*
 * Shows a read-only list for the "xm" code and the start/end values from the launching intent,
 * titled with the "xmc" extra. onCreate binds villageData to the adapter, shows a progress dialog
 * and calls getVillageList once, and a pull-down clears the list and calls it again. Each call
 * logs an analytics event. The callback then dismisses the dialog, ends the refresh animation and
 * appends the parsed items, so clearing the list before each reload is what keeps rows from
 * appearing twice.
 */
package cc.lorraria.guitang.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.adapter.VillageAdapter_Guitang;
import cc.lorraria.guitang.bean.CountryObj_Guitang;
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
 * 村进蔗
 */
public class CunJinzheActivity_Guitang extends BaseActivity {
	private PullToRefreshListView listview;
	/**
	 * Created at declaration so the adapter can wrap it in onCreate; the adapter and the request
	 * callback share this one list.
	 */
	private ArrayList<CountryObj_Guitang> villageData = new ArrayList<CountryObj_Guitang>();
	private VillageAdapter_Guitang villageAdapter;

	private String xm = "";
	private TextView mTitleTextView;
	/**
	 * start and end default to "" but are overwritten in onCreate with the intent extras, which
	 * are null if absent, and are then sent unchanged with every request.
	 */
	private String start = "";
	private String end = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cun_jinzhe_guitang);
		mTitleTextView = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
		listview = (PullToRefreshListView) findViewById(R.id.cun_insugar_list_view);
		mTitleTextView.setText(getIntent().getStringExtra("xmc"));
		xm = getIntent().getStringExtra("xm");
		start = getIntent().getStringExtra("start");
		end = getIntent().getStringExtra("end");
		villageAdapter = new VillageAdapter_Guitang(this, villageData);
		listview.setAdapter(villageAdapter);

		// Only pull-down is enabled, and it reloads the whole list; there is no paging.
		listview.setMode(Mode.PULL_FROM_START);
		listview.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				villageData.clear();
				villageAdapter.notifyDataSetChanged();
				getVillageList(xm);
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int arg2, long arg3) {

			}
		});
		showProgressDialog("正在加载数据...");
		getVillageList(xm);
	}

	/**
	 * 获取村进蔗
	 */
	private void getVillageList(String xm) {
		// An analytics event is logged for every request, both the first load and each refresh.
		AVAnalytics.onEvent(this, "领导查询");
		// Argument order here is start, end, xm, unlike the xm-first order used by the other list
		// screens.
		SugarApi_Guitang.getVillageList(start, end, xm, new ApiCallback<String>() {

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
						// Success requires result to be exactly "true". Any other result, a null
						// response or malformed JSON all show the same failure toast, and an empty
						// array leaves the list empty with no message.
						if ("true".equals(json.getString("result"))) {
							JSONArray array = json.getJSONArray("data");
							int len = array.length();
							if (len == 0) {
								villageAdapter.notifyDataSetChanged();
								return;
							}
							for (int i = 0; i < len; i++) {
								villageData.add(new Gson().fromJson(array.get(i).toString(), CountryObj_Guitang.class));
							}
							villageAdapter.notifyDataSetChanged();
						} else {
							showToast("获取信息失败，请稍后再试");
						}
					} catch (JSONException e) {
						showToast("获取信息失败，请稍后再试");
					}
				} else {
					showToast("获取信息失败，请稍后再试");
				}
			}
		});
	}
}
