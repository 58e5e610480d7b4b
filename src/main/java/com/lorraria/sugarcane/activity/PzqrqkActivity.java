/*
 * Hosts one PzqrqkFragment inside a title-less layout: onCreate requests the no-title feature,
 * inflates activity_pzqrqk and then calls initFragment, which re-shows the fragment the manager
 * already holds under its tag or adds a new one.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.fragment.PzqrqkFragment;

/**
 * 票证确认情况页面
 */
public class PzqrqkActivity extends BaseActivity {

	private TextView tvSearch;

	/**
	 * Holds the same instance the fragment manager keeps under the tag, whether it was reused or
	 * newly created.
	 */
	private PzqrqkFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the call throws.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pzqrqk);

		tvSearch = (TextView) findViewById(R.id.tv_search);

		initFragment();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Places a PzqrqkFragment in R.id.layout under the tag "fragmentTagStr", by which it can
	 * be found again, reusing one already found under that tag.
	 */
	private void initFragment() {
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		fragment = (PzqrqkFragment) supportFragmentManager.findFragmentByTag("fragmentTagStr");
		if (fragment == null) {
			fragment = new PzqrqkFragment();
		}
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.layout, fragment, "fragmentTagStr");
			supportFragmentManager.executePendingTransactions();
		}
		// Unlike commit, this does not throw once the activity state is saved, but the change may
		// then be lost on restore.
		transaction.commitAllowingStateLoss();
	}

}
