/*
 * Shows a paged list of feedback entries for the current account's database, opens one for reply,
 * switches between stored login roles and handles app updates. onCreate reads the account from App
 * preferences, builds the where filter, registers with EventBus and calls init, which titles the
 * screen, requests page 1 and wires the list. getFirstInfo appends each fetched page to the data
 * list the adapter shares, and advances pageIndex only when rows arrive. Swipe-down and the mreply
 * event clear the list and restart at page 1, while pulling from the end loads the next page. The
 * inner callbacks drive the update and download dialogs.
 */
package cc.lorraria.heshan;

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

import cc.lorraria.heshan.activity.ReplyInfoActivity_Heshan;
import cc.lorraria.heshan.activity.ResetPwdActivity_Heshan;
import cc.lorraria.heshan.adapter.InfoAdapter_Heshan;
import cc.lorraria.heshan.bean.InfoObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.LD_MainActivity;
import com.lorraria.sugarcane.MainActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.SJ_MainActivity;
import com.lorraria.sugarcane.ZCSJ_MainActivity;
import com.lorraria.sugarcane.ZN_MainActivity;
import com.lorraria.sugarcane.ZXY_MainActivity;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.news.NewsListActivity;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ManagerMainActivity_Heshan extends BaseActivity {
    /**
     * Created on the first update prompt and then kept, so later prompts show the same dialog
     * instance.
     */
    AlertDialog newversionDialog = null;
    private long exitTime = 0;
    SwipeRefreshLayout refreshLayout;
    PullToRefreshListView listView;
    TextView qiehuanBtn;
    TextView tvTitle;
    private InfoAdapter_Heshan adapter;
    private String loginType = "-1";//用户类型:0蔗管员，1司机，2蔗主，6驻乡员
    private String loginPhone = "";
    private String dbName;
    /**
     * Backing list shared with the adapter by reference; every change to it must be followed by
     * notifyDataSetChanged so the list view matches it.
     */
    private List<InfoObj_Heshan> data = new ArrayList<>();
    /**
     * Next page number to request: it starts at 1, rises by one after each non-empty page, and is
     * reset to 1 whenever data is cleared.
     */
    private int pageIndex = 1;
    /**
     * Built once in onCreate from the dbName preference and passed unchanged with every page
     * request; for example, dbName abc gives and dbName='abc'.
     */
    private String where;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("sugarcaneTag", "onCreate: hehsan-main-mm");
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_manager_main);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_info);
        listView = (PullToRefreshListView) findViewById(R.id.listview_info);
        qiehuanBtn = (TextView) findViewById(R.id.qiehuanBtn);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // The initial -1 of loginType is replaced here; with no stored userType it becomes an
        // empty string, which matches no role label in init.
        loginType = App.getPref("userType", "");
        loginPhone = App.getPref("phone", "");
        dbName = App.getPref("dbName", "");
        where = "and dbName='" + dbName + "'";
        // The storage permission request runs only when write access is not yet granted, and the
        // rest of onCreate continues either way.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsChecker(this);
        }
        // Paired with the unregister in onDestroy; while registered, events tagged mreply reach
        // refreshData.
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * Maps the stored type code to a role label and shows tcName-role-name as the title; a code
     * outside 0, 1, 2 and 6 leaves the role part empty, giving for example A--B.
     */
    void init() {
        String typeName = "";
        if ("0".equals(loginType)) {
            typeName = "蔗管员";
        }
        if ("1".equals(loginType)) {
            typeName = "司机";
        }
        if ("2".equals(loginType)) {
            typeName = "蔗主";
        }
        if ("6".equals(loginType)) {
            typeName = "驻乡员";
        }
        Log.i("sugarcaneTag", "init: " + typeName);
        tvTitle.setText(App.getPref("tcName", "") + "-"
                + typeName + "-" + App.getPref("name", ""));
        try {
            // The switch button is hidden when the stored login list has zero or one entries; if
            // the stored text is not valid JSON, the exception is only logged and the button stays
            // visible.
            JSONArray jsonArray = new JSONArray(App.getPref("loginData", "[]"));
            if (jsonArray.length() <= 1) qiehuanBtn.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (getIntent().getStringExtra("reset") != null)
            if ("1".equals(getIntent().getStringExtra("reset"))) {

            }
        getFirstInfo("" + pageIndex);
        initListView();

    }

    public void clickNews(View v) {
        Intent intent = new Intent(this,NewsListActivity.class);
        startActivity(intent);
    }

    /**
     * Swipe-down at the top reloads from page 1, pulling up at the list end fetches pageIndex, and
     * the scroll listener keeps the two gestures from competing.
     */
    private void initListView() {
        adapter = new InfoAdapter_Heshan(this, data);
        listView.setAdapter(adapter);
        // PULL_FROM_END means the pull library only offers loading more at the bottom, so
        // refreshing from the top is left to the SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the request empties the screen at once, so the new
                // page 1 rows are not appended after the old ones.
                data.clear();
                pageIndex = 1;
                adapter.notifyDataSetChanged();
                getFirstInfo("" + pageIndex);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirstInfo("" + pageIndex);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ManagerMainActivity_Heshan.this, ReplyInfoActivity_Heshan.class);
                Bundle bundle = new Bundle();
                // Positions are one higher than data indexes because the pull-to-refresh list
                // places its loading header at position 0; tapping the first entry gives position
                // 1 and data index 0.
                bundle.putSerializable("infoObj", data.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Top offset of the first visible row, or 0 when nothing is laid out. For example,
                // if the first row is scrolled up 12 pixels the offset is -12, so the swipe stays
                // disabled until the list is back at its very top.
                int topRowVerticalPosition = (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });
    }

    /**
     * Builds one label per stored login as tcName-role-name and shows them in a chooser; nothing
     * happens when there are fewer than two logins.
     */
    public void clickQieHuan(View v) {
        try {
            final JSONArray jsonArray = new JSONArray(App.getPref("loginData", "[]"));
            if (jsonArray.length() <= 1) return;
            List<String> roleNames = new ArrayList<>();
            for (int q = 0; q < jsonArray.length(); q++) {
                String typeName = "";
                String type = jsonArray.getJSONObject(q).getString("type");
                if ("0".equals(type)) typeName = "蔗管员";
                if ("1".equals(type)) typeName = "司机";
                if ("2".equals(type)) typeName = "蔗主";
                if ("6".equals(type)) typeName = "驻乡员";
                roleNames.add(jsonArray.getJSONObject(q).getString("tcName") + "-" + typeName + "-" + jsonArray.getJSONObject(q).getString("name"));
            }
            CharSequence[] items = new CharSequence[roleNames.size()];
            roleNames.toArray(items);
            final CharSequence[] finalItems = items;
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("选择角色");
            alert.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // The chosen entry's credentials and profile are copied into the same
                        // preference keys read at startup, so the next activity loads as that
                        // account.
                        App.setPref("lastLoginPhone", jsonArray.getJSONObject(which).getString("userName"));
                        App.setPref("pwd", jsonArray.getJSONObject(which).getString("pwd"));
                        App.setPref("phone", jsonArray.getJSONObject(which).getString("userName").trim());
                        App.setPref("userType", jsonArray.getJSONObject(which).getString("type").trim());
                        App.setPref("dbName", jsonArray.getJSONObject(which).getString("dbName").trim());
                        App.setPref("name", jsonArray.getJSONObject(which).getString("name").trim());
                        App.setPref("tcName", jsonArray.getJSONObject(which).getString("tcName").trim());
                        tvTitle.setText(finalItems[which]);
                        loginType = App.getPref("userType", "");
                        loginPhone = App.getPref("phone", "");
                        dbName = App.getPref("dbName", "");
                        showToast("已切换至 " + jsonArray.getJSONObject(which).getString("tcName").trim());
                        // Each known type code opens its own main activity and closes this one,
                        // and type 4 reopens this activity so onCreate rereads the preferences.
                        // For a code not listed, only the title and fields change and this screen
                        // stays open.
                        Intent intent = new Intent();
                        if ("0".equals(loginType)) {
                            intent.setClass(ManagerMainActivity_Heshan.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        if ("1".equals(loginType)) {
                            intent.setClass(ManagerMainActivity_Heshan.this, SJ_MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        if ("2".equals(loginType)) {
                            intent.setClass(ManagerMainActivity_Heshan.this, ZN_MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        if ("3".equals(loginType)) {
                            intent.setClass(ManagerMainActivity_Heshan.this, LD_MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        if ("4".equals(loginType)) {
                            intent.setClass(ManagerMainActivity_Heshan.this, ManagerMainActivity_Heshan.class);
                            startActivity(intent);
                            finish();
                        }
                        if ("5".equals(loginType)) {
                            intent.setClass(ManagerMainActivity_Heshan.this, ZCSJ_MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        if ("6".equals(loginType)) {
                            intent.setClass(ManagerMainActivity_Heshan.this, ZXY_MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops mreply events from reaching an activity that
        // is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag = "mreply")
    public void refreshData(String s) {
        data.clear();
        pageIndex = 1;
        adapter.notifyDataSetChanged();
        getFirstInfo("" + pageIndex);
    }


    public void clickUserInfo(View v) {
        Intent intent = new Intent(this, ResetPwdActivity_Heshan.class);
        startActivity(intent);
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch; confirming finishes the activity
     * and ends the process.
     */
    public void exit() {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("提示");
        builer.setMessage("确认退出吗?");
        builer.setIcon(R.mipmap.sugaricon);
        builer.setCancelable(false);
        builer.setPositiveButton("退出",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        System.exit(0);
                        dialog.dismiss();
                    }
                });
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builer.create();
        builer.show();
    }

    /**
     * Requests one page of entries for the given page number and the where filter. Both callbacks
     * first stop the two refresh indicators so neither stays spinning. When the result is true,
     * each array item is converted with Gson and appended, and pageIndex then rises by one: after
     * page 1 returns rows, the next pull from the end asks for page 2. An empty page leaves
     * pageIndex unchanged, so pulling again repeats the same page number.
     */
    void getFirstInfo(String index) {
        SugarApi_Heshan.selectInfo(index, where, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                refreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                listView.onRefreshComplete();

                if (response == null) return;
                try {
                    JSONObject json = new JSONObject(response);
                    if ("true".equals(json.getString("result"))) {
                        JSONArray array = json.getJSONArray("data");
                        int count = array.length();
                        if (array == null || count <= 0) return;
                        for (int i = 0; i < count; i++) {
                            data.add(new Gson().fromJson(array.get(i).toString(), InfoObj_Heshan.class));
                        }
                        pageIndex++;
                        adapter.notifyDataSetChanged();
                    } else {
                        // A result other than true shows a toast and leaves data and pageIndex
                        // unchanged.
                        showToast("获取反馈信息失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Created in the download confirm handler before the download starts; the download callbacks
     * rely on it already existing.
     */
    ProgressDialog progressBar;


    /**
     * Reports download progress into progressBar, whose maximum is 100, so the percent value maps
     * directly to it. Completion hands the file path to the SDK installer, while fail or stop only
     * close the dialog.
     */
    private class UpdateDownloadCallback implements CPUpdateDownloadCallback {

        @Override
        public void onDownloadComplete(String apkPath) {
            progressBar.dismiss();
            BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), apkPath);

        }

        @Override
        public void onPercent(int percent, long rcvLen, long fileSize) {
            // 通知进度
            progressBar.setProgress(percent);
        }

        @Override
        public void onFail(Throwable error, String content) {
            progressBar.dismiss();
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
            progressBar.dismiss();
        }

    }

    private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {

        @Override
        public void onCheckUpdateCallback(final AppUpdateInfo info, final AppUpdateInfoForInstall infoForInstall) {
            // A package that is already downloaded is installed straight away without a prompt;
            // otherwise a non-null info means a newer version is available.
            if (infoForInstall != null && !TextUtils.isEmpty(infoForInstall.getInstallPath())) {
                // 当存在安装包，直接安装
                BDAutoUpdateSDK.cpUpdateInstall(ManagerMainActivity_Heshan.this.getApplicationContext(),
                        infoForInstall.getInstallPath());
            } else if (info != null) {
                // 有新版本，提示下载

                AlertDialog.Builder builder = new AlertDialog.Builder(ManagerMainActivity_Heshan.this);

                LayoutInflater mInflater = getLayoutInflater();
                View v = mInflater.inflate(R.layout.heshan_alert_new_version, null);
                builder.setView(v);
                Button confirm = (Button) v.findViewById(R.id.downnewapk);
                TextView container = (TextView) v.findViewById(R.id.appChangeLog);
                TextView title = (TextView) v.findViewById(R.id.versioninfo);

                // Version name and code are joined without a separator; for example, name 2.1 and
                // code 21 show as 2.121.
                title.setText("发现新版本(" + info.getAppVersionName() + info.getAppVersionCode() + ")");
                container.setText("更新:\n" + info.getAppChangeLog());

                // The dialog is built only on the first prompt, and outside touches are ignored so
                // the user must use the button.
                if (newversionDialog == null) newversionDialog = builder.create();
                newversionDialog.setCanceledOnTouchOutside(false);
                newversionDialog.show();
                confirm.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The prompt closes, a horizontal progress dialog from 0 to 100 opens, and
                        // only then does the download start, with a callback that updates and
                        // closes that dialog.
                        newversionDialog.dismiss();
                        progressBar = new ProgressDialog(ManagerMainActivity_Heshan.this);
                        progressBar.setCancelable(false);
                        progressBar.setMessage("正在下载 ...");
                        progressBar.setCanceledOnTouchOutside(false);
                        progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressBar.setProgress(0);
                        progressBar.setMax(100);
                        progressBar.show();
                        BDAutoUpdateSDK.cpUpdateDownload(ManagerMainActivity_Heshan.this, info,
                                new UpdateDownloadCallback());
                    }

                });
            }

        }
    }
}
