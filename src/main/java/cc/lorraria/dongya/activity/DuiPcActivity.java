/*
 * Shows a pull-to-refresh list of YpcObj rows fetched by SugarApi.getLdCountList for the cm code
 * and the start/end range from the launching intent. The request always passes the fixed type
 * argument "ypc". The title is the cmc extra with spaces stripped. onCreate binds the adapter to
 * the shared ypcData list and runs the first load behind a progress dialog. A pull-down clears the
 * list and loads again through getDuiList.
 */
package cc.lorraria.dongya.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.YpcAdapter;
import cc.lorraria.dongya.bean.YpcObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuiPcActivity extends BaseActivity{
	private PullToRefreshListView listView;
	private TextView mTitleTextView;
	/**
	 * This is the adapter's backing list, so additions and clears reach the screen only through
	 * notifyDataSetChanged.
	 */
	private ArrayList<YpcObj> ypcData = new ArrayList<YpcObj>();
	private YpcAdapter adapter;
	private String cm = "";
	private String start = "";
	private String end = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dongya_activity_dui_pc);
		this.mTitleTextView = (TextView)findViewById(com.m7.imkfsdk.R.id.title);
		this.listView = (PullToRefreshListView)findViewById(R.id.dui_pc_list_view);
		// Every space in the cmc extra is removed before it is shown as the title.
		mTitleTextView.setText(getIntent().getStringExtra("cmc").replace(" ", ""));
		cm = getIntent().getStringExtra("cm");
		start = getIntent().getStringExtra("start");
		end = getIntent().getStringExtra("end");
		adapter = new YpcAdapter(this, ypcData);
		listView.setAdapter(adapter);
		listView.setMode(Mode.PULL_FROM_START);
		// Because the mode is set to pull-from-start, this single listener is the only refresh
		// path.
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				ypcData.clear();
				adapter.notifyDataSetChanged();
				getDuiList(cm);
			}
		});
		showProgressDialog("正在加载数据...");
		this.getDuiList(cm);
	}



	private void getDuiList(String cm){
		AVAnalytics.onEvent(this, "领导查询");
		// The literal "ypc" picks which count list the shared getLdCountList call returns.
		// Argument order here is cm, start, end, type.
		SugarApi.getLdCountList(cm, start, end, "ypc", new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				listView.onRefreshComplete();
				dismissProgressDialog();
				TLog.e("服务异常,请稍后再试-onError");
				showToast("服务异常,请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				// Both callbacks end the pull animation and dismiss the dialog before any parsing,
				// so the loading state clears even if parsing later fails.
				listView.onRefreshComplete();
				dismissProgressDialog();
				TLog.d("派车情况-返回队列表=====  " + response);
				if (response != null) {
					try {
						JSONObject json = new JSONObject(response);
						String result = json.getString("result");
						if ("true".equals(result)) {
							JSONArray arr = json.getJSONArray("data");
							int len = arr.length();
							// An empty array still notifies the adapter, so rows cleared by a
							// pull-down disappear from the screen.
							if (len == 0) {
								adapter.notifyDataSetChanged();
								return;
							} else {
								// Each element is parsed separately into a YpcObj and appended;
								// for example, 4 elements add 4 rows after any already held.
								for (int i = 0; i < len; i++) {
									YpcObj obj = new Gson().
											fromJson(arr.get(i).toString(), YpcObj.class);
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
