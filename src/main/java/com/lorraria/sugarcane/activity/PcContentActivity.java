/*
 * Displays one PcObj, handed over in the launching Intent under "pcObj", as eleven text fields.
 * Tapping the phone field opens the dialer with that number. All the work happens in onCreate:
 * bind the views, read the extra, copy each getter into its view, then attach the click listener.
 */
package com.lorraria.sugarcane.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.PcObj;

public class PcContentActivity extends BaseActivity {

    private TextView tv_pcr,tv_pcrs,tv_zzh,tv_jhq,tv_zzm,tv_zzmc,tv_sjmc,tv_cph,tv_sjdh,tv_pc_bjrs,tv_pc_jg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pc_content);

        tv_pcr=(TextView)findViewById(R.id.tv_pc_pcr);
        tv_pcrs=(TextView)findViewById(R.id.tv_pc_pcrs);
        tv_zzh=(TextView)findViewById(R.id.tv_pc_zzh);
        tv_jhq=(TextView)findViewById(R.id.tv_pc_jhq);
        tv_zzm=(TextView)findViewById(R.id.tv_pc_zzm);
        tv_zzmc=(TextView)findViewById(R.id.tv_pc_zzmc);
        tv_sjmc=(TextView)findViewById(R.id.tv_pc_sjmc);
        tv_cph=(TextView)findViewById(R.id.tv_pc_cph);
        tv_sjdh=(TextView)findViewById(R.id.tv_pc_sjdh);
        tv_pc_bjrs=(TextView)findViewById(R.id.tv_pc_bjrs);
        tv_pc_jg=(TextView)findViewById(R.id.tv_pc_jg);



        Intent intent=getIntent();
        // Declared final so the anonymous click listener below can capture it and read the number
        // when the field is tapped.
        final PcObj pcObj= (PcObj) intent.getSerializableExtra("pcObj");
        tv_pcr.setText(pcObj.getPcr());
        tv_pcrs.setText(pcObj.getPcrs());
        tv_zzh.setText(pcObj.getZzh());
        tv_jhq.setText(pcObj.getJhq());
        tv_zzm.setText(pcObj.getZzm());
        tv_zzmc.setText(pcObj.getZzmc());
        tv_sjmc.setText(pcObj.getSjmc());
        tv_cph.setText(pcObj.getCph());
        // Only the displayed number is trimmed. The dial Intent below builds its tel: URI from the
        // value exactly as getSjdh returns it.
        tv_sjdh.setText(pcObj.getSjdh().trim());
        tv_pc_bjrs.setText(pcObj.getBjrs());
        tv_pc_jg.setText(pcObj.getJg());

        tv_sjdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is required.
                Intent intent_call=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+pcObj.getSjdh()));
                startActivity(intent_call);
            }
        });


    }
}
