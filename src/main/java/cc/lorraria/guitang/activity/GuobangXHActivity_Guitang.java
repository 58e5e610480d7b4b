/*
 * Lists records fetched from SugarApi_Guitang.queryGbxh in a pull-to-refresh list. The data list
 * is shared with the adapter: getData appends parsed rows to it and calls notifyDataSetChanged, so
 * the list shows whatever data holds. onCreate starts the first load behind a progress dialog.
 * Pulling down clears data before loading again, because getData only appends.
 */
package cc.lorraria.guitang.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import cc.lorraria.guitang.adapter.GbxhAdapter_Guitang;
import cc.lorraria.guitang.bean.GuobangXhObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuobangXHActivity_Guitang extends BaseActivity{

	private ArrayList<GuobangXhObj_Guitang> data;
	private PullToRefreshListView gbxhListView;
	private GbxhAdapter_Guitang mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guobang_xh_guitang);
		gbxhListView = (PullToRefreshListView) findViewById(R.id.gbxhListView);
		data = new ArrayList<GuobangXhObj_Guitang>();
		mAdapter = new GbxhAdapter_Guitang(this, data);
		gbxhListView.setAdapter(mAdapter);
		// Only pull-down is enabled, which is why onPullUpToRefresh is left empty.
		gbxhListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		gbxhListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				data.clear();
				mAdapter.notifyDataSetChanged();
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		
		showProgressDialog("正在查询");
		getData();
	}
	
	public void getData() {
		SugarApi_Guitang.queryGbxh(new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				// Both callbacks close the dialog and end the refresh animation first, so neither
				// stays visible however the request finishes.
				dismissProgressDialog();
				gbxhListView.onRefreshComplete();
				showToast("抱歉,网络异常,请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				gbxhListView.onRefreshComplete();
				if(response!=null){
					try {
						JSONObject mJsonObject = new JSONObject(response);
						JSONArray jsonArray = mJsonObject.getJSONArray("data");
						int len = jsonArray.length();
						if (len==0) {
							showToast("没有过磅数据了");
							// Returning here skips notifyDataSetChanged; after a pull-down the
							// list was already emptied and notified, so it simply stays empty.
							return;
						}
						for (int i = 0; i < len; i++) {
							// Each array element is turned back into its JSON text and decoded by
							// Gson into a GuobangXhObj_Guitang, with field names matching the JSON
							// keys.
							String string = jsonArray.get(i).toString();
							Gson gson = new Gson();
							GuobangXhObj_Guitang guobang = gson.fromJson(string, GuobangXhObj_Guitang.class);
							data.add(guobang);
						}
						mAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						showToast("数据返回异常,请稍后再试");
						e.printStackTrace();
					}
				}else{
					showToast("数据返回异常,请稍后再试");
				}
			}
		});
	}
	
}
