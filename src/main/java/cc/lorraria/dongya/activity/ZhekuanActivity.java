/*
 * Two-tab screen: a TabLayout over a ViewPager whose pages are ZhekuanAllFragment and
 * ZhekuanListFragment. onCreate builds a title list and a fragment list in the same order and
 * hands both to one SeachFragmentPagerAdapter on the support fragment manager. It then links the
 * tabs to the pager, so that tapping a tab and swiping stay in step. The activity loads no data
 * itself; that is left to the two fragments.
 */
package cc.lorraria.dongya.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.LinearLayout;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.SeachFragmentPagerAdapter;
import cc.lorraria.dongya.fragment.ZhekuanAllFragment;
import cc.lorraria.dongya.fragment.ZhekuanListFragment;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class ZhekuanActivity extends BaseActivity{

    private LinearLayout layouttab;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ArrayList<String> tabTitles;
    private ArrayList<Fragment> fragments;
    private SeachFragmentPagerAdapter fragmentPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_zhekuan);
        layouttab = (LinearLayout) findViewById(R.id.layout_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_SeachFragment_pager);
        //获取TabLayout对象
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        //准备tab的标题内容
        tabTitles = new ArrayList<>();
        // Titles are read back by index just below, so this list needs two entries. Their order
        // decides which label goes with which fragment.
        tabTitles.add("全厂蔗款运费");
        tabTitles.add("[乡村组]蔗款运费");
        //将tab标题加入tabLayout中
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
        //准备tab布局的内容
        fragments = new ArrayList<>();
        // The order must match tabTitles: index 0 is the first page and index 1 the second.
        fragments.add(new ZhekuanAllFragment());
        fragments.add(new ZhekuanListFragment());
        //获取fragment管理对象
        FragmentManager fragmentManager = getSupportFragmentManager();
        //实例化适配器
        fragmentPagerAdapter = new SeachFragmentPagerAdapter(fragmentManager, fragments, tabTitles);
        //将适配器和viewPager绑定
        viewPager.setAdapter(fragmentPagerAdapter);
        //将标题和内容对应上去
        tabLayout.setupWithViewPager(viewPager);
    }
}
