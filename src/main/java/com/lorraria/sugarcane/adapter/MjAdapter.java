/*
 * Shows one MjBean per item_mangjian row: two identifiers, a status label, and three rounds of
 * values, each with a name, time, kz and pz cell. getView inflates and caches the fifteen
 * TextViews only when no row can be reused, then fills every cell, blanking the third kz when the
 * third time is empty and turning the zt code into a fixed label.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.MjBean;

import java.util.ArrayList;

public class MjAdapter extends BaseAdapter {

    public ArrayList<MjBean> data;
    private Context context;

    public MjAdapter(Context context, ArrayList<MjBean> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MjBean getItem(int position) {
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
            convertView = inflater.inflate(R.layout.item_mangjian, null);
            holder = new ViewHolder();
            holder.zzh = (TextView) convertView.findViewById(R.id.tv_zzh);
            holder.cph = (TextView) convertView.findViewById(R.id.tv_cph);
            holder.state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.realName1 = (TextView) convertView.findViewById(R.id.tv_real_name_1);
            holder.time1 = (TextView) convertView.findViewById(R.id.tv_time1);
            holder.kz1 = (TextView) convertView.findViewById(R.id.tv_kz1);
            holder.pz1 = (TextView) convertView.findViewById(R.id.tv_pz1);

            holder.realName2 = (TextView) convertView.findViewById(R.id.tv_real_name_2);
            holder.time2 = (TextView) convertView.findViewById(R.id.tv_time2);
            holder.kz2 = (TextView) convertView.findViewById(R.id.tv_kz2);
            holder.pz2 = (TextView) convertView.findViewById(R.id.tv_pz2);

            holder.realName3 = (TextView) convertView.findViewById(R.id.tv_real_name_3);
            holder.time3 = (TextView) convertView.findViewById(R.id.tv_time3);
            holder.kz3 = (TextView) convertView.findViewById(R.id.tv_kz3);
            holder.pz3 = (TextView) convertView.findViewById(R.id.tv_pz3);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MjBean bean = getItem(position);
        holder.zzh.setText(bean.getZzh());
        holder.cph.setText(bean.getCph());
        holder.realName1.setText(bean.getZj1());
        holder.time1.setText(bean.getSj1());
        // String.valueOf turns the kz value into text whatever its type; if it were an int passed
        // straight to setText, it would be read as a string resource id.
        holder.kz1.setText(String.valueOf(bean.getKz1()));
        holder.pz1.setText(bean.getPz1());

        holder.realName2.setText(bean.getZj2());
        holder.time2.setText(bean.getSj2());
        holder.kz2.setText(String.valueOf(bean.getKz2()));
        holder.pz2.setText(bean.getPz2());

        holder.realName3.setText(bean.getZj3());
        holder.time3.setText(bean.getSj3());
        // TextUtils.isEmpty is true for both null and a zero-length sj3, so a third round with no
        // time shows a blank kz instead of whatever getKz3 returns.
        if (TextUtils.isEmpty(bean.getSj3())) {
            holder.kz3.setText("");
        } else {
            holder.kz3.setText(String.valueOf(bean.getKz3()));
        }
        holder.pz3.setText(bean.getPz3());

        // Codes 1 to 5 and W each get their own label; any other value, null included since equals
        // is called on the literal, falls to the last label. Every branch sets the text, so a
        // recycled row never keeps an old status.
        if ("1".equals(bean.getZt())) {
            holder.state.setText("已一检");
        } else if ("2".equals(bean.getZt())) {
            holder.state.setText("已二检");
        } else if ("3".equals(bean.getZt())) {
            holder.state.setText("已终检");
        } else if ("4".equals(bean.getZt())) {
            holder.state.setText("待联检");
        }else if ("5".equals(bean.getZt())) {
            holder.state.setText("申诉中");
        } else if ("W".equals(bean.getZt())) {
            holder.state.setText("已回皮");
        } else {
            holder.state.setText("异常");
        }
        return convertView;
    }

    /**
     * One holder per inflated row lives in that row's tag; the fields are protected, so only this
     * package and subclasses can reach them.
     */
    public static class ViewHolder {
        protected TextView zzh;
        protected TextView cph;
        protected TextView state;

        protected TextView realName1;
        protected TextView time1;
        protected TextView kz1;
        protected TextView pz1;

        protected TextView realName2;
        protected TextView time2;
        protected TextView kz2;
        protected TextView pz2;

        protected TextView realName3;

        protected TextView time3;
        protected TextView kz3;
        protected TextView pz3;
    }
}
