/*
 * Shows a read-only detail screen for one GbObj record passed in the launching Intent under the
 * key "gbObj". onCreate inflates the layout, binds each TextView by id and then calls init, which
 * copies the record's getter values into those views. init must run after setContentView and the
 * findViewById calls, because it writes into the fields they fill.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.GbObj;

public class GbContentActivity extends BaseActivity {
    private TextView tvsjmc;
    private TextView tvcph;
    private TextView tvsf;
    private TextView tvkk;
    private TextView tvpz3;
    private TextView tvpz2;
    private TextView tvpz1;
    private TextView tvpz;
    private TextView tvkz;
    private TextView tvjz;
    private TextView tvzz;
    private TextView tvzzmc;
    private TextView tvZzh;
    private RelativeLayout bar;
    private TextView tvMzs;
    private TextView tvPzs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gb_content);
        tvsjmc = (TextView) findViewById(R.id.tv_sjmc);
        tvcph = (TextView) findViewById(R.id.tv_cph);
        tvsf = (TextView) findViewById(R.id.tv_sf);
        tvkk = (TextView) findViewById(R.id.tv_kk);
        tvpz3 = (TextView) findViewById(R.id.tv_pz3);
        tvpz2 = (TextView) findViewById(R.id.tv_pz2);
        tvpz1 = (TextView) findViewById(R.id.tv_pz1);
        tvpz = (TextView) findViewById(R.id.tv_pz);
        tvkz = (TextView) findViewById(R.id.tv_kz);
        tvjz = (TextView) findViewById(R.id.tv_jz);
        tvzz = (TextView) findViewById(R.id.tv_zz);
        tvzzmc = (TextView) findViewById(R.id.tv_zzmc);
        tvZzh = (TextView) findViewById(R.id.tv_zzh);

        bar = (RelativeLayout) findViewById(R.id.bar);
        tvMzs = (TextView) findViewById(R.id.tv_mzs);
        tvPzs = (TextView) findViewById(R.id.tv_pzs);

        init();
    }

    void init(){
        // Callers must put a GbObj under "gbObj". init dereferences it directly, so every setText
        // below depends on that extra being present.
        GbObj gbObj = (GbObj) getIntent().getSerializableExtra("gbObj");
        tvZzh.setText(gbObj.getZzh());
        tvzzmc.setText(gbObj.getZzmc());
        tvzz.setText(gbObj.getMz());
        tvjz.setText(gbObj.getJz());
        tvkz.setText(gbObj.getKz());
        tvpz.setText(gbObj.getPz());
        // The first variety line is built as "<name> 占<value>%" from trimmed values, e.g. " X "
        // and "60 " give "X 占60%". The trim calls require both getters to return non-null strings.
        tvpz1.setText(gbObj.getPzmc1().trim() + " 占" + gbObj.getPz1().trim() + "%");
        tvpz2.setText(gbObj.getPzmc2().trim());
        tvpz3.setText(gbObj.getPzmc3().trim());
        tvkk.setText(gbObj.getKk());
        tvsf.setText(gbObj.getSf());
        tvcph.setText(gbObj.getCph());
        // Trimmed like the variety names; the other fields are shown exactly as the getters return
        // them.
        tvsjmc.setText(gbObj.getSjmc().trim());
        tvMzs.setText(gbObj.getMzs());
        tvPzs.setText(gbObj.getPzs());
    }
}
