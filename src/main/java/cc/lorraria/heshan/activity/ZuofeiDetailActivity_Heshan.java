/*
 * Shows a paged list of plan records fetched from the server with type "F" and every other filter
 * left empty. The activity and ZuofeiJhAdapter_Heshan share one data list, so each response is
 * appended to it and the adapter is then told to redraw. pageIndex holds the next page to ask for.
 * Pulling down clears the list and restarts at 1, pulling up asks for the current value, and only
 * a non-empty page moves it forward.
 */
package cc.lorraria.heshan.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import cc.lorraria.heshan.adapter.ZuofeiJhAdapter_Heshan;
import cc.lorraria.heshan.bean.ZuofeiJhObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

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

public class ZuofeiDetailActivity_Heshan extends BaseActivity {
	private PullToRefreshListView zuofeiListView;
	private ZuofeiJhAdapter_Heshan adapter;
	private ArrayList<ZuofeiJhObj_Heshan> data;
	/**
	 * Next page to request, counted from 1; it goes up by one after each page that returns rows.
	 */
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_zuofei_detail);
		zuofeiListView = (PullToRefreshListView) findViewById(R.id.zuofeiListView);
		data = new ArrayList<>();
		pageIndex = 1;
		showProgressDialog("正在加载数据");
		// The progress dialog shown just above is dismissed by whichever callback answers this
		// first request.
		QueryJihua("", "F", pageIndex + "", "", "");
		adapter = new ZuofeiJhAdapter_Heshan(this, data);
		zuofeiListView.setAdapter(adapter);
		// BOTH turns on pull-down, which reloads from page 1, and pull-up, which fetches the next
		// page.
		zuofeiListView.setMode(Mode.BOTH);
		zuofeiListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageIndex = 1;
				// Clearing and notifying before the request keeps old rows off screen while page 1
				// is fetched again.
				data.clear();
				adapter.notifyDataSetChanged();
				QueryJihua("", "F", pageIndex + "", "", "");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				QueryJihua("", "F", pageIndex + "", "", "");
			}

		});

	}


	/**
	 * Both callbacks end the refresh animation and the dialog before anything else, so the list
	 * never stays stuck in its refreshing state, whatever the outcome.
	 */
	public void QueryJihua(String strJhh, String strType, String strPageIndex, String strJhea, String strDjq) {
        SugarApi_Heshan.QueryJihua(strJhh, strType, strPageIndex, strJhea, strDjq, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                zuofeiListView.onRefreshComplete();
                showToast("网络连接失败,请检查网络或稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                zuofeiListView.onRefreshComplete();
                if (response != null) {
                    try {
						JSONObject object = new JSONObject(response);
						if ("true".equals(object.getString("result"))) {
							JSONArray jsonArray = object.getJSONArray("data");
							int length = jsonArray.length();
							// An empty page leaves pageIndex as it is, so the next pull-up asks
							// for the same page again.
							if (length == 0) {
								showToast("没有数据了");
								return;
							}
							for (int i = 0; i < length; i++) {
								data.add(new Gson().fromJson(jsonArray.get(i).toString(), ZuofeiJhObj_Heshan.class));
							}
							pageIndex++;
							adapter.notifyDataSetChanged();
						} else {
							showToast(object.getString("Msg"));
						}
					} catch (JSONException e) {
						showToast("获取计划信息失败，请重试");
						e.printStackTrace();
					}
				} else {
					showToast("获取计划信息失败，请重试");
				}
		}
        });
	}

}
