/*
 * Shows every field of the BjObj passed under the "bjObj" extra, writing four flag fields as 是 or
 * 否, and makes the phone label open the dialer with that number.
 */
package cc.lorraria.dongya.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.bean.BjObj;

import com.lorraria.sugarcane.R;

public class BjInfoContentActivity extends BaseActivity {
	private TextView tv_zzm,tv_zzmc,tv_zzh,tv_zdm,tv_zdmc,tv_bjr,tv_bjrs,tv_pz,tv_state,tvZzdh,tv_ytky,tv_yjzc,tv_sfjz,tv_sflz;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dongya_activity_bjinfo_content);
		tv_zzm = (TextView)findViewById(R.id.tv_bj_zzm);
		tv_zzmc = (TextView)findViewById(R.id.tv_bj_zzmc);
		tv_zzh = (TextView)findViewById(R.id.tv_bj_zzh);
		tv_zdm = (TextView)findViewById(R.id.tv_bj_zdm);
		tv_zdmc = (TextView)findViewById(R.id.tv_bj_zdmc);
		tv_bjr = (TextView)findViewById(R.id.tv_bj_bjr);
		tv_bjrs = (TextView) findViewById(R.id.tv_bj_bjrs);
		tv_state = (TextView) findViewById(R.id.tv_bj_state);
		tvZzdh = (TextView) findViewById(R.id.tv_bj_zzdh);
		tv_pz = (TextView) findViewById(R.id.tv_bj_pz);
		tv_yjzc = (TextView) findViewById(R.id.tv_bj_yjzc);
		tv_ytky = (TextView) findViewById(R.id.tv_bj_ytky);
		tv_sfjz = (TextView) findViewById(R.id.tv_bj_sfjz);
		tv_sflz = (TextView) findViewById(R.id.tv_bj_sflz);
		// The extra is required; if it is absent, bjObj is null and the first getter call throws.
		final BjObj bjObj = (BjObj) getIntent().getSerializableExtra("bjObj");
		tv_zzm.setText(bjObj.getZzm());
		tv_zzmc.setText(bjObj.getZzmc());
		tv_zzh.setText(bjObj.getZzh());
		tv_zdm.setText(bjObj.getZdm());
		tv_zdmc.setText(bjObj.getZdmc());
		tv_bjr.setText(bjObj.getBjr());
		tv_bjrs.setText(bjObj.getBjrs());
		tv_pz.setText(bjObj.getPz());
		tv_state.setText(bjObj.getState());
		tvZzdh.setText(bjObj.getLxdh());
		// Only the exact string "1" shows 是; "0", null or any other value shows 否.
		if ("1".equals(bjObj.getYtky())) {
			tv_ytky.setText("是");
		} else {
			tv_ytky.setText("否");
		}
		if ("1".equals(bjObj.getYjzc())) {
			tv_yjzc.setText("是");
		} else {
			tv_yjzc.setText("否");
		}
		if ("1".equals(bjObj.getSfjz())) {
			tv_sfjz.setText("是");
		} else {
			tv_sfjz.setText("否");
		}
		if ("1".equals(bjObj.getSflz())) {
			tv_sflz.setText("是");
		} else {
			tv_sflz.setText("否");
		}
		
		tvZzdh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bjObj.getLxdh()));
				startActivity(intent);
			}
		});
	}
}
