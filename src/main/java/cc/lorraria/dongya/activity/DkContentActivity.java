/*
 * Fills a fixed detail screen from a DkObj passed serialized in the intent under the dkObj key.
 * onCreate looks up each TextView first and then calls init, which copies one DkObj field into
 * each view.
 */
package cc.lorraria.dongya.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.bean.DkObj;

import com.lorraria.sugarcane.R;

public class DkContentActivity extends BaseActivity{
	private TextView tvsqdk,tvzdmc,tvllydh,tvlly,tvklx,tvfssl,tvdksl,tvzzmc,tvzzm;
	private RelativeLayout bar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dongya_activity_dk_content);
		tvsqdk = (TextView)findViewById(R.id.tv_sqdk);
		tvzdmc = (TextView)findViewById(R.id.tv_zdmc);
		tvllydh = (TextView)findViewById(R.id.tv_llydh);
		tvlly = (TextView)findViewById(R.id.tv_lly);
		tvklx = (TextView)findViewById(R.id.tv_klx);
		tvfssl = (TextView)findViewById(R.id.tv_fssl);
		tvdksl = (TextView)findViewById(R.id.tv_dksl);
		tvzzmc = (TextView)findViewById(R.id.tv_zzmc);
		tvzzm = (TextView)findViewById(R.id.tv_zzm);
		bar = (RelativeLayout)findViewById(com.m7.imkfsdk.R.id.bar);
		init();
	}
	
	/**
	 * This must run after the findViewById calls in onCreate, since it writes into those fields.
	 */
	void init(){
		DkObj dkObj = (DkObj) getIntent().getSerializableExtra("dkObj");
		tvzzmc.setText(dkObj.getZzmc());
		tvdksl.setText(dkObj.getDksl());
		tvfssl.setText(dkObj.getFssl());
		tvklx.setText(dkObj.getKlx());
		// Only the lly and llydh values are trimmed before display; the other fields are shown
		// exactly as stored.
		tvlly.setText(dkObj.getLly().trim());
		tvllydh.setText(dkObj.getLlydh().trim());
		tvzdmc.setText(dkObj.getZdmc());
		tvzzm.setText(dkObj.getZzm());
		tvsqdk.setText(dkObj.getSqdk());
	}
}
