package cc.lorraria.dongya.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * The tabs of a search screen (com.lorraria.sugarcane.adapter.SeachFragmentPagerAdapter), under
 * this module's name.
 */
public class SeachFragmentPagerAdapter extends com.lorraria.sugarcane.adapter.SeachFragmentPagerAdapter {

    public SeachFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm, fragments, titles);
    }
}
