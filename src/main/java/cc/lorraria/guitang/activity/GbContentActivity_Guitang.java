/*
 * Shows the fields of one GbObj_Guitang record, passed in through the starting intent, as
 * read-only text: onCreate inflates the layout and looks up each TextView, then init copies the
 * record's values into them.
 */
package cc.lorraria.guitang.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.guitang.bean.GbObj_Guitang;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

public class GbContentActivity_Guitang extends BaseActivity {

	private TextView tvsjmc,tvcph,tvsf,tvkk,tvpz3,tvpz2,tvpz1,tvpz,tvkz,tvjz,tvzz,tvzzmc;
	private RelativeLayout bar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, or the call throws.
		this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gb_content_guitang);
		tvsjmc = (TextView) findViewById(R.id.tv_sjmc);
		tvcph = (TextView) findViewById(R.id.tv_cph);
		tvsf = (TextView) findViewById(R.id.tv_sf);
		tvkk = (TextView) findViewById(R.id.tv_kk);
		tvpz3 = (TextView) findViewById(R.id.tv_pz3);
		tvpz2 = (TextView) findViewById(R.id.tv_pz2);
		tvpz1 = (TextView) findViewById(R.id.tv_pz1);
		tvpz = (TextView) findViewById(R.id.tv_pz);
		tvkz = (TextView) findViewById(R.id.tv_kz);
		tvjz = (TextView) findViewById(R.id.tv_jz);
		tvzz = (TextView) findViewById(R.id.tv_zz);
		tvzzmc = (TextView) findViewById(R.id.tv_zzmc);
		bar = (RelativeLayout) findViewById(com.m7.imkfsdk.R.id.bar);
		init();
	}
	
	void init(){
		// The intent must carry a GbObj_Guitang under the "gbObj" key, and every getter below is
		// called on what this returns, with no fallback.
		GbObj_Guitang obj = (GbObj_Guitang) getIntent().getSerializableExtra("gbObj");
		tvzzmc.setText(obj.getZzmc());
		tvzz.setText(obj.getZz());
		tvjz.setText(obj.getJz());
		tvkz.setText(obj.getKz());
		tvpz.setText(obj.getPz());
		// Name and percentage are trimmed and joined, so a name "A " and a value " 30" render as
		// "A 占30%"; these trimmed getters must not return null.
		tvpz1.setText(obj.getPzmc1().trim() + " 占" + obj.getPz1().trim() + "%");
		tvpz2.setText(obj.getPzmc2().trim());
		tvpz3.setText(obj.getPzmc3().trim());
		tvkk.setText(obj.getKk());
		tvsf.setText(obj.getSf());
		tvcph.setText(obj.getCph());
		tvsjmc.setText(obj.getSjmc().trim());
	}

}
