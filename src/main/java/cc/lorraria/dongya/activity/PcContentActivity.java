/*
 * Displays one PcObj, received as the serializable extra "pcObj", by copying seven of its fields
 * into the matching text views bound from the layout.
 */
package cc.lorraria.dongya.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.bean.PcObj;

import com.lorraria.sugarcane.R;

public class PcContentActivity extends BaseActivity {

    private TextView tv_zzmc;
    private TextView tv_zzm;
    private TextView tv_sjmc;
    private TextView tv_cph;
    private TextView tv_pcr;
    private TextView tv_pcrs;
    private TextView tv_zzh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_pc_content);
        tv_pcr = (TextView) findViewById(R.id.tv_pc_pcr);
        tv_pcrs = (TextView) findViewById(R.id.tv_pc_pcrs);
        tv_zzh = (TextView) findViewById(R.id.tv_pc_zzh);
        tv_zzm = (TextView) findViewById(R.id.tv_pc_zzm);
        tv_zzmc = (TextView) findViewById(R.id.tv_pc_zzmc);
        tv_sjmc = (TextView) findViewById(R.id.tv_pc_sjmc);
        tv_cph = (TextView) findViewById(R.id.tv_pc_cph);
        // Views are bound first so they exist when filled; a missing extra leaves obj null and the
        // next line throws NullPointerException, so callers must always supply a PcObj.
        PcObj obj = (PcObj) getIntent().getSerializableExtra("pcObj");
        tv_pcr.setText(obj.getPcr());
        tv_pcrs.setText(obj.getPcrs());
        tv_zzh.setText(obj.getZzh());
        tv_zzm.setText(obj.getZzm());
        tv_zzmc.setText(obj.getZzmc());
        tv_sjmc.setText(obj.getSjmc());
        tv_cph.setText(obj.getCph());
    }
}
