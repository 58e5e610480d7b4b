/*
 * Displays one dispatch record without editing it. onCreate binds seven labels, takes the
 * PcObj_Heshan passed as the serializable extra "pcObj", and copies seven of its getters into
 * those labels one to one. Callers must supply that extra, and nothing else is loaded.
 */
package cc.lorraria.heshan.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cc.lorraria.heshan.bean.PcObj_Heshan;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

public class PcContentActivity_Heshan extends BaseActivity {

    private TextView tv_pcr;
    private TextView tv_pcrs;
    private TextView tv_zzh;
    private TextView tv_zzm;
    private TextView tv_zzmc;
    private TextView tv_sjmc;
    private TextView tv_cph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_pc_content);

        tv_pcr = (TextView) findViewById(R.id.tv_pc_pcr);
        tv_pcrs = (TextView) findViewById(R.id.tv_pc_pcrs);
        tv_zzh = (TextView) findViewById(R.id.tv_pc_zzh);
        tv_zzm = (TextView) findViewById(R.id.tv_pc_zzm);
        tv_zzmc = (TextView) findViewById(R.id.tv_pc_zzmc);
        tv_sjmc = (TextView) findViewById(R.id.tv_pc_sjmc);
        tv_cph = (TextView) findViewById(R.id.tv_pc_cph);

        // Read only after all the views are bound, since the setText calls below write into them.
        // The cast fails with ClassCastException if "pcObj" holds a different type.
        PcObj_Heshan obj = (PcObj_Heshan) getIntent().getSerializableExtra("pcObj");

        tv_pcr.setText(obj.getPcr());
        tv_pcrs.setText(obj.getPcrs());
        tv_zzh.setText(obj.getZzh());
        tv_zzm.setText(obj.getZzm());
        tv_zzmc.setText(obj.getZzmc());
        tv_sjmc.setText(obj.getSjmc());
        tv_cph.setText(obj.getCph());
    }
}
