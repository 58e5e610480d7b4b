/*
 * Lets the user pick a cane owner from a paged list, filtered by the "zdm" intent extra and the
 * name typed into tv_zzm. getZzData fetches one page through SugarApi_Guitang.getZzList, parses
 * each element into a ZzObj_Guitang and appends it to the shared data list. Pulling down and
 * clickFind reset to page 1, while pulling up fetches the page held in pageIndex. Tapping a row
 * with no qh value only shows a toast; otherwise the object is returned with RESULT_CODE and the
 * activity finishes.
 */
package cc.lorraria.guitang.activity.zgy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cc.lorraria.guitang.bean.ZzObj_Guitang;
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

/**
 * 选择蔗主，选中的对象以 "zzObj" 通过 onActivityResult 返回
 */
public class ChoiceFpZzActivity_Guitang extends BaseActivity {
    /**
     * Passed to setResult, so the caller must check for 1 rather than RESULT_OK, which is -1.
     */
    public static final int RESULT_CODE = 1;
    private PullToRefreshListView listView;
    private EditText tvzzm;
    private ZzFpAdapter_Guitang adapter;
    private ArrayList<ZzObj_Guitang> data;
    private ContentLoadingProgressBar progressBar;

    private int pageIndex = 1;
    private String zdm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_choicezz_guitang);
        tvzzm = (EditText) findViewById(R.id.tv_zzm);
        listView = (PullToRefreshListView) findViewById(R.id.listview_zz);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.proBar);
        // Passed unchanged to every query, including when the extra is absent and this is null.
        zdm = getIntent().getStringExtra("zdm");
        initListView();
    }


    private void initListView() {
        // The loading bar covers only the first load; clickFind uses the progress dialog instead,
        // and the callbacks hide both.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.show();
        data = new ArrayList<>();
        adapter = new ZzFpAdapter_Guitang(this, data);
        listView.setAdapter(adapter);
        // Pulling down reloads from page 1, and pulling up appends the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                // The search text is read at pull time, so an edited name applies to the reload.
                getZzData(tvzzm.getText().toString(), zdm, pageIndex + "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getZzData(tvzzm.getText().toString(), zdm, pageIndex + "");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the pull-to-refresh header as row 0, so the first data row
                // arrives as 1 and maps to index 0.
                ZzObj_Guitang zzObj = data.get(position - 1);
                // A null or empty qh blocks selection, and the activity stays open.
                if (zzObj.getQh() == null || "".equals(zzObj.getQh())) {
                    showToast("无可用签号，请联系农务科");
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // putSerializable requires ZzObj_Guitang to be Serializable; the caller reads it
                // back under the "zzObj" key.
                bundle.putSerializable("zzObj", data.get(position - 1));
                intent.putExtras(bundle);
                setResult(RESULT_CODE, intent);
                finish();
            }
        });
        getZzData(tvzzm.getText().toString(), zdm, pageIndex + "");
    }

    public void clickFind(View view) {
        data.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        showProgressDialog("正在查询");
        getZzData(tvzzm.getText().toString(), zdm, pageIndex + "");
    }

    /**
     * The pageIndex parameter shadows the field, which is why the success path increments
     * ChoiceFpZzActivity_Guitang.this.pageIndex.
     */
    private void getZzData(String zzm, String zdm, String pageIndex) {
        SugarApi_Guitang.getZzList(zzm, zdm, pageIndex, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // All three loading indicators are cleared on every outcome, because any of them
                // may be showing depending on which path started the fetch.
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
                        JSONObject jsonObject = new JSONObject(response);
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray datas = jsonObject.getJSONArray("data");
                            int length = datas.length();
                            // An empty page leaves pageIndex unchanged, so the next pull-up asks
                            // for the same page.
                            if (length == 0) {
                                showToast("没有更多蔗主信息了");
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                // Each array element is turned back into a JSON string and mapped
                                // onto ZzObj_Guitang by Gson.
                                data.add(new Gson().fromJson(datas.get(i).toString(), ZzObj_Guitang.class));
                            }
                            ChoiceFpZzActivity_Guitang.this.pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(jsonObject.getString("Msg"));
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
