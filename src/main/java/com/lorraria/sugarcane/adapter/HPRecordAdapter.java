/*
 * Shows one ListView row per HPRecordBean in the given list, inflating item_hp_record and filling
 * nine TextViews. The list is held by reference, so getCount, getItem and getView all read
 * whatever the caller has put in it when the list view refreshes. Each row keeps a ViewHolder in
 * its view tag, so the child-view lookups run only when a row is first created, and recycled rows
 * reuse them.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.HPRecordBean;

import java.util.ArrayList;

public class HPRecordAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<HPRecordBean> mList;

    public HPRecordAdapter(Context context,ArrayList<HPRecordBean> list) {

        // The inflater is fetched once from the passed context and reused for every new row in
        // getView.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow its bean when the list is
        // reordered or changed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row to reuse, so one is inflated and its
        // child views are cached in a holder stored as the tag.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_hp_record,null);
            holder.tvZzh = (TextView) convertView.findViewById(R.id.tv_zzh);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvZzmc = (TextView) convertView.findViewById(R.id.tv_zzmc);
            holder.tvZzm = (TextView) convertView.findViewById(R.id.tv_zzm);
            holder.tvOldZzmc = (TextView) convertView.findViewById(R.id.tv_old_zzmc);
            holder.tvOldZzm = (TextView) convertView.findViewById(R.id.tv_old_zzm);
            holder.tvRn = (TextView) convertView.findViewById(R.id.tv_rn);
            holder.tvCzr = (TextView) convertView.findViewById(R.id.tv_czr);
            holder.tvHpyy = (TextView) convertView.findViewById(R.id.tv_hpyy);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        HPRecordBean bean = (HPRecordBean) getItem(position);
        // Formatting with "%s" accepts whatever type getZzh returns, and turns a null value into
        // the text "null" instead of failing.
        holder.tvZzh.setText(String.format("%s",bean.getZzh()));
        holder.tvTime.setText(bean.getHpq());
        holder.tvZzmc.setText(bean.getZzmcN());
        holder.tvZzm.setText(bean.getZzmN());
        holder.tvOldZzmc.setText(bean.getZzmc());
        holder.tvOldZzm.setText(bean.getZzm());
        // The row number is one-based: position 0 shows "1".
        holder.tvRn.setText(String.format("%s",position + 1));
        // Null Czr and Hpyy values become an empty string; other values have surrounding
        // whitespace trimmed.
        holder.tvCzr.setText(bean.getCzr()==null?"":bean.getCzr().trim());
        holder.tvHpyy.setText(bean.getHpyy()==null?"":bean.getHpyy().trim());

        return convertView;
    }

    /**
     * Holds the row's child views so a recycled row can be refilled without calling findViewById
     * again.
     */
    public static class ViewHolder {
        TextView tvZzh;
        TextView tvTime;
        TextView tvZzmc;
        TextView tvZzm;

        TextView tvOldZzmc;
        TextView tvOldZzm;

        TextView tvRn;
        TextView tvCzr;
        TextView tvHpyy;

    }

}
