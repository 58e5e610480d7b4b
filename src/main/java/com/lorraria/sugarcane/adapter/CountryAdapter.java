/*
 * Binds CountryObj records to item_widget rows, each showing an id, a name and a fixed set of
 * totals. An extra block of values, grouped under layout_jsljjc, is filled and shown only when the
 * stored dbName preference equals one of three listed names; otherwise the block is hidden. Rows
 * are inflated once and recycled with a ViewHolder kept in the view tag, so every bind must set
 * all the state a row can carry.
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
import com.lorraria.sugarcane.bean.CountryObj;

import java.util.ArrayList;
import java.util.Arrays;

public class CountryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<CountryObj> data;

    /**
     * layout_jsljjc is a plain View used only to toggle visibility; the texts from jsljjc through
     * fjspkzv are filled only while it is shown.
     */
    public static class ViewHolder {
        public TextView id, mc, ljjcl, jrjcl, zrjcl;
        public View layout_jsljjc;
        public TextView jsljjc, jsjtjc;
        public TextView ljkz, pkzv;
        public TextView jsljkz, jspkzv;
        public TextView fjsljkz, fjspkzv;
        public TextView ljyl, ljjz, jtbjjz, ljbjjz;
    }

    public CountryAdapter(Context context, ArrayList<CountryObj> ds) {
        data = ds;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Every text view is looked up once here, including jsjtjc, which comes last but
            // belongs with the extra block bound below.
            convertView = inflater.inflate(R.layout.item_widget, null);
            holder = new ViewHolder();
            holder.id = (TextView) convertView.findViewById(R.id.tv_id);
            holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
            holder.ljjcl = (TextView) convertView.findViewById(R.id.ljjcl);
            holder.jrjcl = (TextView) convertView.findViewById(R.id.jrjcl);
            holder.zrjcl = (TextView) convertView.findViewById(R.id.zrjcl);
            holder.layout_jsljjc = convertView.findViewById(R.id.layout_jsljjc);
            holder.jsljjc = (TextView) convertView.findViewById(R.id.jsljjc);
            holder.ljkz = (TextView) convertView.findViewById(R.id.ljkz);
            holder.pkzv = (TextView) convertView.findViewById(R.id.pkzv);
            holder.jsljkz = (TextView) convertView.findViewById(R.id.jsljkz);
            holder.jspkzv = (TextView) convertView.findViewById(R.id.jspkzv);
            holder.fjsljkz = (TextView) convertView.findViewById(R.id.fjsljkz);
            holder.fjspkzv = (TextView) convertView.findViewById(R.id.fjspkzv);
            holder.ljyl = (TextView) convertView.findViewById(R.id.ljyl);
            holder.ljjz = (TextView) convertView.findViewById(R.id.ljjz);
            holder.jtbjjz = (TextView) convertView.findViewById(R.id.jtbjjz);
            holder.ljbjjz = (TextView) convertView.findViewById(R.id.ljbjjz);
            holder.jsjtjc = (TextView) convertView.findViewById(R.id.jsjtjc);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The record is read straight from the list by position instead of through getItem; both
        // give the same element.
        CountryObj bean = data.get(position);

        // The id and the name are trimmed of surrounding whitespace; the other values are set as
        // returned.
        holder.id.setText(bean.getXm().trim());
        holder.mc.setText(bean.getXmc().trim());
        holder.ljjcl.setText(bean.getLjjc());
        holder.jrjcl.setText(bean.getJtjc());
        holder.zrjcl.setText(bean.getZtjc());
        holder.ljyl.setText(bean.getLjyl());
        holder.ljjz.setText(bean.getLjjz());
        holder.jtbjjz.setText(bean.getJtbjjz());
        holder.ljbjjz.setText(bean.getLjbjjz());

        // This is an exact match against the listed names, so "bt_liutang" passes but a fragment
        // such as "liutang" does not. The preference is read again for every row.
        if (Arrays.asList("bt_fengshan", "bt_liucheng", "bt_liutang")
                .contains(App.getPref("dbName", ""))) {
            // Visibility is set in both branches because rows are recycled: a row last used while
            // the block was visible would otherwise keep showing it.
            holder.layout_jsljjc.setVisibility(View.VISIBLE);
            holder.jsljjc.setText(bean.getJsljjc());
            holder.jsjtjc.setText(bean.getJsjtjc());
            holder.ljkz.setText(bean.getLjkz());
            holder.pkzv.setText(bean.getPkzv());
            holder.jsljkz.setText(bean.getJsljkz());
            holder.jspkzv.setText(bean.getJspkzv());
            holder.fjsljkz.setText(bean.getFjsljkz());
            holder.fjspkzv.setText(bean.getFjspkzv());
        } else {
            // The extra text views are not cleared here; they keep whatever an earlier bind wrote,
            // out of sight while the block is gone.
            holder.layout_jsljjc.setVisibility(View.GONE);
        }
        return convertView;
    }
}
