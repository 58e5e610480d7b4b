/*
 * Shows SjtyObj records as list rows, five text fields per row. getView follows the view-holder
 * pattern: a row is inflated only when no recycled view is offered, and its holder, which looks up
 * the five TextViews once, is stored as the view's tag so later reuse skips the lookups.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.SjtyObj;

import java.util.ArrayList;

public class SjtyListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored by reference from the constructor; getCount and getView read it directly.
     */
    public ArrayList<SjtyObj> datas;

    public SjtyListAdapter(Context context, ArrayList<SjtyObj> data) {
        this.datas = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SjtyObj obj = datas.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sjty_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag read back here is the holder set above, so any recycled row passed in must
            // come from this adapter.
            holder = (ViewHolder) convertView.getTag();
        }
        // All five fields are set on every call, so a recycled row never shows values left from an
        // earlier record.
        holder.tv_cph.setText(obj.getCph());
        holder.tv_sjmc.setText(obj.getSjmc());
        holder.tv_dh.setText(obj.getDh());
        holder.tv_gap.setText(obj.getGap());
        holder.tv_dzmc.setText(obj.getDzmc());
        return convertView;
    }

    public static class ViewHolder {
        public TextView tv_cph;
        public TextView tv_sjmc;
        public TextView tv_dh;
        public TextView tv_gap;
        public TextView tv_dzmc;

        public ViewHolder(View view) {
            tv_cph = (TextView) view.findViewById(R.id.tv_cph);
            tv_sjmc = (TextView) view.findViewById(R.id.tv_sjmc);
            tv_dh = (TextView) view.findViewById(R.id.tv_dh);
            tv_gap = (TextView) view.findViewById(R.id.tv_gap);
            tv_dzmc = (TextView) view.findViewById(R.id.tv_dzmc);
        }
    }

}
