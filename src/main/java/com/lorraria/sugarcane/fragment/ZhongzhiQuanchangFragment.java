/*
 * Fetches one summary record from SugarApi.QueryTotalZzmjGc when the view is created. The record's
 * gc and zzmj fields are written into two TextViews. A progress dialog covers the request. Network
 * errors, a false result, empty data and malformed JSON are each reported with a toast.
 */
package com.lorraria.sugarcane.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全厂
 */
public class ZhongzhiQuanchangFragment extends BaseFragment {

	private TextView mTvgcTextView;
	private TextView mTvzzmjTextView;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v =inflater.inflate(R.layout.fragment_zhongzhi_quanchang, container, false);
		mTvgcTextView = (TextView) v.findViewById(R.id.tvgc);
		mTvzzmjTextView = (TextView) v.findViewById(R.id.tvzzmj);
		// Called after both TextViews are found, because the callback writes into them.
		getdata();
		return v;
	}
	
	public void getdata() {
		showProgressDialog("正在获取数据...");
		SugarApi.QueryTotalZzmjGc(new ApiCallback<String>() {
			
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("抱歉!网络异常,请稍后再试");
			}
			
			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				Log.i("sugarcaneTag", "onResponse: 全厂种植数据:" + response);
				if (response != null && !response.isEmpty()) {
					try {
						JSONObject json = new JSONObject(response);
						if ("true".equals(json.getString("result"))) {
							JSONArray arr = json.getJSONArray("data");
							int len = arr.length();
							if (len == 0) {
								showToast("暂时无数据");
								return;
							} else {
								// Only the first element of the data array is shown; any further
								// elements are ignored.
								JSONObject jsonobj = arr.getJSONObject(0);
								mTvgcTextView.setText(jsonobj.getString("gc"));
								mTvzzmjTextView.setText(jsonobj.getString("zzmj"));
							}
						} else {
							// On a non-"true" result the server's own Msg text is shown. If Msg is
							// missing, getString throws and the catch shows the generic failure
							// toast.
							showToast(json.getString("Msg"));
						}
					} catch (JSONException e) {
						showToast("获取数据失败，请稍后再试");
						e.printStackTrace();
					}
				} else {
					showToast("暂时无数据");
				}
			}
		});
	}
}
