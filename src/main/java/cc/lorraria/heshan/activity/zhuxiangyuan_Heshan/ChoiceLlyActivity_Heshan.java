/*
 * Shows a selectable list of records fetched from SugarApi_Heshan.getLlyList, filtered by the
 * phone number typed into tvlllphone, and returns the tapped record to the calling activity. A
 * fetch starts when the screen is created, on a swipe refresh, and on a tap of ivfind. The last
 * two first empty the shared data list, because getData only appends parsed items to it. The
 * scroll listener keeps the swipe gesture enabled only while the list sits at its top. Tapping a
 * row finishes with result code 101 carrying the lly and llym extras.
 */
package cc.lorraria.heshan.activity.zhuxiangyuan_Heshan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.heshan.adapter.ChoiceLlyAdapter_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;
import cc.lorraria.heshan.utils.TLog;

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

/**
 * 选择蔗管员
 */
public class ChoiceLlyActivity_Heshan extends BaseActivity {

	private SwipeRefreshLayout swipelly;
	private PullToRefreshListView listviewlly;
	
	private RelativeLayout bar;
	private ImageView ivfind;
	private EditText tvlllphone;
	private TextView picback;
	
	private ChoiceLlyAdapter_Heshan adapter;
	/**
	 * List backing the adapter. getData appends to this same instance and the refresh and search
	 * listeners clear it, so the adapter must be notified after each change.
	 */
	private ArrayList<LlyObj_Heshan> data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_choice_lly);
		
		swipelly = (SwipeRefreshLayout) findViewById(R.id.swipe_lly);
		listviewlly = (PullToRefreshListView) findViewById(R.id.listview_lly);
		bar = (RelativeLayout) findViewById(com.m7.imkfsdk.R.id.bar);
		ivfind = (ImageView) findViewById(R.id.ivfind);
		tvlllphone = (EditText) findViewById(R.id.tv_lll_phone);
		picback = (TextView) findViewById(R.id.pic_back);
		
		data = new ArrayList<LlyObj_Heshan>();
		
		showProgressDialog("正在获取联络员信息");
		getData();
		
		adapter = new ChoiceLlyAdapter_Heshan(this, data);
		listviewlly.setAdapter(adapter);
		// Pull-to-refresh on the list itself is turned off; reloading goes through swipelly
		// instead.
		listviewlly.setMode(PullToRefreshBase.Mode.DISABLED);
		//刷新界面
		swipelly.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				data.clear();
				adapter.notifyDataSetChanged();
				getData();
			}
		});
		ivfind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				data.clear();
				adapter.notifyDataSetChanged();
				getData();
			}
		});
		
		listviewlly.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent();
				// PullToRefreshListView counts its own header row in position, so the first data
				// row arrives as position 1 and maps to data.get(0).
				i.putExtra("lly", data.get(position - 1).getLly());
				i.putExtra("llym", data.get(position - 1).getLlym());
				setResult(101, i);
				finish();
			}
		});
		
		listviewlly.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// If the first row is visible but scrolled 20 pixels above the top, getTop() is
				// -20, so topOfFirstItemVisible is false and the swipe stays disabled until the
				// list is fully at the top.
				boolean firstItemVisible = firstVisibleItem == 0;
				boolean topOfFirstItemVisible = true;
				if (data != null && view.getChildCount() != 0) {
					// 获取列表首item视图的顶部距父视图的上边距
					topOfFirstItemVisible = view.getChildAt(0).getTop() >= 0;
				}
				swipelly.setEnabled(firstItemVisible && topOfFirstItemVisible);
			}
		});
	}
	
	/**
	 * 获取联络员数据
	 */
	public void getData(){
		// The current phone text, which may be empty, is sent as the filter. Both callbacks
		// dismiss the progress dialog and stop the refresh spinner before anything else.
		SugarApi_Heshan.getLlyList(tvlllphone.getText().toString(), new ApiCallback<String>() {
			
			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				swipelly.setRefreshing(false);
				if(response != null){
					TLog.d("返回联络员列表:"+response);
					try {
						JSONObject json = new JSONObject(response);
						
						if("true".equals(json.getString("result"))){
							JSONArray list = json.getJSONArray("data");
							int size = list.length();
							// An empty array still notifies the adapter, so a list cleared
							// beforehand shows as empty.
							if (size == 0){
								showToast("没有更多蔗管员信息了");
								adapter.notifyDataSetChanged();
								return;
							}
							
							for (int i=0;i<size;i++) {
								LlyObj_Heshan item = new Gson().fromJson(
										list.get(i).toString(), LlyObj_Heshan.class);
								
								data.add(item);
							}
						  	adapter.notifyDataSetChanged();
						}else {
							// Any result other than the string true shows the server's Msg field.
							// A missing Msg throws JSONException and falls through to the generic
							// toast.
							showToast(json.getString("Msg"));
						}
					} catch (JSONException e) {
						showToast("获取信息失败，请稍后再试");
						e.printStackTrace();
					}
					
				} else {
					showToast("获取信息失败，请稍后再试");
				}
			}
			
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				swipelly.setRefreshing(false);
				showToast("网络异常,请稍后再试");
			}
		});
	}
	
	/**
	 * Only checks that the phone field is filled in; the fetch itself happens through getData.
	 */
	public void clickFind(View v){
		if(tvlllphone.getText().toString().isEmpty()){
			showToast("请输入联络员手机号码查询");
			return;
		}
	}
}
