/*
 * Shows a paged list of messages addressed to the logged-in phone number, fetched ten at a time
 * into a pull-to-refresh list. onCreate reads the stored login details and wires up the list.
 * onResume triggers the first page, and both pull gestures go through getMsg, whose callback
 * appends rows to msgData and advances index. The refresh listener and the callback share index,
 * isFirstLoad and msgData: pulling down resets all three before refetching, while pulling up
 * requests whatever page index points at. Tapping a row opens a dialog showing that message's time
 * and text.
 */
package cc.lorraria.guitang;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.adapter.MsgListAdapter_Guitang;
import cc.lorraria.guitang.bean.MsgObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.OkHttpClientManager;
import cc.lorraria.guitang.net.OkHttpClientManager.Param;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import static com.lorraria.sugarcane.net.SugarApi.quoteSqlString;

public class MsgListActivity_Guitang extends BaseActivity {

    /**
     * Backing list shared with mAdapter; every change to it is followed by notifyDataSetChanged so
     * the list view stays in step.
     */
    private ArrayList<MsgObj_Guitang> msgData;
    private PullToRefreshListView msgListView;
    private MsgListAdapter_Guitang mAdapter;
    /**
     * Next page number to request, starting at 1. It only moves forward after a page returns at
     * least one row, so after a first page of ten it is 2 and a pull-up asks for page 2.
     */
    private int index = 1;
    private String loginPhone = "";
    /**
     * Picks which toast an empty reply produces. It is true until a page loads or a pull-down
     * resets it, so an empty first page reports no messages while an empty later page reports that
     * none are left.
     */
    private boolean isFirstLoad = true;
    /**
     * Sent with every request as app_type and app_dbName alongside the stored phone.
     */
    private String userType, dbName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_msg_list_guitang);

        // Read once here; every later page request uses these values, so later changes to the
        // stored login are not seen by this screen instance.
        loginPhone = App.getPref("phone", "");
        userType = App.getPref("userType", "");
        dbName = App.getPref("dbName", "");

        index = 1;
        msgData = new ArrayList<MsgObj_Guitang>();
        mAdapter = new MsgListAdapter_Guitang(MsgListActivity_Guitang.this, msgData);

        msgListView = (PullToRefreshListView)findViewById(R.id.msgList);
        msgListView.setAdapter(mAdapter);
        // BOTH enables pulling down to reload from page 1 and pulling up to load the next page.
        msgListView.setMode(Mode.BOTH);
        msgListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets paging state and empties the visible list before refetching. The reload
                // then starts at page 1, and the no-messages toast applies again if nothing comes
                // back.
                index = 1;
                isFirstLoad = true;
                msgData.clear();
                mAdapter.notifyDataSetChanged();
                getMsg(loginPhone);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No reset here: this requests the page index points at, and the callback appends
                // it.
                getMsg(loginPhone);
            }
        });

        msgListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                View layout = getLayoutInflater().inflate(R.layout.msg_alert_guitang, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(MsgListActivity_Guitang.this);
                TextView msgContent = (TextView)layout.findViewById(R.id.msg_content);
                TextView msgTime = (TextView)layout.findViewById(R.id.msg_time);
                // position counts the pull-to-refresh header row
                msgTime.setText(msgData.get(position - 1).getTime());
                msgContent.setText(msgData.get(position - 1).getMsgContent());
                // The handler is empty; pressing the button just closes the dialog, which
                // AlertDialog buttons do by default.
                builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
                builder.setView(layout);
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
        // Fetches only while nothing has loaded yet. index stays 1 until a non-empty page arrives,
        // so returning to the screen after paging neither reloads nor duplicates rows.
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
    public void back(View view) {
        finish();
    }

    public void getMsg(String phone) {
        AVAnalytics.onEvent(this, "查看消息");
        // Six parameters: page number, a fixed page size of 10, a DESTADDR filter built from the
        // escaped phone argument, and the three stored login values.
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[6];
        params[0] = new Param("pageIndex", index + "");
        params[1] = new Param("pageSize", "10");
        params[2] = new Param("where", "DESTADDR='" + quoteSqlString(phone) + "'");
        // Uses the loginPhone field rather than the phone argument; every call here passes
        // loginPhone, so the two match.
        params[3] = new Param("app_userName", loginPhone);
        params[4] = new Param("app_type", userType);
        params[5] = new Param("app_dbName", dbName);
        SugarApi_Guitang.getMsgList(params, new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                // Ends the pull animation on failure too; otherwise the list would stay in its
                // refreshing state.
                msgListView.onRefreshComplete();
                showToast("获取消息失败，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                msgListView.onRefreshComplete();
                if(null != response){
                    try {
                        JSONObject obj = new JSONObject(response);
                        // data is read before result is checked, so a reply without a data array
                        // lands in the JSONException branch and shows the failure toast.
                        JSONArray array = obj.getJSONArray("data");
                        int len = array.length();
                        if ("true".equals(obj.getString("result")) && len != 0) {
                            // A reply for page 1 replaces any rows already shown; later pages are
                            // appended after them.
                            if (index == 1) {
                                msgData.clear();
                            }
                            for (int i=0; i < len ;i++) {
                                MsgObj_Guitang item = new MsgObj_Guitang();
                                JSONObject o = array.getJSONObject(i);
                                item.setMsgContent(o.getString("MESSAGECONTENT"));
                                item.setTime(o.getString("REQUESTTIME"));
                                msgData.add(item);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Paging state advances only here, after a non-empty page, so an empty
                            // or failed reply leaves index unchanged and the next pull-up asks for
                            // the same page again.
                            isFirstLoad = false;
                            index++;
                        } else {
                            // A result other than "true" also reaches this branch and is reported
                            // as an empty page.
                            if (isFirstLoad) {
                                showToast("无任何消息");
                                isFirstLoad = false;
                            } else {
                                showToast("没有更多消息了");
                            }
                        }
                    } catch (JSONException e) {
                        showToast("获取消息失败,请稍后再试");
                        e.printStackTrace();
                    }
                }else{
                    showToast("获取消息失败,请稍后再试");
                }
            }
        });
    }

}
