/*
 * Shows one freight summary record, including a 装车费 value, in a swipe-to-refresh panel. It listens
 * on the same "getyfhz" EventBus tag as YfCountFragment_Guitang, so one post reaches both while
 * both are registered. postEvent, the swipe listener and onResume call getYfData, which queries
 * SugarApi_Guitang.getYfCount_zcsj with a keyword and page "1" and no time argument. The callback
 * fills seven text views from the first element of data, blanks them on an empty array, or shows a
 * toast.
 */
package cc.lorraria.guitang.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 运费汇总界面
 * 
 */
public class ZYfCountFragment_Guitang extends BaseFragment_Guitang {

	private SwipeRefreshLayout swipeyfcount;

	private TextView tvyfcountyf;		//运费

	private TextView tvyfcountzz;		//重量

	private TextView tvyfcountcph;		//车牌号

	private TextView tvyfcountsjmc;		//司机名称

	private TextView tvyfcountzlc;		//总里程

	private TextView tvyfcountpjyj;		//平均油价

	private TextView tvyfcountzcf;		//装车费

	/**
	 * Keyword from the last bus event, reused by the swipe listener; empty requests the unfiltered
	 * summary.
	 */
	private String keyword = "";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_zyf_count_guitang, container, false);
		swipeyfcount = (SwipeRefreshLayout) view.findViewById(R.id.swipe_yf_count);
		tvyfcountyf = (TextView) view.findViewById(R.id.tv_yf_count_yf);
		tvyfcountzz = (TextView) view.findViewById(R.id.tv_yf_count_zz);
		tvyfcountcph = (TextView) view.findViewById(R.id.tv_yf_count_cph);
		tvyfcountsjmc = (TextView) view.findViewById(R.id.tv_yf_count_sjmc);
		tvyfcountzlc = (TextView) view.findViewById(R.id.tv_yf_count_zlc);
		tvyfcountpjyj = (TextView) view.findViewById(R.id.tv_yf_count_pjyj);
		tvyfcountzcf = (TextView) view.findViewById(R.id.tv_yf_count_zcf);
		swipeyfcount.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Null and empty keywords both become ""; the page is always "1".
				if(keyword != null && !"".equals(keyword)) {
					getYfData(keyword, "1");
				}else {
					getYfData("", "1");
				}
			}
		});
		return view;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		AVAnalytics.onFragmentStart("运费汇总");
		// Resume always reloads unfiltered with "" and does not read the stored keyword.
		getYfData("", "1");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AVAnalytics.onFragmentEnd("运费汇总");
	}
	
	@Subscriber(tag = "getyfhz")
	public void postEvent(String event){
		// A null or empty event resets keyword so later swipes are unfiltered too.
		if(event != null && !"".equals(event)) {
			keyword = event;
			getYfData(event, "1");
		}else {
			keyword = "";
			getYfData("", "1");
		}
	}

	private void getYfData(String keyWord, String pageIndex) {
		AVAnalytics.onEvent(getActivity(), "运费汇总");
		SugarApi_Guitang.getYfCount_zcsj(keyWord, pageIndex, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				swipeyfcount.setRefreshing(false);
				showToast("无法获取运费信息，请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				// Stops the spinner before parsing so it ends on success, server failure and JSON
				// errors alike.
				swipeyfcount.setRefreshing(false);
				if(response != null) {
					try {
						JSONObject obj = new JSONObject(response);
						// Requires result to equal the string "true"; otherwise the Msg text is
						// shown as a toast. Missing keys throw JSONException and show the generic
						// failure toast.
						if("true".equals(obj.getString("result"))) {
							JSONArray data = obj.getJSONArray("data");
							// Empty data clears all seven views so an earlier result is not left
							// showing.
							if(data.length() == 0) {
								tvyfcountcph.setText("");
								tvyfcountsjmc.setText("");
								tvyfcountzz.setText("");
								tvyfcountyf.setText("");
								tvyfcountzlc.setText("");
								tvyfcountpjyj.setText("");
								tvyfcountzcf.setText("");
								showToast("没有运费信息了");
							}else {
								tvyfcountcph.setText(data.getJSONObject(0).getString("cph"));
								tvyfcountsjmc.setText(data.getJSONObject(0).getString("sjmc").trim());
								tvyfcountzz.setText(data.getJSONObject(0).getString("zz"));
								tvyfcountyf.setText(data.getJSONObject(0).getString("yf"));
								tvyfcountzlc.setText(data.getJSONObject(0).getString("zlc"));
								tvyfcountpjyj.setText(data.getJSONObject(0).getString("pjyj"));
								// Only element 0 is used. sjmc and zcf are trimmed; the other
								// values are shown as received.
								tvyfcountzcf.setText(data.getJSONObject(0).getString("zcf").trim());
							}
						}else {
							showToast(obj.getString("Msg"));
						}
					} catch (JSONException e) {
						showToast("获取运费信息失败，请重试");
						e.printStackTrace();
					}
				}else {
					showToast("获取运费信息失败，请重试");
				}
			}
		});
	}


}
