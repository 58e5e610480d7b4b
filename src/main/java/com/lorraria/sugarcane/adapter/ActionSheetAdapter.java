/*
 * Shows a list of strings as rows of the item_name layout, one row per string. Recycled rows are
 * reused and only their text is rewritten.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;

import java.util.List;

/**
 * The choices of an action sheet, one line each.
 */
public class ActionSheetAdapter extends BaseAdapter {

    private Context context;
    private List<String> data;

    public ActionSheetAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent but not attached, so the row keeps its layout parameters
            // and the list adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_name, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.get(position));
        return convertView;
    }
}
