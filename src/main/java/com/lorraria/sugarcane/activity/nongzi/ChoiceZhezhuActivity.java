/*
 * Lets the user pick a DuiObj entry, then browse a paged list of ZzObj entries for it and return
 * the one tapped. onCreate calls loadDmData, which fills mDuiList. Tapping tvChoiceDm opens a
 * SingleChoiceDialog built from that list, and a choice stores its dm in id and reloads through
 * getZzData. getZzData sends id and pageIndex and appends each page to zzList. Pulling down
 * restarts from page 1 and pulling up fetches the next page. Tapping a row returns that ZzObj
 * under "zzObj" with RESULT_CODE and finishes.
 */
package com.lorraria.sugarcane.activity.nongzi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.ZzInfoAdapter;
import com.lorraria.sugarcane.bean.DuiObj;
import com.lorraria.sugarcane.bean.ZzObj;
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
import org.simple.eventbus.EventBus;

public class ChoiceZhezhuActivity extends BaseActivity {

    /**
     * Result code handed to setResult when a row is chosen.
     */
    public static final int RESULT_CODE = 1;

    private PullToRefreshListView listView;
    private TextView tv_count;

    private ZzInfoAdapter adapter;
    private ContentLoadingProgressBar progressBar;
    /**
     * Sent to getZzList_fl as text. It resets to 1 on every reload and grows after each non-empty
     * page, so after two pages it is 3 and the next pull-up asks for page 3.
     */
    private int pageIndex = 1;
    private ArrayList<ZzObj> zzList;
    private EditText tvzzm;

    private TextView tvChoiceDm;
    /**
     * Holds the chosen DuiObj's dm. It stays "" until a choice is made, so a search before
     * choosing sends an empty id.
     */
    private String id = "";
    /**
     * Filled by loadDmData. Its order matches the labels built in showChoiceDuiDialog, so a dialog
     * position maps straight back to an entry.
     */
    private List<DuiObj> mDuiList = new ArrayList<>();
    /**
     * Passed to SingleChoiceDialog as the checked index: -1 before any choice, and afterwards the
     * last chosen position.
     */
    private int curIndex = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_choice_zhezhu);
        EventBus.getDefault().register(this);
        tvzzm = (EditText) findViewById(R.id.tv_zzm);
        tvChoiceDm = (TextView) findViewById(R.id.tv_choice_dm);
        tv_count = (TextView) findViewById(R.id.tv_count);
        listView = (PullToRefreshListView) findViewById(R.id.listview_zz);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.proBar);
        initListView();
        tvChoiceDm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceDuiDialog();
            }
        });
        // Only the DuiObj list is loaded at start; zzList stays empty until a choice, a search or
        // a pull.
        showProgressDialog("加载...");
        loadDmData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showChoiceDuiDialog() {
        // mDuiList is empty if loadDmData failed, returned no rows or has not answered yet.
        if (mDuiList.size() == 0) {
            showToast("没有可选择的队屯");
            return;
        }
        String[] dms = new String[mDuiList.size()];
        for (int f = 0; f < mDuiList.size(); f++) {
            // Example label: dm "03" with dmc " A " becomes "[03]A", since dmc is trimmed and dm
            // is not.
            dms[f] = String.format("[%s]%s", mDuiList.get(f).getDm(), mDuiList.get(f).getDmc().trim());
        }
        SingleChoiceDialog choiceDialog = SingleChoiceDialog.newInstance("选择队屯", dms, curIndex);
        choiceDialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int position, String item) {
                tvChoiceDm.setText(item);
                curIndex = position;
                id = mDuiList.get(position).getDm();
                // The old rows are cleared and paging is reset before the request, so the new
                // entry's rows do not mix with the previous ones.
                zzList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                showProgressDialog("");
                getZzData();
            }
        });
        choiceDialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * Puts zzm into the search box and reloads from page 1 with a progress dialog. The request
     * itself still uses only id and pageIndex.
     */
    public void refreshData(String zzm) {
        TLog.d("事件接收成功-刷新蔗主列表");
        zzList.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        showProgressDialog("正在查询");
        tvzzm.setText(zzm);
        getZzData();
    }

    private void initListView() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.show();
        zzList = new ArrayList<>();
        adapter = new ZzInfoAdapter(this, zzList);
        listView.setAdapter(adapter);
        // BOTH enables pull-down, which resets and reloads, and pull-up, which loads the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                zzList.clear();
                pageIndex = 1;
                adapter.notifyDataSetChanged();
                getZzData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getZzData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh header occupies position 0
                ZzObj zzObj = zzList.get(--position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // position was already decremented in place above, so this reads the same item as
                // zzObj. ZzObj must stay Serializable for putSerializable.
                bundle.putSerializable("zzObj", zzList.get(position));
                intent.putExtras(bundle);
                setResult(RESULT_CODE, intent);
                finish();
            }
        });
    }

    /**
     * Same reset as a pull-down, plus a progress dialog; the request sends id and pageIndex only.
     */
    public void clickFind(View view) {
        zzList.clear();
        pageIndex = 1;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询");
        getZzData();
    }

    /**
     * 获取队屯列表
     */
    private void loadDmData() {
        // Called only from onCreate, so appending to mDuiList without clearing it first does not
        // duplicate entries. An empty array returns early, leaving the list empty.
        SugarApi.getDuiList("", new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                progressBar.hide();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                progressBar.hide();
                if (response != null) {
                    TLog.d("返回队屯列表:" + response);
                    try {
                        JSONObject js = new JSONObject(response);
                        if ("true".equals(js.getString("result"))) {
                            JSONArray jsonArray = js.getJSONArray("data");
                            if (jsonArray.length() == 0) {
                                return;
                            }
                            mDuiList.addAll(DuiObj.arrayFromData(jsonArray.toString()));
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(js.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("请稍后再试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("请稍后再试");
                }
            }
        });
    }

    /**
     * 获取蔗主信息
     */
    private void getZzData() {
        // Each callback closes the progress dialog, ends the pull indicator and hides the progress
        // bar before the reply is checked, so none of them stays visible after a failure.
        SugarApi.getZzList_fl(id, String.valueOf(pageIndex), new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                progressBar.hide();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                progressBar.hide();
                if (response != null) {
                    TLog.d("返回蔗主列表:" + response);
                    try {
                        JSONObject js = new JSONObject(response);
                        if ("true".equals(js.getString("result"))) {
                            JSONArray jsonArray = js.getJSONArray("data");
                            int len = jsonArray.length();
                            // On page 1 an empty reply shows a zero count and notifies the adapter
                            // so the cleared list redraws empty. On later pages it only shows a
                            // toast; pageIndex is not advanced, so the next pull-up asks for the
                            // same page again.
                            if (len == 0) {
                                if (pageIndex == 1) {
                                    tv_count.setText("共有0个蔗主");
                                    showToast("未查询到蔗主");
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showToast("已经到底了");
                                }
                                return;
                            }
                            // The total comes from the server's "count" field, not from the number
                            // of rows loaded.
                            tv_count.setText(String.format("共有%s个蔗主", js.getString("count")));
                            for (int i = 0; i < len; i++) {
                                // Each array element is turned back into JSON text and mapped onto
                                // ZzObj by Gson field names.
                                zzList.add(new Gson().fromJson(jsonArray.get(i).toString(), ZzObj.class));
                            }
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(js.getString("Msg"));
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
