/*
 * Shows one record passed in by the starting Intent. onCreate reads the Serializable extra "DATA"
 * as a SiJiZiXuanPiaoBean, looks up eleven TextViews and copies one bean getter into each. It
 * makes no network call and never updates the views afterwards.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.SiJiZiXuanPiaoBean;

public class LuTangDriverBallotTicketDetailsActivity extends BaseActivity{
    private SiJiZiXuanPiaoBean bean;
    public TextView tv_zzmc;
    public TextView tv_xmc2;
    public TextView tv_cmc2;
    private TextView tv_zzh;
    private TextView tv_zzm;
    private TextView tv_gb_rn;
    private TextView tv_bjr;
    private TextView tv_zdmc;
    private TextView tv_bjrs;
    private TextView tv_cmc;
    private TextView tv_lly;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android needs window features requested before setContentView, so this call must stay
        // above it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lu_tang_driver_ballot_ticket_details);
        // The caller must put this bean under the key "DATA"; every setText below dereferences it,
        // so a missing extra would fail there.
        bean = (SiJiZiXuanPiaoBean) getIntent().getSerializableExtra("DATA");
        tv_zzh = (TextView) findViewById(R.id.tv_zzh);
        tv_zzm = (TextView) findViewById(R.id.tv_zzm);
        tv_cmc = (TextView) findViewById(R.id.tv_cmc);
        tv_xmc2 = (TextView) findViewById(R.id.tv_xmc2);
        tv_cmc2 = (TextView) findViewById(R.id.tv_cmc2);
        tv_zzmc = (TextView) findViewById(R.id.tv_zzmc);
        tv_zdmc = (TextView) findViewById(R.id.tv_zdmc);
        tv_bjr = (TextView) findViewById(R.id.tv_bjr);
        tv_lly = (TextView) findViewById(R.id.tv_lly);
        tv_bjrs = (TextView) findViewById(R.id.tv_bjrs);
        tv_gb_rn = (TextView) findViewById(R.id.tv_gb_rn);
        tv_zzh.setText(bean.getZzh());
        tv_zzm.setText(bean.getZzm());
        tv_cmc.setText(bean.getCmc());
        tv_xmc2.setText(bean.getXmc2());
        tv_cmc2.setText(bean.getCmc2());
        tv_zzmc.setText(bean.getZzmc());
        tv_zdmc.setText(bean.getZdmc());
        tv_bjr.setText(bean.getBjr());
        tv_lly.setText(bean.getLly());
        tv_bjrs.setText(bean.getBjrs());
        // Here the view id and the getter differ: tv_gb_rn shows getRn.
        tv_gb_rn.setText(bean.getRn());
    }

}
