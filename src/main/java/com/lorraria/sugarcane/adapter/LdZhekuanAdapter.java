/*
 * Binds each LdZhekuanObj to an item_ldzk row of eleven text cells. The inflater is obtained once
 * in the constructor from the given Context; getView inflates and caches a ViewHolder only for new
 * rows, then rewrites every cell from the item at the position.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.LdZhekuanObj;

import java.util.ArrayList;

public class LdZhekuanAdapter extends BaseAdapter {
    private LayoutInflater inflater;// 得到一个LayoutInfalter对象用来导入布局
    /**
     * The caller's list itself, kept by reference; there is no setter, so updates must change this
     * same list before the view is refreshed.
     */
    private ArrayList<LdZhekuanObj> data;

    public LdZhekuanAdapter(Context context, ArrayList<LdZhekuanObj> data) {
        super();
        this.data = data;
        // Only the inflater is kept, not the Context, so the Context is needed just while the
        // adapter is being built.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public LdZhekuanObj getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ldzk, null);
            //实例化每一个属性框
            viewHolder = new ViewHolder();
            // Holder names and view ids differ in places, e.g. mTvldzkzjzl binds tvldzkjzl; keep
            // both sides in step when editing the layout.
            viewHolder.mTvldzkmc = (TextView) convertView.findViewById(R.id.tvldzkmc);
            viewHolder.mTvldzkzjzl = (TextView) convertView.findViewById(R.id.tvldzkjzl);
            viewHolder.mTvldzkzk = (TextView) convertView.findViewById(R.id.tvldzkzk);
            viewHolder.mTvldzksfzk = (TextView) convertView.findViewById(R.id.tvldzksfzk);
            viewHolder.mTvldzkwjzk = (TextView) convertView.findViewById(R.id.tvldzkwjzk);
            viewHolder.mTvldzkyfyf = (TextView) convertView.findViewById(R.id.tvldzkyfyf);
            viewHolder.mTvldzksfyf = (TextView) convertView.findViewById(R.id.tvldzksfyf);
            viewHolder.mTvldzkwjyf = (TextView) convertView.findViewById(R.id.tvldzkwjyf);
            viewHolder.mTvldzkdksl = (TextView) convertView.findViewById(R.id.tvldzkdksl);
            viewHolder.mTvldzkyhdk = (TextView) convertView.findViewById(R.id.tvldzkyhdk);
            viewHolder.mTvldzksqdk = (TextView) convertView.findViewById(R.id.tvldzksqdk);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LdZhekuanObj bean = data.get(position);

        // Prefixing with "" turns each getter result into a String by concatenation, so any value
        // type fits setText(CharSequence), and a null result appears as the text null.
        viewHolder.mTvldzkmc.setText("" + bean.getMc());
        viewHolder.mTvldzkzjzl.setText("" + bean.getJzl());
        viewHolder.mTvldzkzk.setText("" + bean.getZk());
        viewHolder.mTvldzksfzk.setText("" + bean.getSf());
        viewHolder.mTvldzkwjzk.setText("" + bean.getWsf());
        viewHolder.mTvldzkyfyf.setText("" + bean.getYf());
        viewHolder.mTvldzksfyf.setText("" + bean.getSfyf());
        viewHolder.mTvldzkwjyf.setText("" + bean.getWyf());
        viewHolder.mTvldzkdksl.setText("" + bean.getDksl());
        // The yhdk cell shows getFssl and the sqdk cell shows getSqs, so view names do not mirror
        // the getters here.
        viewHolder.mTvldzkyhdk.setText("" + bean.getFssl());
        viewHolder.mTvldzksqdk.setText("" + bean.getSqs());
        return convertView;
    }

    //每个属性框分别实例化
    static class ViewHolder {
        protected TextView mTvldzkmc;
        protected TextView mTvldzkzjzl;
        protected TextView mTvldzkzk;
        protected TextView mTvldzksfzk;
        protected TextView mTvldzkwjzk;
        protected TextView mTvldzkyfyf;
        protected TextView mTvldzksfyf;
        protected TextView mTvldzkwjyf;
        protected TextView mTvldzkdksl;
        protected TextView mTvldzkyhdk;
        protected TextView mTvldzksqdk;

    }

}
