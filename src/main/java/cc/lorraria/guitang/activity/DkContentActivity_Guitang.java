/*
 * Shows the details of one record handed over by the caller. onCreate inflates the layout without
 * a title bar and looks up one TextView per field. init then copies each field of the
 * DkObj_Guitang carried in the "dkObj" intent extra into its view, so it has to run after those
 * lookups.
 */
package cc.lorraria.guitang.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.guitang.bean.DkObj_Guitang;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

public class DkContentActivity_Guitang extends BaseActivity {


    private TextView tvsqdk;
    private TextView tvzdmc;
    private TextView tvllydh;
    private TextView tvlly;
    private TextView tvklx;
    private TextView tvfssl;
    private TextView tvdksl;
    private TextView tvzzmc;
    private TextView tvzzm;
    private RelativeLayout bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this call stays ahead of
        // the layout.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dk_content_guitang);
        tvsqdk = (TextView) findViewById(R.id.tv_sqdk);
        tvzdmc = (TextView) findViewById(R.id.tv_zdmc);
        tvllydh = (TextView) findViewById(R.id.tv_llydh);
        tvlly = (TextView) findViewById(R.id.tv_lly);
        tvklx = (TextView) findViewById(R.id.tv_klx);
        tvfssl = (TextView) findViewById(R.id.tv_fssl);
        tvdksl = (TextView) findViewById(R.id.tv_dksl);
        tvzzmc = (TextView) findViewById(R.id.tv_zzmc);
        tvzzm = (TextView) findViewById(R.id.tv_zzm);
        bar = (RelativeLayout) findViewById(com.m7.imkfsdk.R.id.bar);

        init();

    }

    /**
     * Reads the record only from the launching intent, so the caller must put a DkObj_Guitang
     * under "dkObj". The two values passed through trim() lose their surrounding whitespace; every
     * other field is shown exactly as received.
     */
    void init() {
        DkObj_Guitang dkObj = (DkObj_Guitang) getIntent().getSerializableExtra("dkObj");
        tvzzmc.setText(dkObj.getZzmc());
        tvdksl.setText(dkObj.getDksl());
        tvfssl.setText(dkObj.getFssl());
        tvklx.setText(dkObj.getKlx());
        tvlly.setText(dkObj.getLly().trim());
        tvllydh.setText(dkObj.getLlydh().trim());
        tvzdmc.setText(dkObj.getZdmc());
        tvzzm.setText(dkObj.getZzm());
        tvsqdk.setText(dkObj.getSqdk());

    }
}
