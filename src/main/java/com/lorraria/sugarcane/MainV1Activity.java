package com.lorraria.sugarcane;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.RadioGroup;

import com.lorraria.sugarcane.fragment.HomeFragment;
import com.lorraria.sugarcane.fragment.MineFragment;
import com.lorraria.sugarcane.fragment.WeatherFragment;

/**
 * The screen after login: news, weather and the user's menu (the default) as tabs. A tab is shown by hiding
 * the one before it, so that the news and the weather load when they come into view.
 */
public class MainV1Activity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private static final String[] TAGS = {"home", "weather", "mine"};
	private Fragment current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_v1);
		FragmentManager fm = getSupportFragmentManager();
		if (fm.findFragmentByTag(TAGS[0]) == null) {
			Fragment[] fragments = {HomeFragment.newInstance(""), WeatherFragment.newInstance(""), MineFragment.newInstance("", "")};
			FragmentTransaction transaction = fm.beginTransaction();
			for (int i = 0; i < fragments.length; i++) {
				transaction.add(R.id.main_container, fragments[i], TAGS[i]).hide(fragments[i]);
			}
			transaction.commitNow();
		}
		RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
		tabs.setOnCheckedChangeListener(this);
		tabs.check(R.id.tab_mine);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment target = getSupportFragmentManager().findFragmentByTag(
				checkedId == R.id.tab_home ? TAGS[0] : checkedId == R.id.tab_weather ? TAGS[1] : TAGS[2]);
		// RadioGroup.check() reports the same tab twice
		if (target == current) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (current != null) {
			transaction.hide(current);
		}
		transaction.show(target).commit();
		current = target;
	}
}
