/*
 * Lets the user pick one ZzObj from a paged, searchable list loaded from the server, then hands it
 * back to the calling activity as a result. onCreate reads the "zdm" extra, and initListView wires
 * the shared data list to the adapter and loads page 1 with an empty name filter. Pull-down
 * refresh and the find button clear the list, reset pageIndex to 1 and query with the typed name.
 * Pull-up requests the current pageIndex, which getZzData's response handler advances only after a
 * non-empty page. A tap returns the item with RESULT_CODE only when its qh value is non-empty.
 */
package cc.lorraria.dongya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.ZzAdapter;
import cc.lorraria.dongya.bean.ZzObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择蔗主
 */
public class ChoiceZzActivity extends BaseActivity {
    /**
     * Passed to setResult together with the chosen item just before the activity finishes.
     */
    public static final int RESULT_CODE = 0x01; // 结果代码
    /**
     * Read once from the "zdm" intent extra and sent unchanged with every list request; it is null
     * if the extra is absent.
     */
    private String zdm;
    private PullToRefreshListView listView;
    private ContentLoadingProgressBar progressBar;
    /**
     * Backing list shared with the adapter: the response handler appends to it, while refresh and
     * search clear it.
     */
    private ArrayList<ZzObj> data;
    private ZzAdapter adapter;
    /**
     * Next page to request: it starts at 1, is reset to 1 by refresh and search, and advances only
     * after a non-empty page, so after pages 1 and 2 load it holds 3.
     */
    private int pageIndex = 1; // 页数
    private EditText tvzzm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_choicezz);
        tvzzm = (EditText) findViewById(R.id.tv_zzm);
        listView = (PullToRefreshListView) findViewById(R.id.listview_zz);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.proBar);
        zdm = getIntent().getStringExtra("zdm");
        initListView();
    }

    private void initListView() {
        // The bar covers the first load only, and both response callbacks hide it.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.show();
        data = new ArrayList<>();
        adapter = new ZzAdapter(this, data);
        listView.setAdapter(adapter);
        // BOTH enables pull-down to reload from page 1 and pull-up to append the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request lets the new results replace the old ones instead of
                // being appended after them.
                data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                getZzData(tvzzm.getText().toString(), zdm, "" + pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Appends the next page without clearing; if the previous page came back empty,
                // pageIndex was not advanced, so the same page is asked for again.
                getZzData(tvzzm.getText().toString(), zdm, "" + pageIndex);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is one higher than the data index, so a tap at position 3
                // reads data element 2.
                ZzObj zzObj = data.get(position - 1);
                // Only items with a non-null, non-empty qh can be returned; otherwise a toast is
                // shown and the screen stays open.
                if (zzObj.getQh() != null && !"".equals(zzObj.getQh())) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Stored under the "zzObj" key, so ZzObj must be Serializable to compile here.
                    bundle.putSerializable("zzObj", data.get(position - 1));
                    intent.putExtras(bundle);
                    setResult(RESULT_CODE, intent);
                    finish();
                } else {
                    showToast("无可用签号，请联系农务科");
                }
            }
        });
        // The first load uses an empty name instead of the text field, so it is not filtered by
        // name.
        getZzData("", zdm, "" + pageIndex);
    }

    /**
     * Starts a new search from page 1 with the typed name; the dialog shown here is dismissed by
     * whichever callback runs.
     */
    public void clickFind(View view) {
        data.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        showProgressDialog("正在查询...");
        getZzData(tvzzm.getText().toString(), zdm, "" + pageIndex);
    }

    /**
     * 获取蔗主数据
     *
     * @param zzm  查询的蔗主名
     * @param zdm  蔗点码
     * @param page 页数
     */
    private void getZzData(String zzm, String zdm, String page) {
        // Both callbacks stop all three loading indicators, so a failed request never leaves a
        // spinner running.
        SugarApi.getZzList(zzm, zdm, page, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                progressBar.hide();
                dismissProgressDialog();
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                // Stop every indicator first so they end on every outcome below.
                listView.onRefreshComplete();
                progressBar.hide();
                dismissProgressDialog();
                if (null != reps) {
                    TLog.d("返回蔗主列表:"+reps);
                    try {
                        JSONObject reObj = new JSONObject(reps);
                        // The flag is compared as the string "true"; a missing "result" key throws
                        // JSONException, which the catch below turns into a toast.
                        if ("true".equals(reObj.getString("result"))) {
                            JSONArray data_json = reObj.getJSONArray("data");
                            int len = data_json.length();
                            // An empty page only shows a notice and refreshes the view; pageIndex
                            // is not advanced.
                            if (len == 0) {
                                showToast("没有更多遮主信息了");
                                adapter.notifyDataSetChanged();
                            } else {
                                for (int i = 0; i < len; i++) {
                                    // Each array element is turned back into JSON text and parsed
                                    // by Gson into a ZzObj, appended in server order.
                                    data.add(new Gson().fromJson(data_json.get(i).toString(), ZzObj.class));
                                }
                                // Advanced only after rows are added, so the next pull-up asks for
                                // the following page.
                                pageIndex++;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Shows the server's own "Msg" text; if that key is missing, the
                            // JSONException path handles it.
                            showToast(reObj.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("服务异常,请稍后再试-jex");
                        showToast("获取遮主信息失败，请稍后再试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取遮主信息失败，请稍后再试");
                }

            }
        });
    }


}
