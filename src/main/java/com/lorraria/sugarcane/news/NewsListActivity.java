/*
 * Lists news items in a pull-to-refresh list. The items come from SugarApi.loadNews, whose
 * response body is a top-level JSON array. Each array element is mapped to a News object with Gson
 * and appended to data, the list shared with NewsListAdapter. Pulling down clears data and reloads
 * everything. Tapping a row opens NewsDetailActivity with that item's title and a URL built from
 * SugarApi.newsIP plus the item's link.
 */
package com.lorraria.sugarcane.news;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.NewsListAdapter;
import com.lorraria.sugarcane.bean.News;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListActivity extends BaseActivity {

	private PullToRefreshListView newsList;
	private ArrayList<News> data;
	private NewsListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_news_list);
		newsList = (PullToRefreshListView) findViewById(R.id.newsList);
		// The list must exist before the adapter is built around it; the adapter is handed this
		// same list, which loadNews later fills.
		data = new ArrayList<News>();
		mAdapter = new NewsListAdapter(this, data);
		newsList.setAdapter(mAdapter);
		// PULL_FROM_START allows only the pull-down gesture, so onPullUpToRefresh is not reached
		// in this mode.
		newsList.setMode(Mode.PULL_FROM_START);
		newsList.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing first keeps the reload from duplicating items, because loadNews only
				// appends.
				data.clear();
				mAdapter.notifyDataSetChanged();
				loadNews();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadNews();
			}
		});
		newsList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mIntent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
				// The list header takes position 0, so position - 1 is the index into data.
				mIntent.putExtra("title", data.get(position - 1).getTitle());
				// The link is appended to SugarApi.newsIP to form the address loaded by the detail
				// page.
				mIntent.putExtra("url", SugarApi.newsIP + data.get(position - 1).getLink());
				startActivity(mIntent);
			}
		});
		// The dialog is shown only for the first load; later pulls rely on the list's own refresh
		// indicator.
		showProgressDialog("正在加载新闻");
		loadNews();
	}

	public void loadNews() {
		SugarApi.loadNews(new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				// Ends the refresh gesture on failure as well, so the list leaves its refreshing
				// state.
				newsList.onRefreshComplete();
				showToast("网络连接异常,请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				newsList.onRefreshComplete();
				Log.d("sugarcaneTag", "onResponse: " + response);
				if (!response.isEmpty()) {
					try {
						// The body is parsed as a bare array. A non-array body throws
						// JSONException and produces the format-error toast.
						JSONArray arr = new JSONArray(response);
						int length = arr.length();
						if (length > 0) {
							for (int i = 0; i < length; i++) {
								JSONObject jsonobj = arr.getJSONObject(i);
								// Each element is turned back into a string and mapped by Gson,
								// which fills News fields whose names match the JSON keys.
								News mNews = new Gson().fromJson(jsonobj.toString(), News.class);
								data.add(mNews);
							}
							mAdapter.notifyDataSetChanged();
						} else {
							showToast("暂时无数据返回");
						}

					} catch (JSONException e) {
						showToast("数据返回格式异常,请稍后再试");
						e.printStackTrace();
					}
				} else {
					showToast("暂时无数据返回");
				}
			}
		});
	}
}
