/*
 * Shows one PlanOrderObj, passed in the launching Intent under the "planObj" key, as read-only
 * text. onCreate inflates the layout and looks up each TextView, then calls init, which reads the
 * extra and copies nine of its string fields into the matching views. init has to run after the
 * lookups because it writes through those fields.
 */
package com.lorraria.sugarcane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.PlanOrderObj;

public class OrderContentActivity extends BaseActivity {

    private TextView tvzzmc;
    private TextView tvzzm;
    private TextView tvzdm;
    private TextView tvzdmc;
    private TextView tvxh;
    private TextView tvqh;
    private TextView tvjhq;
    private TextView tvlly;
    private TextView tvllydh;
    private TextView tvzzh;
    private RelativeLayout bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, since window features must be set
        // before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_content);
        tvllydh= (TextView) findViewById(R.id.tv_llydh);
        tvlly= (TextView) findViewById(R.id.tv_lly);
        tvjhq= (TextView) findViewById(R.id.tv_jhq);
        tvqh= (TextView) findViewById(R.id.tv_qh);
        tvxh= (TextView) findViewById(R.id.tv_xh);
        tvzdmc= (TextView) findViewById(R.id.tv_zdmc);
        tvzdm= (TextView) findViewById(R.id.tv_zdm);
        tvzzh= (TextView) findViewById(R.id.tv_zzh);
        tvzzm= (TextView) findViewById(R.id.tv_zzm);
        tvzzmc= (TextView) findViewById(R.id.tv_zzmc);
        bar= (RelativeLayout) findViewById(R.id.bar);

        init();
    }

    void init(){
        Intent intent=getIntent();
        // The extra is written under the same "planObj" key by PlanOrderActivity's row click
        // handler, and the cast relies on a PlanOrderObj being stored there.
        PlanOrderObj planOrderObj= (PlanOrderObj) intent.getSerializableExtra("planObj");
        tvzzmc.setText(planOrderObj.getZzmc());
        tvzzm.setText(planOrderObj.getZzm());
        tvzdm.setText(planOrderObj.getZdm());
        tvzdmc.setText(planOrderObj.getZdmc());
        tvxh.setText(planOrderObj.getXh());
        tvqh.setText(planOrderObj.getQh());
        tvjhq.setText(planOrderObj.getJhq());
        tvlly.setText(planOrderObj.getLly());
        tvllydh.setText(planOrderObj.getLlydh());
    }
}
