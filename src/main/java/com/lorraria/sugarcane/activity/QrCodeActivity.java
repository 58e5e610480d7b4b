/*
 * Shows the tcName preference as a caption and loads a QR image from a folder built from
 * SugarApi.URL and the dbName preference. sugaricon is shown while the image loads and if loading
 * fails. downapk opens the apk in that same folder through whatever app handles ACTION_VIEW.
 */
package com.lorraria.sugarcane.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.SugarApi;

public class QrCodeActivity extends BaseActivity {
    /**
     * Kept so downapk builds its link from the same folder as the image.
     */
    private String dbName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_qr_code);

        ImageView ivQrcod = (ImageView) findViewById(R.id.iv_qrcode);
        TextView tvName = (TextView) findViewById(R.id.qrname);
        RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
        String tcName = App.getPref("tcName", "");
        tvName.setText(tcName);
        dbName = App.getPref("dbName", "");
        ImageView iv = (ImageView) findViewById(R.id.iv_qrcode);
        // With dbName "abc" the image path is SugarApi.URL + "/zhenongapk/abc/qrcode.jpg". An
        // empty dbName gives "/zhenongapk//qrcode.jpg".
        getPicasso().load(SugarApi.URL + "/zhenongapk/" + dbName + "/qrcode.jpg").placeholder(R.mipmap.sugaricon).error(R.mipmap.sugaricon).into(iv);
    }

    /**
     * Has the public (View) signature that an android:onClick handler in a layout needs.
     */
    public void downapk(View view) {
        Uri uri = Uri.parse(SugarApi.URL + "/zhenongapk/" + dbName + "/tang.apk");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));

    }
}
