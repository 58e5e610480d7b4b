/*
 * Shows the details of one weighing record, passed in the launching Intent as a serializable
 * GbObj_Heshan under "gbObj". onCreate binds each TextView and then calls init, which copies the
 * object's fields into them.
 */
package cc.lorraria.heshan.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.heshan.bean.GbObj_Heshan;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

public class GbContentActivity_Heshan extends BaseActivity {

	private TextView tvsjmc;
	private TextView tvcph;// 车牌号
	private TextView tvsf;// 司磅
	private TextView tvkk;// 扣款
	private TextView tvpz3;// 品种3
	private TextView tvpz2;// 品种2
	private TextView tvpz1;// 品种1
	private TextView tvpz; // 品种
	private TextView tvkz;// 可制
	private TextView tvjz;// 净重
	private TextView tvzz;// 总重
	private TextView tvzzmc;
	private RelativeLayout bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_gb_content);
		tvsjmc = (TextView) findViewById(R.id.tv_sjmc);
		tvcph = (TextView) findViewById(R.id.tv_cph);// 车牌号
		tvsf = (TextView) findViewById(R.id.tv_sf);// 司磅
		tvkk = (TextView) findViewById(R.id.tv_kk);// 扣款
		tvpz3 = (TextView) findViewById(R.id.tv_pz3);// 品种3
		tvpz2 = (TextView) findViewById(R.id.tv_pz2);// 品种2
		tvpz1 = (TextView) findViewById(R.id.tv_pz1);// 品种1
		tvpz = (TextView) findViewById(R.id.tv_pz); // 品种
		tvkz = (TextView) findViewById(R.id.tv_kz);// 可制
		tvjz = (TextView) findViewById(R.id.tv_jz);// 净重
		tvzz = (TextView) findViewById(R.id.tv_zz);// 总重
		tvzzmc = (TextView) findViewById(R.id.tv_zzmc);
		bar = (RelativeLayout) findViewById(com.m7.imkfsdk.R.id.bar);
		
		init();
	}

	void init() {
		// A missing "gbObj" extra leaves gbObj null, and the first getter call then throws a
		// NullPointerException.
		GbObj_Heshan gbObj = (GbObj_Heshan) this.getIntent().getSerializableExtra("gbObj");
		tvzzmc.setText(gbObj.getZzmc());
		tvzz.setText(gbObj.getZz());
		tvjz.setText(gbObj.getJz());
		tvkz.setText(gbObj.getKz());
		tvpz.setText(gbObj.getPz());
		// The first variety name and its share are joined, so a name "X" with pz1 "60" is shown as
		// "X 占60%"; getPzmc1 and getPz1 must not return null because trim is called on them.
		tvpz1.setText(gbObj.getPzmc1().trim()+" 占"+gbObj.getPz1().trim()+"%");
		// The second and third varieties show only their trimmed names, with no percentage.
		tvpz2.setText(gbObj.getPzmc2().trim());
		tvpz3.setText(gbObj.getPzmc3().trim());
		tvkk.setText(gbObj.getKk());
		tvsf.setText(gbObj.getSf());
		tvcph.setText(gbObj.getCph());
		tvsjmc.setText(gbObj.getSjmc().trim());
	}
}
