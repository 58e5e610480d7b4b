/*
 * Shows a paged, pull-to-refresh list of GetZheZhuZiLiaoListBean rows fetched through SugarApi,
 * filtered by three text fields and by a region code picked from three cascading pickers: xiang,
 * then cun, then dui. Picking a level resets every level below it and loads the next level's
 * choices from the server, and the code of the most specific level picked becomes the pending
 * region code. Pressing search or pulling down copies the text fields and the pending code into
 * the query fields and restarts at page one. Pulling up fetches the next page of that same
 * captured query and appends it to the list the adapter shows.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.GetZheZhuZiLiaoListAdapter;
import com.lorraria.sugarcane.adapter.SearchAdapter;
import com.lorraria.sugarcane.bean.GetZheZhuZiLiaoListBean;
import com.lorraria.sugarcane.bean.RegionBean;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetZheZhuZiLiaoListActivity extends BaseActivity {

	private TextView tvChoiceXiang;
	private TextView tvChoiceCun;
	private TextView tvChoiceDui;
	private TextView tvSearch;
	private EditText etPhone;
	private EditText etZzm;
	private EditText etZzmc;
	private TextView emptyView;
	private TextView tvCount;
	private PullToRefreshListView listView;
	/**
	 * Shared with mAdapter and changed in place, so every change must be followed by
	 * notifyDataSetChanged for the list view to show it.
	 */
	private ArrayList<GetZheZhuZiLiaoListBean> listDatas = new ArrayList<GetZheZhuZiLiaoListBean>();
	private GetZheZhuZiLiaoListAdapter mAdapter;
	/** 乡 */
	private List<RegionBean> mSrcXiangList = new ArrayList<RegionBean>();
	/** 当前选择的乡下标 */
	private int curXiangIndex = -1;
	/** 当前选择的乡编码 */
	private String xm = "";
	/** 村 */
	private List<RegionBean> mSrcCunList = new ArrayList<RegionBean>();
	/** 当前选择的村下标 */
	private int curCunIndex = -1;
	/** 当前选择的村编码 */
	private String cm = "";
	/** 队 */
	private List<RegionBean> mSrcDuiList = new ArrayList<RegionBean>();
	/** 当前选择的队下标 */
	private int curDuiIndex = -1;
	/** 当前选择的队编码 */
	private String dm = "";
	/**
	 * The 1-based number of the next page to request. refreshData resets it to 1, and getData
	 * advances it only after a non-empty page has been appended.
	 */
	int pageIndex = 1;
	int pageSize = 15;
	private ArrayList<Object> data = new ArrayList<Object>();

	private SearchAdapter adapter;
	/**
	 * The pending region code, taken from the latest picker selection and still "" until a level
	 * is picked. Requests never read it directly; it only reaches the server after captureQuery
	 * copies it into queryCode.
	 */
	private String code = "";
	/** Filters and region code of the listing currently shown, reused when paging. */
	private String queryPhone = "";
	private String queryZzm = "";
	private String queryZzmc = "";
	private String queryCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhe_zhu_zi_liao_list);
		tvChoiceXiang = (TextView) findViewById(R.id.tv_choice_xiang);
		tvChoiceCun = (TextView) findViewById(R.id.tv_choice_cun);
		tvChoiceDui = (TextView) findViewById(R.id.tv_choice_dui);
		tvSearch = (TextView) findViewById(R.id.tv_search);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etZzm = (EditText) findViewById(R.id.et_zzm);
		etZzmc = (EditText) findViewById(R.id.et_zzmc);
		emptyView = (TextView) findViewById(R.id.empty_view);
		tvCount = (TextView) findViewById(R.id.tv_count);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		tvChoiceXiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChoiceXiangDialog();
			}
		});
		tvChoiceCun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChoiceCunDialog();
			}
		});
		tvChoiceDui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChoiceDuiDialog();
			}
		});
		mAdapter = new GetZheZhuZiLiaoListAdapter(this, listDatas);
		listView.setAdapter(mAdapter);
		// BOTH turns on pull-down, which restarts the listing, and pull-up, which loads the next
		// page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		tvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressDialog("\u6b63\u5728\u67e5\u8be2");
				refreshData();
			}
		});
		// The xiang list and the first page load side by side. The progress dialog shown next is
		// closed by getData's callbacks, because loadXiangData never dismisses it.
		loadXiangData();
		showProgressDialog("\u6b63\u5728\u67e5\u8be2");
		// Captured before the first request, so the first page uses the fields' starting text and
		// the empty region code.
		captureQuery();
		getData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 搜索或者重新加载数据
	 */
	private void refreshData() {
		// The old rows are removed and the adapter told at once so they disappear before the new
		// request returns. With pageIndex back at 1, an empty answer is reported as no data rather
		// than as the end of the list.
		listDatas.clear();
		pageIndex = 1;
		mAdapter.notifyDataSetChanged();
		captureQuery();
		getData();
	}

	/**
	 * Takes a snapshot of the filters for a new listing and must run before the first getData of
	 * that listing. Text typed or regions picked afterwards do not affect pull-up paging until
	 * search or pull-down runs again.
	 */
	private void captureQuery() {
		queryPhone = etPhone.getText().toString();
		queryZzm = etZzm.getText().toString();
		queryZzmc = etZzmc.getText().toString();
		queryCode = code;
	}


	/**
	 * Lists the loaded xiang entries, or shows a toast and returns when none have arrived. A
	 * choice resets the cun and dui levels and starts loading the cun list for it.
	 */
	private void showChoiceXiangDialog() {
		if (mSrcXiangList.size() == 0) {
			showToast("\u6ca1\u6709\u53ef\u9009\u62e9\u7684\u4e61");
			return;
		}
		String[] ss = new String[mSrcXiangList.size()];
		for (int i = 0; i < mSrcXiangList.size(); i++) {
			// Each entry shows the code in brackets before the trimmed name. For example, code
			// "01" and name " A " give "[01]A".
			ss[i] = String.format("[%s]%s", mSrcXiangList.get(i).getCode(), mSrcXiangList.get(i).getName().trim());
		}

		// Passes the current index so the previous choice can be marked; it is -1 when nothing has
		// been picked yet.
		SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("\u9009\u62e9\u4e61", ss, curXiangIndex);
		dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
			@Override
			public void onSelected(int index, String value) {
				tvChoiceXiang.setText(mSrcXiangList.get(index).getName().trim());
				curXiangIndex = index;
				xm = mSrcXiangList.get(index).getCode();
				// The xiang code becomes the pending region code. A later cun or dui pick
				// overrides it, and picking a xiang again drops back to this level.
				code = xm;
				// Clears the lower selections and lists so no cun or dui from the previous xiang
				// can remain selected or offered.
				curCunIndex = -1;
				curDuiIndex = -1;
				cm = "";
				dm = "";
				tvChoiceCun.setText("");
				tvChoiceDui.setText("");
				mSrcCunList.clear();
				mSrcDuiList.clear();
				// Closed in both callbacks of loadCunData.
				showProgressDialog("");
				loadCunData(xm);
			}
		});
		dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
	}

	/**
	 * Runs once, from onCreate, and appends the server's entries to mSrcXiangList.
	 */
	private void loadXiangData() {
		SugarApi.getXiangList("", new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				showToast("\u7f51\u7edc\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5");
			}
			@Override
			public void onResponse(String response) {
				if (response != null) {
					TLog.d("\u8fd4\u56de\u4e61\u5217\u8868:" + response);
					try {
						JSONObject jsonRoot = new JSONObject(response);
						// The result field is compared as the string "true". Any other value shows
						// the server's Msg text. A missing key throws JSONException, which the
						// catch below turns into a toast.
						if ("true".equals(jsonRoot.getString("result"))) {
							JSONArray jsonArray = jsonRoot.getJSONArray("data");
							int size = jsonArray.length();
							// An empty array leaves the list empty, so the xiang picker later
							// shows its "none available" toast.
							if (size == 0) {
								return;
							}
							List<RegionBean> list = RegionBean.arrayFromData(jsonArray.toString());
							mSrcXiangList.addAll(list);
						} else {
							TLog.d("\u6682\u65f6\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u8bf7\u7a0d\u540e\u518d\u8bd5-false");
							showToast(jsonRoot.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d("\u670d\u52a1\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5-jex");
						showToast("\u5e94\u7528\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
						e.printStackTrace();
					}
				} else {
					TLog.d("\u670d\u52a1\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5-reps-er");
					showToast("\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
				}
			}
		});
	}

	/**
	 * Appends the cun entries for the given xiang code. The xiang selection handler clears
	 * mSrcCunList before calling, so the list holds only that xiang's entries. The progress dialog
	 * is dismissed on every outcome.
	 */
	private void loadCunData(String xm) {
		SugarApi.getCunList(xm, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("\u7f51\u7edc\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5");
			}
			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				if (response != null) {
					TLog.d("\u8fd4\u56de\u6751\u5217\u8868:" + response);
					try {
						JSONObject jsonRoot = new JSONObject(response);
						if ("true".equals(jsonRoot.getString("result"))) {
							JSONArray jsonArray = jsonRoot.getJSONArray("data");
							int size = jsonArray.length();
							if (size == 0) {
								return;
							}
							List<RegionBean> list = RegionBean.arrayFromData(jsonArray.toString());
							mSrcCunList.addAll(list);
						} else {
							TLog.d("\u6682\u65f6\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u8bf7\u7a0d\u540e\u518d\u8bd5-false");
							showToast(jsonRoot.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d("\u670d\u52a1\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5-jex");
						showToast("\u5e94\u7528\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
						e.printStackTrace();
					}
				} else {
					TLog.d("\u670d\u52a1\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5-reps-er");
					showToast("\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
				}
			}
		});
	}

	/**
	 * Appends the dui entries for the given cun code. The cun selection handler clears mSrcDuiList
	 * first, and the progress dialog is dismissed on every outcome.
	 */
	private void loadDuiData(String cm) {
		SugarApi.getDuiList(cm, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("\u7f51\u7edc\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5");
			}
			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				if (response != null) {
					TLog.d("\u8fd4\u56de\u961f\u5c6f\u5217\u8868:" + response);
					try {
						JSONObject jsonRoot = new JSONObject(response);
						if ("true".equals(jsonRoot.getString("result"))) {
							JSONArray jsonArray = jsonRoot.getJSONArray("data");
							int size = jsonArray.length();
							if (size == 0) {
								return;
							}
							List<RegionBean> list = RegionBean.arrayFromData(jsonArray.toString());
							mSrcDuiList.addAll(list);
						} else {
							TLog.d("\u6682\u65f6\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u8bf7\u7a0d\u540e\u518d\u8bd5-false");
							showToast(jsonRoot.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d("\u670d\u52a1\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5-jex");
						showToast("\u5e94\u7528\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
						e.printStackTrace();
					}
				} else {
					TLog.d("\u670d\u52a1\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5-reps-er");
					showToast("\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
				}
			}
		});
	}

	/**
	 * Same as the xiang picker, one level down: a choice resets only the dui level and loads the
	 * dui list for the chosen cun.
	 */
	private void showChoiceCunDialog() {
		if (mSrcCunList.size() == 0) {
			showToast("\u6ca1\u6709\u53ef\u9009\u62e9\u7684\u6751");
			return;
		}
		String[] ss = new String[mSrcCunList.size()];
		for (int i = 0; i < mSrcCunList.size(); i++) {
			ss[i] = String.format("[%s]%s", mSrcCunList.get(i).getCode(), mSrcCunList.get(i).getName().trim());
		}
		SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("\u9009\u62e9\u6751", ss, curCunIndex);
		dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
			@Override
			public void onSelected(int index, String data) {
				tvChoiceCun.setText(mSrcCunList.get(index).getName().trim());
				curCunIndex = index;
				cm = mSrcCunList.get(index).getCode();
				code = cm;
				curDuiIndex = -1;
				dm = "";
				tvChoiceDui.setText("");
				mSrcDuiList.clear();
				showProgressDialog("");
				loadDuiData(cm);
			}
		});
		dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
	}

	/**
	 * Dui is the last level, so a choice only records the selection and its code and starts no
	 * further load.
	 */
	private void showChoiceDuiDialog() {
		if (mSrcDuiList.size() == 0) {
			showToast("\u6ca1\u6709\u53ef\u9009\u62e9\u7684\u961f\u5c6f");
			return;
		}
		String[] ss = new String[mSrcDuiList.size()];
		for (int i = 0; i < mSrcDuiList.size(); i++) {
			ss[i] = String.format("[%s]%s", mSrcDuiList.get(i).getCode(), mSrcDuiList.get(i).getName().trim());
		}
		SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("\u9009\u62e9\u961f\u5c6f", ss, curDuiIndex);
		dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
			@Override
			public void onSelected(int index, String value) {
				tvChoiceDui.setText(mSrcDuiList.get(index).getName().trim());
				curDuiIndex = index;
				dm = mSrcDuiList.get(curDuiIndex).getCode();
				// The dui code is the most specific region code and takes effect at the next
				// search or pull-down.
				code = dm;
			}
		});
		dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
	}

	/**
	 * Requests page pageIndex of size pageSize, appends the parsed rows to listDatas and advances
	 * the page.
	 */
	private void getData() {
		// The filters and region code are the ones captured when the listing started, so pull-up
		// paging continues the same query.
		SugarApi.getZheZhuZiLiaoList(queryPhone, queryZzm, queryZzmc, queryCode, pageIndex, pageSize, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				// Ends the pull indicator and the progress dialog on failure too. pageIndex is
				// left unchanged, so the next pull-up asks for the same page again.
				listView.onRefreshComplete();
				dismissProgressDialog();
				TLog.d("\u670d\u52a1\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5-onError");
				showToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
			}
			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				listView.onRefreshComplete();
				TLog.d("\u8fd4\u56de\u8517\u4e3b\u8d44\u6599\u6570\u636e\u5217\u8868:" + response);
				if (response != null) {
					try {
						JSONObject jsonRoot = new JSONObject(response);
						if ("true".equals(jsonRoot.getString("result"))) {
							JSONArray jsonArray = jsonRoot.getJSONArray("data");
							int size = jsonArray.length();
							tvCount.setVisibility(View.VISIBLE);
							// The total comes from the server's count field and is shown even when
							// the returned page is empty.
							tvCount.setText("\u5171\u6709 "+jsonRoot.getString("count")+" \u6761\u6570\u636e");
							// An empty first page means the query matched nothing, while an empty
							// later page means the end was reached. Neither case changes
							// pageIndex, so a further pull-up repeats the same page request.
							if (size == 0 && pageIndex == 1) {
								showToast("\u6ca1\u6709\u76f8\u5173\u6570\u636e");
								return;
							}else if(size == 0){
								showToast("\u5df2\u7ecf\u5230\u5e95\u4e86");
								return;
							}
							for (int i = 0; i < size; i++) {
								Gson gson = new Gson();
								// Each array element is turned back into JSON text and mapped by
								// Gson onto GetZheZhuZiLiaoListBean.
								listDatas.add(gson.fromJson(jsonArray.get(i).toString(), GetZheZhuZiLiaoListBean.class));
							}
							// For example, page 1 returns 15 rows, so pageIndex becomes 2 and the
							// next pull-up asks for rows 16 to 30.
							pageIndex++;
							mAdapter.notifyDataSetChanged();
						} else {
							showToast(jsonRoot.getString("Msg"));
						}
					} catch (JSONException e) {
						TLog.d("\u6570\u636e\u89e3\u6790\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5-jex");
						showToast("\u5e94\u7528\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
						e.printStackTrace();
					}
				} else {
					TLog.d("\u670d\u52a1\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5-reps-er");
					showToast("\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
				}
			}
		});
	}
}
