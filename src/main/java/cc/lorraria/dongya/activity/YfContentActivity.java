/*
 * Shows one YfObj record handed over by the launching screen, read-only. onCreate binds fourteen
 * text views from the detail layout, reads the record from the "yfObj" intent extra and copies one
 * field into each view. Nothing is fetched or saved here.
 */
package cc.lorraria.dongya.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.bean.YfObj;

import com.lorraria.sugarcane.R;

public class YfContentActivity extends BaseActivity {

    private TextView tv_sjmc;
    private TextView tv_zzh;
    private TextView tv_zdmc;
    private TextView tv_yj;
    private TextView tv_mz;
    private TextView tv_pp;
    private TextView tv_jz;
    private TextView tv_zz;
    private TextView tv_yy;
    private TextView tv_mzs;
    private TextView tv_pzs;
    private TextView cph;
    private TextView zzmc;
    private TextView dmc;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, because Android refuses
        // feature requests once content has been added. These two lines cannot swap places.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_yf_content);
        tv_sjmc = (TextView) findViewById(R.id.tv_yf_sjmc);
        tv_zzh = (TextView) findViewById(R.id.tv_yf_zzh);
        tv_zdmc = (TextView) findViewById(R.id.tv_yf_zdmc);
        tv_yj = (TextView) findViewById(R.id.tv_yf_yj);
        tv_mz = (TextView) findViewById(R.id.tv_yf_mz);
        tv_pp = (TextView) findViewById(R.id.tv_yf_pp);
        tv_jz = (TextView) findViewById(R.id.tv_yf_jz);
        tv_zz = (TextView) findViewById(R.id.tv_yf_zz);
        tv_yy = (TextView) findViewById(R.id.tv_yf_yy);
        tv_mzs = (TextView) findViewById(R.id.tv_yf_mzs);
        tv_pzs = (TextView) findViewById(R.id.tv_yf_pzs);
        cph = (TextView) findViewById(R.id.tv_yf_cph);
        zzmc = (TextView) findViewById(R.id.tv_yf_zzmc);
        dmc = (TextView) findViewById(R.id.tv_yf_dmc);
        // The caller must put a YfObj under exactly this key. The cast and every getter call below
        // depend on it being present.
        YfObj yfObj = (YfObj) getIntent().getSerializableExtra("yfObj");
        tv_sjmc.setText(yfObj.getSjmc());
        tv_zzh.setText(yfObj.getZzh());
        // Only this field has its surrounding whitespace trimmed. Because trim() is called
        // directly on the getter's result, getZdmc() must return non-null text.
        tv_zdmc.setText(yfObj.getZdmc().trim());
        tv_yj.setText(yfObj.getYj());
        tv_mz.setText(yfObj.getMz());
        tv_pp.setText(yfObj.getPp());
        tv_jz.setText(yfObj.getJz());
        tv_zz.setText(yfObj.getZz());
        tv_yy.setText(yfObj.getYf());
        tv_mzs.setText(yfObj.getMzs());
        tv_pzs.setText(yfObj.getPzs());
        cph.setText(yfObj.getCph());
        zzmc.setText(yfObj.getZzmc());
        dmc.setText(yfObj.getDmc());
    }
}
