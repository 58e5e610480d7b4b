/*
 * Shows a QR image loaded from the server's base URL, with the stored "tcName" preference as its
 * caption. downapk opens the APK address on the same server.
 */
package cc.lorraria.heshan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

public class QrCodeActivity_Heshan extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_qr_code);
		ImageView iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
		TextView qrname = (TextView) findViewById(R.id.qrname);

		RelativeLayout bar = (RelativeLayout) findViewById(com.m7.imkfsdk.R.id.bar);

		String tcName = App.getPref("tcName", "");
		qrname.setText(tcName);

		String src = SugarApi_Heshan.URL + "/zhenongapk/qrcode.jpg";
		iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
		// The app icon serves both as the placeholder while loading and as the fallback if the
		// load fails.
		getPicasso().load(src).placeholder(R.mipmap.sugaricon).error(R.mipmap.sugaricon).into(iv_qrcode);
	}

	/**
	 * 打开 APK 下载地址
	 */
	public void downapk(View view) {
		String src = SugarApi_Heshan.URL + "/zhenongapk/tang.apk";
		Uri uri = Uri.parse(src);
		// The download is handed to whichever app the system picks to view this URI.
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
