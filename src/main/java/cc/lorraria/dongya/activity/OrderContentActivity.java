/*
 * Displays one PlanOrderObj, received as the serializable extra "planObj", as read-only text:
 * onCreate binds the text views from the layout, and init then copies the object's fields into
 * them.
 */
package cc.lorraria.dongya.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.bean.PlanOrderObj;

import com.lorraria.sugarcane.R;

public class OrderContentActivity extends BaseActivity {

    private TextView tvqh;
    private TextView tvlly;
    private TextView tvzdmc;
    private TextView tvzdm;
    private TextView tvzzmc;
    private TextView tvzzm;
    private TextView tvxh;
    private TextView tvjhq;
    private TextView tvzzh, tvllydh;
    private RelativeLayout bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_order_content);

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
        init();
    }

    /**
     * Must run after the views are bound in onCreate. The caller must put a PlanOrderObj under
     * "planObj": without the extra, obj is null and the first setText call throws
     * NullPointerException, and an object of another type fails the cast.
     */
    void init() {
        PlanOrderObj obj = (PlanOrderObj) getIntent().getSerializableExtra("planObj");
        tvzzmc.setText(obj.getZzmc());
        tvzzm.setText(obj.getZzm());
        tvzdm.setText(obj.getZdm());
        tvzdmc.setText(obj.getZdmc());
        tvxh.setText(obj.getXh());
        tvqh.setText(obj.getQh());
        tvjhq.setText(obj.getJhq());
        tvlly.setText(obj.getLly());
        tvllydh.setText(obj.getLlydh());
    }
}
