package cc.lorraria.heshan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorraria.sugarcane.adapter.SeachFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The tabs of the heshan search screens: one fragment and one title each.
 */
public class SeachFragmentPagerAdapter_Heshan extends SeachFragmentPagerAdapter {

    public SeachFragmentPagerAdapter_Heshan(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm, fragments, titles);
    }
}
