/*
 * Shows the logged-in user's messages as a paged list, loading them page by page from the server
 * through SugarApi.getMsgList and adding each parsed item to msgData, the list behind mAdapter.
 * Three triggers call getMsg: onResume loads the first page while no page has loaded yet,
 * pull-down resets paging and clears the list, and pull-up asks for the next page. index and
 * isFirstLoad are shared by these triggers and the response handler, which decides whether to
 * replace or append. Tapping a row opens a dialog with that message's time and content.
 */
package com.lorraria.sugarcane;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.adapter.MsgListAdapter;
import com.lorraria.sugarcane.bean.MsgObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.OkHttpClientManager;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class MsgListActivity extends BaseActivity {

    private PullToRefreshListView msgListView;
    private ArrayList<MsgObj> msgData;
    private MsgListAdapter mAdapter;
    /**
     * Next page number sent as pageIndex; it only moves forward after a page with at least one
     * item parses, so a failed or empty response makes the next pull ask for the same page again.
     */
    private int index = 1;
    private String loginPhone = "";
    /**
     * Chooses the toast for an empty result: while true the user sees "no messages", after that
     * "no more messages".
     */
    private boolean isFirstLoad = true;
    private String userType;
    private String dbName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_msg_list);
        // Login data is read once here and falls back to empty strings if it was never stored.
        loginPhone = App.getPref("phone", "");
        userType = App.getPref("userType", "");
        dbName = App.getPref("dbName", "");
        index = 1;
        msgData = new ArrayList<MsgObj>();
        mAdapter = new MsgListAdapter(MsgListActivity.this, msgData);
        msgListView = (PullToRefreshListView) findViewById(R.id.msgList);
        msgListView.setAdapter(mAdapter);
        // BOTH turns on pull-down (reload from page 1) and pull-up (load the next page).
        msgListView.setMode(PullToRefreshBase.Mode.BOTH);
        msgListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                index = 1;
                isFirstLoad = true;
                // The list is emptied and redrawn right away, before the new first page arrives.
                msgData.clear();
                mAdapter.notifyDataSetChanged();
                getMsg(loginPhone);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMsg(loginPhone);
            }
        });
        msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                View alert = getLayoutInflater().inflate(R.layout.msg_alert, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(MsgListActivity.this);
                TextView msgContent = (TextView) alert.findViewById(R.id.msg_content);
                TextView msgTime = (TextView) alert.findViewById(R.id.msg_time);
                // List positions are one ahead of msgData indices, so position 1 maps to
                // msgData.get(0).
                msgTime.setText(msgData.get(position - 1).getTime());
                msgContent.setText(msgData.get(position - 1).getMsgContent());
                // The empty listener is enough, because the dialog closes on its own when the
                // button is pressed.
                builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setView(alert);
                builder.setTitle("");
                builder.setCancelable(true);
                builder.create().show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
        // Only reloads while no page has loaded yet; after the first page succeeds index is 2, so
        // returning to this screen keeps the current list.
        if (index == 1) {
            showProgressDialog("正在获取消息");
            getMsg(loginPhone);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }

    @Override
    public void back(View v) {
        finish();
    }

    /**
     * @param userPhone phone number whose messages are requested
     */
    public void getMsg(String userPhone) {
        AVAnalytics.onEvent(this, "查看消息");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[6];
        params[0] = new OkHttpClientManager.Param("pageIndex", index + "");
        // The page size is fixed, so each successful response adds at most ten rows.
        params[1] = new OkHttpClientManager.Param("pageSize", "10");
        params[2] = new OkHttpClientManager.Param("where", "DESTADDR='" + SugarApi.quoteSqlString(userPhone) + "'");
        params[3] = new OkHttpClientManager.Param("app_userName", loginPhone);
        params[4] = new OkHttpClientManager.Param("app_type", userType);
        params[5] = new OkHttpClientManager.Param("app_dbName", dbName);
        TLog.d("获取最新消息-提交参数:DESTADDR=" + userPhone + "pageIndex=1pageSize=10app_userName=" + loginPhone + "app_type=" + userType + "dbName="
                + dbName);
        SugarApi.getMsgList(params, new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                // The refresh indicator must be stopped on both the error and the response path,
                // or the list stays in its pulling state.
                msgListView.onRefreshComplete();
                TLog.d("获取消息失败,请稍后再试-onError");
                showToast("获取消息失败，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                msgListView.onRefreshComplete();
                TLog.d("msg list:" + response);
                if (response != null) {
                    try {
                        JSONObject resObj = new JSONObject(response);
                        // A missing "data" array throws JSONException, which is caught below and
                        // shown as a failure toast.
                        JSONArray dataArray = resObj.getJSONArray("data");
                        int length = dataArray.length();
                        // Success needs result equal to the string "true" and a non-empty array;
                        // anything else leaves index and msgData unchanged.
                        if ("true".equals(resObj.getString("result")) && length != 0) {
                            // On the first page, old rows are replaced rather than appended, so an
                            // earlier list is not kept underneath the fresh one.
                            if (index == 1) {
                                msgData.clear();
                            }
                            for (int i = 0; i < length; i++) {
                                MsgObj msgObj = new MsgObj();
                                JSONObject item = dataArray.getJSONObject(i);
                                msgObj.setMsgContent(item.getString("MESSAGECONTENT"));
                                msgObj.setTime(item.getString("REQUESTTIME"));
                                msgData.add(msgObj);
                            }
                            mAdapter.notifyDataSetChanged();
                            isFirstLoad = false;
                            // Example: page 1 returns 10 items, index becomes 2, and the next
                            // pull-up requests pageIndex 2.
                            index++;
                        } else {
                            if (isFirstLoad) {
                                showToast("无任何消息");
                                isFirstLoad = false;
                            } else {
                                showToast("没有更多消息了");
                            }
                        }

                    } catch (JSONException e) {
                        TLog.d("获取消息失败,请稍后再试-jex");
                        showToast("获取消息失败,请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("获取消息失败,请稍后再试-reps-er");
                    showToast("获取消息失败,请稍后再试");
                }
            }
        });
    }

}
