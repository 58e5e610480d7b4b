/*
 * Shows a paged, searchable list of ZzObj records from SugarApi.getZzList_hp and hands the tapped
 * record back to the caller. Every fresh query clears data, resets pageIndex to 1 and calls
 * getZzData. These come from the search button via clickFind, the sort spinner, pull-down and the
 * "loadZzData" event. Pull-up calls getZzData again for the next page. getZzData saves the keyword
 * in lastZzm, and its callback appends rows and advances pageIndex only after a non-empty page.
 * The llym extra from the launching Intent is sent with every request.
 */
package com.lorraria.sugarcane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.ZzAdapter;
import com.lorraria.sugarcane.bean.ZzObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ChoiceZzActivity extends BaseActivity {

    /**
     * Result code sent back to the caller together with the chosen record under the key "zzObj".
     */
    public static final int RESULT_CODE = 1;

    private PullToRefreshListView listView;
    private ZzAdapter adapter;
    private ArrayList<ZzObj> data;
    private EditText tvzzm;
    private Spinner spinner;
    private ContentLoadingProgressBar progressBar;

    private List<String> spData;
    private ArrayAdapter<String> spAdapter;
    /**
     * Number of the next page to request, starting at 1; it is reset by every fresh query and only
     * moves forward after a page that had rows.
     */
    private int pageIndex = 1;
    private String zdm = "";
    private String llym = "";
    /**
     * Sort order sent with each request; the spinner sets it to "asc" for position 0 and "desc"
     * for position 1.
     */
    private String sortType = "asc";
    private String lastZzm = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_choicezz);
        // Registered here and unregistered in onDestroy, so refreshData receives "loadZzData"
        // events only while this activity exists.
        EventBus.getDefault().register(this);
        tvzzm = (EditText) findViewById(R.id.tv_zzm);
        listView = (PullToRefreshListView) findViewById(R.id.listview_zz);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.proBar);
        spinner = (Spinner) findViewById(R.id.spinner);

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, replacing the initial "" value.
        zdm = intent.getStringExtra("zdm");
        llym = intent.getStringExtra("llym");

        // initListView creates data and adapter, so it must run before initSpinner: the spinner's
        // selection listener calls clickFind, which uses both.
        initListView();
        initSpinner();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Event-bus entry tagged "loadZzData": it puts the received keyword into the search field and
     * restarts the query from page 1, as clickFind does.
     */
    @Subscriber(tag = "loadZzData")
    public void refreshData(String zzm) {
        TLog.d("事件接收成功-刷新蔗主列表");
        data.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        showProgressDialog("正在查询");
        tvzzm.setText(zzm);
        getZzData(tvzzm.getText().toString(), llym, pageIndex + "");
    }

    private void initSpinner() {
        spData = new ArrayList<>();
        spData.add("顺序");
        spData.add("倒序");

        spAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spData);
        spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (position == 0) {
                    sortType = "asc";
                } else if (position == 1) {
                    sortType = "desc";
                }
                clickFind(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private void initListView() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.show();

        data = new ArrayList<ZzObj>();
        adapter = new ZzAdapter(this, data);
        listView.setAdapter(adapter);
        // BOTH enables pull-down, which restarts from page 1, and pull-up, which loads the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                getZzData(tvzzm.getText().toString(), llym, pageIndex + "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses lastZzm rather than the text field, so the next page continues the query
                // already on screen even if the field was edited since.
                getZzData(lastZzm, llym, pageIndex + "");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh header occupies position 0
                ZzObj zzObj = data.get(position - 1);
                // A record whose getQh() is null or empty is not returned; it is opened in
                // GenerateQhActivity instead, and this screen stays open.
                if (zzObj.getQh() == null || "".equals(zzObj.getQh())) {
                    // 先去派生然后拾值
                    Intent intent = new Intent(ChoiceZzActivity.this, GenerateQhActivity.class);
                    intent.putExtra("zzObj", zzObj);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Passes the chosen record as a Serializable extra under "zzObj", then closes this
                // screen so the caller receives RESULT_CODE.
                bundle.putSerializable("zzObj", data.get(position - 1));
                intent.putExtras(bundle);
                ChoiceZzActivity.this.setResult(RESULT_CODE, intent);
                ChoiceZzActivity.this.finish();
            }
        });
    }

    /**
     * Takes a View so it can act as a click handler; the spinner listener calls it with null.
     */
    public void clickFind(View v) {
        data.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        showProgressDialog("正在查询");
        getZzData(tvzzm.getText().toString(), llym, pageIndex + "");
    }

    private void getZzData(String zzm, String llym, String page) {
        // Saved before the request is sent, so a later pull-up asks for the next page of this same
        // keyword.
        lastZzm = zzm;
        SugarApi.getZzList_hp(zzm, llym, page, sortType, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks first dismiss the dialog, end the pull animation and hide the
                // progress bar, so neither outcome leaves the list looking busy.
                dismissProgressDialog();
                listView.onRefreshComplete();
                progressBar.hide();
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                progressBar.hide();
                if (response != null) {
                    TLog.d("返回蔗主列表:" + response);
                    try {
                        JSONObject object = new JSONObject(response);
                        // Success is signalled by a "result" field equal to the string "true";
                        // otherwise the server's "Msg" text is shown.
                        if ("true".equals(object.getString("result"))) {
                            JSONArray array = object.getJSONArray("data");
                            int size = array.length();
                            // An empty page leaves pageIndex unchanged, so another pull-up asks
                            // for the same page again.
                            if (size == 0) {
                                showToast("没有更多遮主信息了");
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < size; i++) {
                                // Each element is turned back into JSON text and mapped by Gson.
                                // For example, with pageIndex 2 and 20 rows returned, data grows
                                // by 20 and pageIndex becomes 3.
                                ZzObj zzObj = new Gson().fromJson(array.get(i).toString(), ZzObj.class);
                                data.add(zzObj);
                            }
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(object.getString("Msg"));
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
