/*
 * Reads the `ldObj` object passed in the launching Intent and copies each of its twelve getter
 * values into its own TextView. Nothing is loaded from the network and nothing changes after
 * `onCreate`.
 */
package cc.lorraria.guitang.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cc.lorraria.guitang.bean.LdObj_Guitang;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

/**
 * 功能：领导端信息详情
 * <p>
 * 描述：展示传来的 ldObj 信息
 * </p>
 */
public class LdContentActivity_Guitang extends BaseActivity {

    private TextView tv_xmc, tv_xm, tv_cmc, tv_cm, tv_gcs, tv_rds, tv_rcs, tv_rjz, tv_rzjz, tv_ds, tv_jz, tv_zjz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ld_content_guitang);

        tv_xmc = (TextView) findViewById(R.id.tv_ld_xmc);
        tv_xm = (TextView) findViewById(R.id.tv_ld_xm);
        tv_cmc = (TextView) findViewById(R.id.tv_ld_cmc);
        tv_cm = (TextView) findViewById(R.id.tv_ld_cm);
        tv_gcs = (TextView) findViewById(R.id.tv_ld_gcs);
        tv_rds = (TextView) findViewById(R.id.tv_ld_rds);
        tv_rcs = (TextView) findViewById(R.id.tv_ld_rcs);
        tv_rjz = (TextView) findViewById(R.id.tv_ld_rjz);
        tv_rzjz = (TextView) findViewById(R.id.tv_ld_rzjz);
        tv_ds = (TextView) findViewById(R.id.tv_ld_ds);
        tv_jz = (TextView) findViewById(R.id.tv_ld_jz);
        tv_zjz = (TextView) findViewById(R.id.tv_ld_zjz);

        // The extra must be present under the key `ldObj` and be an `LdObj_Guitang`, because the
        // cast and the getter calls below do no null or type check. Each getter's value goes to
        // the TextView whose id ends with the same letters, for example `getRzjz` to `tv_ld_rzjz`.
        LdObj_Guitang ldObj = (LdObj_Guitang) getIntent().getSerializableExtra("ldObj");
        tv_xmc.setText(ldObj.getXmc());
        tv_xm.setText(ldObj.getXm());
        tv_cmc.setText(ldObj.getCmc());
        tv_cm.setText(ldObj.getCm());
        tv_gcs.setText(ldObj.getGcs());
        tv_rds.setText(ldObj.getRds());
        tv_rcs.setText(ldObj.getRcs());
        tv_rjz.setText(ldObj.getRjz());
        tv_rzjz.setText(ldObj.getRzjz());
        tv_ds.setText(ldObj.getDs());
        tv_jz.setText(ldObj.getJz());
        tv_zjz.setText(ldObj.getZjz());
    }
}
