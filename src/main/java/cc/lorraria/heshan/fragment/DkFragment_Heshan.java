/*
 * Loan query list that pages through results from SugarApi_Heshan.getDkList, optionally filtered
 * by a phone number. The first time the fragment becomes visible it loads page 1 unfiltered. A
 * "getdk" EventBus post sets the phone and restarts from page 1. Pull-down also restarts from page
 * 1, and pull-up fetches the next page. getDkData's callback appends parsed DkObj_Heshan items to
 * the shared data list and advances pageIndex. The phone, pageIndex, isFirstLoad and data fields
 * are shared by all these paths, and initControls must have created data and adapter before any of
 * them run.
 */
package cc.lorraria.heshan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.heshan.activity.DkContentActivity_Heshan;
import cc.lorraria.heshan.adapter.SearchAdapter_Heshan;
import cc.lorraria.heshan.bean.DkObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 贷款查询
 */
public class DkFragment_Heshan extends BaseFragment_Heshan {
	private PullToRefreshListView listView;
	private TextView emptyView, tv_count;
	private SearchAdapter_Heshan adapter;
	/**
	 * The adapter holds this same list, so it is cleared and appended in place and then the
	 * adapter is notified.
	 */
	private ArrayList<Object> data;
	/**
	 * This is the page the next request asks for. It is advanced only after a non-empty page is
	 * appended, so an empty or failed pull-up asks for the same page again.
	 */
	private int pageIndex = 1;
	private String phone = "";// 查询的手机号
	private String loginPhone = App.getPref("phone", "");
	/**
	 * True right after a reset. It separates an empty first page, which shows a count of 0, from
	 * an empty later page, which shows a "no more" toast.
	 */
	private boolean isFirstLoad = true;// 是否是重新加载数据

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.heshan_page_dk, container, false);
		initControls(view);
		EventBus.getDefault().register(this);
		return view;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 是否是第一次可见
	 */
	private boolean isFirstVisible = true;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This runs only once per fragment instance. Later visibility changes never reload.
		if (isVisibleToUser && isFirstVisible) {
			isFirstVisible = false;
			pageIndex = 1;
			getDkData("", "" + pageIndex);
		}
	}

	@Subscriber(tag = "getdk")
	public void getGb(String dkKeyName) {
		// The value is stored even when it is empty, so later pulls then query without a phone
		// filter.
		phone = dkKeyName;
		if (phone != null && !"".equals(phone)) {
			// The list is emptied and the paging state reset before the request, so the results
			// replace the old list instead of being appended to it.
			data.clear();
			pageIndex = 1;
			isFirstLoad = true;
			adapter.notifyDataSetChanged();
			showProgressDialog("正在查询...");
			getDkData(phone, "" + pageIndex);
		} else {
			showToast("请输入手机号码");
		}
	}

	/**
	 * 初始化控件
	 */
	private void initControls(View view) {
		listView = (PullToRefreshListView) view.findViewById(R.id.listview_dk);
		emptyView = (TextView) view.findViewById(R.id.empty_view);
		tv_count = (TextView) view.findViewById(R.id.tv_count);
		listView.setEmptyView(emptyView);
		data = new ArrayList<>();
		adapter = new SearchAdapter_Heshan(getActivity(), data);
		listView.setAdapter(adapter);
		// Mode.BOTH enables both pull-down (restart) and pull-up (next page).
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> ptrl) {
				data.clear();
				pageIndex = 1;
				isFirstLoad = true;
				adapter.notifyDataSetChanged();
				// A null or empty phone is sent as "", meaning no filter.
				if (phone != null && !"".equals(phone)) {
					getDkData(phone, "" + pageIndex);
				} else {
					getDkData("", "" + pageIndex);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> ptrl) {
				if (phone != null && !"".equals(phone)) {
					getDkData(phone, "" + pageIndex);
				} else {
					getDkData("", "" + pageIndex);
				}
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						DkContentActivity_Heshan.class);
				Bundle bundle = new Bundle();
				// Click positions are one higher than data indexes, so position 1 maps to
				// data.get(0).
				bundle.putSerializable("dkObj", (Serializable) data.get(position - 1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取贷款信息
	 */
	public void getDkData(String phone, String pageNo) {
		// An analytics event is logged for every request, including page loads.
		AVAnalytics.onEvent(getActivity(), "贷款查询");

		SugarApi_Heshan.getDkList(phone, pageNo, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				listView.onRefreshComplete();
				showToast("无法获取贷款信息，请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				// Each outcome first dismisses the dialog and ends the pull state, so the spinner
				// never stays up after a reply.
				dismissProgressDialog();
				listView.onRefreshComplete();
				if (response != null) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						// result is compared as the string "true". Any other value shows the
						// server's "Msg" field.
						if ("true".equals(jsonObject.getString("result"))) {
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							int len = jsonArray.length();
							// On an empty page, pageIndex is unchanged and the adapter is not
							// notified.
							if (len == 0) {
								if (isFirstLoad) {
									tv_count.setVisibility(View.VISIBLE);
									tv_count.setText("共有 0 条数据");
									isFirstLoad = false;
								} else {
									showToast("没有更多贷款信息了");
								}
								return;
							}
							for (int i = 0; i < len; i++) {
								// Each array element is turned back into a JSON string and parsed
								// by a new Gson instance into DkObj_Heshan.
								data.add(new Gson().fromJson(jsonArray.get(i).toString(),
										DkObj_Heshan.class));
							}
							tv_count.setVisibility(View.VISIBLE);
							// The label shows the server's "count" total, not this page's length.
							// For example, a first page of 10 items with count "35" shows 35, and
							// pageIndex becomes 2.
							tv_count.setText("共有 " + jsonObject.getString("count") + " 条数据");
							isFirstLoad = false;
							pageIndex++;
							adapter.notifyDataSetChanged();
						} else {
							showToast(jsonObject.getString("Msg"));
						}
					} catch (JSONException e) {
						showToast("获取贷款信息失败，请重试");
						e.printStackTrace();
					}
				} else {
					showToast("获取贷款信息失败，请重试");
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// This is paired with onFragmentEnd in onPause, so the page's on-screen time is tracked
		// between resume and pause.
		AVAnalytics.onFragmentStart("贷款查询");
	}

	@Override
	public void onPause() {
		super.onPause();
		AVAnalytics.onFragmentEnd("贷款查询");

	}
}
