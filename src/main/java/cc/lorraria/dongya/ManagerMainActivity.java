/*
 * Shows a paged list of InfoObj records fetched through SugarApi.selectInfo, filtered by the
 * stored dbName, and lets the user switch between stored login roles. onCreate reads the current
 * user from preferences, runs an auto-update check when write-storage permission is granted,
 * registers with EventBus and calls init, which sets the title, requests page 1 and wires the
 * list. getFirstInfo appends each returned page to the shared data list and advances pageIndex.
 * Swipe refresh and the "mreply" event reset both before reloading, while pulling at the list's
 * end loads the next page. Two inner callbacks handle the update check and the download progress
 * dialog.
 */
package cc.lorraria.dongya;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.activity.ReplyInfoActivity;
import cc.lorraria.dongya.activity.ResetPwdActivity;
import cc.lorraria.dongya.adapter.InfoAdapter;
import cc.lorraria.dongya.bean.InfoObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.LD_MainActivity;
import com.lorraria.sugarcane.MainActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.SJ_MainActivity;
import com.lorraria.sugarcane.ZCSJ_MainActivity;
import com.lorraria.sugarcane.ZN_MainActivity;
import com.lorraria.sugarcane.ZXY_MainActivity;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ManagerMainActivity extends BaseActivity {

    /**
     * tvTitle shows "tcName-role-name". qiehuanBtn is hidden when fewer than two stored logins
     * exist.
     */
    TextView tvTitle, qiehuanBtn;
    /**
     * Built on the first update callback and reused by any later one.
     */
    AlertDialog newversionDialog = null;
    private long exitTime = 0;
    /**
     * The defaults only hold until onCreate overwrites them from preferences.
     */
    private String loginType = "-1", loginPhone = "";
    private String dbName;
    /**
     * Filter fragment passed to every selectInfo call. It is built once in onCreate from dbName.
     */
    private String where;
    private InfoAdapter adapter;
    /**
     * Shared by the adapter and getFirstInfo. It is mutated in place, so the adapter only needs
     * notifyDataSetChanged after each change.
     */
    private List<InfoObj> data = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and is incremented only when a non-empty page arrives.
     */
    private int pageIndex = 1;
    SwipeRefreshLayout refreshLayout;
    PullToRefreshListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_manager_main);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_info);
        listView = (PullToRefreshListView) findViewById(R.id.listview_info);
        qiehuanBtn = (TextView) findViewById(R.id.qiehuanBtn);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // A missing preference reads as "", which matches none of the role codes below.
        loginType = App.getPref("userType", "");
        loginPhone = App.getPref("phone", "");
        dbName = App.getPref("dbName", "");
        where = "and dbName='" + dbName + "'";
        // The update check runs only when storage permission is already held; otherwise
        // permissionsChecker is asked instead and no check is made here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            BDAutoUpdateSDK.cpUpdateCheck(this, new MyCPCheckUpdateCallback());
        } else {
            permissionsChecker(ManagerMainActivity.this);
        }

        // Registers so refreshData receives "mreply" events. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Runs after the preference reads because init depends on loginType.
        init();
    }

    void init() {

        String title = "";
        // Only codes 0, 1 and 2 get a label. Any other code leaves title empty, so the header
        // reads "tcName--name".
        if ("0".equals(loginType)) {
            title = "蔗管员";
        }
        if ("1".equals(loginType)) {
            title = "司机";
        }
        if ("2".equals(loginType)) {
            title = "蔗主";
        }
        Log.i("sugarcaneTag", "init: " + title);
        tvTitle.setText(App.getPref("tcName", "") + "-" + title + "-" + App.getPref("name", ""));
        try {
            // loginData holds a JSON array of stored accounts. The "[]" default has length 0, so
            // the switch button is hidden. A parse failure leaves it visible.
            JSONArray arr = new JSONArray(App.getPref("loginData", "[]"));
            if (arr.length() <= 1) {
                qiehuanBtn.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (getIntent().getStringExtra("reset") != null) {
            boolean isReset = "1".equals(getIntent().getStringExtra("reset"));
        }
        // Issues the request for page 1. Its results are appended to data when the callback runs.
        getFirstInfo(pageIndex + "");
        initListView();
    }

    private void initListView() {
        adapter = new InfoAdapter(this, data);
        listView.setAdapter(adapter);
        // Pulling up at the bottom of the list triggers the listView refresh listener, which loads
        // the next page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying first empties the list on screen at once, before page 1
                // is fetched again.
                data.clear();
                pageIndex = 1;
                adapter.notifyDataSetChanged();
                getFirstInfo(pageIndex + "");
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageIndex already points one past the last non-empty page, so this loads the
                // following page without resetting data.
                getFirstInfo(pageIndex + "");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ManagerMainActivity.this, ReplyInfoActivity.class);
                Bundle bundle = new Bundle();
                // Click positions are one ahead of data indexes, so position 1 maps to
                // data.get(0).
                bundle.putSerializable("infoObj", data.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swipe refresh is enabled only when the list sits at its very top. For example, a
                // first row with top -12 disables it, so a downward drag scrolls the list instead
                // of refreshing.
                int topRowVerticalPosition = (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);

            }
        });
    }

    /**
     * Builds a chooser from loginData, one entry per stored account. Nothing is shown unless there
     * are at least two.
     */
    public void clickQieHuan(View view) {
        TLog.d("切换用户....");
        try {
            final JSONArray arr = new JSONArray(App.getPref("loginData", "[]"));
            if (arr.length() > 1) {
                String tip;
                final List<String> userList = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    // Type codes 0, 1, 2 and 6 get labels; any other code gets an empty label.
                    String userType = arr.getJSONObject(i).getString("type");
                    String title = "";
                    if ("0".equals(userType)) {
                        title = "蔗管员";
                    }
                    if ("1".equals(userType)) {
                        title = "司机";
                    }
                    if ("2".equals(userType)) {
                        title = "蔗主";
                    }
                    if ("6".equals(userType)) {
                        title = "驻乡员";
                    }
                    // Labels are added in array order, so the dialog's which index selects both
                    // the label and the JSON object.
                    tip = arr.getJSONObject(i).getString("tcName") + "-" + title + "-" + arr.getJSONObject(i).getString("name");
                    userList.add(tip);
                }
                String[] array = new String[userList.size()];
                userList.toArray(array);
                AlertDialog.Builder chooseBuilder = new AlertDialog.Builder(this);
                chooseBuilder.setTitle("选择角色");

                chooseBuilder.setItems(array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            TLog.d("切换: " + arr.getJSONObject(which).toString());
                            // Copies the chosen account into preferences so the activity started
                            // below reads the new role and user at startup. All fields are trimmed
                            // except lastLoginPhone and pwd.
                            App.setPref("lastLoginPhone", arr.getJSONObject(which).getString("userName"));
                            App.setPref("pwd", arr.getJSONObject(which).getString("pwd"));
                            App.setPref("phone", arr.getJSONObject(which).getString("userName").trim());
                            App.setPref("userType", arr.getJSONObject(which).getString("type").trim());
                            App.setPref("dbName", arr.getJSONObject(which).getString("dbName").trim());
                            App.setPref("name", arr.getJSONObject(which).getString("name").trim());
                            App.setPref("tcName", arr.getJSONObject(which).getString("tcName").trim());

                            tvTitle.setText(userList.get(which));
                            loginType = App.getPref("userType", "");
                            loginPhone = App.getPref("phone", "");
                            dbName = App.getPref("dbName", "");
                            showToast("已切换至 " + arr.getJSONObject(which).getString("tcName").trim());
                            // Picks the main screen by role code. "4" restarts this same activity.
                            // A code outside 0–6 starts nothing and leaves this screen open, with
                            // the preferences already changed.
                            Intent intent = new Intent();
                            if ("0".equals(loginType)) {
                                intent.setClass(ManagerMainActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            if ("1".equals(loginType)) {
                                intent.setClass(ManagerMainActivity.this, SJ_MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            if ("2".equals(loginType)) {
                                intent.setClass(ManagerMainActivity.this, ZN_MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            if ("3".equals(loginType)) {
                                intent.setClass(ManagerMainActivity.this, LD_MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            if ("4".equals(loginType)) {
                                intent.setClass(ManagerMainActivity.this, ManagerMainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            if ("5".equals(loginType)) {
                                intent.setClass(ManagerMainActivity.this, ZCSJ_MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            if ("6".equals(loginType)) {
                                intent.setClass(ManagerMainActivity.this, ZXY_MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                chooseBuilder.create().show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super is skipped, so the default close does not run. The exit dialog
        // decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching an activity that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The string payload is ignored. Any "mreply" event triggers the same full reset and reload as
     * a swipe refresh.
     */
    @Subscriber(tag = "mreply")
    public void refreshData(String s) {
        data.clear();
        pageIndex = 1;
        adapter.notifyDataSetChanged();
        getFirstInfo(pageIndex + "");
    }

    public void clickUserInfo(View view) {
        startActivity(new Intent(this, ResetPwdActivity.class));
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so one of its two buttons must
     * be chosen. "退出" finishes the activity and ends the process.
     */
    public void exit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ManagerMainActivity.this);
        builder.setTitle("提示");
        builder.setMessage("确认退出吗?");
        builder.setIcon(R.mipmap.sugaricon);
        builder.setCancelable(false);
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                System.exit(0);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Sends the page number as a string together with where. Both outcomes stop the swipe and pull
     * indicators first, so neither stays spinning.
     */
    void getFirstInfo(String page) {
        SugarApi.selectInfo(page, where, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                TLog.e("服务异常-onError");
                refreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
            }

            @Override
            public void onResponse(String resp) {
                refreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("反馈信息-onResponse  " + resp);
                if (resp != null) {
                    try {
                        JSONObject res = new JSONObject(resp);
                        String result = res.getString("result");
                        // Expects {"result":"true","data":[...]}, where each element is converted
                        // to InfoObj by Gson and appended. An empty array leaves pageIndex
                        // unchanged, so the next pull asks for the same page again.
                        if ("true".equals(result)) {
                            JSONArray datas = res.getJSONArray("data");
                            int len = datas.length();
                            if (datas != null && len > 0) {
                                for (int i = 0; i < len; i++) {
                                    data.add(new Gson().fromJson(datas.get(i).toString(), InfoObj.class));
                                }
                                pageIndex++;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Any result other than "true" shows a toast and leaves data
                            // untouched. A missing key or invalid JSON is logged instead.
                            showToast("获取反馈信息失败");
                        }

                    } catch (JSONException e) {
                        TLog.e("服务异常-jex");
                        e.printStackTrace();
                    }
                } else {
                    TLog.e("服务异常-resp-false");
                }
            }
        });
    }

    /**
     * Given an already-downloaded package with a non-empty install path, it installs directly.
     * Otherwise, when update info is present, it offers a download dialog. When both are null, it
     * does nothing.
     */
    private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {

        @Override
        public void onCheckUpdateCallback(final AppUpdateInfo appUpdateInfo,
                                          AppUpdateInfoForInstall appUpdateInfoForInstall) {

            /**
             * appUpdateInfoForInstall 如果已下载，这里可以直接拿到相关信息，直接安装
             */
            if (appUpdateInfoForInstall != null
                    && !TextUtils.isEmpty(appUpdateInfoForInstall
                    .getInstallPath())) {
                // Only logs the downloaded package's details before installing it.
                TLog.d("install info:" + appUpdateInfoForInstall.getAppSName()
                        + ", \nverion=" + appUpdateInfoForInstall.getAppVersionName()
                        + ", \nchange log=" + appUpdateInfoForInstall.getAppChangeLog());

                TLog.d("install path:" , appUpdateInfoForInstall.getInstallPath());
                // 安装已下载最新版本
                BDAutoUpdateSDK
                        .cpUpdateInstall(getApplicationContext(),
                                appUpdateInfoForInstall.getInstallPath());

            } else if (appUpdateInfo != null) {
                // show update dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(ManagerMainActivity.this);
                // Inflates a fresh view for each callback to fill with version details and the
                // download button.
                LayoutInflater inflater = ManagerMainActivity.this.getLayoutInflater();
                View newVersionView = inflater.inflate(R.layout.dongya_alert_new_version, null);
                builder.setView(newVersionView);
                Button okbutton = (Button) newVersionView.findViewById(R.id.downnewapk);
                TextView AppChangeLog__ = (TextView) newVersionView.findViewById(R.id.appChangeLog);
                TextView verionInfo__ = (TextView) newVersionView.findViewById(R.id.versioninfo);
                // Name and code are joined with no separator. For example, name "1.2" and code 5
                // show "发现新版本(1.25)".
                verionInfo__.setText("发现新版本(" + appUpdateInfo.getAppVersionName() + appUpdateInfo.getAppVersionCode() + ")");
                AppChangeLog__.setText("更新:\n" + appUpdateInfo.getAppChangeLog());
                // The dialog is created only once. Later callbacks show the existing instance
                // again.
                if (newversionDialog == null) {
                    newversionDialog = builder.create();
                }
                // The dialog cannot be closed by an outside touch, so the download button or the
                // back key must close it.
                newversionDialog.setCanceledOnTouchOutside(false);
                newversionDialog.show();
                okbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes the prompt and shows a horizontal progress dialog from 0 to 100
                        // that the user cannot dismiss. UpdateDownloadCallback then drives it
                        // until the download ends.
                        newversionDialog.dismiss();
                        progressBar = new ProgressDialog(ManagerMainActivity.this);
                        progressBar.setCancelable(false);
                        progressBar.setMessage("正在下载 ...");
                        progressBar.setCanceledOnTouchOutside(false);
                        progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressBar.setProgress(0);
                        progressBar.setMax(100);
                        progressBar.show();
                        /**
                         * 开始下载最新版本
                         */
                        BDAutoUpdateSDK.cpUpdateDownload(ManagerMainActivity.this,
                                appUpdateInfo, new UpdateDownloadCallback());
                    }
                });
            }
        }

    }

    /**
     * Assigned when a download starts, and read by UpdateDownloadCallback.
     */
    ProgressDialog progressBar;

    /**
     * Mirrors download progress into progressBar. It dismisses the dialog on completion, failure
     * or stop, and installs the APK only on completion.
     */
    private class UpdateDownloadCallback implements
            CPUpdateDownloadCallback {

        @Override
        public void onDownloadComplete(String apkPath) {
            // The dialog is dismissed before installation begins so it does not stay on screen.
            progressBar.dismiss();
            BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), apkPath);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onPercent(int percent, long rcvLen, long fileSize) {
            TLog.d("onPercent:" + percent + " % ");
            // percent is passed straight through, so it relies on the 0–100 range set by setMax.
            progressBar.setProgress(percent);
        }

        @Override
        public void onFail(Throwable error, String content) {
            // A failed download only closes the dialog. No retry or message follows.
            progressBar.dismiss();
        }

        @Override
        public void onStop() {
            // A stopped download also just closes the dialog.
            progressBar.dismiss();
        }
    }
}
