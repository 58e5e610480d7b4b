/*
 * Lets a ViewPager build pages through a list-style getView and hands back pages that were
 * destroyed earlier for reuse. destroyItem pushes each removed page onto a pool. instantiateItem
 * pops the most recently removed page and passes it as convertView, and notifyDataSetChanged
 * empties the pool.
 */
package com.lorraria.sugarcane.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter that builds its pages like a list adapter, reusing the pages that were removed.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Pages taken out of the container and not yet reused. They are taken back last-in, first-out.
     */
    private final List<View> recycled = new ArrayList<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // The pool is emptied first so that pages built for the old data are never passed to
        // getView again.
        recycled.clear();
        super.notifyDataSetChanged();
    }
}
