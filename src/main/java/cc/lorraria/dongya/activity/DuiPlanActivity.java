/*
 * Shows a pull-to-refresh list of DuiPlanObj records fetched for the code passed in as the "cm"
 * intent extra and the "start"/"end" range. onCreate reads the extras, binds DuiPlanAdapter to
 * duiData and starts the first fetch under a progress dialog. Each pull-down empties duiData and
 * calls getDuiList again, whose callback parses the JSON "data" array and appends to duiData.
 * Tapping a row opens ZhezhuPlanActivity with that row's dm/dmc and the same start/end range.
 */
package cc.lorraria.dongya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.DuiPlanAdapter;
import cc.lorraria.dongya.bean.DuiPlanObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 甘蔗对信息
 */
public class DuiPlanActivity extends BaseActivity {

	private PullToRefreshListView listView;//pullToRefreshListView
	private TextView mTitleTextView;
	
	/**
	 * Shared by the adapter and the request callback: a pull-down clears it, and each successful
	 * response appends to it.
	 */
	private ArrayList<DuiPlanObj> duiData = new ArrayList<>();
	private DuiPlanAdapter duiAdapter;
	
	/**
	 * Read from the launching intent. All three go into every request, and start/end are also
	 * forwarded to the detail screen.
	 */
	private String cm="",start="",end="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dongya_activity_dui_plan);
		
		mTitleTextView = (TextView)findViewById(com.m7.imkfsdk.R.id.title);
		listView = (PullToRefreshListView)findViewById(R.id.dui_plan_list_view);
	
		cm = getIntent().getStringExtra("cm");
		start = getIntent().getStringExtra("start");
		end = getIntent().getStringExtra("end");
		// The "cmc" extra must be present, since replace is called on it directly. Every space is
		// removed, so "a b c" is shown as "abc".
		mTitleTextView.setText(getIntent().getStringExtra("cmc").replace(" ", ""));
		
		duiAdapter = new DuiPlanAdapter(DuiPlanActivity.this, duiData);
		listView.setAdapter(duiAdapter);
		
		// Only pull-down is enabled, so the empty onPullUpToRefresh below is never triggered.
		listView.setMode(Mode.PULL_FROM_START);
		/**
		 * 下拉刷新
		 */
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            	// The list is cleared before fetching because onResponse appends; without this a
            	// refresh would show each row twice.
            	duiData.clear();
            	duiAdapter.notifyDataSetChanged();
            	getDuiList(cm);
            }
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                
            }
        });
		/**
		 * 点击查看单子信息
		 */
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(DuiPlanActivity.this, ZhezhuPlanActivity.class);
				// PullToRefreshListView puts its header row at position 0, so list position 1 maps
				// to duiData index 0.
				TLog.d("dm: "+duiData.get(position-1).getDm());
				TLog.d("dmc: "+duiData.get(position-1).getDmc());
				intent.putExtra("dm", duiData.get(position-1).getDm());
				intent.putExtra("dmc", duiData.get(position-1).getDmc());
				intent.putExtra("start", start);
				intent.putExtra("end", end);
				startActivity(intent);
			}
		});
		// Both onError and onResponse dismiss this dialog, so it closes whichever way the first
		// request ends.
		showProgressDialog("正在加载数据...");
		getDuiList(cm);
	}
	
	/**
	 * 获取对信息
	 */
	private void getDuiList(String cm){
		// The analytics event is recorded on every fetch, pull-down refreshes included.
		AVAnalytics.onEvent(this, "领导查询");
		SugarApi.getDuiPlanList(cm, start, end, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				// The refresh indicator and the dialog are stopped before anything else, so
				// neither is left running after a failure.
				listView.onRefreshComplete();
				dismissProgressDialog();
				TLog.e("服务异常,请稍后再试-onError");
				showToast("服务异常,请稍后再试");
			}

			@Override
			public void onResponse(String reps) {
				listView.onRefreshComplete();
				dismissProgressDialog();
				
				TLog.d("返回乡列表=====  "+reps);
				if(reps!=null){
					try {
						JSONObject json = new JSONObject(reps);
						if("true".equals(json.getString("result"))){
							JSONArray jsonArray = json.getJSONArray("data");
							int length = jsonArray.length();
							// An empty array still triggers a notify, so a list cleared by a
							// pull-down is redrawn as empty.
							if(length==0){
								duiAdapter.notifyDataSetChanged();
								return;
							}
							for (int i = 0; i < length; i++) {
								// Each element is turned back into a JSON string and mapped to a
								// DuiPlanObj by Gson.
								duiData.add(new Gson().fromJson(jsonArray.get(i).toString(), DuiPlanObj.class));
							}
							duiAdapter.notifyDataSetChanged();
						}else{
							TLog.e("暂时无法获取数据,请稍后再试-false");
							showToast("获取信息失败，请稍后再试");
						}
					} catch (JSONException e) {
						TLog.e("服务异常，请稍后再试-jex");
						showToast("获取信息失败，请稍后再试");
						e.printStackTrace();
					}
				}else{
					TLog.e("服务异常，请稍后再试-reps-er");
					showToast("获取信息失败，请稍后再试");
				}
			}
		});
	}
	
}
