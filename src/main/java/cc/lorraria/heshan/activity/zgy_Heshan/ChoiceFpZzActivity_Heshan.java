/*
 * Lets the user pick one entry from a paged server list, filtered by the text in tv_zzm and the
 * "llym" value passed in. The chosen ZzObj_Heshan goes back to the caller under "zzObj" with
 * RESULT_CODE, and the activity closes. The activity and ZzFpAdapter_Heshan share one data list,
 * and getZzData appends each returned page and bumps pageIndex. Pull-down and clickFind both clear
 * the list and restart at page 1 with the current search text, while pull-up fetches the page that
 * pageIndex points at.
 */
package cc.lorraria.heshan.activity.zgy_Heshan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import cc.lorraria.heshan.bean.ZzObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;
import cc.lorraria.heshan.utils.TLog;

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

public class ChoiceFpZzActivity_Heshan extends BaseActivity {
	/**
	 * Result code sent back together with the chosen entry.
	 */
	public static final int RESULT_CODE = 1;
	private PullToRefreshListView listView;
	private ArrayList<ZzObj_Heshan> data;
	private ZzFpAdapter_Heshan adapter;
	/**
	 * Next page to request, starting at 1; an empty reply leaves it unchanged.
	 */
	private int pageIndex = 1;
	private EditText tvzzm;
	private ContentLoadingProgressBar progressBar;
	/**
	 * Filter passed unchanged to every query; it is null when the launching intent has no "llym"
	 * extra.
	 */
	private String llym;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_choicezz);
		tvzzm = (EditText) findViewById(R.id.tv_zzm);
		listView = (PullToRefreshListView) findViewById(R.id.listview_zz);
		progressBar = (ContentLoadingProgressBar) findViewById(R.id.proBar);
		llym = getIntent().getStringExtra("llym");
		initListView();
	}

	private void initListView() {
		// The bar covers the first load and is hidden again by either callback.
		progressBar.setVisibility(View.VISIBLE);
		progressBar.show();
		data = new ArrayList<>();
		adapter = new ZzFpAdapter_Heshan(this, data);
		listView.setAdapter(adapter);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				data.clear();
				adapter.notifyDataSetChanged();
				pageIndex = 1;
				getZzData(tvzzm.getText().toString(), llym, pageIndex + "");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getZzData(tvzzm.getText().toString(), llym, pageIndex + "");
			}

		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The pull-to-refresh list counts its header row in position, so the first entry
				// arrives as 1 and maps to data.get(0).
				ZzObj_Heshan zzObj = data.get(position - 1);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The entry travels under the key "zzObj", and the caller reads it back with
				// getSerializableExtra. ZzObj_Heshan must therefore be Serializable.
				bundle.putSerializable("zzObj", data.get(position - 1));
				intent.putExtras(bundle);
				setResult(RESULT_CODE, intent);
				finish();

			}

		});
		// First load of page 1, using whatever the search box holds at start-up.
		getZzData(tvzzm.getText().toString(), llym, pageIndex + "");

	}

	/**
	 * Starts a new search from page 1 with the current box text; both callbacks dismiss the dialog
	 * shown here.
	 */
	public void clickFind(View view) {
		data.clear();
		adapter.notifyDataSetChanged();
		pageIndex = 1;
		showProgressDialog("正在查询");
		getZzData(tvzzm.getText().toString(), llym, pageIndex + "");

	}

	private void getZzData(String strZzm, String strLlym, String strIndex) {
        SugarApi_Heshan.getZzList(strZzm, strLlym, strIndex, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The refresh state, progress bar and dialog are all cleared first, so none of
                // them stays visible after a failure.
                listView.onRefreshComplete();
                progressBar.hide();
                dismissProgressDialog();
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                listView.onRefreshComplete();
                progressBar.hide();
                dismissProgressDialog();
                if (response != null) {
					TLog.d("返回蔗主列表:" + response);
					try {
						JSONObject object = new JSONObject(response);
						{
							if ("true".equals(object.getString("result"))) {
								JSONArray jsonArray = object.getJSONArray("data");
								int length = jsonArray.length();
								// No rows means there are no further pages; returning before the
								// increment keeps pageIndex on this page.
								if (length == 0) {
									showToast("没有更多蔗主信息了");
									adapter.notifyDataSetChanged();
									return;
								}
								for (int i = 0; i < length; i++) {
									data.add(new Gson().fromJson(jsonArray.get(i).toString(), ZzObj_Heshan.class));
								}
								pageIndex++;
								adapter.notifyDataSetChanged();
							} else {
								// A result other than "true" shows the server's Msg text; if that
								// key is absent, the JSONException branch shows the generic
								// message instead.
								showToast(object.getString("Msg"));
							}
						}
					} catch (JSONException e) {
						TLog.d("服务异常,请稍后再试-jex");
						showToast("获取蔗主信息失败，请稍后再试");
						e.printStackTrace();
					}
				} else {
					TLog.d("服务异常，请稍后再试-reps-er");
					showToast("获取蔗主信息失败，请稍后再试");
				}
		}
        });
	}

}
