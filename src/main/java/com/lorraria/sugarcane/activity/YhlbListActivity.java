/*
 * Shows a paged, searchable list of app user accounts, filtered by name, phone and a chosen role
 * type. A full load first fetches the role types and then, in their success callback, requests one
 * page of accounts. Each non-empty page is appended and moves pageIndex forward, so pulling up
 * asks for the next page. Pulling down, searching, the refresh broadcast and a successful edit all
 * go back to page 1 through refreshData. The two lists are shared with the adapter by reference,
 * so they are changed in place and followed by notifyDataSetChanged. The public updateAppUser
 * opens an edit dialog whose confirm button submits the change and, on success, reloads the list.
 */
package com.lorraria.sugarcane.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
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
import com.lorraria.sugarcane.adapter.YhlbListAdapter;
import com.lorraria.sugarcane.bean.UserTypeObj;
import com.lorraria.sugarcane.bean.YhlbObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YhlbListActivity extends BaseActivity {
    /**
     * A broadcast with this action, received while the activity exists, calls refreshData and
     * reloads from page 1.
     */
    public static final String BROADCAST_YHLB_REFRESH_DATA = "com.lorraria.sugarcane.broadcast.yhlb.refresh_data";

    private TextView tvAdd;
    private TextView tvSearch;
    private EditText etName;
    private EditText etPhone;
    private TextView tvSelectType;
    private TextView emptyView;
    private TextView tvCount;
    private PullToRefreshListView listView;

    private YhlbListAdapter mAdapter;

    /**
     * Filled by getUserTypeData and shown in selectTypeDialog; this same instance is handed to the
     * adapter and put into the add-user Intent, so it is cleared and refilled rather than
     * reassigned.
     */
    private ArrayList<UserTypeObj> listUserTypeDatas = new ArrayList<>();
    /**
     * The adapter holds this same instance; pages are appended to it, and only refreshData clears
     * it.
     */
    private ArrayList<YhlbObj> listDatas = new ArrayList<>();
    /**
     * Role type value sent with each account request; it stays empty until the user picks a type,
     * and a new pick only applies from the next request.
     */
    private String selectType = "";
    /**
     * One-based page to request next; it only goes up after a non-empty page is appended, so an
     * empty or failed response leaves it as it was and the next pull-up asks for the same page
     * again.
     */
    int pageIndex = 1;
    int pageSize = 15;
    BaseBroadcastReceiver mReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_yhlb_list);

        tvAdd = (TextView) findViewById(R.id.tv_add);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        tvSelectType = (TextView) findViewById(R.id.select_type);
        emptyView = (TextView) findViewById(R.id.empty_view);
        tvCount = (TextView) findViewById(R.id.tv_count);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        mAdapter = new YhlbListAdapter(YhlbListActivity.this, listUserTypeDatas, listDatas);
        listView.setAdapter(mAdapter);
        // BOTH turns on pull-down, which reloads role types and starts again at page 1, and
        // pull-up, which only fetches the next page with the current filters.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search reads etName, etPhone and selectType when the request is sent, not
                // when they are edited.
                showProgressDialog("正在查询");
                refreshData();
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YhlbListActivity.this, AddUserActivity.class);
                // ArrayList is Serializable, so the loaded role types go to AddUserActivity as an
                // extra; it is empty if they have not arrived yet.
                intent.putExtra("USER_TYPE_DATAS", listUserTypeDatas);
                startActivity(intent);
            }
        });
        tvSelectType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTypeDialog();
            }
        });
        // Registered here and unregistered in onDestroy, so refresh broadcasts are handled for the
        // whole life of the activity.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(BROADCAST_YHLB_REFRESH_DATA);
        mReceiver = new BaseBroadcastReceiver();
        registerReceiver(mReceiver, mFilter);
        showProgressDialog("正在查询");
        // The first load uses the same chain as a refresh: role types first, then page 1 of
        // accounts.
        getUserTypeData();
    }

    private void selectTypeDialog() {
        // The array has the same length and order as listUserTypeDatas, so the clicked index maps
        // straight back to a type; with no types loaded, the dialog shows only the close button.
        String[] typeNames = new String[listUserTypeDatas != null ? listUserTypeDatas.size() : 0];
        if (listUserTypeDatas != null) {
            for (int i = 0; i < listUserTypeDatas.size(); i++) {
                typeNames[i] = listUserTypeDatas.get(i).getName();
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(YhlbListActivity.this);
        builder.setTitle("选择角色类型");
        builder.setItems(typeNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                // Only the filter and its label change here; the list is not reloaded until the
                // next search or refresh.
                selectType = listUserTypeDatas.get(which).getValue();
                tvSelectType.setText(listUserTypeDatas.get(which).getName());
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // Guards the unregister call so it only runs when a receiver was created.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    /**
     * Clearing and notifying first removes the old rows at once, because the adapter reads this
     * same list; then role types are fetched again, and their callback loads page 1.
     */
    private void refreshData() {
        listDatas.clear();
        pageIndex = 1;
        mAdapter.notifyDataSetChanged();
        getUserTypeData();
    }

    /**
     * On success this replaces the role types and then calls getData; on a network error, a false
     * result, bad JSON or a null response it ends the refresh animation, shows a toast and loads
     * no accounts.
     */
    private void getUserTypeData() {
        SugarApi.getUserType(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                TLog.d("返回角色类型列表:" + response);
                if (response != null) {
                    try {
                        JSONObject json1 = new JSONObject(response);
                        // Result is compared as the string "true"; a missing key throws
                        // JSONException and ends in the catch below.
                        if ("true".equals(json1.getString("result"))) {
                            JSONArray array = json1.getJSONArray("data");
                            int length = array.length();
                            // replace the types loaded by an earlier refresh
                            listUserTypeDatas.clear();
                            for (int i = 0; i < length; i++) {
                                Gson gson = new Gson();
                                listUserTypeDatas.add(gson.fromJson(array.get(i).toString(), UserTypeObj.class));
                            }
                            // Called only after the types are stored, so the adapter has role
                            // types before any account rows arrive.
                            getData();
                        } else {
                            // Without this the pull-to-refresh header would keep spinning after a
                            // failed load.
                            listView.onRefreshComplete();
                            showToast(json1.getString("Msg"));
                        }
                    } catch (JSONException ex) {
                        listView.onRefreshComplete();
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用繁忙，请稍后重试");
                        ex.printStackTrace();
                    }
                } else {
                    listView.onRefreshComplete();
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                }
            }
        });
    }

    /**
     * Requests page pageIndex of pageSize rows with the current name, phone and type filters (the
     * fourth argument is passed empty), then appends the rows to listDatas.
     */
    private void getData() {
        SugarApi.getAccountList(etName.getText().toString(), etPhone.getText().toString(), selectType, "", pageIndex,
                pageSize, new ApiCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        listView.onRefreshComplete();
                        dismissProgressDialog();
                        TLog.d("服务异常,请稍后再试-onError");
                        showToast("网络异常，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissProgressDialog();
                        // Ends the refresh animation before parsing, so every branch below,
                        // including the early returns, leaves the list usable.
                        listView.onRefreshComplete();
                        // the response holds account passwords, so it is not logged
                        TLog.d("返回取对应角色APP用户账号密码列表");
                        if (response != null) {
                            try {
                                JSONObject json1 = new JSONObject(response);
                                if ("true".equals(json1.getString("result"))) {
                                    JSONArray array = json1.getJSONArray("data");
                                    int length = array.length();
                                    // The total from "count" is shown even when the page itself is
                                    // empty.
                                    tvCount.setVisibility(View.VISIBLE);
                                    tvCount.setText("共有 " + json1.getString("count") + " 条数据");
                                    // An empty first page means nothing matched, while an empty
                                    // later page means the end was reached; both return without
                                    // touching the list or pageIndex.
                                    if (length == 0) {
                                        if (pageIndex == 1) {
                                            showToast("没有相关数据");
                                            return;
                                        } else {
                                            showToast("已经到底了");
                                            return;
                                        }
                                    }
                                    for (int i = 0; i < length; i++) {
                                        Gson gson = new Gson();
                                        listDatas.add(gson.fromJson(array.get(i).toString(), YhlbObj.class));
                                    }
                                    // With pageSize 15, after page 1 returns 15 rows pageIndex
                                    // becomes 2, and the next pull-up requests rows 16 to 30.
                                    pageIndex++;
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    showToast(json1.getString("Msg"));
                                }
                            } catch (JSONException ex) {
                                TLog.d("数据解析异常,请稍后再试-jex");
                                showToast("应用繁忙，请稍后重试");
                                ex.printStackTrace();
                            }
                        } else {
                            TLog.d("服务异常，请稍后再试-reps-er");
                            showToast("系统繁忙，请稍后重试");
                        }
                    }
                });
    }

    /**
     * Opens a non-cancelable dialog for editing the given account; the local etName is the name
     * box in the dialog layout, not the search field.
     */
    public void updateAppUser(YhlbObj obj){
        final View view = LayoutInflater.from(YhlbListActivity.this).inflate(R.layout.layout_update_app_user, null);
        TextView tvUsername = (TextView) view.findViewById(R.id.tv_username);
        final EditText etName = (EditText) view.findViewById(R.id.et_name);
        final EditText etNewPwd = (EditText) view.findViewById(R.id.et_newpwd);

        tvUsername.setText("APP账号："+obj.getUserName());
        AlertDialog.Builder builder = new AlertDialog.Builder(YhlbListActivity.this);
        builder.setTitle("修改APP用户");
        builder.setView(view);
        builder.setCancelable(false);
        // The empty listener is enough to close the dialog, since AlertDialog buttons dismiss it
        // by default.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showProgressDialog("提交中，请稍后");
                // The account is found by obj's user name; the new user name is passed empty, and
                // the entered name and new password are read when confirm is pressed.
                submitUpdateAppUser(dialogInterface,obj.getUserName(),"",etName.getText().toString(),etNewPwd.getText().toString());
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sends the update and, on success, shows the server message, closes the dialog and reloads
     * the list from page 1; failures only show a toast, and the list is left as it is.
     */
    private void submitUpdateAppUser(final DialogInterface dialogInterface, String userName, String newUserName, String name, String newPwd) {
        SugarApi.updateAccount(userName, newUserName, name, newPwd, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                TLog.d("返回修改APP用户数据:" + response);
                if (response != null) {
                    try {
                        JSONObject json1 = new JSONObject(response);
                        if ("true".equals(json1.getString("result"))) {
                            // refreshData runs only inside this check, so a call with a null
                            // dialog would also skip the success toast and the reload.
                            if (dialogInterface != null) {
                                showToast(json1.getString("Msg"));
                                dialogInterface.dismiss();
                                refreshData();
                            }
                        } else {
                            showToast(json1.getString("Msg"));
                        }
                    } catch (JSONException ex) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用繁忙，请稍后重试");
                        ex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                }
            }

        });
    }
    /**
     * Reacts only to BROADCAST_YHLB_REFRESH_DATA, the one action in the filter registered in
     * onCreate.
     */
    private class BaseBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(YhlbListActivity.BROADCAST_YHLB_REFRESH_DATA)) {
                refreshData();
            }
        }
    }
}
