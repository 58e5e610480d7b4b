/*
 * Runs the launch screen. It sets up the push SDK, shows the cached launch image and fetches a new
 * image URL for the next start. The user must accept the agreement dialog once, and on Android 6.0
 * (API 23) and above the required permissions are checked. Every way out of those steps
 * (permissions granted, sent to settings and back, or refused) calls startAnim. The animation's
 * end then calls redirectTo, which picks the next screen from stored login data and closes this
 * one.
 */
package com.lorraria.sugarcane.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.igexin.sdk.PushManager;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.LoginActivity;
import com.lorraria.sugarcane.MainV1Activity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.mangjian.MangjianDetailActivity;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.push.MyGTPushIntentService;
import com.lorraria.sugarcane.push.MyGTPushService;
import com.lorraria.sugarcane.utils.PermissionUtil;
import com.lorraria.sugarcane.utils.PreUtils;
import com.lorraria.sugarcane.widgets.SimpleDialog;
import com.squareup.okhttp.Request;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity {

    private RelativeLayout welcomell;
    private ImageView adimg;

    /**
     * Despite its name, this sets or clears only the FULLSCREEN flag on the window attributes,
     * using OR or AND-NOT, then writes the attributes back. It is only ever called with true.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 同意协议
     */
    SimpleDialog mAgreeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the first in its task, it closes at once. The app's existing
        // screens then stay in front instead of the launch flow running again.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // Must come before setContentView, as a window feature cannot be requested after content
        // is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        setContentView(R.layout.activity_splash);
        welcomell = (RelativeLayout) findViewById(R.id.welcomell);
        adimg = (ImageView) findViewById(R.id.adimg);


        initGTSDK();
        // This URL was saved by loadLaunch on an earlier start, so a newly fetched image first
        // appears on the next launch. The bundled drawable is used while loading, on failure, and
        // when nothing is cached.
        String adImgUrl = App.getPref("launchImg", "");
        if (!TextUtils.isEmpty(adImgUrl)) {
            App.getPicasso().load(adImgUrl).placeholder(R.drawable.ad).error(R.drawable.ad).fit().into(adimg);
        } else {
            adimg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ad));
        }
        // The request is asynchronous; its result is only stored and does not change the image
        // already shown.
        loadLaunch();
        // IS_AGREE is false until the user taps the agree button, so the agreement dialog appears
        // on each launch until then.
        if (PreUtils.getBoolean(this, "IS_AGREE", false)) {
            if (Build.VERSION.SDK_INT >= 23) { // 弹出获取权限弹窗
                if (checkPermission()) {
                    startAnim();
                } else {
                    requestPermission();
                }
            } else {
                startAnim();
            }
        } else {

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(getString(R.string.userAgreementAndPrivacyPolicy));

            // The offsets 54–60 and 61–67 are character positions in the
            // userAgreementAndPrivacyPolicy string. They must be moved if that text changes, or
            // the links will cover the wrong words. An end offset past the text's length makes
            // setSpan throw.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(SplashActivity.this, XieYiActivity.class);
                    intent.putExtra("TYPE", 1);
                    startActivity(intent);
                }
            }, 54, 60, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(SplashActivity.this, XieYiActivity.class);
                    intent.putExtra("TYPE", 0);
                    startActivity(intent);
                }
            }, 61, 67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Colours the same two ranges as the clickable spans so the links stand out.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 54, 60, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 61, 67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mAgreeDialog = new SimpleDialog(this);
            mAgreeDialog.setTitle("用户协议和隐私政策", true);
            mAgreeDialog.setMessage(builder);
            // The dialog cannot be dismissed, so the user has to choose either button.
            mAgreeDialog.setCancelable(false);
            // Refusing closes the app screen without storing IS_AGREE, so the dialog returns on
            // the next launch.
            mAgreeDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            mAgreeDialog.setPositiveButton("同意", Color.parseColor("#ff0000"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The flag is saved before the permission step, so later launches skip the
                    // dialog even if this run stops during the permission prompts.
                    PreUtils.putBoolean(SplashActivity.this, "IS_AGREE", true);
                    if (Build.VERSION.SDK_INT >= 23) { // 弹出获取权限弹窗
                        if (checkPermission()) {
                            startAnim();
                        } else {
                            requestPermission();
                        }
                    } else {
                        startAnim();
                    }
                }
            });
            mAgreeDialog.show();
        }

    }

    /**
     * True only if every permission in PermissionUtil.needPermissions is already granted.
     */
    private boolean checkPermission() {
        return EasyPermissions.hasPermissions(SplashActivity.this, PermissionUtil.needPermissions);
    }

    private void requestPermission() {
        PermissionUtil.checkPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for PermissionUtil's request are passed to EasyPermissions, which calls
        // onPermissionsGranted or onPermissionsDenied. Any other request code goes straight to
        // startAnim.
        if (requestCode == PermissionUtil.REQUEST_CODE) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        } else if (requestCode == 16061) {
            startAnim();
        } else {
            startAnim();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the system settings screen opened by the dialog below.
        if (requestCode == 16061) {
            startAnim();
        }
    }

    /**
     * Offers to open the system settings, tagged with request code 16061, which onActivityResult
     * checks for. Cancelling shows a warning toast and continues, so the launch goes ahead whether
     * or not permissions were given.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        new AppSettingsDialog.Builder(SplashActivity.this, getString(R.string.rationale_ask_again))
                .setTitle(getString(R.string.title_settings_dialog))
                .setPositiveButton(getString(R.string.setting))
                .setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showToast("拒绝权限可能导致部分功能无法正常使用,建议开启");
                        startAnim();
                    }
                })
                .setRequestCode(16061)
                .build()
                .show();
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startAnim();
    }


    /**
     * The animation's own duration is replaced by 3000 ms. Fill-after keeps the final frame on
     * screen until the next activity takes over, and the animation's end is the only place
     * redirectTo is called.
     */
    private void startAnim() {

        Animation fadeInScaleAnim = AnimationUtils.loadAnimation(this, R.anim.guide_fade_in_scale);
        fadeInScaleAnim.setDuration(3000);
        welcomell.startAnimation(fadeInScaleAnim);
        fadeInScaleAnim.setFillAfter(true);
        fadeInScaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                redirectTo();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 初始化个推
     */
    private void initGTSDK() {

        // The application context is passed because the push SDK outlives this short-lived
        // activity.
        PushManager.getInstance().initialize(this.getApplicationContext(), MyGTPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), MyGTPushIntentService.class);
    }


    /**
     * If logged in, copies the stored dbLink flag into App.dbLink and reads the first entry of the
     * "loginData" JSON array. Type "9" with dbName "bt_guitang" opens MangjianDetailActivity, and
     * any other entry opens the main screen. An empty array, malformed JSON or a missing "type" or
     * "dbName" key (getString throws JSONException) falls back to login.
     */
    private void redirectTo() {

        if (App.getPref("isLogin", false)) {

            App.dbLink = App.getPref("dbLink", false);
            JSONArray list = null;
            try {
                list = new JSONArray(
                        App.getPref("loginData", "[]"));
                if (list.length() > 0) {
                    String type = list.getJSONObject(0).getString("type");
                    String dbName = list.getJSONObject(0).getString("dbName");
                    if ("9".equals(type) && "bt_guitang".equals(dbName))
                        goMj();
                    else
                        goMain();
                } else goLogin();
            } catch (JSONException e) {
                e.printStackTrace();
                goLogin();
            }
        } else goLogin();

    }

    /**
     * Each go* method finishes the splash screen, so pressing back on the next screen does not
     * return here.
     */
    private void goMain() {
        startActivity(new Intent(SplashActivity.this, MainV1Activity.class));
        finish();
    }

    private void goMj() {
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, MangjianDetailActivity.class);
        startActivity(intent);
        finish();
    }

    private void goLogin() {
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Failures are ignored, and the cached URL is replaced only when "result" is true. An empty
     * "data" array or a missing "imgUrl" key throws inside the try, is silently caught, and leaves
     * the old URL in place.
     */
    private void loadLaunch() {
        SugarApi.getLaunchImg(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (response == null) return;
                try {
                    Log.d("sugarcaneTag", response);
                    JSONObject respBody = new JSONObject(response);
                    boolean result = respBody.optBoolean("result", false);
                    if (result) {
                        JSONArray array = respBody.getJSONArray("data");
                        App.setPref("launchImg", array.getJSONObject(0).getString("imgUrl"));
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
