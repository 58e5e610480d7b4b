/*
 * Adapts BjObj items to item_not_bj_info rows showing six values. getView either inflates the
 * layout and caches its six TextViews in a ViewHolder set as the row tag, or takes that holder
 * back from a recycled row, then writes every value from the item at the position.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.BjObj;

import java.util.ArrayList;

public class NotBjAdapter extends BaseAdapter {

    /**
     * Private with no setter, so the list only changes through the reference the caller passed to
     * the constructor.
     */
    private ArrayList<BjObj> data;
    private Context mContext;

    public NotBjAdapter(Context context, ArrayList<BjObj> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {

        public TextView zzh;
        public TextView zzmc;
        public TextView zzm;
        public TextView lly;
        public TextView jhq;
        public TextView yxrq;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_not_bj_info, null);
            holder = new ViewHolder();
            // Ids carry mixed prefixes (tv_bj_, tv_jh_, tv_) and must match item_not_bj_info
            // exactly.
            holder.zzh = (TextView) convertView.findViewById(R.id.tv_bj_zzh);
            holder.zzmc = (TextView) convertView.findViewById(R.id.tv_bj_zzmc);
            holder.zzm = (TextView) convertView.findViewById(R.id.tv_bj_zzm);
            holder.lly = (TextView) convertView.findViewById(R.id.tv_lly);
            holder.jhq = (TextView) convertView.findViewById(R.id.tv_jh_jhq);
            holder.yxrq = (TextView) convertView.findViewById(R.id.tv_yxrq);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BjObj bean = data.get(position);
        holder.zzh.setText(bean.getZzh());
        // Only zzmc is trimmed, so getZzmc must not return null here; the other values are shown
        // as given.
        holder.zzmc.setText(bean.getZzmc().trim());
        holder.zzm.setText(bean.getZzm());
        holder.lly.setText(bean.getLly());
        holder.jhq.setText(bean.getJhq());
        holder.yxrq.setText(bean.getYxrq());
        return convertView;
    }
}
