/*
 * Shows the details of one land plot. A serialized `DkObj` is taken from the intent extra `dkObj`
 * and each of its fields is copied into a matching text view once, after the layout is inflated in
 * `onCreate`.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.DkObj;

/**
 * 地块信息详情
 */
public class DkContentActivity extends BaseActivity{

	
	
	private TextView tvsqdk;
	private TextView tvzdmc;
	private TextView tvllydh;
	private TextView tvlly;
	private TextView tvklx;
	private TextView tvfssl;
	private TextView tvdksl;
	private TextView tvzzmc;
	private TextView tvzzm;
	
	private RelativeLayout bar;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
		setContentView(R.layout.activity_dk_content);
		
		tvsqdk = (TextView) findViewById(R.id.tv_sqdk);
		tvzdmc = (TextView) findViewById(R.id.tv_zdmc);
		tvllydh = (TextView) findViewById(R.id.tv_llydh);
		tvlly = (TextView) findViewById(R.id.tv_lly);
		tvklx = (TextView) findViewById(R.id.tv_klx);
		tvfssl = (TextView) findViewById(R.id.tv_fssl);
		tvdksl = (TextView) findViewById(R.id.tv_dksl);
		tvzzmc = (TextView) findViewById(R.id.tv_zzmc);
		tvzzm = (TextView) findViewById(R.id.tv_zzm);

		bar = (RelativeLayout) findViewById(R.id.bar);

		// Must run after the `findViewById` calls, since it writes into those views.
		init();
	}

	/**
	 * Assumes the `dkObj` extra is present; without it the first `setText` call throws. Only `lly`
	 * and `llydh` are trimmed, so those two fields must also be non-null.
	 */
	void init(){
		DkObj dkObj = (DkObj) getIntent().getSerializableExtra("dkObj");
		tvzzmc.setText(dkObj.getZzmc());
		tvdksl.setText(dkObj.getDksl());
		tvfssl.setText(dkObj.getFssl());
		tvklx.setText(dkObj.getKlx());
		tvlly.setText(dkObj.getLly().trim());
		tvllydh.setText(dkObj.getLlydh().trim());
		tvzdmc.setText(dkObj.getZdmc());
		tvzzm.setText(dkObj.getZzm());
		tvsqdk.setText(dkObj.getSqdk());
	}
	
}
