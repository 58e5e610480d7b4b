/*
 * Shows a paged list of records from the server, filtered by the keyword in the search box, and
 * opens a record's detail screen when its row is tapped. The swipe-down gesture, the search button
 * and any event tagged "getjc" all clear the list and fetch page 1 again. Pulling up at the end of
 * the list fetches the next page and appends it. The fields pageIndex, isFirstLoad and requestSeq
 * are shared between these triggers and the response callback. pageIndex only moves forward after
 * a non-empty page arrives, and a response is dropped if a newer request has been sent since.
 */
package cc.lorraria.guitang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import cc.lorraria.guitang.adapter.JcInfoAdapter_Guitang;
import cc.lorraria.guitang.bean.JcInfoObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**基础信息管理
 */
public class JcInfoManagerActivity_Guitang extends BaseActivity {

	private SwipeRefreshLayout swipeRefreshLayout;
	private PullToRefreshListView listView;
	private ArrayList<JcInfoObj_Guitang> data;
	private JcInfoAdapter_Guitang adapter;
	private EditText et_keyWord;
	
	//页数、关键字、判断是不是第一次加载
	private int pageIndex = 1;
	private String keyWord = "";
	/**
	 * After a reset this is true, so an empty first page reads as "nothing found". Any handled
	 * response sets it false, so a later empty page reads as "no more".
	 */
	private boolean isFirstLoad = true;
	/**
	 * Raised by one for each request. A callback acts only while its own captured number still
	 * equals this value.
	 */
	private int requestSeq = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jcinfo_manager_guitang);
		// Paired with the unregister in onDestroy, so gtJc gets "getjc" events for as long as the
		// activity exists.
		EventBus.getDefault().register(this);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_jcinfo);
		listView = (PullToRefreshListView) findViewById(R.id.listview_jcinfo);
		et_keyWord = (EditText) findViewById(R.id.et_keyWord);
		data = new ArrayList<>();
		pageIndex = 1;
		showProgressDialog("正在查询...");
		getjcInfoList("", pageIndex + "");
		
		adapter = new JcInfoAdapter_Guitang(JcInfoManagerActivity_Guitang.this, data);
		listView.setAdapter(adapter);
		// Only pull-up is handled by the list itself; pull-down belongs to the SwipeRefreshLayout.
		listView.setMode(Mode.PULL_FROM_END);
		swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				// Old rows are cleared and the adapter is notified before the request, so the old
				// results disappear at once.
				data.clear();
				pageIndex = 1;
				isFirstLoad = true;
				adapter.notifyDataSetChanged();
				keyWord = et_keyWord.getText().toString().trim();
				getjcInfoList(keyWord, pageIndex + "");
			}
		});
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				keyWord = et_keyWord.getText().toString().trim();
				// pageIndex already holds the next page: once pages 1 and 2 are loaded it is 3.
				getjcInfoList(keyWord, pageIndex + "");
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(JcInfoManagerActivity_Guitang.this, JcInfoContentActivity_Guitang.class);
				Bundle bundle = new Bundle();
				// Row positions count one leading header row added by the pull-to-refresh list, so
				// position 1 maps to data index 0.
				bundle.putSerializable("jcInfoObj", data.get(position -1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		listView.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
			}
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// With the first row fully at the top, its top offset is 0 or more. A partly
				// scrolled first row (top -20) disables the swipe, so an upward scroll is not
				// taken as a refresh.
				int topRowVerticalPosition = (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();  
				swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * Runs on any post tagged "getjc". It resets to page 1 with the current keyword and shows no
	 * progress dialog.
	 */
	@Subscriber(tag = "getjc")
	public void gtJc(String event){
		keyWord = et_keyWord.getText().toString().trim();
		data.clear();
		pageIndex = 1;
		isFirstLoad = true;
		adapter.notifyDataSetChanged();
		getjcInfoList(keyWord, pageIndex + "");
	}
	
	//点击查询
	public void clickFind(View v){ 
		keyWord = et_keyWord.getText().toString().trim();
		// A blank keyword does nothing here. Only the swipe refresh reloads the unfiltered list.
		if(keyWord != null && !"".equals(keyWord)){
			data.clear();
			pageIndex = 1;
			isFirstLoad = true;
			adapter.notifyDataSetChanged();
			showProgressDialog("正在查询...");
			getjcInfoList(keyWord, pageIndex + "");
		}else{
			return;
		}
	}
	
	private void getjcInfoList(String keyword, String page){
		AVAnalytics.onEvent(this, "基础信息查询");
		final int seq = ++requestSeq;
		SugarApi_Guitang.getJcInfoList(keyword, page, new ApiCallback<String>() {
			public void onResponse(String response) {
				// For example, if a page-3 request gets seq 5 and a search then gets seq 6, the
				// late seq-5 reply is ignored and cannot append its rows to the new results.
				if (seq != requestSeq) {
					return;
				}
				// The indicators are stopped before parsing, so they also stop when parsing fails.
				dismissProgressDialog();
				swipeRefreshLayout.setRefreshing(false);
				JcInfoManagerActivity_Guitang.this.listView.onRefreshComplete();
				if(response != null){
					try {
						JSONObject jsonObject = new JSONObject(response);
						String result = jsonObject.getString("result");
						if("true".equals(result)){
							JSONArray array = jsonObject.getJSONArray("data");
							int count = array.length();
							if(count == 0){
								if(isFirstLoad){
									isFirstLoad = false;
									showToast("没有找到相关信息");
								}else{
									showToast("没有更多基础信息了");
								}
								adapter.notifyDataSetChanged();
								return;
							}
							for (int i = 0; i < count; i++) {
								// Each array element is turned back into text and mapped onto one
								// record by Gson.
								data.add(new Gson().fromJson(array.get(i).toString(), JcInfoObj_Guitang.class));
							}
							isFirstLoad = false;
							// The only place the page advances, so an empty or failed reply leaves
							// the same page to be requested again.
							pageIndex++;
							adapter.notifyDataSetChanged();
						}else{
							// A missing "Msg" makes getString throw, which is handled by the catch
							// below.
							showToast(jsonObject.getString("Msg"));
						}
					} catch (JSONException e) {
						showToast("获取基础信息失败，请重试");
						e.printStackTrace();
					}
				}else{
					showToast("获取基础信息失败，请重试");
				}
			}
			
			// Leaves data and pageIndex untouched, so retrying asks for the same page.
			public void onError(Request arg0, Exception arg1) {
				if (seq != requestSeq) {
					return;
				}
				swipeRefreshLayout.setRefreshing(false);
				JcInfoManagerActivity_Guitang.this.listView.onRefreshComplete();
				dismissProgressDialog();
				showToast("无法获取基础信息，请稍后再试");
			}
		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
}
