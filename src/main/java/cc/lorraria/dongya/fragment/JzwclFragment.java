/*
 * Shows one summary record, fetched with SugarApi.getJzWcl, in a set of text labels, with the name
 * label filled from the stored preference "name" instead of the reply. The first load waits until
 * the fragment first becomes visible to the user. Later loads come only from swiping down on the
 * SwipeRefreshLayout. Each reply overwrites the labels from the first element of the returned data
 * array.
 */
package cc.lorraria.dongya.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JzwclFragment extends BaseFragment {
	private TextView tvZgname;
	private TextView tvGcs;
	private TextView tvJhds;
	private TextView tvBjds;
	private TextView tvRjz;
	private TextView tvKkz;
	private TextView tvDyds;
	private TextView tvZjkz;
	private TextView tvJz;
	private TextView tvWcl;

	/**
	 * Cleared on the first visible call, so the automatic load happens once per fragment instance
	 * and later visibility changes do nothing.
	 */
	private boolean isFirstVisible=true;
	private SwipeRefreshLayout refreshLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v=inflater.inflate(R.layout.dongya_page_jzwcl,container,false);

		tvZgname= (TextView) v.findViewById(R.id.tv_zgymc);
		tvGcs= (TextView) v.findViewById(R.id.tv_gcs);
		tvJhds= (TextView) v.findViewById(R.id.tv_jhds);
		tvBjds= (TextView) v.findViewById(R.id.tv_bjds);
		tvRjz= (TextView) v.findViewById(R.id.tv_rjz);
		tvKkz= (TextView) v.findViewById(R.id.tv_kkz);
		tvDyds= (TextView) v.findViewById(R.id.tv_dyds);
		tvZjkz= (TextView) v.findViewById(R.id.tv_zjkz);
		tvJz= (TextView) v.findViewById(R.id.tv_jz);
		tvWcl= (TextView) v.findViewById(R.id.tv_wcl);

		// Read from App preferences with an empty default, so the label is blank when no name has
		// been stored.
		tvZgname.setText(App.getPref("name",""));

		//下拉刷新
		refreshLayout= (SwipeRefreshLayout) v.findViewById(R.id.swipe_jzwcl);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData();
			}
		});

		return v;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Depends on a host that calls setUserVisibleHint; if the fragment is never marked
		// visible, it loads only on a manual swipe.
		if (isVisibleToUser&&isFirstVisible){
			isFirstVisible=false;
			getData();
		}
	}

	private void getData(){
		AVAnalytics.onEvent(getActivity(),"进蔗汇总查询");
		SugarApi.getJzWcl(new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				// The spinner is stopped on error and on response alike, so a failed swipe does
				// not leave it spinning.
				refreshLayout.setRefreshing(false);
				TLog.d("服务异常,请稍后再试-onError");
				showToast("网络异常，请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				refreshLayout.setRefreshing(false);
				TLog.d("进蔗完成率======="+response);
				if (response!=null){
					try {
						JSONObject obj=new JSONObject(response);
						if ("true".equals(obj.getString("result"))){
							JSONArray arr=obj.getJSONArray("data");
							// An empty array shows a toast and leaves the labels holding whatever
							// the previous load put there.
							if (arr.length()==0){
								showToast("无汇总信息");
								return;
							}
							// Only element 0 is read and any further elements are ignored. A
							// missing key throws JSONException and stops the update partway,
							// leaving the labels already set changed.
							tvGcs.setText(arr.getJSONObject(0).getString("gcs").trim());
							tvJhds.setText(arr.getJSONObject(0).getString("jhds").trim());
							tvBjds.setText(arr.getJSONObject(0).getString("bjds").trim());
							tvRjz.setText(arr.getJSONObject(0).getString("rjz").trim());
							// Blank values for kkz, zjkz and wcl are shown as "0.00"; the other
							// fields are shown trimmed even when blank.
							if ("".equals(arr.getJSONObject(0).getString("kkz").trim())){
								tvKkz.setText("0.00");
							}else {
								tvKkz.setText(arr.getJSONObject(0).getString("kkz").trim());
							}
							tvDyds.setText(arr.getJSONObject(0).getString("dybjds").trim());
							if ("".equals(arr.getJSONObject(0).getString("zjkz").trim())){
								tvZjkz.setText("0.00");
							}else {
								tvZjkz.setText(arr.getJSONObject(0).getString("zjkz").trim());
							}
							tvJz.setText(arr.getJSONObject(0).getString("jz").trim());
							if ("".equals(arr.getJSONObject(0).getString("wcl").trim())){
								tvWcl.setText("0.00");
							}else {
								tvWcl.setText(arr.getJSONObject(0).getString("wcl").trim());
							}
						}else {
							// On a non-true result the server's Msg text is shown; if Msg is
							// absent, getString throws and the catch below shows the generic
							// message instead.
							showToast(obj.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d("数据解析异常,请稍后再试-jex");
						showToast("获取信息失败，请重试");
						e.printStackTrace();
					}
				}else {
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("获取信息失败，请重试");
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		AVAnalytics.onFragmentStart("进蔗汇总");
	}

	@Override
	public void onPause() {
		super.onPause();
		AVAnalytics.onFragmentEnd("进蔗汇总");
	}

}
