/*
 * Two-tab screen pairing a TabLayout with a ViewPager whose pages are ZhongzhiQuanchangFragment
 * and ZhongzhiFenjiFragment. onCreate fills a title list and a fragment list in matching order and
 * gives both to a SeachFragmentPagerAdapter backed by the support fragment manager. Finally it
 * links the tabs to the pager, so that tapping and swiping stay in step. The activity loads no
 * data itself; the fragments do.
 */
package cc.lorraria.dongya.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.SeachFragmentPagerAdapter;
import cc.lorraria.dongya.fragment.ZhongzhiFenjiFragment;
import cc.lorraria.dongya.fragment.ZhongzhiQuanchangFragment;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class ZhongzhiInfoActivity extends BaseActivity {

    private LinearLayout layouttab;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ArrayList<String> tabTitles;
    private ArrayList<Fragment> fragments;
    private SeachFragmentPagerAdapter fragmentPagerAdapter;
    //标题栏控件
    private RelativeLayout bar;
    //返回
    private TextView tvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is requested before setContentView, after which Android no longer accepts window
        // features.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_zhongzhi_info);
        layouttab = (LinearLayout) findViewById(R.id.layout_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_SeachFragment_pager);
        //获取TabLayout对象
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        //准备tab的标题内容
        tabTitles = new ArrayList<>();
        // Indexes 0 and 1 are read back just below. The spaced-out second label is shown exactly
        // as written.
        tabTitles.add("全厂信息");
        tabTitles.add("乡 村 组");
        //将tab标题加入tabLayout中
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
        //准备tab布局的内容
        fragments = new ArrayList<>();
        // These are kept in the same order as tabTitles, so the first fragment sits under the
        // first label.
        fragments.add(new ZhongzhiQuanchangFragment());
        fragments.add(new ZhongzhiFenjiFragment());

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
