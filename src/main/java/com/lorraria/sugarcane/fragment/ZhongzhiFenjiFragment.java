/*
 * Shows a paged list of ZhongzhiInfoObj records in a pull-to-refresh list, fetched from
 * SugarApi.QueryZzmjGcList. onCreateView binds the adapter to the shared data list and requests
 * page 1. Pulling down empties the list, resets index to 1 and reloads. Pulling up requests the
 * page held in index. getdata's callback appends the parsed records to data, advances index and
 * refreshes the adapter. Tapping a row opens ZhongzhiListActivity for that record.
 */
package com.lorraria.sugarcane.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.ZhongzhiListActivity;
import com.lorraria.sugarcane.adapter.ZhongzhiInfoAdapter;
import com.lorraria.sugarcane.bean.ZhongzhiInfoObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各分厂
 */
public class ZhongzhiFenjiFragment extends BaseFragment {

	/**
	 * Backing list shared with the adapter. It is changed only on the main thread, and each change
	 * is followed by notifyDataSetChanged.
	 */
	private ArrayList<ZhongzhiInfoObj> data = new ArrayList<ZhongzhiInfoObj>();
	private ZhongzhiInfoAdapter mZhongzhiInfoAdapter;
	private PullToRefreshListView listView;
	/**
	 * Next page number to request. It starts at 1, and each response whose result is "true" adds
	 * one to it, so successive pull-ups ask for pages 2, 3 and so on.
	 */
	private int index = 1;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_zhongzhi_fenji, container, false);
		listView = (PullToRefreshListView) v.findViewById(R.id.insugar_list_view);
		// BOTH enables the pull-down gesture, which reloads, and the pull-up gesture, which loads
		// more.
		listView.setMode(Mode.BOTH);
		mZhongzhiInfoAdapter = new ZhongzhiInfoAdapter(getActivity(), data);
		listView.setAdapter (mZhongzhiInfoAdapter);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The list is cleared before the request, so the reloaded page 1 is not appended
				// after the old rows.
				data.clear();
				// Notifying at once keeps the ListView from holding positions that no longer exist
				// in data while the request is in flight.
				mZhongzhiInfoAdapter.notifyDataSetChanged();
				index = 1;
				getdata("", index + "");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getdata("", index + "");
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				Intent mIntent = new Intent(getActivity(), ZhongzhiListActivity.class);
				// The pull-to-refresh list puts its header at position 0, so row position 1 maps
				// to data index 0.
				mIntent.putExtra("id", data.get(position-1).getId());
				mIntent.putExtra("name", data.get(position-1).getMc().replace(" ", ""));
				startActivity(mIntent);
			}
		});
		// The progress dialog is shown only for this first load. Both callbacks dismiss it, and
		// dismissing it again on later refreshes does nothing visible.
		showProgressDialog("正在获取数据...");
		getdata("", "1");
		return v;
	}

	public void getdata(String id, String page) {
		SugarApi.QueryZzmjGcList(id, page, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				// Ends the pull indicator on failure too; otherwise the list would stay stuck in
				// its refreshing state.
				listView.onRefreshComplete();
				dismissProgressDialog();
				showToast("抱歉!网络异常,请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				listView.onRefreshComplete();
				Log.i("sugarcaneTag", "onResponse: 种植数据:" + response);
				if (response != null && !response.isEmpty()) {
					try {
						JSONObject json = new JSONObject(response);
						// The server sends the flag as a string, so it is compared as the text
						// "true" rather than read as a boolean.
						if ("true".equals(json.getString("result"))) {
							index = index + 1;
							JSONArray arr = json.getJSONArray("data");
							int len = arr.length();
							// An empty page means there is nothing more to load. The adapter is
							// still notified so a just-cleared list redraws as empty.
							if (len == 0) {
								showToast("没有数据了");
								mZhongzhiInfoAdapter.notifyDataSetChanged();
								return;
							} else {
								for (int i = 0; i < len; i++) {
									ZhongzhiInfoObj obj = new ZhongzhiInfoObj();
									JSONObject jsonobj = arr.getJSONObject(i);
									// Each of these getString calls throws JSONException if its
									// key is absent, which sends control to the catch below.
									obj.setGc(jsonobj.getString("gc"));
									obj.setId(jsonobj.getString("id"));
									obj.setMc(jsonobj.getString("mc"));
									obj.setZzmj(jsonobj.getString("zzmj"));
									data.add(obj);
								}
								mZhongzhiInfoAdapter.notifyDataSetChanged();
							}
						} else {
							showToast("没有数据了");
						}
					} catch (JSONException e) {
						TLog.e("服务异常，请稍后再试-jex");
						showToast("获取信息失败，请稍后再试");
						e.printStackTrace();
					}
				} else {
					showToast("暂时无数据");
				}
			}
		});
	}
}
