/*
 * Shows one dispatch record read from a serialized PcObj_Guitang under the intent extra "pcObj",
 * copying its fields into seven text views as the screen is created. Nothing is fetched or edited
 * here.
 */
package cc.lorraria.guitang.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cc.lorraria.guitang.bean.PcObj_Guitang;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

public class PcContentActivity_Guitang extends BaseActivity {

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
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_pc_content_guitang);
        tv_pcr = (TextView) findViewById(R.id.tv_pc_pcr);
        tv_pcrs = (TextView) findViewById(R.id.tv_pc_pcrs);
        tv_zzh = (TextView) findViewById(R.id.tv_pc_zzh);
        tv_zzm = (TextView) findViewById(R.id.tv_pc_zzm);
        tv_zzmc = (TextView) findViewById(R.id.tv_pc_zzmc);
        tv_sjmc = (TextView) findViewById(R.id.tv_pc_sjmc);
        tv_cph = (TextView) findViewById(R.id.tv_pc_cph);

        // The object must be in the intent before the views are filled, since every setText below
        // reads from it.
        PcObj_Guitang pcObj = (PcObj_Guitang) getIntent().getSerializableExtra("pcObj");
        tv_pcr.setText(pcObj.getPcr());
        tv_pcrs.setText(pcObj.getPcrs());
        tv_zzh.setText(pcObj.getZzh());
        // tv_zzm and tv_zzmc show getDm and getDmc rather than getters named after the views, and
        // spaces are stripped from getDmc before display.
        tv_zzm.setText(pcObj.getDm());
        tv_zzmc.setText(pcObj.getDmc().replace(" ",""));
        tv_sjmc.setText(pcObj.getSjmc());
        tv_cph.setText(pcObj.getCph());
    }
}
