/*
 * Displays one 报进 record passed from the list screen. The BjObj_Guitang stored under the "bjObj"
 * extra is read once in onCreate and its fields copied into seven text views; nothing is loaded or
 * edited here.
 */
package cc.lorraria.guitang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.guitang.bean.BjObj_Guitang;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

/**
 * 报进信息详情
 */
public class BjInfoContentActivity_Guitang extends BaseActivity {
    private RelativeLayout bar;
    private TextView tvzt, tvlly, tvbjr, tvbjs, tvbjnr, tvdmc, tvdm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bjinfo_content_guitang);
        tvzt = (TextView) findViewById(R.id.tvzt);
        tvlly = (TextView) findViewById(R.id.tvlly);
        tvbjr = (TextView) findViewById(R.id.tvbjr);
        tvbjs = (TextView) findViewById(R.id.tvbjs);
        tvbjnr = (TextView) findViewById(R.id.tvbjnr);
        tvdmc = (TextView) findViewById(R.id.tvdmc);
        tvdm = (TextView) findViewById(R.id.tvdm);
        bar = (RelativeLayout) findViewById(com.m7.imkfsdk.R.id.bar);
        //获取intent对象
        Intent preIntent = getIntent();
        //获取报进信息对象
        BjObj_Guitang b = (BjObj_Guitang) preIntent.getSerializableExtra("bjObj");
        // b comes from getSerializableExtra with the key the list screen uses; starting this
        // screen without that extra leaves b null and the first setText call throws.
        tvzt.setText(b.getState());
        tvlly.setText(b.getLly());
        tvbjr.setText(b.getBjr());
        tvbjs.setText(b.getBjrs());
        tvbjnr.setText(b.getPz());
        tvdmc.setText(b.getDmc());
        tvdm.setText(b.getDm());
    }
}
