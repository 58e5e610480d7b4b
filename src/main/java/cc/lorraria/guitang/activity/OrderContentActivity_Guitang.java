/*
 * Shows the details of a plan order in read-only text fields. The order arrives as a serialized
 * PlanOrderObj_Guitang under the intent extra "planObj", and init copies its fields into the
 * views.
 */
package cc.lorraria.guitang.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.guitang.bean.PlanOrderObj_Guitang;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

public class OrderContentActivity_Guitang extends BaseActivity {
    private TextView tvllydh;
    private TextView tvlly;
    private TextView tvjhq;
    private TextView tvqh;
    private TextView tvxh;
    private TextView tvzdmc;
    private TextView tvzdm;
    private TextView tvzzh;
    private TextView tvzzm;
    private TextView tvzzmc;
    private RelativeLayout bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_order_content_guitang);
        tvllydh = (TextView) findViewById(R.id.tv_llydh);
        tvlly = (TextView) findViewById(R.id.tv_lly);
        tvjhq = (TextView) findViewById(R.id.tv_jhq);
        tvqh = (TextView) findViewById(R.id.tv_qh);
        tvxh = (TextView) findViewById(R.id.tv_xh);
        tvzdmc = (TextView) findViewById(R.id.tv_zdmc);
        tvzdm = (TextView) findViewById(R.id.tv_zdm);
        tvzzh = (TextView) findViewById(R.id.tv_zzh);
        tvzzm = (TextView) findViewById(R.id.tv_zzm);
        tvzzmc = (TextView) findViewById(R.id.tv_zzmc);
        // init runs after all the views are found, since it writes straight into them.
        bar = (RelativeLayout) findViewById(com.m7.imkfsdk.R.id.bar);
        init();
    }

    void init(){
        // The activity expects the starting intent to carry a PlanOrderObj_Guitang under
        // "planObj"; the object is only read and never sent back.
        PlanOrderObj_Guitang order = (PlanOrderObj_Guitang) getIntent().getSerializableExtra("planObj");

        // Each getter's value goes to the text view of the matching name, for example getZzmc into
        // tvzzmc and getLlydh into tvllydh.
        tvzzmc.setText(order.getZzmc());
        tvzzm.setText(order.getZzm());
        tvzdm.setText(order.getZdm());
        tvzdmc.setText(order.getZdmc());
        tvxh.setText(order.getXh());
        tvqh.setText(order.getQh());
        tvjhq.setText(order.getJhq());
        tvlly.setText(order.getLly());
        tvllydh.setText(order.getLlydh());
    }
}
