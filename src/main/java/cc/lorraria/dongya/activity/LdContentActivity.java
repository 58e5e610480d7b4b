/*
 * Shows the details of one LdObj passed in the starting intent under the "ldObj" key, copying each
 * of its twelve getter values into a matching TextView in a fixed layout.
 */
package cc.lorraria.dongya.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.bean.LdObj;

import com.lorraria.sugarcane.R;

public class LdContentActivity extends BaseActivity {

    private TextView tv_xmc;
    private TextView tv_xm;
    private TextView tv_cmc;
    private TextView tv_cm;
    private TextView tv_gcs;
    private TextView tv_rds;
    private TextView tv_rcs;
    private TextView tv_rjz;
    private TextView tv_rzjz;
    private TextView tv_ds;
    private TextView tv_jz;
    private TextView tv_zjz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_ld_content);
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
        // The intent must carry a serialized LdObj under "ldObj"; the value is used without a null
        // check.
        LdObj ld = (LdObj) getIntent().getSerializableExtra("ldObj");
        tv_xmc.setText(ld.getXmc());
        tv_xm.setText(ld.getXm());
        tv_cmc.setText(ld.getCmc());
        tv_cm.setText(ld.getCm());
        tv_gcs.setText(ld.getGcs());
        tv_rds.setText(ld.getRds());
        tv_rcs.setText(ld.getRcs());
        tv_rjz.setText(ld.getRjz());
        tv_rzjz.setText(ld.getRzjz());
        tv_ds.setText(ld.getDs());
        tv_jz.setText(ld.getJz());
        tv_zjz.setText(ld.getZjz());
    }
}
