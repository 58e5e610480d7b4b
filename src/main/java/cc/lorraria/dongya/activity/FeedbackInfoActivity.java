/*
 * Lists replies to the user's feedback messages as a paged pull-to-refresh list, and the add
 * button opens InfoFeedbackActivity. The request filter built in onCreate matches the stored
 * "phone" preference and keeps only rows whose reinfoTime is set. getFirstInfo fetches page
 * pageIndex and appends any rows it gets to data. A pull-down clears the list and restarts at page
 * 1, while a pull-up asks for the next page. pageIndex only advances when a page comes back
 * non-empty.
 */
package cc.lorraria.dongya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.FeedbackAdapter;
import cc.lorraria.dongya.bean.InfoObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import static com.lorraria.sugarcane.net.SugarApi.quoteSqlString;

/**
 * 问题留言
 */
public class FeedbackInfoActivity extends BaseActivity {

	private List<InfoObj> data = new ArrayList<>();
	private PullToRefreshListView listView;
	private ImageView ivAdd;

	private FeedbackAdapter adapter;
	/**
	 * Holds the fixed filter clause sent with every page request. Its phone value goes through
	 * quoteSqlString and defaults to "" when no preference is stored.
	 */
	private String where;
	/**
	 * The next page to request, starting at 1. For example, after pages 1 and 2 both return rows
	 * it is 3.
	 */
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dongya_activity_feedback_info);

		listView = (PullToRefreshListView)findViewById(R.id.listview_info);
		ivAdd = (ImageView)findViewById(R.id.iv_add);
		where = "and phone='"+ quoteSqlString(App.getPref("phone", ""))+"' and reinfoTime is not null";
		// The first page is requested before initListView creates the adapter that the response
		// will notify.
		getFirstInfo(""+pageIndex);
		initListView();

		ivAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(FeedbackInfoActivity.this, InfoFeedbackActivity.class));
			}
		});
	}

	private void initListView(){
		adapter = new FeedbackAdapter(FeedbackInfoActivity.this, data);
		listView.setAdapter(adapter);
		// Both directions are enabled: pull-down reloads from page 1, and pull-up loads more.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				data.clear();
				// The page counter resets together with the list, so the reload starts again from
				// the first page.
				pageIndex = 1;
				adapter.notifyDataSetChanged();
				getFirstInfo(""+pageIndex);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Requests the page after the last non-empty one. If no further page has rows,
				// each pull-up asks for the same page again.
				getFirstInfo(""+pageIndex);
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	/**
	 * 获取问题留言回复数据
	 */
	void getFirstInfo(String pager){
		SugarApi.selectInfo(pager, where, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				// On failure the refresh indicator is stopped and the error is logged, but no
				// toast is shown.
				TLog.e("服务异常-onError");
				listView.onRefreshComplete();
			}

			@Override
			public void onResponse(String reps) {
				listView.onRefreshComplete();
				TLog.d("回复信息-onResponse  "+reps);
				if(reps!=null){
					try {
						JSONObject json = new JSONObject(reps);
						if("true".equals(json.getString("result"))){
							JSONArray jsonArray = json.getJSONArray("data");
							int length = jsonArray.length();
							if(jsonArray!=null&&length>0){
								for (int i = 0; i < length; i++) {
									data.add(new Gson().fromJson(jsonArray.get(i).toString(), InfoObj.class));
								}
								// The counter advances only after rows arrive. An empty page shows
								// the toast below and keeps the counter unchanged.
								pageIndex++;
								adapter.notifyDataSetChanged();
							}else{
								showToast("没有收到任何回复");
							}
						}else{
							// A "result" other than "true" shows the same message as an empty
							// page.
							showToast("没有收到任何回复");
						}
					} catch (JSONException e) {
						TLog.e("服务异常-jex");
						e.printStackTrace();
					}
				}else{
					TLog.e("服务异常-resp-false");
				}
			}
		});
	}
}
