/*
 * Lets the user pick one record from a paged, searchable server list and returns it to the calling
 * activity. onCreate reads the "zdm" extra and builds the list. getZzData is the single request
 * path for the first load, the search button and both pull gestures, and its callback appends the
 * parsed items to data and advances pageIndex. A search or a pull-down first clears data and sets
 * pageIndex back to 1, so new results replace the old rows instead of being added to them. Tapping
 * a row that has a non-empty qh sends that row back under "zzObj" with RESULT_CODE and closes the
 * screen.
 */
package cc.lorraria.guitang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import cc.lorraria.guitang.adapter.ZzAdapter_Guitang;
import cc.lorraria.guitang.bean.ZzObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择蔗主
 */
public class ChoiceZzActivity_Guitang extends BaseActivity {
	private EditText tvzzm;
	private PullToRefreshListView listView;
	private ContentLoadingProgressBar progressBar;
	private ArrayList<ZzObj_Guitang> data;
	private ZzAdapter_Guitang adapter;
	/**
	 * Result code passed to setResult when a row is chosen; the caller reads the chosen object
	 * from the "zzObj" extra.
	 */
	public final static int RESULT_CODE = 1;
	/**
	 * Next page to request, starting at 1. It advances only when a page returns at least one item:
	 * after pages 1 and 2 load it is 3, and an empty page leaves it unchanged, so the next pull-up
	 * asks for the same page again.
	 */
	private int pageIndex = 1;

	private String zdm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choicezz_guitang);
		tvzzm = (EditText) findViewById(R.id.tv_zzm);
		listView = (PullToRefreshListView) findViewById(R.id.listview_zz);
		progressBar = (ContentLoadingProgressBar) findViewById(R.id.proBar);
		// Sent unchanged with every request this screen makes.
		zdm = getIntent().getStringExtra("zdm");
		initListView();
	}

	private void initListView() {
		progressBar.setVisibility(View.VISIBLE);
		progressBar.show();
		// This list is handed to the adapter below, so the adapter and the callback share one list
		// and any clear or add here is what changes the display.
		data = new ArrayList<ZzObj_Guitang>();
		getZzData(tvzzm.getText().toString(), zdm, pageIndex + "");
		adapter = new ZzAdapter_Guitang(this, data);
		listView.setAdapter(adapter);
		// BOTH enables pull-down, which restarts from page 1, and pull-up, which loads the page
		// held in pageIndex.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				data.clear();
				adapter.notifyDataSetChanged();
				pageIndex = 1;
				getZzData(tvzzm.getText().toString(), zdm, pageIndex + "");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getZzData(tvzzm.getText().toString(), zdm, pageIndex + "");
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions are offset by one from data indexes here, so position 1 maps to
				// data.get(0).
				ZzObj_Guitang zz = data.get(position - 1);
				// A row with a null or empty qh is refused with a toast and the screen stays open.
				if (zz.getQh() == null || "".equals(zz.getQh())) {
					showToast("无可用签号，请联系农务科");
				} else {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("zzObj", data.get(position - 1));
					intent.putExtras(bundle);
					setResult(RESULT_CODE, intent);
					finish();
				}
			}
		});

	}

	/**
	 * Restarts the search from page 1 with the current text of the name field; the progress dialog
	 * shown here is dismissed by either callback path.
	 */
	public void clickFind(View v) {
		data.clear();
		adapter.notifyDataSetChanged();
		pageIndex = 1;
		showProgressDialog("正在查询");
		getZzData(tvzzm.getText().toString(), zdm, pageIndex + "");
	}

	private void getZzData(String zzm, String zdm, String page) {
		SugarApi_Guitang.getZzList(zzm, zdm, page, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				// The refresh animation, the progress bar and the dialog are all stopped on both
				// outcomes, whichever of them was started.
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
					try {
						JSONObject json = new JSONObject(response);
						// result must be exactly the string "true"; otherwise the server's Msg
						// text is shown, and if Msg is missing, getString throws JSONException and
						// the generic failure toast is shown instead.
						if ("true".equals(json.getString("result"))) {
							JSONArray array = json.getJSONArray("data");
							int len = array.length();
							// An empty page means there are no more items: a toast is shown and
							// pageIndex is not advanced.
							if (len == 0) {
								showToast("没有更多蔗主信息了");
								adapter.notifyDataSetChanged();
								return;
							}
							for (int i = 0; i < len; i++) {
								data.add(new Gson().fromJson(array.get(i).toString(), ZzObj_Guitang.class));
							}
							pageIndex++;
							adapter.notifyDataSetChanged();
						} else {
							showToast(json.getString("Msg"));
						}
					} catch (JSONException e) {
						showToast("获取蔗主信息失败，请稍后再试");
						e.printStackTrace();
					}
				} else {
					showToast("获取蔗主信息失败，请稍后再试");
				}
			}
		});
	}

}
