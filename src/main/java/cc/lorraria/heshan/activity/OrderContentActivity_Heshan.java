/*
 * Displays one plan order without editing it. The caller must put a PlanOrderObj_Heshan into the
 * intent as the serializable extra "planObj". init then copies that object's string fields into
 * the labels bound in onCreate. Nothing is loaded or sent, so the screen only reflects the object
 * that was passed in.
 */
package cc.lorraria.heshan.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.heshan.bean.PlanOrderObj_Heshan;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

public class OrderContentActivity_Heshan extends BaseActivity {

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

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_order_content);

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

        bar = (RelativeLayout) findViewById(com.m7.imkfsdk.R.id.bar);

        // init has to run after every findViewById call above, because it writes into those
        // fields.
        init();

    }

    void init (){
        // The cast throws ClassCastException if "planObj" holds another type, so the starting
        // intent must carry a Serializable of exactly this class under that key.
        PlanOrderObj_Heshan info = (PlanOrderObj_Heshan) getIntent().getSerializableExtra("planObj");
        // Each getter's value is shown as-is, one view per getter: tvzzmc gets getZzmc, tvzzm gets
        // getZzm, and so on down to tvllydh and getLlydh.
        tvzzmc.setText(info.getZzmc());
        tvzzm.setText(info.getZzm());
        tvzdm.setText(info.getZdm());
        tvzdmc.setText(info.getZdmc());
        tvxh.setText(info.getXh());
        tvqh.setText(info.getQh());
        tvjhq.setText(info.getJhq());
        tvlly.setText(info.getLly());
        tvllydh.setText(info.getLlydh());
    }

}
