/*
 * Shows one record passed in by the launching Intent. On creation it inflates the layout, looks up
 * one TextView per field, reads a serialized YfObj_Heshan from the "yfObj" extra, and copies each
 * getter's value into its view. Nothing is fetched or edited here, and the screen never changes
 * after onCreate.
 */
package cc.lorraria.heshan.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cc.lorraria.heshan.bean.YfObj_Heshan;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

public class YfContentActivity_Heshan extends BaseActivity {
	private TextView tv_sjmc;
	private TextView tv_zzh;
	private TextView tv_zdmc;
	private TextView tv_yj;
	private TextView tv_mz;			//毛重
	private TextView tv_pp;
	private TextView tv_jz;			//净重
	private TextView tv_zz;
	private TextView tv_yy;
	private TextView tv_mzs;
	private TextView tv_pzs;
	private TextView cph;			//车牌号
	private TextView zzmc;
	private TextView dmc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before the findViewById calls below; otherwise each lookup finds
		// no view and the setText calls fail.
		setContentView(R.layout.heshan_activity_yf_content);
		
		tv_sjmc=(TextView) findViewById(R.id.tv_yf_sjmc);
		tv_zzh=(TextView) findViewById(R.id.tv_yf_zzh);
		tv_zdmc=(TextView) findViewById(R.id.tv_yf_zdmc);
		tv_yj=(TextView) findViewById(R.id.tv_yf_yj);
		tv_mz=(TextView) findViewById(R.id.tv_yf_mz);
		tv_pp=(TextView) findViewById(R.id.tv_yf_pp);
		tv_jz=(TextView) findViewById(R.id.tv_yf_jz);		
		tv_zz=(TextView) findViewById(R.id.tv_yf_zz);
		tv_yy=(TextView) findViewById(R.id.tv_yf_yy);
		tv_mzs=(TextView) findViewById(R.id.tv_yf_mzs);
		tv_pzs=(TextView) findViewById(R.id.tv_yf_pzs);
		cph=(TextView) findViewById(R.id.tv_yf_cph);
		zzmc=(TextView) findViewById(R.id.tv_yf_zzmc);
		dmc=(TextView) findViewById(R.id.tv_yf_dmc);
		
		// The launcher must put a YfObj_Heshan under "yfObj". If the extra is absent, yfObj is
		// null and the first getter call throws a NullPointerException.
		YfObj_Heshan yfObj=(YfObj_Heshan) getIntent().getSerializableExtra("yfObj");
		tv_sjmc.setText(yfObj.getSjmc());
		tv_zzh.setText(yfObj.getZzh());
		// Only this value is trimmed, so getZdmc must return non-null. The other values are shown
		// exactly as the object holds them.
		tv_zdmc.setText(yfObj.getZdmc().trim());
		tv_yj.setText(yfObj.getYj());
		tv_mz.setText(yfObj.getMz());
		tv_pp.setText(yfObj.getPp());
		tv_jz.setText(yfObj.getJz());
		tv_zz.setText(yfObj.getZz());
		// This view is filled from getYf, not from a getter matching the view's name.
		tv_yy.setText(yfObj.getYf());
		tv_mzs.setText(yfObj.getMzs());
		tv_pzs.setText(yfObj.getPzs());
		cph.setText(yfObj.getCph());
		zzmc.setText(yfObj.getZzmc());
		dmc.setText(yfObj.getDmc());
		
	}
	
}
