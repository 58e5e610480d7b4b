/*
 * Lists LdObj records page by page from SugarApi.getLdList for a time window: pull-down restarts
 * the list and pull-up appends the next page. With no keyWord the window runs from today's
 * midnight to tomorrow's midnight. After a "getld" event, keyWord holds a day and the window
 * covers that day from 00:00:00 to 23:59:59. A restart resets pageIndex, isFirstLoad and the data
 * list, and each non-empty page appends rows and advances pageIndex. Tapping a row opens
 * LdContentActivity with that record.
 */
package cc.lorraria.dongya.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.activity.LdContentActivity;
import cc.lorraria.dongya.adapter.SearchAdapter;
import cc.lorraria.dongya.bean.LdObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;
import cc.lorraria.dongya.utils.Utils;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LdFragment extends BaseFragment {

	private PullToRefreshListView listView;
	private TextView emptyView,tv_count;
	/**
	 * Holds LdObj items typed as Object; it is created in initControls and shared with
	 * SearchAdapter, so it is only changed in place.
	 */
	private ArrayList<Object> data;
	private SearchAdapter adapter;
	/**
	 * The page to request next: it starts at 1 and rises by one only after a page comes back with
	 * rows.
	 */
	private int pageIndex=1;
	private String keyWord="";
	/**
	 * Stays true until a non-empty or first empty reply for the current query; it decides whether
	 * an empty page reads as a zero count or as the end of the list.
	 */
	private boolean isFirstLoad=true;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View v=inflater.inflate(R.layout.dongya_page_ld,container,false);
		initControls(v);
		EventBus.getDefault().register(this);
		return v;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}


	@Subscriber(tag = "getld")
	public void getGb(String time){
		TLog.d("事件接收成功-领导");
		// An empty event leaves the list and the stored keyWord as they are.
		if (time==null||"".equals(time)){
			return;
		}else {
			// The event string is used directly as a date prefix, so a day D gives the window D
			// 00:00:00 to D 23:59:59, and it is kept so later pulls reuse it.
			this.keyWord=time;
			data.clear();
			pageIndex=1;
			isFirstLoad=true;
			adapter.notifyDataSetChanged();
			showProgressDialog("正在查询...");
			getLdData(pageIndex+"",time+" 00:00:00",time+" 23:59:59");
		}
	}

	private void initControls(View v){
		listView= (PullToRefreshListView) v.findViewById(R.id.listview_ld);
		emptyView= (TextView) v.findViewById(R.id.empty_view);
		tv_count= (TextView) v.findViewById(R.id.tv_count);
		listView.setEmptyView(emptyView);
		data=new ArrayList<>();

		showProgressDialog("正在查询");
		pageIndex=1;
		// This first request goes out before the adapter is attached; the adapter is created right
		// after on the same data list that the reply fills.
		getLdData(pageIndex+"",Utils.getToDayDate()+" 00:00:00",Utils.getTomorrowDate(Utils.getToDayDate())+" 00:00:00");

		adapter=new SearchAdapter(getActivity(),data);
		listView.setAdapter(adapter);
		// BOTH enables the two callbacks below: pull-down restarts from page 1, and pull-up
		// requests pageIndex without clearing the list.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				if (keyWord==null||"".equals(keyWord)){
					data.clear();
					pageIndex=1;
					isFirstLoad=true;
					adapter.notifyDataSetChanged();
					getLdData(pageIndex+"",Utils.getToDayDate()+" 00:00:00",Utils.getTomorrowDate(Utils.getToDayDate())+" 00:00:00");
				}else {
					data.clear();
					pageIndex=1;
					isFirstLoad=true;
					adapter.notifyDataSetChanged();
					getLdData(pageIndex+"",keyWord+" 00:00:00",keyWord+" 23:59:59");
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {


				if (keyWord==null||"".equals(keyWord)){
					// Example: after page 1 returns rows, pageIndex is 2, so this asks for "2" and
					// its rows are appended after page 1's.
					getLdData(pageIndex+"",Utils.getToDayDate()+" 00:00:00",Utils.getTomorrowDate(Utils.getToDayDate())+" 00:00:00");
				}else {
					getLdData(pageIndex+"",keyWord+" 00:00:00",keyWord+" 23:59:59");
				}


			}
		});


		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent=new Intent(getActivity(), LdContentActivity.class);
				Bundle b=new Bundle();
				// data is read at position minus one, so the row at list position 1 opens data
				// item 0; the cast needs the stored item to be Serializable.
				b.putSerializable("ldObj",(Serializable)data.get(position-1));
				intent.putExtras(b);
				startActivity(intent);
			}
		});
	}

	private void getLdData(String index,String sTime,String eTime) {
		AVAnalytics.onEvent(getActivity(), "领导查询");
		SugarApi.getLdList(index, sTime, eTime, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				listView.onRefreshComplete();
				TLog.d("服务异常,请稍后再试-onError");
				showToast("无法获取数据，请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				listView.onRefreshComplete();
				TLog.d("返回领导数据列表:" + response);
				if (response != null) {
					try {
						JSONObject obj = new JSONObject(response);
						if ("true".equals(obj.getString("result"))) {
							JSONArray arr = obj.getJSONArray("data");
							int len = arr.length();
							// An empty page leaves pageIndex unchanged, so another pull-up asks
							// for the same page again.
							if (len == 0) {
								if (isFirstLoad){
									tv_count.setText("共有 0 条数据");
									tv_count.setVisibility(View.VISIBLE);
									isFirstLoad=false;
								}else {
									showToast("没有更多信息了");
								}
								return;
							}
							for (int i = 0; i < len; i++) {
								JSONObject o=arr.getJSONObject(i);
								LdObj ld = new Gson().fromJson(arr.get(i).toString(), LdObj.class);
								// These four values are read from capitalised keys and set after
								// the Gson mapping, so they override whatever Gson filled in for
								// them.
								ld.setRds(o.getString("Rds"));
								ld.setRcs(o.getString("Rcs"));
								ld.setRjz(o.getString("Rjz"));
								ld.setRzjz(o.getString("Rzjz"));
								data.add(ld);
							}
							tv_count.setVisibility(View.VISIBLE);
							// The count label shows the server's count field, not the size of the
							// data list.
							tv_count.setText("共有 "+obj.getString("count")+" 条数据");
							isFirstLoad=false;
							pageIndex++;

							adapter.notifyDataSetChanged();
						} else {
							showToast(obj.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d("数据解析异常,请稍后再试-jex");
						showToast("获取数据失败，请重试");
						e.printStackTrace();
					}
				} else {
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("获取数据失败，请重试");
				}
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
