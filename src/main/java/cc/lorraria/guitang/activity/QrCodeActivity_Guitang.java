/*
 * Shows a QR code image loaded from the server under the name stored in the "tcName" preference,
 * and lets the user open the APK download address.
 */
package cc.lorraria.guitang.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

public class QrCodeActivity_Guitang extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_qr_code_guitang);
        ImageView ivQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        TextView tvQrName = (TextView) findViewById(R.id.qrname);
        RelativeLayout bar = (RelativeLayout) findViewById(com.m7.imkfsdk.R.id.bar);
        tvQrName.setText(App.getPref("tcName",""));
        ImageView iv_qrcode= (ImageView) findViewById(R.id.iv_qrcode);
        Log.d("sugarcaneTag", "onCreate: guitang qr url:"+SugarApi_Guitang.URL+"/zhenongapk/qrcode.jpg");
        // Loads a fixed image path under SugarApi_Guitang.URL; sugaricon is shown while loading
        // and also when loading fails.
        getPicasso().load( SugarApi_Guitang.URL
                + "/zhenongapk/qrcode.jpg").placeholder(R.mipmap.sugaricon).error(R.mipmap.sugaricon).into(iv_qrcode);
    }

    /**
     * Takes a View so it can serve as a click handler.
     */
    public void downapk(View view){

        Uri uri = Uri.parse(SugarApi_Guitang.URL + "/zhenongapk/tang.apk");
        // ACTION_VIEW on the address hands the download to whichever installed app handles that
        // URI.
        Intent i = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(i);
    }
}
