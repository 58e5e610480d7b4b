/*
 * Shows the fields of one GbObj, passed as a serialized intent extra, in fixed text views.
 * onCreate binds the views first, and init then copies the object's getter values into them, so
 * the binding must come first.
 */
package cc.lorraria.dongya.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.bean.GbObj;

import com.lorraria.sugarcane.R;

/**
 * 显示 GbObj 的详细信息
 */
public class GbContentActivity extends BaseActivity {

	private RelativeLayout bar;
	
	/**
	 * Of these views, tvpz2 and tvpz3 are looked up but get no text in init.
	 */
	private TextView tvzzmc,tvzz,tvjz,tvkz,tvpz,tvpz1,tvpz2,tvpz3,tvkk,tvsf,tvcph,tvsjmc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dongya_activity_gb_content);
		
		tvsjmc = (TextView)findViewById(R.id.tv_sjmc);
		tvcph = (TextView)findViewById(R.id.tv_cph);
		tvsf = (TextView)findViewById(R.id.tv_sf);
		tvkk = (TextView)findViewById(R.id.tv_kk);
		
		tvpz3 = (TextView)findViewById(R.id.tv_pz3);
		tvpz2 = (TextView)findViewById(R.id.tv_pz2);
		tvpz1 = (TextView)findViewById(R.id.tv_pz1);
		tvpz = (TextView)findViewById(R.id.tv_pz);
		tvkz = (TextView)findViewById(R.id.tv_kz);
		tvjz = (TextView)findViewById(R.id.tv_jz);
		tvzz = (TextView)findViewById(R.id.tv_zz);
		tvzzmc = (TextView)findViewById(R.id.tv_zzmc);
		bar = (RelativeLayout)findViewById(com.m7.imkfsdk.R.id.bar);
		
		init();
	}

	void init() {
		// The caller must put a GbObj under the "gbObj" key. Without it, the getter calls below
		// run on null and throw.
		GbObj gbObj = (GbObj) getIntent().getSerializableExtra("gbObj");
		
		tvzzmc.setText(gbObj.getZzmc());
		tvzz.setText(gbObj.getZz());
		tvjz.setText(gbObj.getJz());
		tvkz.setText(gbObj.getKz());
		tvpz.setText(gbObj.getPz());
		// Only pzmc1 and sjmc are trimmed before display; the other values are shown as received.
		tvpz1.setText(gbObj.getPzmc1().trim());
		tvkk.setText(gbObj.getKk());
		tvsf.setText(gbObj.getSf());
		tvcph.setText(gbObj.getCph());
		tvsjmc.setText(gbObj.getSjmc().trim());
	}
}
