/*
 * Shows two fragment pages under a tab row, ZhongzhiQuanchangFragment first and
 * ZhongzhiFenjiFragment second, titled from tabTitles in the same order. Both lists go into
 * SeachFragmentPagerAdapter, and setupWithViewPager ties the tab row to the pager, so choosing a
 * tab or swiping moves both together.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.SeachFragmentPagerAdapter;
import com.lorraria.sugarcane.fragment.ZhongzhiFenjiFragment;
import com.lorraria.sugarcane.fragment.ZhongzhiQuanchangFragment;

import java.util.ArrayList;

public class ZhongzhiInfoActivity extends BaseActivity {

    private LinearLayout layouttab;
    private RelativeLayout bar;
    private TextView tvBack;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private SeachFragmentPagerAdapter fragmentPagerAdapter;
    private ArrayList<String> tabTitles;
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zhongzhi_info);

        layouttab = (LinearLayout) findViewById(R.id.layout_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_SeachFragment_pager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);

        tabTitles = new ArrayList<>();
        tabTitles.add("全厂信息");
        tabTitles.add("乡 村 组");
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));

        fragments = new ArrayList<>();
        fragments.add(new ZhongzhiQuanchangFragment());
        fragments.add(new ZhongzhiFenjiFragment());

        FragmentManager manager = getSupportFragmentManager();
        fragmentPagerAdapter = new SeachFragmentPagerAdapter(manager, fragments, tabTitles);
        viewPager.setAdapter(fragmentPagerAdapter);
        // Called after setAdapter so the tab row is rebuilt from the adapter's pages; the two tabs
        // added by hand above are replaced at that point.
        tabLayout.setupWithViewPager(viewPager);

    }

}
