/*
 * Fills ListView rows from the item_fp_zz layout with the zzm, zzmc and zdmc values of each ZzObj
 * in a list. The list is public and shared by reference, so the owner may change it and then call
 * notifyDataSetChanged.
 */
package com.lorraria.sugarcane.activity.zgy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.ZzObj;

import java.util.ArrayList;

public class ZzFpAdapter extends BaseAdapter {
    private Context mContext;
    public ArrayList<ZzObj> data;

    public ZzFpAdapter(Context context, ArrayList<ZzObj> data) {
        this.mContext = context;
        this.data = data;
    }

    public int getCount() {
        return this.data.size();
    }

    public Object getItem(int position) {
        return this.data.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the list is reordered or items are
        // removed.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder holder;
        // A new row is inflated only when there is no recycled view; the holder stored in the tag
        // saves repeated findViewById calls on reuse.
        if (convertView == null) {
            convertView= ((LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_fp_zz,null);
            holder = new ViewHolder();
            holder.zzm = (TextView) convertView.findViewById(R.id.tv_zz_zzm);
            holder.zzmc = (TextView) convertView.findViewById(R.id.tv_zz_zzmc);
            holder.qh = (TextView) convertView.findViewById(R.id.tv_fp_zz_qh);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
     ZzObj zzObj = (ZzObj) getItem(position);
        // Fixed label prefixes are added here; zzmc is shown in brackets.
        holder.zzm.setText("蔗主码: "+zzObj.getZzm());
        holder.zzmc.setText("["+zzObj.getZzmc()+"]");
        holder.qh.setText("蔗点："+zzObj.getZdmc());
        return convertView;
    }


    public static class ViewHolder {
        public TextView zzm;
        public TextView zzmc;
        public TextView qh;
    }
}
