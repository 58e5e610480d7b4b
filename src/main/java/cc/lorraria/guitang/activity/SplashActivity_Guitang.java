/*
 * Shows a splash screen with an advertisement picture, starts a new download of that picture and
 * plays a 1500 ms entry animation before calling redirectTo. onCreate sets adDir before ad.jpg is
 * looked up there, and before download uses it as its target folder. With write-storage
 * permission, the saved picture is shown if it exists and the download starts. Without it, the
 * bundled drawable is shown. When App.isClick is true, the animation is skipped and redirectTo
 * runs at once.
 */
package cc.lorraria.guitang.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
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

import cc.lorraria.guitang.net.OkHttpClientManager;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.io.File;

public class SplashActivity_Guitang extends BaseActivity {
	private RelativeLayout welcomell;
	private ImageView adimg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		// On API 19 and above, setTranslucentStatus(true) sets FLAG_FULLSCREEN on the window.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            setTranslucentStatus(true);
        }

		// The app's external pictures folder; it is both where ad.jpg is looked for and the folder
		// the download is written to.
		adDir = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

		File saveFile = new File(adDir.toString()+"/ad.jpg");

		setContentView(R.layout.activity_splash_guitang);
		welcomell = (RelativeLayout) findViewById(R.id.welcomell);
		adimg = (ImageView) findViewById(R.id.adimg);
		int permission = ActivityCompat.checkSelfPermission(SplashActivity_Guitang.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permission == PackageManager.PERMISSION_GRANTED){
			// The picture decoded here comes from an earlier run. The download started next is
			// asynchronous, and nothing here applies its result to adimg.
			if (saveFile.exists()){
				adimg.setImageBitmap(BitmapFactory.decodeFile(saveFile.toString()));
			}
			downloadAd();
		}else{
			adimg.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.ad));
		}

		if (!App.isClick){
			Animation welcomeAnimation = AnimationUtils.loadAnimation(this,R.anim.guide_fade_in_scale);// 设置动画的效果渐变，加载渐变的xml文件
			welcomeAnimation.setDuration(1500);// 设置动画的持续时间,单位为毫秒
			welcomell.startAnimation(welcomeAnimation);//view执行动画
			// setFillAfter keeps the view at the animation's last frame instead of snapping back
			// when it ends.
			welcomeAnimation.setFillAfter(true);
			welcomeAnimation.setAnimationListener(new Animation.AnimationListener() {//动画执行进度的监听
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
		}else{
			redirectTo();
		}
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// The flag is set when on is true and cleared otherwise. The change only takes effect once
		// the attributes are written back with setAttributes.
		final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	File adDir ;
	public void downloadAd(){
		download();
	}


	public void download(){
		String url = App.getResString(R.string.guitangAdURL);
		// Downloads from the URL in the guitangAdURL string resource into the adDir path. Neither
		// callback acts on the result.
		OkHttpClientManager.getDownloadDelegate().downloadAsyn(
				url,
				adDir.toString(),new OkHttpClientManager.ResultCallback<String>() {

					@Override
					public void onError(Request request, Exception e) {
					}

					@Override
					public void onResponse(String response) {
					}
				});
	}

	private void redirectTo(){
	}
}
