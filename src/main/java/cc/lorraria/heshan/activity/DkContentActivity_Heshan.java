/*
 * Shows a read-only detail view of one record passed as the serializable "dkObj" extra. onCreate
 * looks up the nine text views, then init copies one field of the record into each.
 */
package cc.lorraria.heshan.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.heshan.bean.DkObj_Heshan;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

public class DkContentActivity_Heshan extends BaseActivity {


    private TextView tvsqdk, tvzdmc, tvllydh, tvlly, tvklx, tvfssl, tvdksl, tvzzmc, tvzzm;

    private RelativeLayout bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_dk_content);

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

    void init() {
        // Runs only after every text view has been found, because it writes into all of them; the
        // calling screen must supply a DkObj_Heshan under "dkObj".
        DkObj_Heshan obj = (DkObj_Heshan) getIntent().getSerializableExtra("dkObj");
        tvzzmc.setText(obj.getZzmc());
        tvdksl.setText(obj.getDksl());
        tvfssl.setText(obj.getFssl());
        tvklx.setText(obj.getKlx());
        // Only these two fields are trimmed of surrounding whitespace; the other seven are shown
        // exactly as stored.
        tvlly.setText(obj.getLly().trim());
        tvllydh.setText(obj.getLlydh().trim());
        tvzdmc.setText(obj.getZdmc());
        tvzzm.setText(obj.getZzm());
        tvsqdk.setText(obj.getSqdk());
    }

}
