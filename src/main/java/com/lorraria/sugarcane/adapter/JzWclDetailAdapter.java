/*
 * Feeds a ListView with one row per JzWclDetailBean, inflating item_page_jzwcl for new rows and
 * caching its twelve TextViews in a ViewHolder stored as the row's tag. getView looks up the bean
 * by position, reuses or builds the holder, then overwrites every text so a recycled row never
 * keeps an earlier item's values.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.JzWclDetailBean;

import java.util.ArrayList;

public class JzWclDetailAdapter extends BaseAdapter {

    /**
     * Kept by reference from the constructor, not copied; getCount, getItem and getView all read
     * this same list, so changes to it must be followed by notifyDataSetChanged.
     */
    public ArrayList<JzWclDetailBean> datas;
    private Context context;

    public JzWclDetailAdapter(Context context, ArrayList<JzWclDetailBean> datas) {
        this.datas = datas;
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
        final JzWclDetailBean bean = datas.get(position);
        ViewHolder holder;
        // A null convertView means there is no row to reuse; only then is the layout inflated and
        // its views looked up, and the tag lets later calls skip that work.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_page_jzwcl, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every row shows the same stored preference here rather than a bean field, with the given
        // default used when no name was saved.
        holder.tvZgname.setText(App.getPref("name", ""));
        // The code and its name are trimmed, so getDm and getDmc must not return null.
        holder.tvDm.setText(bean.getDm().trim());
        holder.tvDmc.setText(bean.getDmc().trim());
        holder.tvGcs.setText(bean.getGcs());
        holder.tvJhds.setText(bean.getJhds());
        holder.tvBjds.setText(bean.getBjds());
        holder.tvRjz.setText(bean.getRjz());
        holder.tvKkz.setText(bean.getKkz());
        holder.tvDyds.setText(bean.getDybjds());
        holder.tvZjkz.setText(bean.getZjkz());
        holder.tvJz.setText(bean.getJz());
        holder.tvWcl.setText(bean.getWcl());
        return convertView;
    }

    public static class ViewHolder {

        public TextView tvZgname;
        public TextView tvDm;
        public TextView tvDmc;
        public TextView tvGcs;
        public TextView tvJhds;
        public TextView tvBjds;
        public TextView tvRjz;
        public TextView tvKkz;
        public TextView tvDyds;
        public TextView tvZjkz;
        public TextView tvJz;
        public TextView tvWcl;

        /**
         * Looks up each TextView once by id in the inflated row; each id must exist in
         * item_page_jzwcl, or that field stays null and the matching setText in getView fails.
         */
        public ViewHolder(View v) {
            tvZgname = (TextView) v.findViewById(R.id.tv_zgymc);
            tvDm = (TextView) v.findViewById(R.id.tv_dm);
            tvDmc = (TextView) v.findViewById(R.id.tv_dmc);
            tvGcs = (TextView) v.findViewById(R.id.tv_gcs);
            tvJhds = (TextView) v.findViewById(R.id.tv_jhds);
            tvBjds = (TextView) v.findViewById(R.id.tv_bjds);
            tvRjz = (TextView) v.findViewById(R.id.tv_rjz);
            tvKkz = (TextView) v.findViewById(R.id.tv_kkz);
            tvDyds = (TextView) v.findViewById(R.id.tv_dyds);
            tvZjkz = (TextView) v.findViewById(R.id.tv_zjkz);
            tvJz = (TextView) v.findViewById(R.id.tv_jz);
            tvWcl = (TextView) v.findViewById(R.id.tv_wcl);
        }
    }
}
