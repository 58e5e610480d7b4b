/*
 * Hosts two fragment pages, a ZhekuanAllFragment_Guitang and a ZhekuanListFragment_Guitang, in a
 * ViewPager with a TabLayout above it. onCreate builds a list of titles and a list of fragments in
 * matching order and hands both to SeachFragmentPagerAdapter_Guitang. It then links the tabs to
 * the pager, so choosing a tab and swiping pages stay in step.
 */
package cc.lorraria.guitang.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.LinearLayout;

import cc.lorraria.guitang.adapter.SeachFragmentPagerAdapter_Guitang;
import cc.lorraria.guitang.fragment.ZhekuanAllFragment_Guitang;
import cc.lorraria.guitang.fragment.ZhekuanListFragment_Guitang;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class ZhekuanActivity_Guitang  extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout layouttab;

    /**
     * Index i of tabTitles labels the page at index i of fragments, so both lists must keep the
     * same order and length.
     */
    private ArrayList<String> tabTitles;
    private ArrayList<Fragment> fragments;
    private SeachFragmentPagerAdapter_Guitang fragmentPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zhekuan_guitang);

        layouttab = (LinearLayout) findViewById(R.id.layout_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_SeachFragment_pager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);


        tabTitles = new ArrayList<>();
        tabTitles.add("全厂蔗款运费");
        tabTitles.add("[乡村组]蔗款运费");
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));


        // The first fragment matches the first title and the second matches the second.
        fragments = new ArrayList<>();
        fragments.add(new ZhekuanAllFragment_Guitang());
        fragments.add(new ZhekuanListFragment_Guitang());

        // The support FragmentManager is used because the pages are support-library Fragment
        // instances.
        FragmentManager manager = getSupportFragmentManager();
        fragmentPagerAdapter = new SeachFragmentPagerAdapter_Guitang(manager, fragments, tabTitles);
        viewPager.setAdapter(fragmentPagerAdapter);
        // Runs after setAdapter so the TabLayout can read the pager's adapter when it links to it.
        tabLayout.setupWithViewPager(viewPager);

    }

}
