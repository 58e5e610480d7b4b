/*
 * Shows a splash screen with an ad image, then calls redirectTo. If write-external-storage
 * permission is granted, it shows ad.jpg from the app's external pictures directory when that file
 * exists, and starts a download of the URL in the heshanAdURL string into that same directory.
 * Without the permission it shows a bundled drawable instead. When App.isClick is false,
 * redirectTo waits for a 1.5-second fade-in of the root layout to end; otherwise it runs at once.
 */
package cc.lorraria.heshan.activity;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.OkHttpClientManager;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.io.File;

public class SplashActivity_Heshan extends BaseActivity{
    private RelativeLayout welcomell;
    private ImageView adimg;
    File adDir;

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit in the window's layout params and leaves other
     * flags untouched; passing true makes the window full screen.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题栏
        // Called only from API 19 upward, matching the @TargetApi(19) on the method.
        if (android.os.Build.VERSION.SDK_INT >=  android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        adDir = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Built from the same adDir that download writes into.
        File adFile = new File(adDir.toString()+"/ad.jpg");
        setContentView(R.layout.heshan_activity_splash);
        welcomell = (RelativeLayout) findViewById(R.id.welcomell);
        adimg = (ImageView) findViewById(R.id.adimg);
        // The permission is checked at runtime; files under adDir are read and written only when
        // it is granted.
        int permissionCheck = ActivityCompat.checkSelfPermission(this,"android.permission.WRITE_EXTERNAL_STORAGE");
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // This shows the image saved by an earlier run. The download below does not update
            // adimg when it finishes, so a newly fetched file appears on a later launch.
            if (adFile.exists()) {
                TLog.i(adFile.toString());
                Bitmap bit = BitmapFactory.decodeFile(adFile.toString());
                adimg.setImageBitmap(bit);
            }
            downloadAd();
        }else{
            Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.ad);
            adimg.setImageBitmap(bit);
        }
        if (!App.isClick) {
            Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.guide_fade_in_scale);
            // setDuration overrides whatever duration the animation resource declares.
            alphaAnimation.setDuration(1500);
            welcomell.startAnimation(alphaAnimation);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Control leaves the splash only when the fade ends.
                    redirectTo();
                }
            });
        }else {
            redirectTo();
        }
    }
    public void downloadAd(){
         download();
    }

    public void download() {
        OkHttpClientManager.getDownloadDelegate().
                downloadAsyn(App.getResString(R.string.heshanAdURL),
                adDir.toString(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed download is only logged; the splash goes on as normal.
                        TLog.e("下载失败,请稍后再试-onError");
                    }

                    @Override
                    public void onResponse(String response) {
                    }
                });
    }
    /**
     * Reached either when the fade-in ends or directly from onCreate when App.isClick is true.
     */
    private void redirectTo() {

    }
}
