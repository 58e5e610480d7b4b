/*
 * Weighing query list that pages through SugarApi_Heshan.getGbList, filtered by a keyword and a
 * start/end date range. A keyword whose first character is "0" is sent as the code argument, and
 * any other keyword is sent as the name. The first time the fragment becomes visible, it sets the
 * default dates and loads page 1 unfiltered. A "getgb" EventBus post, the confirm button and
 * pull-down each restart from page 1, while pull-up asks for the next page. Date pickers change
 * startDate and endDate, which take effect on the next request. getGbData's callback appends
 * GbObj_Heshan items to the shared list and advances pageIndex.
 */
package cc.lorraria.heshan.fragment;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.heshan.activity.GbContentActivity_Heshan;
import cc.lorraria.heshan.adapter.SearchAdapter_Heshan;
import cc.lorraria.heshan.bean.GbObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.fragment.BaseFragment;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 过磅查询
 */
public class GbFragment_Heshan extends BaseFragment {
	private PullToRefreshListView listView;
	private TextView emptyView, tv_startTime, tv_endTime, tv_count;
	private SearchAdapter_Heshan adapter;
	/**
	 * The adapter holds this same list, so it is cleared and appended in place.
	 */
	private ArrayList<Object> data;
	/**
	 * This is the page the next request asks for. It is incremented only after a non-empty page is
	 * appended.
	 */
	private int pageIndex = 1;
	private String keyWord = "";// 搜索的关键字
	/**
	 * These strings are sent as-is. Picked dates are unpadded, for example "2015-11-5". They are
	 * set only in setUserVisibleHint and onDateSet, and the labels filled in initControls do not
	 * set them.
	 */
	private String startDate, endDate;// 开始时间、结束时间
	/**
	 * True after a reset. It chooses between showing a count of 0 and showing a "no more" toast
	 * when a page is empty.
	 */
	private boolean isFirstLoad = true;// 是否是重新加载数据

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.heshan_page_gb, container, false);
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
	 * 是否第一次可见
	 */
	private boolean isFirstVisible = true;
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser&&isFirstVisible) {
			// These defaults match the labels set in initControls. This block runs once, so later
			// visibility changes keep any picked dates.
			startDate = "2015-11-1";
			endDate = Utils.getTomorrowDate(Utils.getToDayDate());
			isFirstVisible = false;
			pageIndex = 1;
			getGbData("", "", ""+pageIndex);
		}
	}

	/**
	 * 通过EventBus传来的查询关键字
	 */
	@Subscriber(tag = "getgb")
	public void getGb(String gbKeyName) {
		keyWord = gbKeyName;
		// An empty keyword shows a toast and leaves the list alone, but it is still stored, so
		// later pulls and confirms go unfiltered.
		if (keyWord != null && !("").equals(gbKeyName)) {
			data.clear();
			pageIndex = 1;
			isFirstLoad = true;
			adapter.notifyDataSetChanged();
			showProgressDialog("正在查询...");
			// The keyword is non-empty here, so substring(0, 1) is in range. For example, "0123"
			// is sent as the code and "abc" as the name.
			if ("0".equals(keyWord.substring(0, 1))) {// 蔗主编码
				getGbData(keyWord, "", ""+pageIndex);
			} else {
				getGbData("", keyWord, ""+pageIndex);
			}
		} else {
			showToast("请输入蔗主码");
		}
	}

	/**
	 * 初始化控件
	 */
	private void initControls(View view) {
		tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
		tv_endTime = (TextView) view.findViewById(R.id.tv_endTime);
		tv_startTime.setText("2015-11-1");
		tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
		tv_startTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDateDialog(1);
			}
		});
		tv_endTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDateDialog(2);
			}
		});
		// Confirm re-runs the current keyword and the picked dates from page 1, which is how a
		// date change gets applied.
		view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				data.clear();
				pageIndex = 1;
				isFirstLoad = true;
				adapter.notifyDataSetChanged();
				showProgressDialog("正在查询...");
				if (keyWord != null && !("").equals(keyWord)) {// 点击确定时有查询的关键字
					if ("0".equals(keyWord.substring(0, 1))) {// 蔗主编码
						getGbData(keyWord, "", ""+pageIndex);
					} else {
						getGbData("", keyWord, ""+pageIndex);
					}
				} else {
					// Without a keyword, only the date range filters the query.
					getGbData("", "", ""+pageIndex);
				}
			}
		});

		listView = (PullToRefreshListView) view.findViewById(R.id.listview_gb);
		emptyView = (TextView) view.findViewById(R.id.empty_view);
		tv_count = (TextView) view.findViewById(R.id.tv_count);
		listView.setEmptyView(emptyView);
		data = new ArrayList<>();
		adapter = new SearchAdapter_Heshan(getActivity(), data);
		listView.setAdapter(adapter);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> ptrl) {
				// Both branches perform the same reset and differ only in which keyword argument
				// they send.
				if (keyWord != null && !("").equals(keyWord)) {
					data.clear();
					pageIndex = 1;
					isFirstLoad = true;
					adapter.notifyDataSetChanged();
					if ("0".equals(keyWord.substring(0, 1))) {
						getGbData(keyWord, "", ""+pageIndex);
					} else {
						getGbData("", keyWord, ""+pageIndex);
					}
				}else {
					data.clear();
					pageIndex = 1;
					isFirstLoad = true;
					adapter.notifyDataSetChanged();
					getGbData("", "", ""+pageIndex);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> ptrl) {
				// pageIndex already points past the last loaded page, so no increment is needed
				// here.
				if (keyWord != null && !("").equals(keyWord)) {
					if ("0".equals(keyWord.substring(0, 1))) {
						getGbData(keyWord, "", ""+pageIndex);
					} else {
						getGbData("", keyWord, ""+pageIndex);
					}
				} else{
					getGbData("", "", ""+pageIndex);
				}
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						GbContentActivity_Heshan.class);
				Bundle bundle = new Bundle();
				// Click positions are one higher than data indexes, so position 1 maps to
				// data.get(0).
				bundle.putSerializable("gbObj", (Serializable) data.get(position-1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * 弹出日期选择框，type为1设置开始时间，为2设置结束时间
	 */
	private void showDateDialog(final int type) {
		// The picker opens at today's date, not at the currently chosen date.
		Calendar calendar = Calendar.getInstance();
		OnDateSetListener onDateSetListener = new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// Any type other than 1 or 2 changes nothing.
				if (type == 1) {
					// monthOfYear is zero-based, so November (10) becomes "11".
					startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
					tv_startTime.setText(startDate);
				}
				if (type == 2) {
					endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
					tv_endTime.setText(endDate);
				}
			}
		};
		DatePickerDialog dialog = new DatePickerDialog(getActivity(),
				onDateSetListener, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	/**
	 * 获取过磅信息
	 */
	private void getGbData(final String gbCode, String gbName, String pageNo) {
		AVAnalytics.onEvent(getActivity(), "过磅查询");

		// The current startDate and endDate are read on every request, so a date change applies to
		// page loads as well.
		SugarApi_Heshan.getGbList(gbCode, gbName, startDate, endDate,
				pageNo, new ApiCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						dismissProgressDialog();
						listView.onRefreshComplete();
						showToast("无法获取过磅信息，请稍后再试");
					}

					@Override
					public void onResponse(String response) {
						// Each outcome first dismisses the dialog and stops the pull animation.
						dismissProgressDialog();
						listView.onRefreshComplete();
						if (response != null) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								// result is compared as the string "true". Any other value shows
								// the server's "Msg" field.
								if ("true".equals(jsonObject.getString("result"))) {
									JSONArray jsonArray = jsonObject.getJSONArray("data");
									int len = jsonArray.length();
									// On an empty page, pageIndex is unchanged and the adapter is
									// not notified.
									if (len == 0) {
										if (isFirstLoad) {
											tv_count.setVisibility(View.VISIBLE);
											tv_count.setText("共有 0 条数据");
											isFirstLoad = false;
										} else {
											showToast("没有更多过磅信息了");
										}
										return;
									}
									for (int i = 0; i < len; i++) {
										// Each element is turned back into a JSON string and
										// parsed by a new Gson instance.
										data.add(new Gson().fromJson(
												jsonArray.get(i).toString(),
												GbObj_Heshan.class));
									}
									tv_count.setVisibility(View.VISIBLE);
									// The label shows the server's total "count", not the number
									// of items on this page.
									tv_count.setText("共有 "+jsonObject.getString("count")+" 条数据");
									isFirstLoad = false;
									pageIndex++;
									adapter.notifyDataSetChanged();
								} else {
									showToast(jsonObject.getString("Msg"));
								}
							} catch (JSONException e) {
								showToast("获取过磅信息失败，请重试");
								e.printStackTrace();
							}
						} else {
							showToast("获取过磅信息失败，请重试");
						}
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// This is paired with onFragmentEnd in onPause to track time on this page.
		AVAnalytics.onFragmentStart("过磅查询");
	}

	@Override
	public void onPause() {
		super.onPause();
		AVAnalytics.onFragmentEnd("过磅查询");
	}

}
