/*
 * Lists the replies received for the phone number stored in preferences, one page at a time, with
 * pull-down to reload and pull-up to load more. where filters the rows to that phone and to
 * records that have a reply time, and getFirstInfo sends it along with the page number to
 * SugarApi_Heshan.selectInfo. Parsed rows are appended to the list shared with the adapter.
 * pageIndex moves forward only after a successful non-empty page, and the plus button opens
 * InfoFeedbackActivity_Heshan.
 */
package cc.lorraria.heshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import cc.lorraria.heshan.adapter.FeedbackAdapter_Heshan;
import cc.lorraria.heshan.bean.InfoObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import static com.lorraria.sugarcane.net.SugarApi.quoteSqlString;

public class FeedbackInfoActivity_Heshan extends BaseActivity {
	private ImageView ivAdd;
	private String where;
	private PullToRefreshListView listView;
	private FeedbackAdapter_Heshan adapter;
	private List<InfoObj_Heshan> data = new ArrayList<InfoObj_Heshan>();
	/**
	 * pageIndex is the next page to request, starting at 1.
	 */
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_feedback_info);
		listView = (PullToRefreshListView) findViewById(R.id.listview_info);
		ivAdd = (ImageView) findViewById(R.id.iv_add);
		where = "and phone='" + quoteSqlString(App.getPref("phone", ""))
				+ "' and reinfoTime is not null";
		// The first page is requested here, before initListView creates the adapter.
		getFirstInfo(pageIndex + "");
		initListView();
		ivAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent toinfofeedback = new Intent(
						FeedbackInfoActivity_Heshan.this,
						InfoFeedbackActivity_Heshan.class);
				startActivity(toinfofeedback);
			}
		});
	}

	private void initListView() {
		adapter = new FeedbackAdapter_Heshan(FeedbackInfoActivity_Heshan.this, data);
		listView.setAdapter(adapter);
		// BOTH turns on pull-down to reload from page 1 and pull-up to fetch the next page.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Clearing the data and resetting pageIndex together makes the reload start over
				// from page 1 with an empty list.
				data.clear();
				pageIndex = 1;
				adapter.notifyDataSetChanged();
				getFirstInfo(pageIndex + "");
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-up sends the current pageIndex, so after an empty or failed page the same
				// page number is requested again.
				getFirstInfo(pageIndex + "");
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

	}

	void getFirstInfo(String index) {
		SugarApi_Heshan.selectInfo(index, where, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				TLog.e("服务异常-onError");
				// An error only logs and stops the indicator, so pageIndex and the shown rows stay
				// as they were.
				listView.onRefreshComplete();
			}

			@Override
			public void onResponse(String response) {
				listView.onRefreshComplete();
				TLog.d("回复信息-onResponse" + "  " + response);
				if (response != null) {
					try {
						JSONObject object = new JSONObject(response);
						if ("true".equals(object.getString("result"))) {
							JSONArray jsonArray = object.getJSONArray("data");
							int size = jsonArray.length();
							// An empty page shows a toast and returns without advancing pageIndex,
							// so the next pull-up asks for that page again.
							if (jsonArray == null || size <= 0) {
								showToast("没有收到任何回复");
								return;
							}
							for (int i = 0; i < size; i++) {
								InfoObj_Heshan info = new Gson().fromJson(jsonArray
										.get(i).toString(), InfoObj_Heshan.class);
								data.add(info);
							}
							// The page is advanced only after rows were added, for example from 1
							// to 2 after the first page loads.
							pageIndex++;
							adapter.notifyDataSetChanged();
						} else {
							showToast("没有收到任何回复");
						}
					} catch (JSONException e) {
						TLog.e("服务异常-jex");
						e.printStackTrace();
					}
				} else {
					TLog.e("服务异常-resp-false");
				}

			}
		});
	}
}
