/*
 * Shows one YfObj_Guitang record, passed in the launching intent, as read-only text in fourteen
 * TextViews. onCreate binds each view, reads the record from the "yfObj" extra and copies one
 * getter into each view.
 */
package cc.lorraria.guitang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cc.lorraria.guitang.bean.YfObj_Guitang;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

public class YfContentActivity_Guitang extends BaseActivity {
    /**
     * One view per displayed value; each is bound in onCreate before any text is set.
     */
    private TextView cph,dmc,zzmc,tv_sjmc, tv_zzh, tv_zdmc, tv_yj, tv_mz, tv_pp, tv_jz, tv_zz, tv_yy, tv_mzs, tv_pzs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_yf_content_guitang);

        tv_sjmc = (TextView) this.findViewById(R.id.tv_yf_sjmc);
        tv_zzh = (TextView) this.findViewById(R.id.tv_yf_zzh);
        tv_zdmc = (TextView) this.findViewById(R.id.tv_yf_zdmc);
        tv_yj = (TextView) this.findViewById(R.id.tv_yf_yj);
        tv_mz = (TextView) this.findViewById(R.id.tv_yf_mz);
        tv_pp = (TextView) this.findViewById(R.id.tv_yf_pp);
        tv_jz = (TextView) this.findViewById(R.id.tv_yf_jz);
        tv_zz = (TextView) this.findViewById(R.id.tv_yf_zz);
        tv_yy = (TextView) this.findViewById(R.id.tv_yf_yy);
        tv_mzs = (TextView) this.findViewById(R.id.tv_yf_mzs);
        tv_pzs = (TextView) this.findViewById(R.id.tv_yf_pzs);
        cph = (TextView) this.findViewById(R.id.tv_yf_cph);
        zzmc = (TextView) this.findViewById(R.id.tv_yf_zzmc);
        dmc = (TextView) this.findViewById(R.id.tv_yf_dmc);

        Intent intent = getIntent();
        // The intent must carry a YfObj_Guitang under "yfObj"; if it is absent, obj is null and
        // the first setText call throws.
        YfObj_Guitang obj = (YfObj_Guitang) intent.getSerializableExtra("yfObj");
        tv_sjmc.setText(obj.getSjmc());
        tv_zzh.setText(obj.getZzh());
        // Only zdmc is trimmed here; trim() also needs getZdmc() to return a non-null string.
        tv_zdmc.setText(obj.getZdmc().trim());
        tv_yj.setText(obj.getYj());
        tv_mz.setText(obj.getMz());
        tv_pp.setText(obj.getPp());
        tv_jz.setText(obj.getJz());
        tv_zz.setText(obj.getZz());
        // tv_yy shows the value of getYf().
        tv_yy.setText(obj.getYf());
        tv_mzs.setText(obj.getMzs());
        tv_pzs.setText(obj.getPzs());
        cph.setText(obj.getCph());
        zzmc.setText(obj.getZzmc());
        dmc.setText(obj.getDmc());

    }


}
