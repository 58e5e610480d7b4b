/*
 * Shows a subset of a YfObj_Guitang record, passed in the launching intent, in ten TextViews,
 * including zcf. onCreate binds the views, reads the record from the "yfObj" extra and copies one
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

public class ZCSJYfContentActivity_Guitang extends BaseActivity {
    private TextView tv_sjmc,tv_zzmc,tv_dmc , tv_zdmc, tv_yj, tv_pzs,tv_jz,cph,tv_yy,zcf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features can't be requested after content
        // is added.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zcsjyf_content_guitang);

        tv_sjmc = (TextView) this.findViewById(R.id.tv_yf_sjmc);
        tv_zzmc = (TextView) this.findViewById(R.id.tv_yf_zzmc);
        tv_dmc = (TextView) this.findViewById(R.id.tv_yf_dmc);
        tv_zdmc = (TextView) this.findViewById(R.id.tv_yf_zdmc);
        tv_yj = (TextView) this.findViewById(R.id.tv_yf_yj);
        tv_jz = (TextView) this.findViewById(R.id.tv_yf_jz);
        tv_yy = (TextView) this.findViewById(R.id.tv_yf_yy);
        tv_pzs = (TextView) this.findViewById(R.id.tv_yf_pzs);
        cph = (TextView) this.findViewById(R.id.tv_yf_cph);
        zcf = (TextView) this.findViewById(R.id.tv_yf_zcf);

        Intent intent = getIntent();
        // The record must be present under "yfObj" or the setText calls below fail on null.
        YfObj_Guitang obj = (YfObj_Guitang) intent.getSerializableExtra("yfObj");
        tv_sjmc.setText(obj.getSjmc());
        // zzmc, dmc and zdmc are trimmed, so each of those getters must return non-null.
        tv_zzmc.setText(obj.getZzmc().trim());
        tv_dmc.setText(obj.getDmc().trim());
        tv_zdmc.setText(obj.getZdmc().trim());
        tv_yj.setText(obj.getYj());
        tv_jz.setText(obj.getJz());
        // tv_yy is filled from getYf().
        tv_yy.setText(obj.getYf());
        tv_pzs.setText(obj.getPzs());
        cph.setText(obj.getCph());
        zcf.setText(obj.getZcf());

    }


}
