/*
 * Shows a pull-to-refresh list of CountryObj rows fetched for a start and end date through
 * SugarApi.getQuanChangJZ. The range starts from the field defaults. An EventBus event tagged
 * "InSugar" replaces the range and reloads, while a pull from the top reloads the same range.
 * Every load bumps requestSeq and each reply checks it, so only the reply to the newest request
 * fills countryData. Tapping any row opens XiangJinzheActivity with the current range, not the
 * tapped row.
 */
package cc.lorraria.dongya.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.lorraria.dongya.activity.XiangJinzheActivity;
import cc.lorraria.dongya.adapter.CountryAdapter;
import cc.lorraria.dongya.bean.CountryObj;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class InSugarFragment extends BaseFragment {
	private PullToRefreshListView listView;
	/**
	 * Shared by reference with CountryAdapter, so rows are changed in place and each change is
	 * followed by notifyDataSetChanged instead of a new list.
	 */
	private ArrayList<CountryObj> countryData=new ArrayList<>();
	private CountryAdapter countryAdapter;
	/**
	 * Counts the loads started; a reply is applied only when the number it captured still equals
	 * this field.
	 */
	private int requestSeq;
	private String startDate="2015-11-01";
	private String endDate= Utils.getToDayDate();
	private String factoryName;
	private String itemName;
	private String code;
	private String place;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.dongya_page_insugar,container,false);


		initView(v);
		// Registered here and removed in onDestroy, so range events reach the fragment only
		// between those two calls.
		EventBus.getDefault().register(this);

		showProgressDialog("正在加载数据...");
		getXiangList(startDate,endDate);
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		TLog.d("================已注销");
	}


	@Subscriber(tag = "InSugar")
	public void inSugar(String[] data){
		TLog.d("事件接收成功---InSugar");
		this.startDate=data[0];
		this.endDate=data[1];

		// The list is emptied at once, so the old range's rows go while the new range loads.
		countryData.clear();
		countryAdapter.notifyDataSetChanged();
		showProgressDialog("正在加载数据...");
		getXiangList(startDate,endDate);
	}

	private void initView(View v){
		listView= (PullToRefreshListView) v.findViewById(R.id.insugar_list_view);
		countryAdapter=new CountryAdapter(getActivity(),countryData);
		listView.setAdapter(countryAdapter);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				countryData.clear();
				countryAdapter.notifyDataSetChanged();
				// No progress dialog is shown here; the pull indicator stays until the reply calls
				// onRefreshComplete.
				getXiangList(startDate, endDate);

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(getActivity(), XiangJinzheActivity.class);
				intent.putExtra("start",startDate);
				intent.putExtra("end",endDate);
				startActivity(intent);
			}
		});
	}



	private void getXiangList(String startDate, String endDate){
		AVAnalytics.onEvent(getActivity(), "领导查询");
		// Example: if a refresh starts as seq 3 and a range event follows as seq 4 before either
		// replies, the reply for seq 3 finds requestSeq is 4 and is dropped, so a slower answer
		// for an old range cannot overwrite newer rows.
		final int seq=++requestSeq;
		SugarApi.getQuanChangJZ(startDate, endDate, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				listView.onRefreshComplete();
				dismissProgressDialog();
				TLog.e("服务异常,请稍后再试-onError");
				showToast("服务异常,请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				// The indicator and dialog are cleared before the sequence check, so even a
				// dropped stale reply ends the visible loading state.
				listView.onRefreshComplete();
				dismissProgressDialog();
				TLog.d("进蔗情况-返回全厂进蔗情况=====  "+response);
				if (seq!=requestSeq){
					return;
				}


				if (response!=null){
					try {
						JSONObject obj=new JSONObject(response);
						if ("true".equals(obj.getString("result"))){
							JSONArray arr=obj.getJSONArray("data");
							int len=arr.length();
							// Each successful reply replaces the rows rather than adding to them.
							countryData.clear();
							// An empty array still refreshes the adapter after the clear, so the
							// list shows no rows instead of the previous range's.
							if (len==0){
								countryAdapter.notifyDataSetChanged();
								return;
							}
							for (int i=0;i<len;i++){
								// Each array element is turned back into JSON text and mapped onto
								// CountryObj by Gson.
								countryData.add(new Gson().fromJson(arr.get(i).toString(),CountryObj.class));
							}
							countryAdapter.notifyDataSetChanged();
						}else {
							TLog.e("暂时无法获取数据,请稍后再试-false");
							showToast("获取信息失败，请稍后再试");
						}
					} catch (JSONException e) {
						TLog.e("服务异常，请稍后再试-jex");
						showToast("获取信息失败，请稍后再试");
						e.printStackTrace();
					}
				}else {
					TLog.e("服务异常，请稍后再试-reps-er");
					showToast("获取信息失败，请稍后再试");
				}
			}
		});
	}

	/**
	 * Queries SugarApi.getInSugar with a keyword as well as the range; only failures produce
	 * output, as a log line and a toast for an error, a non-true result, bad JSON or a null reply.
	 */
	private void getInSugarData(String startTime,String endTime,String keyWord){

		SugarApi.getInSugar(startTime, endTime, keyWord, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				TLog.e("服务异常,请稍后再试-onError");

				showToast("服务异常,请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				TLog.d("返回进蔗情况==="+response);
				if (response!=null){
					try {
						JSONObject obj=new JSONObject(response);
						if ("true".equals(obj.getString("result"))){
							JSONArray arr=obj.getJSONArray("data");
							int len=arr.length();
							if (len==0){

								return;
							}

						}else {
							TLog.e("暂时无法获取数据,请稍后再试-false");
							showToast("获取信息失败，请稍后再试");
						}
					} catch (JSONException e) {
						TLog.e("服务异常，请稍后再试-jex");
						showToast("获取信息失败，请稍后再试");
						e.printStackTrace();
					}
				}else {
					TLog.e("服务异常，请稍后再试-reps-er");
					showToast("获取信息失败，请稍后再试");
				}

			}
		});
	}


	@Override
	public void onResume() {
		super.onResume();
		// Paired with onFragmentEnd in onPause, so the analytics page time covers only the span in
		// which the fragment is resumed.
		AVAnalytics.onFragmentStart("进蔗情况查询");
	}


	@Override
	public void onPause() {
		super.onPause();
		AVAnalytics.onFragmentEnd("进蔗情况查询");
	}
}
