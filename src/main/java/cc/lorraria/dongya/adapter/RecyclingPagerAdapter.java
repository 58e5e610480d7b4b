package cc.lorraria.dongya.adapter;

/**
 * A pager whose pages are recycled views (com.lorraria.sugarcane.adapter.RecyclingPagerAdapter),
 * under this module's name.
 */
public abstract class RecyclingPagerAdapter extends com.lorraria.sugarcane.adapter.RecyclingPagerAdapter {
}
