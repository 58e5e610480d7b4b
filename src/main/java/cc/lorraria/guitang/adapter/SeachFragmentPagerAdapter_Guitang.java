package cc.lorraria.guitang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorraria.sugarcane.adapter.SeachFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The tabs of a guitang search screen: the core pager adapter, one fragment and one title each.
 */
public class SeachFragmentPagerAdapter_Guitang extends SeachFragmentPagerAdapter {

    public SeachFragmentPagerAdapter_Guitang(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm, fragments, titles);
    }
}
