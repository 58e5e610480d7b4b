/*
 * Lists LlyObj entries from the public data list, each row showing getLlym and getLly in the
 * choice_lly_item layout, with rows recycled through a ViewHolder kept in the tag.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.zhuxiangyuan.LlyObj;

import java.util.ArrayList;

public class ChoiceLlyAdapter extends BaseAdapter {
    private Context context;
    public ArrayList<LlyObj> data;

    public ChoiceLlyAdapter(Context context, ArrayList<LlyObj> data) {
        this.data = data;
        this.context = context;
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns LlyObj rather than Object, so callers and getView get the item without a cast.
     */
    public LlyObj getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        // Prints each call to standard output with the position and the offered view, which is
        // null when a new row is about to be inflated.
        System.out.println("getView " + position + " " + view);
        ViewHolder viewHolder;
        if (view == null) {
            view = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.choice_lly_item, null);
            viewHolder = new ViewHolder();
            viewHolder.llym = (TextView) view.findViewById(R.id.tv_llym);
            viewHolder.lly = (TextView) view.findViewById(R.id.tv_lly);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The item is bound on every call, so a recycled row shows the item at its new position.
        LlyObj item = getItem(position);
        viewHolder.lly.setText(item.getLly());
        viewHolder.llym.setText(item.getLlym());
        return view;
    }

    public static class ViewHolder {
        public TextView llym, lly;
    }

}
