/*
 * Lists records from SugarApi_Heshan.getJcInfoList page by page, with keyword search, swipe-down
 * reload, pull-up for the next page, and tap-to-open in JcInfoContentActivity_Heshan. Swipe,
 * search and the "getjc" EventBus event each clear data, reset pageIndex to 1 and isFirstLoad,
 * then request page 1. Pull-up requests the current pageIndex. pageIndex advances only after a
 * successful non-empty page, so an empty or failed page is asked for again on the next pull.
 * requestGen marks each page-1 load so that replies belonging to an older load are dropped.
 */
package cc.lorraria.heshan.activity;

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

import cc.lorraria.heshan.adapter.JcInfoAdapter_Heshan;
import cc.lorraria.heshan.bean.JcInfoObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class JcInfoManagerActivity_Heshan extends BaseActivity {
	
	private PullToRefreshListView listView;
	private EditText et_keyWord;
	private JcInfoAdapter_Heshan adapter;
	/**
	 * The adapter is built on this same list, so every clear or add must be followed by
	 * notifyDataSetChanged for the rows to update.
	 */
	private ArrayList<JcInfoObj_Heshan> data;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Holds the next page to request: after pages 1 and 2 load, it is 3.
	 */
	private int pageIndex = 1;//默认第一页
	/**
	 * Bumped whenever page 1 is requested. Responses from an earlier generation are ignored.
	 */
	private int requestGen = 0;
	private String keyWord = "";
	/**
	 * Picks the empty-page message: true gives the no-results toast, false gives the
	 * no-more-records toast.
	 */
	private boolean isFirstLoad = true;//第一次加载

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_jcinfo_manager);
        // Registering here lets gtJc receive the "getjc" post from the content screen; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_jcinfo);
        listView = (PullToRefreshListView)findViewById(R.id.listview_jcinfo);
        et_keyWord = (EditText)findViewById(R.id.et_keyWord);
        data = new ArrayList<JcInfoObj_Heshan>();
        pageIndex = 1;
        showProgressDialog("正在查询...");
        getjcInfoList("" , "" + pageIndex);
        adapter = new JcInfoAdapter_Heshan(this, data);
        listView.setAdapter(adapter);
        // Only pull-up is enabled on this list; a pull from the top is handled by the surrounding
        // SwipeRefreshLayout.
        listView.setMode(Mode.PULL_FROM_END);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Cleared before the request so the rows of page 1 are not appended after the old
				// rows.
				data.clear();
				pageIndex = 1;
				isFirstLoad = true;
				adapter.notifyDataSetChanged();
				keyWord = et_keyWord.getText().toString().trim();
	        	getjcInfoList(keyWord, "" + pageIndex);
			}
		});
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The keyword is read again from the box on every pull.
				keyWord = et_keyWord.getText().toString().trim();
				getjcInfoList(keyWord, "" + pageIndex);
			}});
        listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(JcInfoManagerActivity_Heshan.this, JcInfoContentActivity_Heshan.class);
				Bundle bundle = new Bundle();
				// Subtracting one turns the list position into the index in data; the record
				// travels as a Serializable under the key the content screen reads.
				bundle.putSerializable("jcInfoObj", data.get(position-1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
        listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				int topRowVerticalPosition = 0;
				if(data != null && view.getChildCount() != 0){
					 topRowVerticalPosition = view.getChildAt(0).getTop();
				}
				// Swipe-to-refresh is allowed only when the first row is fully at the top: with
				// firstVisibleItem 0 and top 0 it is enabled, with top -30 it is disabled, so the
				// swipe cannot take over a scroll from mid-list.
				swipeRefreshLayout.setEnabled((firstVisibleItem == 0) && (topRowVerticalPosition >= 0));
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}});
    }
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	@Subscriber(tag = "getjc")
	public void gtJc(String mag){
		keyWord = et_keyWord.getText().toString().trim();
		data.clear();
		pageIndex = 1;
		isFirstLoad = true;
		adapter.notifyDataSetChanged();
		getjcInfoList(keyWord, "" + pageIndex);
	}
	
	/**
	 * 搜索信息
	 * @param view
	 */
	public void clickFind(View view){
		keyWord = et_keyWord.getText().toString().trim();
		// A blank or whitespace-only keyword returns without touching the list.
		if(keyWord == null || "".equals(keyWord)){
			return;
		}
		data.clear();
		pageIndex = 1;
		isFirstLoad = true;
		adapter.notifyDataSetChanged();
    	showProgressDialog("正在查询...");
		getjcInfoList(keyWord, "" + pageIndex);
	}
	
	/**
	 * 获取基础信息
	 * 
	 * @param page
	 */
	private void getjcInfoList(String keyWord, String page) {
		AVAnalytics.onEvent(this, "基础信息查询");
		// Only page-1 requests start a new generation. If a page-1 load has gen 1 and the user
		// swipes (gen 2), the late reply from gen 1 fails the check below and is ignored; pull-up
		// pages share the current generation.
		if ("1".equals(page)) {
			requestGen++;
		}
		final int gen = requestGen;
		SugarApi_Heshan.getJcInfoList(keyWord, page, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				// A stale error is ignored so it cannot stop the indicators of a newer load.
				if (gen != requestGen) {
					return;
				}
				swipeRefreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
				dismissProgressDialog();
				showToast("无法获取基础信息，请稍后再试");
			}

			@Override
			public void onResponse(String reps) {
				if (gen != requestGen) {
					return;
				}
				// Every current response, whatever its content, ends the indicators.
				dismissProgressDialog();
				swipeRefreshLayout.setRefreshing(false);
				listView.onRefreshComplete();
				if (reps != null) {
					try {
						JSONObject jsonObject = new JSONObject(reps);
						if("true".equals(jsonObject.getString("result"))){
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							int len = jsonArray.length();
							// An empty page leaves pageIndex unchanged, so the next pull-up asks
							// for the same page.
							if(len == 0){
								if (isFirstLoad) {
									isFirstLoad = false;
									showToast("没有找到相关信息");
								} else {
									showToast("没有更多基础信息了");
								}
								adapter.notifyDataSetChanged();
								return;
							}
							for (int i = 0; i < len; i++) {
								// Each array element is converted back to a string and mapped by
								// Gson onto JcInfoObj_Heshan.
								JcInfoObj_Heshan jc = new Gson().fromJson(jsonArray.get(i).toString(), JcInfoObj_Heshan.class);
								data.add(jc);
							}
							isFirstLoad = false;
							// Advanced only here, after at least one row from this page was added.
							pageIndex++;
							adapter.notifyDataSetChanged();
						}else{
							// When the result is not "true", the server's Msg is shown and the
							// list and pageIndex stay as they were.
							showToast(jsonObject.getString("Msg"));
						}
					} catch (JSONException jex) {
						showToast("获取基础信息失败，请重试");
						jex.printStackTrace();
					}
				} else {
					showToast("获取基础信息失败，请重试");
				}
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
