/*
 * Hosts two swipeable pages under a tab row: a PcFragment and a
 * LuTangDriverBallotTicketListFragment, titled from tabTitles. The titles list and the fragments
 * list are built in the same order and handed together to SeachFragmentPagerAdapter, so position 0
 * of one pairs with position 0 of the other.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Window;

import cc.lorraria.dongya.BaseActivity;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.SeachFragmentPagerAdapter;
import com.lorraria.sugarcane.fragment.LuTangDriverBallotTicketListFragment;
import com.lorraria.sugarcane.fragment.PcFragment;

import java.util.ArrayList;

public class LuTangDriverBallotTicketListActivity extends BaseActivity{
    ViewPager viewPager;
    TabLayout tabLayout;

    private SeachFragmentPagerAdapter fragmentPagerAdapter;

    /**
     * Must stay the same length and order as tabTitles, since the adapter receives both lists.
     */
    private ArrayList<Fragment> fragments; //存放fragment

    private ArrayList<String> tabTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires for window features.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lu_tang_driver_ballot_ticket_list);
        viewPager = (ViewPager) findViewById(R.id.vp_fragment_pager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);

        //准备好标题数据
        tabTitles = new ArrayList<>();
        tabTitles.add("派车信息");
        tabTitles.add("自选票");
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));

        //准备好要展示的fragment
        fragments = new ArrayList<>();
        PcFragment fragmentOne = new PcFragment();
        LuTangDriverBallotTicketListFragment fragmentTwo = new LuTangDriverBallotTicketListFragment();
        fragments.add(fragmentOne);
        fragments.add(fragmentTwo);

        //将tablayout和viewPager进行关联
        FragmentManager fragmentManager=getSupportFragmentManager();
        fragmentPagerAdapter = new SeachFragmentPagerAdapter(fragmentManager,fragments,tabTitles);
        viewPager.setAdapter(fragmentPagerAdapter);
        // Links the tab row to the pager, so selecting a tab changes the page and swiping changes
        // the selected tab; the tabs are rebuilt from the pager adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

}
