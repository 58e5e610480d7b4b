/*
 * Fills a detail page of labelled text views from the YfObj the caller puts in the Intent under
 * "yfObj". Each view gets one getter's value, and nothing is fetched or updated after onCreate.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.YfObj;

public class YfContentActivity extends BaseActivity {

    /**
     * Most names follow the YfObj getters they show. tv_yy shows getYf, and the last three drop
     * the tv_ prefix.
     */
    private TextView tv_sjmc, tv_zzh, tv_zdmc, tv_yj, tv_mz, tv_pp, tv_jz, tv_zz, tv_yy,
            tv_mzs, tv_pzs, cph, zzmc,dmc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_yf_content);
        tv_sjmc = (TextView) findViewById(R.id.tv_yf_sjmc);
        tv_zzh = (TextView) findViewById(R.id.tv_yf_zzh);
        tv_zdmc = (TextView) findViewById(R.id.tv_yf_zdmc);
        tv_yj = (TextView) findViewById(R.id.tv_yf_yj);
        tv_mz = (TextView) findViewById(R.id.tv_yf_mz);
        tv_pp = (TextView) findViewById(R.id.tv_yf_pp);
        tv_jz = (TextView) findViewById(R.id.tv_yf_jz);
        tv_zz = (TextView) findViewById(R.id.tv_yf_zz);
        tv_yy = (TextView) findViewById(R.id.tv_yf_yy);
        tv_mzs = (TextView) findViewById(R.id.tv_yf_mzs);
        tv_pzs = (TextView) findViewById(R.id.tv_yf_pzs);
        cph = (TextView) findViewById(R.id.tv_yf_cph);
        zzmc = (TextView) findViewById(R.id.tv_yf_zzmc);
        dmc = (TextView) findViewById(R.id.tv_yf_dmc);
        // Callers must supply this extra, because obj is used below without a null check.
        YfObj obj = (YfObj) getIntent().getSerializableExtra("yfObj");
        tv_sjmc.setText(obj.getSjmc());
        tv_zzh.setText(obj.getZzh());
        // Only zdmc is trimmed, so its getter must return a non-null value here.
        tv_zdmc.setText(obj.getZdmc().trim());
        tv_yj.setText(obj.getYj());
        tv_mz.setText(obj.getMz());
        tv_pp.setText(obj.getPp());
        tv_jz.setText(obj.getJz());
        tv_zz.setText(obj.getZz());
        // This view takes getYf, not a getter named after the view.
        tv_yy.setText(obj.getYf());
        tv_mzs.setText(obj.getMzs());
        tv_pzs.setText(obj.getPzs());
        cph.setText(obj.getCph());
        zzmc.setText(obj.getZzmc());
        dmc.setText(obj.getDmc());
    }
}
