/*
 * Shows the details of one record read-only: the ZcyfObj passed in the "yfObj" extra has each of
 * its fields copied into its own TextView.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.ZcyfObj;

public class ZCSJYfContentActivity extends BaseActivity {
    private TextView cph;
    private TextView tv_sjmc;
    private TextView tv_zzmc;
    private TextView tv_dmc;
    private TextView tv_zdmc;
    private TextView tv_yj;
    private TextView tv_jz;
    private TextView tv_yy;
    private TextView tv_pzs;
    private TextView zcf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zcsjyf_content);
        tv_sjmc = (TextView)findViewById(R.id.tv_yf_sjmc);
        tv_zzmc = (TextView)findViewById(R.id.tv_yf_zzmc);
        tv_dmc = (TextView)findViewById(R.id.tv_yf_dmc);
        tv_zdmc = (TextView)findViewById(R.id.tv_yf_zdmc);
        tv_yj = (TextView)findViewById(R.id.tv_yf_yj);
        tv_jz = (TextView)findViewById(R.id.tv_yf_jz);
        tv_yy = (TextView)findViewById(R.id.tv_yf_yy);
        tv_pzs = (TextView)findViewById(R.id.tv_yf_pzs);
        cph = (TextView)findViewById(R.id.tv_yf_cph);
        zcf = (TextView)findViewById(R.id.tv_yf_zcf);
        // The starting Intent must carry this Serializable extra; if it is missing, or zzmc, dmc
        // or zdmc is null, the calls below throw NullPointerException.
        ZcyfObj yfObj = (ZcyfObj)getIntent().getSerializableExtra("yfObj");
        tv_sjmc.setText(yfObj.getSjmc());
        // Only these three values are trimmed before display; the others are shown exactly as
        // stored.
        tv_zzmc.setText(yfObj.getZzmc().trim());
        tv_dmc.setText(yfObj.getDmc().trim());
        tv_zdmc.setText(yfObj.getZdmc().trim());
        tv_yj.setText(yfObj.getYj());
        tv_jz.setText(yfObj.getZz());
        tv_yy.setText(yfObj.getYf());
        tv_pzs.setText(yfObj.getPzs());
        cph.setText(yfObj.getCph());
        zcf.setText(yfObj.getZcf());

    }
}
