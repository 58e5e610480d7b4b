/*
 * Shows a QR code image and a name taken from saved preferences, and offers a download link for an
 * app package. Both URLs are built from SugarApi.BTURL plus the "dbName" preference, so they
 * follow the stored database name.
 */
package cc.lorraria.dongya.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.net.SugarApi;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;

public class QrCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_qr_code);
        ImageView mivQrCode = (ImageView) findViewById(R.id.iv_qrcode);
        TextView qrname = (TextView) findViewById(R.id.qrname);
        RelativeLayout bar = (RelativeLayout) findViewById(com.m7.imkfsdk.R.id.bar);
        qrname.setText(App.getPref("tcName", ""));
        ImageView ivQrCode = (ImageView) findViewById(R.id.iv_qrcode);
        // Picasso shows the app icon while loading and when the image fails, so the view is never
        // left empty.
        getPicasso().load(SugarApi.BTURL+"/zhenongapk/"+App.getPref("dbName","")+"/qrcode.jpg").placeholder(R.mipmap.sugaricon).error(R.mipmap.sugaricon).into(ivQrCode);

    }

    /**
     * Click handler bound from the layout. ACTION_VIEW on the package URL hands it to whichever
     * installed app handles that link.
     */
    public void downapk(View v) {
        Uri uri = Uri.parse(SugarApi.BTURL+"/zhenongapk/"+App.getPref("dbName","")+"/tang.apk");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }
}
