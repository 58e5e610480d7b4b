/*
 * Hosts two fragment pages, ZhekuanAllFragment and ZhekuanListFragment, behind a tab row. Titles
 * and fragments are built as parallel lists in the same order and passed together to
 * SeachFragmentPagerAdapter. setupWithViewPager then links the tabs to the pager, so tapping a tab
 * and swiping a page stay in step.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.LinearLayout;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.SeachFragmentPagerAdapter;
import com.lorraria.sugarcane.fragment.ZhekuanAllFragment;
import com.lorraria.sugarcane.fragment.ZhekuanListFragment;

import java.util.ArrayList;

public class ZhekuanActivity extends BaseActivity {

    private LinearLayout layouttab;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private SeachFragmentPagerAdapter fragmentPagerAdapter;
    private ArrayList<String> tabTitles;
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zhekuan);

        layouttab = (LinearLayout) findViewById(R.id.layout_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_SeachFragment_pager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);

        tabTitles = new ArrayList<>();
        tabTitles.add("全厂蔗款运费");
        tabTitles.add("[乡村队]蔗款运费");
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));

        fragments = new ArrayList<>();
        fragments.add(new ZhekuanAllFragment());
        fragments.add(new ZhekuanListFragment());

        FragmentManager manager = getSupportFragmentManager();
        fragmentPagerAdapter = new SeachFragmentPagerAdapter(manager, fragments, tabTitles);
        viewPager.setAdapter(fragmentPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, replacing the two added by hand
        // above; keeping fragments and tabTitles the same length and order keeps each title on its
        // page.
        tabLayout.setupWithViewPager(viewPager);
    }
}
