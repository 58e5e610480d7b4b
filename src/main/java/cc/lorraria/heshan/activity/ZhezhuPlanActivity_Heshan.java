/*
 * Shows the plan list for one code and a start/end pair, all taken from the launching Intent.
 * onCreate binds the shared list to the adapter and starts the first request. A pull-down clears
 * the list and repeats the request with the same parameters. Each response adds its whole "data"
 * array to the list, and no paging is involved.
 */
package cc.lorraria.heshan.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.heshan.adapter.ZheZhuPlanAdapter_Heshan;
import cc.lorraria.heshan.bean.ZzPlanObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhezhuPlanActivity_Heshan extends BaseActivity{

	private TextView mTitleTextView;
	private PullToRefreshListView listView;
	private ZheZhuPlanAdapter_Heshan zheZhuAdapter;
	/**
	 * One list instance is shared with the adapter. It must be mutated in place and followed by
	 * notifyDataSetChanged, never reassigned.
	 */
	private ArrayList<ZzPlanObj_Heshan> zheZhuData=new ArrayList<ZzPlanObj_Heshan>();
	private String dm="";
	private String start="";
	private String end="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_zhezhu_plan);
		
		mTitleTextView=(TextView) findViewById(R.id.title);
		listView=(PullToRefreshListView) findViewById(R.id.zhezhu_plan_list_view);
		
		// The "dmc" extra must be present, since replace is called on it. All spaces are removed,
		// not only leading and trailing ones.
		mTitleTextView.setText(getIntent().getStringExtra("dmc").replace(" ", ""));
		
		// These values are read once. Every reload, including a pull-down, reuses them unchanged.
		dm=getIntent().getStringExtra("dm");
		start=getIntent().getStringExtra("start");
		end=getIntent().getStringExtra("end");
		
		zheZhuAdapter=new ZheZhuPlanAdapter_Heshan(ZhezhuPlanActivity_Heshan.this, zheZhuData);
		listView.setAdapter(zheZhuAdapter);
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The list is cleared before requesting because onResponse appends rather than
				// replaces. Without this, a refresh would duplicate every row.
				zheZhuData.clear();
				zheZhuAdapter.notifyDataSetChanged();
				getZheZhuPlanList(dm);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}
		});
		showProgressDialog("正在加载数据...");
		getZheZhuPlanList(dm);
	}
	
	/*
	 * 按代码和起止日期查询计划列表
	 */
	private void getZheZhuPlanList(String dm){
		AVAnalytics.onEvent(this, "领导查询");
		SugarApi_Heshan.getZheZhuList(dm, start, end, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				listView.onRefreshComplete();
				showToast("服务异常,请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				listView.onRefreshComplete();
				if (response!=null) {
					try {
						JSONObject js=new JSONObject(response);
						// Only the exact string "true" counts as success. Any other value shows a
						// generic failure toast.
						boolean result="true".equals(js.getString("result"));
						if (result) {
							JSONArray ja=js.getJSONArray("data");
							int len=ja.length();
							// An empty array leaves the list empty with no message. After a
							// pull-down, the earlier rows are already gone.
							if (len==0) {
								zheZhuAdapter.notifyDataSetChanged();
								return;
							}
							for (int i = 0; i < len; i++) {
								ZzPlanObj_Heshan zzObj=new Gson().fromJson(ja.get(i).toString(), ZzPlanObj_Heshan.class);
								zheZhuData.add(zzObj);
							}
							zheZhuAdapter.notifyDataSetChanged();
						}else{
							showToast("获取信息失败，请稍后再试");
						}
					} catch (JSONException e) {
						showToast("获取信息失败，请稍后再试");
						e.printStackTrace();
					}
				}else{
					showToast("获取信息失败，请稍后再试");
				}
			}
		});
	}
}
