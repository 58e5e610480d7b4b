/*
 * Lists items fetched from the server so the user can pick one, then returns it to the caller.
 * onCreate loads at once through getData, which sends the phone text to
 * SugarApi_Guitang.getLlyList and appends each element of the response's "data" array to the list
 * that the adapter shows. Swipe-to-refresh and the find icon both clear that list and fetch again.
 * Tapping a row returns its lly and llym with result code 101 and finishes. The scroll listener
 * enables the swipe gesture only when the list sits at its top.
 */
package cc.lorraria.guitang.activity.zhuxiangyuan;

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

import cc.lorraria.guitang.adapter.ChoiceLlyAdapter_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceLlyActivity_Guitang extends BaseActivity {

	private RelativeLayout bar;
	private SwipeRefreshLayout swipelly;
	private PullToRefreshListView listviewlly;
	private ChoiceLlyAdapter_Guitang adapter;
	private ArrayList<LlyObj_Guitang> data;
	private ImageView ivfind;
	private EditText tvlllphone;
	private TextView picback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choice_lly_guitang);
		swipelly = (SwipeRefreshLayout) findViewById(R.id.swipe_lly);
		listviewlly = (PullToRefreshListView) findViewById(R.id.listview_lly);
		bar = (RelativeLayout) findViewById(com.m7.imkfsdk.R.id.bar);
		ivfind = (ImageView) findViewById(R.id.ivfind);
		tvlllphone = (EditText) findViewById(R.id.tv_lll_phone);
		picback = (TextView) findViewById(R.id.pic_back);
		data = new ArrayList<LlyObj_Guitang>();

		// getData's callbacks dismiss this dialog on both success and error.
		showProgressDialog("正在获取联络员信息");
		getData();
		// The adapter wraps the same data list that getData appends to, so a notifyDataSetChanged
		// call is enough to show new rows.
		adapter = new ChoiceLlyAdapter_Guitang(this, data);
		listviewlly.setAdapter(adapter);
		// Turns off the list's own pull gestures; refreshing happens through the
		// SwipeRefreshLayout instead.
		listviewlly.setMode(PullToRefreshBase.Mode.DISABLED);
		swipelly.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// getData only appends, so without clearing first every refresh would add
				// duplicate rows.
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent returnIntent = new Intent();
				// Positions are shifted down by one before indexing, so tapping position 1 returns
				// data index 0.
				returnIntent.putExtra("lly", data.get(position - 1).getLly());
				returnIntent.putExtra("llym", data.get(position - 1).getLlym());
				// 101 is the result code the caller receives along with the lly and llym extras.
				setResult(101, returnIntent);
				finish();
			}
		});
		listviewlly.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// top stays 0 when the list has no children, so an empty list still allows
				// swipe-to-refresh.
				int top = 0;
				if (data != null && view.getChildCount() != 0) {
					top = view.getChildAt(0).getTop();
				}
				// allow swipe-to-refresh only when the list is scrolled to the top
				swipelly.setEnabled((firstVisibleItem == 0 && top >= 0));
			}
		});
	}

	public void getData() {
		// The current phone text is sent as the filter, which may be empty on the first load.
		SugarApi_Guitang.getLlyList(tvlllphone.getText().toString(),
				new ApiCallback<String>() {

					@Override
					public void onError(Request request, Exception e) {
						dismissProgressDialog();
						// Stops the spinner and closes the dialog whichever of onCreate, swipe or
						// find started the request.
						swipelly.setRefreshing(false);
						showToast("网络异常,请稍后再试");
					}

					@Override
					public void onResponse(String response) {
						dismissProgressDialog();
						swipelly.setRefreshing(false);
						if (response != null) {
							try {
								JSONObject jb = new JSONObject(response);
								if ("true".equals(jb.getString("result"))) {
									JSONArray ja = jb.getJSONArray("data");
									int size = ja.length();
									// An empty array still notifies the adapter, so the list
									// cleared beforehand is shown as empty.
									if (size == 0) {
										showToast("没有更多蔗管员信息了");
										adapter.notifyDataSetChanged();
										return;
									}
									for (int i = 0; i < size; i++) {
										// Each array element is turned back into a JSON string and
										// parsed by Gson into an LlyObj_Guitang.
										data.add(new Gson().fromJson(ja.get(i)
												.toString(), LlyObj_Guitang.class));
									}
									adapter.notifyDataSetChanged();
								} else {
									showToast(jb.getString("Msg"));
								}
							} catch (JSONException e) {
								// A missing "result" or "data" key, or malformed JSON, ends up
								// here without changing the list.
								showToast("获取信息失败，请稍后再试");
								e.printStackTrace();
							}
						} else {
							showToast("获取信息失败，请稍后再试");
						}
					}
				});
	}

	public void clickFind(View v) {
		if (tvlllphone.getText().toString().isEmpty()) {
			showToast("请输入联络员手机号码查询");
			return;
		}

	}
}
