/*
 * Shows each CityBean of the list as one row holding its county name. It uses the same item_name
 * row layout as the action sheet and reuses recycled rows.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;

import com.lorraria.sugarcane.bean.CityBean;

import java.util.ArrayList;

/**
 * The counties to pick the weather of, one line each.
 */
public class CityAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, so changes to the caller's list show after notifyDataSetChanged. It must
     * not be null, since getCount reads its size.
     */
    private ArrayList<CityBean> data;

    public CityAdapter(Context context, ArrayList<CityBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CityBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_name, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.get(position).getCountyname());
        return convertView;
    }
}
