/*
 * Shows every field of one BjObj passed in by the list screen under the "bjObj" extra. Yes/no
 * flags are turned into 是/否. The weighing panel is shown only when mzs is present. Tapping the
 * phone field opens the dialer with that number filled in.
 */
package com.lorraria.sugarcane.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.BjObj;

/**
 * 报进详细信息
 */
public class BjInfoContentActivity extends BaseActivity {

    private TextView tv_zzm,tv_zzmc,tvZzdh,tv_zzh,tv_zdm,tv_zdmc,tvJhq,tv_bjr,tv_bjrs,
            tv_state,tvMzs,tv_pz,tv_cmc,tv_ytky,tv_yjzc,tv_sfjz,tv_sflz;
    private View panelGb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bjinfo_content);
        tv_zzm = (TextView) findViewById(R.id.tv_bj_zzm);
        tv_zzmc = (TextView) findViewById(R.id.tv_bj_zzmc);
        tv_zzh = (TextView) findViewById(R.id.tv_bj_zzh);
        tv_zdm = (TextView) findViewById(R.id.tv_bj_zdm);
        tv_zdmc = (TextView) findViewById(R.id.tv_bj_zdmc);
        tvJhq = (TextView) findViewById(R.id.tv_bj_jhq);
        tv_bjr = (TextView) findViewById(R.id.tv_bj_bjr);
        tv_bjrs = (TextView) findViewById(R.id.tv_bj_bjrs);
        tv_state = (TextView) findViewById(R.id.tv_bj_state);
        tvZzdh = (TextView) findViewById(R.id.tv_bj_zzdh);
        tvMzs = (TextView) findViewById(R.id.tv_gb_mzs);
        panelGb = findViewById(R.id.panel_gb);
        tv_pz = (TextView) findViewById(R.id.tv_bj_pz);
        tv_cmc = (TextView) findViewById(R.id.tv_bj_cmc);
        tv_yjzc = (TextView) findViewById(R.id.tv_bj_yjzc);
        tv_ytky = (TextView) findViewById(R.id.tv_bj_ytky);
        tv_sfjz = (TextView) findViewById(R.id.tv_bj_sfjz);
        tv_sflz = (TextView) findViewById(R.id.tv_bj_sflz);
        // The object is read once here and also captured by the dial listener below, hence final.
        final BjObj bjObj = (BjObj) getIntent().getSerializableExtra("bjObj");
        tv_zzm.setText(bjObj.getZzm());
        tv_zzmc.setText(bjObj.getZzmc());
        tv_zzh.setText(bjObj.getZzh());
        // Code and name are shown together here, while tv_zdmc shows the name alone.
        tv_zdm.setText(String.format("%s %s",bjObj.getZdm(),bjObj.getZdmc()));
        tv_zdmc.setText(bjObj.getZdmc());
        tvJhq.setText(bjObj.getJhq());
        tv_bjr.setText(bjObj.getBjr());
        tv_bjrs.setText(bjObj.getBjrs());
        tv_pz.setText(String.format("%s  %s",bjObj.getPzm().trim(),bjObj.getPzmc()));
        tv_cmc.setText(bjObj.getCmc());
        String state = bjObj.getState();
        tv_state.setText(state);
        tvZzdh.setText(bjObj.getLxdh());
        String mzs = bjObj.getMzs();
        // The weighing panel is made visible only when mzs has text; otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(mzs)){
            panelGb.setVisibility(View.VISIBLE);
            tvMzs.setText(mzs);
        }
        // Only the exact string "1" counts as yes; null, empty or any other value shows 否.
        if ("1".equals(bjObj.getYtky())){
            tv_ytky.setText("是");
        }else {
            tv_ytky.setText("否");
        }
        if ("1".equals(bjObj.getYjzc())){
            tv_yjzc.setText("是");
        }else {
            tv_yjzc.setText("否");
        }
        if ("1".equals(bjObj.getSfjz())){
            tv_sfjz.setText("是");
        }else {
            tv_sfjz.setText("否");
        }
        if ("1".equals(bjObj.getSflz())){
            tv_sflz.setText("是");
        }else {
            tv_sflz.setText("否");
        }
        tvZzdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = bjObj.getLxdh();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNumber));
                startActivity(intent);
            }
        });
    }
}
