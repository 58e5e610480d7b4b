/*
 * Home screen for one user session. It shows a looping banner of two ad images, a title built from
 * stored preferences, and buttons that open other screens depending on the stored user type.
 * onCreate copies the login state from App preferences into loginType, loginPhone and dbName, and
 * the button handlers read those fields. The account switcher rewrites the same preferences from
 * the saved loginData array, then opens the home activity for the chosen type and finishes this
 * one. The update callbacks share the progressBar field: the download button creates it just
 * before the download starts, and the download callback later updates and dismisses it.
 */
package com.lorraria.sugarcane;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVAnalytics;
import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.lorraria.sugarcane.activity.BjInfoActivity;
import com.lorraria.sugarcane.activity.BjManagerActivity;
import com.lorraria.sugarcane.activity.FeedbackInfoActivity;
import com.lorraria.sugarcane.activity.JhInfoActivity;
import com.lorraria.sugarcane.activity.JhInfo_zzActivity;
import com.lorraria.sugarcane.activity.PlanManagerActivity;
import com.lorraria.sugarcane.activity.ResetPwdActivity;
import com.lorraria.sugarcane.activity.SearchActivity;
import com.lorraria.sugarcane.activity.UsersManagerActivity;
import com.lorraria.sugarcane.adapter.ImagePagerAdapter;
import com.lorraria.sugarcane.news.NewsListActivity;
import com.lorraria.sugarcane.utils.ListUtils;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ZCSJ_MainActivity extends BaseActivity {

    /**
     * Drawable ids for the banner. init fills it with two ids, and that size sets the starting
     * page of the looping pager.
     */
    private List<Integer> imageIdList;

    private ImagePagerAdapter mImagePagerAdapter;

    /**
     * 广告图片自动轮播控件
     */
    AutoScrollViewPager autoScrollViewPager;
    TextView qiehuanBtn;
    private PopupWindow popupWindow;

    TextView tvTitle;
    ProgressDialog progressBar;
    /**
     * Created on the first update prompt and kept afterwards, so any later prompt shows this same
     * dialog instance.
     */
    android.support.v7.app.AlertDialog newversionDialog = null;

    /**
     * Role label for the entry being processed in clickQieHuan; that loop resets it for each
     * entry.
     */
    String typeName = "";
    private String dbName;

    private long exitTime = 0;

    /**
     * Defaults until onCreate reads the stored values. Every permission check in this class
     * compares loginType against the codes "0" to "6".
     */
    private String loginType = "-1", loginPhone = "";

    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("sugarcaneTag", "onCreate: " + "origin-main-zcsj");

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zcsj_main);
        autoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.auto_view_pager);

        qiehuanBtn = (TextView) findViewById(R.id.qiehuanBtn);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        // These fields must be loaded before init runs, because init builds the title from
        // loginType.
        loginType = App.getPref("userType", "");
        loginPhone = App.getPref("phone", "");
        dbName = App.getPref("dbName", "");

        // The permission is requested only when it is not already granted. The request is
        // asynchronous, so init runs without waiting for the user's answer.
        if (ActivityCompat.checkSelfPermission(ZCSJ_MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        init();

    }


    void init() {
        imageIdList = new ArrayList<Integer>();
        imageIdList.add(R.drawable.ad1);
        imageIdList.add(R.drawable.ad2);

        // Infinite looping lets the pager start at a huge middle position and scroll in either
        // direction.
        mImagePagerAdapter = new ImagePagerAdapter(this, imageIdList).setInfiniteLoop(true);
        mImagePagerAdapter.setAdClickListener(new ImagePagerAdapter.AdClickListener() {
            @Override
            public void adClick(int position) {
                AVAnalytics.onEvent(ZCSJ_MainActivity.this, "广告点击");
                showToast("如需办理,请咨询当地[联通]营业厅!");
            }
        });
        autoScrollViewPager.setAdapter(mImagePagerAdapter);
        autoScrollViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Pages advance every 5500 ms once auto scroll starts.
        autoScrollViewPager.setInterval(5500);
        autoScrollViewPager.startAutoScroll();
        // % binds tighter than -, so the start is MAX/2 minus (MAX/2 mod size). With 2 images:
        // 1073741823 minus 1 gives 1073741822, a multiple of 2. Position mod size is therefore 0
        // and the first image shows first, far from both ends.
        autoScrollViewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % ListUtils.getSize(imageIdList));

        String type = "";

        // Each code maps to a role label. A code outside 0, 1, 2, 3 and 6 leaves the label empty,
        // so the title shows two hyphens with nothing between them.
        if ("0".equals(loginType)) {
            type = "蔗管员";
        }
        if ("1".equals(loginType)) {
            type = "司机";
        }
        if ("2".equals(loginType)) {
            type = "蔗主";
        }
        if ("3".equals(loginType)) {
            type = "领导";
        }
        if ("6".equals(loginType)) {
            type = "农务员";
        }
        Log.i("sugarcaneTag", "init: " + type);
        tvTitle.setText(App.getPref("tcName", "") + "-" + type + "-" + App.getPref("name", ""));
        try {
            // loginData holds every account saved for switching. With zero or one entries there is
            // nothing to switch to, so the switch button is hidden. If the JSON is malformed, only
            // a stack trace is printed and the button stays visible.
            JSONArray loginList = new JSONArray(App.getPref("loginData", "[]"));
            if (loginList.length() <= 1) {
                qiehuanBtn.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The caller can pass reset = "1" to open the reset-password prompt as soon as the screen
        // is built.
        if (getIntent().getStringExtra("reset") != null) {
            if ("1".equals(getIntent().getStringExtra("reset"))) {
                showResetPwd();
            }
        }
    }

    public void clickNews(View view) {
        startActivity(new Intent(this, NewsListActivity.class));
    }

    //设置
    public void settings(View view) {
        // The first call builds a new window. If a window is still held, it is dismissed, and
        // settings then shows that same window again.
        getPopupWindow();
        // 相对于父控件位置
        popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
    }

    protected void initPopupWindow() {
        //	 获取自定义布局文件main_pop.xml的视图
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_pop, null, false);
        // 创建PopupWindow实例,宽度和高度均为WRAP_CONTENT
        popipWindow_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The final true makes the window focusable, so it takes touches and key events while it
        // is open.
        popupWindow = new PopupWindow(popipWindow_view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        // 自定义view添加触摸事件
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Any touch on the popup's own view dismisses it and drops the reference. The next
                // settings call then builds a fresh window, and returning false lets the touch
                // reach child views too.
                if (popipWindow_view != null && popipWindow_view.isShown() == true) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // 这行代码可以实现popupwindow对话框弹出后，自动关闭
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 布局中的按钮
        Button button = (Button) popipWindow_view.findViewById(R.id.button1);
        button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Toast.makeText(getApplicationContext(), "当前点击的是我", Toast.LENGTH_SHORT).show();
                System.out.println("我被点击了");
            }

        });

    }

    private void getPopupWindow() {

        // The window is rebuilt only when popupWindow is null, which happens after the touch
        // listener clears it.
        if (null != popupWindow) {
            popupWindow.dismiss();
            return;
        } else {
            initPopupWindow();

        }
    }

    public void clickQieHuan(View view) {
        TLog.d("切换用户....");
        try {
            // Switching needs at least two saved accounts. This repeats the check that hid the
            // button in init, so a visible button with too few accounts does nothing.
            final JSONArray jsonArray = new JSONArray(App.getPref("loginData", "[]"));
            if (jsonArray.length() > 1) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {

                    // typeName is a field and is cleared per entry. A type outside 0, 1, 2, 3
                    // and 6 gets an empty label.
                    typeName = "";
                    String type = jsonArray.getJSONObject(i).getString("type");
                    if ("0".equals(type)) {
                        typeName = "蔗管员";
                    }
                    if ("1".equals(type)) {
                        typeName = "司机";
                    }
                    if ("2".equals(type)) {
                        typeName = "蔗主";
                    }
                    if ("3".equals(type)) {
                        typeName = "领导";
                    }
                    if ("6".equals(type)) {
                        typeName = "农务员";
                    }

                    // Each item follows the title format "tcName-role-name", so the chosen item's
                    // text can become the title directly.
                    list.add(jsonArray.getJSONObject(i).getString("tcName") + "-" + typeName +
                            "-" + jsonArray.getJSONObject(i).getString("name"));
                }
                String[] array = new String[list.size()];
                list.toArray(array);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                //    设置一个下拉的列表选择项
                builder.setTitle("选择角色");
                // which is the index of the tapped item, and it lines up with jsonArray because
                // the list was built in the same order.
                builder.setItems(array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            TLog.d("切换: " + jsonArray.getJSONObject(which).toString());
                            // The chosen account's credentials and session fields overwrite the
                            // stored ones. If a key is missing, a JSONException stops this
                            // sequence, leaving the preferences already written in place.
                            App.setPref("lastLoginPhone", jsonArray.getJSONObject(which).getString("userName"));
                            App.setPref("pwd", jsonArray.getJSONObject(which).getString("pwd"));

                            App.setPref("phone", jsonArray.getJSONObject(which).getString("userName").trim());
                            App.setPref("userType", jsonArray.getJSONObject(which).getString("type").trim());
                            App.setPref("dbName", jsonArray.getJSONObject(which).getString("dbName").trim());
                            App.setPref("name", jsonArray.getJSONObject(which).getString("name").trim());
                            App.setPref("tcName", jsonArray.getJSONObject(which).getString("tcName").trim());

                            tvTitle.setText(array[which]);

                            // The fields are reloaded from the preferences just written, so the
                            // routing below uses the new type.
                            loginType = App.getPref("userType", "");
                            loginPhone = App.getPref("phone", "");
                            dbName = App.getPref("dbName", "");
                            showToast("当前身份: " + array[which]);

                            Intent intent = new Intent();

                            // Each type opens its own home activity and finishes this one; type 5
                            // relaunches this same class with fresh state. For any other type no
                            // activity starts and only the title and fields change.
                            if ("0".equals(loginType)) {
                                intent.setClass(ZCSJ_MainActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            if ("1".equals(loginType)) {
                                intent.setClass(ZCSJ_MainActivity.this, SJ_MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            if ("2".equals(loginType)) {
                                intent.setClass(ZCSJ_MainActivity.this, ZN_MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            if ("3".equals(loginType)) {
                                intent.setClass(ZCSJ_MainActivity.this, LD_MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            if ("4".equals(loginType)) {
                                intent.setClass(ZCSJ_MainActivity.this, ManagerMainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            if ("5".equals(loginType)) {
                                intent.setClass(ZCSJ_MainActivity.this, ZCSJ_MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            if ("6".equals(loginType)) {
                                intent.setClass(ZCSJ_MainActivity.this, ZXY_MainActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                //    生成一个对话框

                AlertDialog alertDialog = builder.create();
                //    将对话框显示出来
                alertDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void clickUserInfo(View view) {
        startActivity(new Intent(this, UsersManagerActivity.class));
    }

    public void clickInfoFeedback(View view) {
        startActivity(new Intent(this, FeedbackInfoActivity.class));
    }

    // 重置密码
    public void showResetPwd() {

        // The dialog only offers to go to ResetPwdActivity; confirming dismisses it first, so the
        // prompt is gone when the user returns.
        View mView = getLayoutInflater().inflate(R.layout.alert_reset_pwd, null);

        TextView alarm_msg = (TextView) mView.findViewById(R.id.alarm_msg);

        Button alrm_cancel = (Button) mView.findViewById(R.id.alrm_cancel);
        Button alrm_confirm = (Button) mView.findViewById(R.id.alrm_confirm);

        android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(this);
        // Back can close the dialog, but a touch outside cannot.
        mBuilder.setCancelable(true);
        mBuilder.setView(mView);
        final android.app.AlertDialog dialog = mBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        alrm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        alrm_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // 重置密码
                Intent intent = new Intent(ZCSJ_MainActivity.this, ResetPwdActivity.class);
                startActivity(intent);

            }
        });
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics session is paused here and resumed in onResume, so each visible stretch of
        // this screen is counted.
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super.onKeyDown is never called, so the default back path from this
        // method does not run. The exit dialog decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    //  计划排期


    public void planOrder(View view) {
        // Only types 0, 2 and 3 may open scheduling, and each gets a different screen. Every other
        // type, including 5, gets the no-permission toast.
        if ("0".equals(loginType)) {
            startActivity(new Intent(this, PlanManagerActivity.class));
        } else if ("2".equals(loginType)) {
            startActivity(new Intent(this, JhInfo_zzActivity.class));
        } else if ("3".equals(loginType)) {
            startActivity(new Intent(this, JhInfoActivity.class));
        } else {
            showToast("抱歉!您没有此操作权限");
        }
    }

    public void tongji(View view) {
        showToast("此功能暂未开放");
    }

    public void search(View view) {
        showToast("正在建设...");
    }

    public void yfSearch(View view) {
        startActivity(new Intent(this, SearchActivity.class));
    }

    public void msgList(View view) {
        startActivity(new Intent(this, MsgListActivity.class));
    }

    //    磅单拍照
    public void photos(View view) {
        // Types 0 and 2 share the management screen, type 3 gets a read-only info screen, and all
        // other types are refused.
        if ("0".equals(loginType) || "2".equals(loginType)) {
            startActivity(new Intent(ZCSJ_MainActivity.this, BjManagerActivity.class));
        } else if ("3".equals(loginType)) {
            startActivity(new Intent(ZCSJ_MainActivity.this, BjInfoActivity.class));
        } else {
            showToast("抱歉!您没有此操作权限");
        }
    }

    public void feedback(View view) {
        showToast("此功能暂未开放");
    }

    //  设置
    public void setting(View view) {
        showToast("此功能暂未开放");
    }

    public void exit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确认退出吗?");
        builder.setIcon(R.mipmap.sugaricon);
        // Because the dialog cannot be cancelled, the user has to choose one of the two buttons.
        builder.setCancelable(false); // 返回键不关闭对话框
        // 确定
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // System.exit ends the whole process, so nothing after it in this handler runs.
                ZCSJ_MainActivity.this.finish();
                System.exit(0);
                dialog.dismiss();
            }
        });
        // 取消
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
     * All three callbacks are empty; the listener is attached only so the pager has one.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {

        @Override
        public void onCheckUpdateCallback(AppUpdateInfo info,
                                          AppUpdateInfoForInstall infoForInstall) {

            // 已下载的安装包直接安装，否则有更新时弹框提示下载
            if (infoForInstall != null && !TextUtils.isEmpty(infoForInstall.getInstallPath())) {
                TLog.d("install info:" + infoForInstall.getAppSName() + ", \nverion=" + infoForInstall.getAppVersionName()
                        + ", \nchange log=" + infoForInstall.getAppChangeLog());

                TLog.d("install path:", infoForInstall.getInstallPath());
                BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), infoForInstall.getInstallPath());

            } else if (info != null) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ZCSJ_MainActivity.this);
                View view = getLayoutInflater().inflate(R.layout.alert_new_version, null);
                builder.setView(view);

                Button downBtn = (Button) view.findViewById(R.id.downnewapk);
                TextView appChangeLog = (TextView) view.findViewById(R.id.appChangeLog);
                TextView versionInfo = (TextView) view.findViewById(R.id.versioninfo);
                // The version name and code are joined with no separator between them.
                versionInfo.setText("发现新版本(" + info.getAppVersionName() + info.getAppVersionCode() + ")");
                appChangeLog.setText("更新:\n" + info.getAppChangeLog());
                // The dialog is built only once, so a later call shows the first dialog, not this
                // newly inflated view.
                if (newversionDialog == null) {
                    newversionDialog = builder.create();
                }
                newversionDialog.setCanceledOnTouchOutside(false);
                newversionDialog.show();

                downBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // progressBar has to exist before cpUpdateDownload starts, because
                        // UpdateDownloadCallback uses it from its very first progress report.
                        newversionDialog.dismiss();
                        progressBar = new ProgressDialog(ZCSJ_MainActivity.this);
                        progressBar.setCancelable(false);
                        progressBar.setMessage("正在下载 ...");
                        progressBar.setCanceledOnTouchOutside(false);
                        progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressBar.setProgress(0);
                        progressBar.setMax(100);
                        progressBar.show();
                        // Download events are handled by a new UpdateDownloadCallback, which
                        // updates and closes the dialog created above.
                        BDAutoUpdateSDK.cpUpdateDownload(ZCSJ_MainActivity.this, info, new UpdateDownloadCallback());
                    }
                });
            }

        }
    }

    private class UpdateDownloadCallback implements CPUpdateDownloadCallback {

        @Override
        public void onDownloadComplete(String apkPath) {
            showToast("下载完成");
            // The progress dialog is closed before the install starts, because the installer's
            // screen takes over from here.
            progressBar.dismiss();
            BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), apkPath);
        }

        @Override
        public void onStart() {
            showToast("开始下载...");
        }

        @Override
        public void onPercent(int percent, long rcvLen, long fileSize) {
            TLog.d("onPercent:" + percent + " % ");
            // The dialog's maximum was set to 100, so the percent value can be used directly as
            // the progress.
            progressBar.setProgress(percent);
        }

        @Override
        public void onFail(Throwable error, String content) {
            // Failure and stop both close the dialog without any message, so the user is just
            // returned to the home screen.
            progressBar.dismiss();
        }

        @Override
        public void onStop() {
            progressBar.dismiss();
        }
    }
}
