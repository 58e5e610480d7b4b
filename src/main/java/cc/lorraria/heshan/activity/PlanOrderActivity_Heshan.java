/*
 * Shows a paged list of plan orders fetched for one phone number. The number is either the
 * logged-in user's stored phone or the one typed into the keyword box. init creates the list and
 * adapter, loads page 1 for the login phone, and wires four handlers: swipe-down refresh restarts
 * at page 1, pull-up at the end loads the next page, a tap opens the order detail, and a scroll
 * check allows swipe refresh only at the very top. Every request goes through getPlanOrder. Its
 * callback appends the parsed rows to the shared data list and advances pageIndex.
 */
package cc.lorraria.heshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cc.lorraria.heshan.adapter.PlanOrderAdapter_Heshan;
import cc.lorraria.heshan.bean.PlanOrderObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计划单查询页。
 *
 * @Package cc.lorraria.heshan.activity
 */
public class PlanOrderActivity_Heshan extends BaseActivity {

	SwipeRefreshLayout refreshLayout;
	PullToRefreshListView listView;
	EditText et_keyWord;

	private ArrayList<PlanOrderObj_Heshan> data;
	private PlanOrderAdapter_Heshan adapter;
	/**
	 * The next page to request. It is reset to 1, with data cleared, before each fresh query, and
	 * it grows only after a non-empty page is appended. An empty or failed response therefore
	 * leaves the same page for the next pull-up.
	 */
	private int pageIndex = 1;
	private String phoneNum;
	/**
	 * Read from preferences when the activity object is constructed. It is the default query phone
	 * and is also sent as the caller's phone on every request.
	 */
	private String loginPhone = App.getPref("phone", "");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_plan_order);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_planOrder);
		listView = (PullToRefreshListView) findViewById(R.id.listview_planOrder);
		et_keyWord = (EditText) findViewById(R.id.et_keyWord);
		init();
	}

	void init() {
		data = new ArrayList<>();
		adapter = new PlanOrderAdapter_Heshan(this, data);
		listView.setAdapter(adapter);
		pageIndex = 1;
		showProgressDialog("正在查询...");
		getPlanOrder(loginPhone, pageIndex + "", Utils.getSysTime());

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Clearing first makes page 1 replace the shown rows instead of being appended to
				// them.
				pageIndex = 1;
				data.clear();
				adapter.notifyDataSetChanged();
				phoneNum = et_keyWord.getText().toString().trim();
				// An empty keyword box falls back to the login phone, so the refresh repeats the
				// default query.
				if (phoneNum == null || "".equals(phoneNum)) {
					getPlanOrder(loginPhone, pageIndex + "", Utils.getSysTime());
				} else {
					getPlanOrder(phoneNum, pageIndex + "", Utils.getSysTime());
				}
			}
		});

		// Only pulling past the last row triggers a load here. Pulling down belongs to the
		// SwipeRefreshLayout, which is why onPullDownToRefresh is empty.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				phoneNum = et_keyWord.getText().toString().trim();
				if (phoneNum == null || "".equals(phoneNum)) {
					// Unlike the swipe refresh, this keeps data and pageIndex, so the returned
					// page is appended after the existing rows.
					getPlanOrder(loginPhone, pageIndex + "", Utils.getSysTime());
				} else {
					getPlanOrder(phoneNum, pageIndex + "", Utils.getSysTime());
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PlanOrderActivity_Heshan.this, OrderContentActivity_Heshan.class);
				Bundle bundle = new Bundle();
				// Positions are offset by one for the pull-to-refresh header row, so tapping the
				// first order gives position 1 and reads data.get(0).
				bundle.putSerializable("planObj", data.get(position - 1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The first visible child's top goes negative once it is partly scrolled off. For
				// example, at top -12 swipe refresh is disabled, so a downward drag scrolls the
				// list back instead of reloading.
				int topRowVerticalPosition =
						(data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
				refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
			}
		});

	}

	/**
	 * Requires a non-empty keyword: a blank box only shows a toast and sends nothing. Otherwise it
	 * restarts paging at page 1 for the typed number.
	 */
	public void seach(View view) {
		phoneNum = et_keyWord.getText().toString().trim();
		if (phoneNum == null || "".equals(phoneNum)) {
			showToast("请输入手机号码");
			return;
		}
		phoneNum = et_keyWord.getText().toString().trim();
		data.clear();
		adapter.notifyDataSetChanged();
		pageIndex = 1;
		showProgressDialog("正在查询...");
		getPlanOrder(phoneNum, pageIndex + "", Utils.getSysTime());
	}

	public void getPlanOrder(String phoneNum, String page, String sDate) {
		// Logs an analytics event for every request, paging requests included.
		AVAnalytics.onEvent(this, "计划查询");

		SugarApi_Heshan.getPlanOrderList(phoneNum, page, sDate, loginPhone, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				// Both refresh indicators are stopped on every outcome, so neither spinner is left
				// running.
				dismissProgressDialog();
				refreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
				showToast("服务异常,请稍后再试-onError");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				refreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
				if (response != null) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						if ("true".equals(jsonObject.getString("result"))) {
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							int length = jsonArray.length();
							// An empty page means no more data. pageIndex stays unchanged and
							// nothing is added.
							if (length == 0) {
								showToast("没有数据了");
								adapter.notifyDataSetChanged();
								return;
							}
							for (int i = 0; i < length; i++) {
								// Each array element is re-serialised and mapped by Gson onto the
								// bean.
								PlanOrderObj_Heshan planObj =
										new Gson().fromJson(jsonArray.get(i).toString(), PlanOrderObj_Heshan.class);
								data.add(planObj);
							}
							pageIndex++;
							adapter.notifyDataSetChanged();
						} else {
							// Any result other than "true" shows the server's Msg text. A missing
							// key throws JSONException, which lands in the catch below.
							showToast(jsonObject.getString("Msg"));
						}
					} catch (JSONException e) {
						showToast("数据解析异常,请稍后再试-jex");
						e.printStackTrace();
					}
				} else {
					showToast("服务异常，请稍后再试-reps-er");
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
