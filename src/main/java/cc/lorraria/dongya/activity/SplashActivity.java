/*
 * Shows a full-screen splash with an advertisement image, then calls redirectTo, either after a
 * fade-in-and-scale animation or at once when App.isClick is set. With external write permission
 * it makes sure the ad folder exists and shows a stored ad.jpg if one is there. It then starts an
 * asynchronous download from the URL in the string resources into that folder. Without permission
 * it shows a bundled drawable instead. The download callbacks only log, so the image on screen
 * does not change during this run.
 */
package cc.lorraria.dongya.activity;

import android.Manifest;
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

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.net.OkHttpClientManager;
import cc.lorraria.dongya.utils.TLog;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.io.File;

public class SplashActivity extends BaseActivity {

    private RelativeLayout welcomell;
    private ImageView adimg;
    final File adDir = new File(Environment.getExternalStorageDirectory().toString()
            + "/sugarcane/adDir");            //图片下载地址
    /**
     * Sits inside adDir; it is read only for display here, while the download is pointed at the
     * folder.
     */
    File file = new File(Environment.getExternalStorageDirectory().toString()
            +"/sugarcane/adDir" + "/" + "ad.jpg"); // 下载的本地路径

    /**
     * Despite its name, this toggles FLAG_FULLSCREEN. true ORs the bit in, and false clears it by
     * ANDing with its complement, leaving all other window flags as they were.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Changes to the attributes object take effect only once they are written back to the
        // window here.
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }


        setContentView(R.layout.dongya_activity_splash);

        welcomell = (RelativeLayout) findViewById(R.id.welcomell);
        adimg = (ImageView) findViewById(R.id.adimg);

        TLog.i(adDir.toString());
        // Without write permission the folder is neither created nor read, and the bundled image
        // is used instead.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //判断是否有文件夹,没有则创建
            if (!adDir.exists()) {
                // mkdirs also creates a missing "sugarcane" parent folder.
                adDir.mkdirs();
            }

            //判断是否有包含图片的文件的文件夹
            if (file.exists()) {
                TLog.d("加载广告图片...");
                TLog.i(file.toString());
                // decodeFile returns null for a file it cannot decode, which leaves the image view
                // empty.
                Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
                adimg.setImageBitmap(bitmap);
            }
            // Runs whether or not a stored image exists, so the file on disk can be refreshed on
            // every launch that has permission.
            downloadAd();
        } else {
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ad);
            adimg.setImageBitmap(bm);
        }

        if (!App.isClick) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.guide_fade_in_scale);
            // Overrides the duration in the animation resource, so the splash lasts three seconds
            // before redirectTo.
            anim.setDuration(3000);
            welcomell.startAnimation(anim);
            // Keeps the animation's final frame on screen after it ends instead of snapping back.
            anim.setFillAfter(true);

            anim.setAnimationListener(new Animation.AnimationListener() {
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
        } else {  //用户自主点击了图片跳转
            redirectTo();
        }
    }

    /**
     * 下载图片
     */
    public void downloadAd() {
        download();
    }

    /**
     * 下载操作
     */
    public void download() {
        // Arguments are the URL from string resources, the target folder and a callback. The
        // result arrives later, off the onCreate path.
        OkHttpClientManager.getDownloadDelegate().downloadAsyn(
                App.getResString(R.string.dongyaAdURL),
                adDir.toString(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        TLog.e("下载失败,请稍后再试-onError");
                    }

                    @Override
                    public void onResponse(String response) {
                        TLog.d("启动图下载成功");
                    }
                });
    }

    private void redirectTo() {
    }

}
