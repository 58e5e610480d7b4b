/*
 * Hosts two swipeable pages under a tab strip, a whole-plant page and a village-group page.
 * onCreate builds parallel lists of tab titles and fragments and hands both to the pager adapter.
 * It then links the tab strip to the pager so that swiping and tapping stay in step.
 */
package cc.lorraria.guitang.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.guitang.adapter.SeachFragmentPagerAdapter_Guitang;
import cc.lorraria.guitang.fragment.ZhongzhiFenjiFragment_Guitang;
import cc.lorraria.guitang.fragment.ZhongzhiQuanchangFragment_Guitang;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class ZhongzhiInfoActivity_Guitang extends BaseActivity {
    private SeachFragmentPagerAdapter_Guitang fragmentPagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout bar;
    private TextView tvBack;
    private LinearLayout layouttab;

    private ArrayList<Fragment> fragments;//页面
    private ArrayList<String> tabTitles;//title

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zhongzhi_info_guitang);
        layouttab = (LinearLayout) findViewById(R.id.layout_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_SeachFragment_pager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        // tabTitles and fragments are paired by index, so the title at position 0 labels the
        // fragment at position 0; a new page needs an entry in both lists in the same order.
        tabTitles = new ArrayList<>();
        //给Tablayout添加文节
        tabTitles.add("全厂信息");
        tabTitles.add("乡 村 组");
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
        //给ViewPager添加页面
        fragments = new ArrayList<>();
        fragments.add(new ZhongzhiQuanchangFragment_Guitang());
        fragments.add(new ZhongzhiFenjiFragment_Guitang());
        //创建ViewPager适配器
        FragmentManager fm = getSupportFragmentManager();
        fragmentPagerAdapter = new SeachFragmentPagerAdapter_Guitang(fm,fragments,tabTitles);
        // The adapter must be set before the tab strip is bound below, because setupWithViewPager
        // rebuilds the tabs from the adapter's pages and replaces the tabs added by hand above.
        viewPager.setAdapter(fragmentPagerAdapter);
        //将TabLayout和Viewpager绑定在一起
        tabLayout.setupWithViewPager(viewPager);
    }
}
