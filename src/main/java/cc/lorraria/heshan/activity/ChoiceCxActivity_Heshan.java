/*
 * Lists vehicle types from SugarApi_Heshan.getCheTypeList page by page and returns the tapped one
 * to the caller. onCreate builds the list and loads page 1. Pull-down clears the list and reloads
 * from page 1; pull-up asks for pageIndex, which advances only after a non-empty page is appended.
 * Tapping a row puts its CxObj_Heshan under "cxObj" in a result Intent with RESULT_CODE and
 * finishes. The starting activity receives it in onActivityResult when it was started for a
 * result.
 */
package cc.lorraria.heshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.lorraria.heshan.adapter.CxAdapter_Heshan;
import cc.lorraria.heshan.bean.CxObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;
import cc.lorraria.heshan.utils.TLog;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择车型界面
 */
public class ChoiceCxActivity_Heshan extends BaseActivity {
    private PullToRefreshListView listView;
    private ArrayList<CxObj_Heshan> data;
    private CxAdapter_Heshan adapter;
    /**
     * Hidden in both the error and the response callback of getData.
     */
    private ContentLoadingProgressBar loadingProgressBar;

    /**
     * Next page to request. It starts at 1, returns to 1 on pull-down, and advances only after
     * items are appended.
     */
    private int pageIndex = 1;

    /**
     * The result code is 2 rather than RESULT_OK, so a caller must compare resultCode with this
     * value to detect a selection.
     */
    public static int RESULT_CODE = 2;//返回结果码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_choicecx);

        listView = (PullToRefreshListView) findViewById(R.id.listview_cx);
        loadingProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progressbar);

        initListView();
        // Loads the first page; further pages come only from pull-up.
        getData(pageIndex + "");

    }

    private void initListView() {
        data = new ArrayList<>();
        adapter = new CxAdapter_Heshan(ChoiceCxActivity_Heshan.this, data);
        listView.setAdapter(adapter);

        // BOTH enables both gestures: pull-down reloads from the start, and pull-up appends the
        // next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request keeps the reloaded page 1 from duplicating rows
                // already shown.
                data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;

                getData(pageIndex + "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(pageIndex + "");
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Positions run one ahead of data, so position 1 returns data index 0.
                bundle.putSerializable("cxObj", data.get(position - 1));
                intent.putExtras(bundle);
                // The chosen item goes back to the caller, and finish() closes this picker at
                // once.
                setResult(RESULT_CODE, intent);
                finish();
            }
        });
    }

    //车型信息列表
    private void getData(String pageIndex) {
        // The String parameter shadows the int field. The field is advanced below through
        // ChoiceCxActivity_Heshan.this.
        SugarApi_Heshan.getCheTypeList(pageIndex, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                TLog.e("服务异常--onError");
                listView.onRefreshComplete();
                loadingProgressBar.hide();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                TLog.d("返回车型 " + response);
                // The pull indicator and the progress bar are stopped before parsing, so they end
                // even when the response is null or fails to parse.
                listView.onRefreshComplete();
                loadingProgressBar.hide();
                if (response != null) {
                    try {
                        JSONObject resObj = new JSONObject(response);
                        if ("true".equals(resObj.getString("result"))) {
                            JSONArray data_array = resObj.getJSONArray("data");

                            int length = data_array.length();
                            // An empty page leaves pageIndex unchanged, so pulling up again
                            // re-requests the same page.
                            if (length == 0) {
                                showToast("没有更多车型信息了");
                                adapter.notifyDataSetChanged();
                                return;
                            }

                            int i = 0;
                            while (i < length) {
                                String obj = data_array.get(i).toString();
                                CxObj_Heshan recObj = new Gson().fromJson(obj, CxObj_Heshan.class);
                                data.add(recObj);
                                i++;
                            }
                            // Advances only after this page's items are appended, so the next
                            // pull-up asks for the following page.
                            ChoiceCxActivity_Heshan.this.pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            // Any result other than the string "true" shows the server's "Msg"
                            // text.
                            showToast(resObj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常,请稍后再试-jex");
                        showToast("获取车型信息失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取车型信息失败，请稍后再试");
                }
            }
        });
    }

}
