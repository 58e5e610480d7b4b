/*
 * Adapts a list of KongPiaoObj to kongpiao_item rows, each showing four values. getView takes a
 * recycled row's ViewHolder from its tag, or inflates the layout and caches its four TextViews,
 * then fills them from the item at that position.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.zhuxiangyuan.KongPiaoObj;

import java.util.ArrayList;

public class KongPiaoAdapter extends BaseAdapter {

    public ArrayList<KongPiaoObj> data;
    private Context context;

    public KongPiaoAdapter(Context context, ArrayList<KongPiaoObj> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public KongPiaoObj getItem(int position) {
        // Narrows the return type to KongPiaoObj so getView can read the item without a cast.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        System.out.println("getView " + position + " " + convertView);
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.kongpiao_item, null);
            holder = new ViewHolder();
            holder.zdmc = (TextView) convertView.findViewById(R.id.tv_zdmc);
            holder.yxq = (TextView) convertView.findViewById(R.id.tv_yxq);
            holder.ps = (TextView) convertView.findViewById(R.id.tv_ps);
            holder.rn = (TextView) convertView.findViewById(R.id.tv_jh_rn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bean is read after the holder is ready and all four cells are rewritten, so a
        // recycled row shows only current data; note the pairing is not by name, e.g. zdmc
        // receives getJhq.
        KongPiaoObj bean = getItem(position);
        holder.yxq.setText(bean.getYxrq());
        holder.zdmc.setText(bean.getJhq());
        holder.ps.setText(bean.getPs());
        holder.rn.setText(bean.getRn());

        return convertView;
    }

    public static class ViewHolder {

        public TextView zdmc;
        public TextView yxq;
        public TextView ps;
        public TextView rn;
    }
}
