/*
 * Binds CountryPlanObj records to item_plan_widget rows of nine text values (an id, a name and
 * seven further values), recycling each row through a ViewHolder stored in the view tag.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.CountryPlanObj;

import java.util.ArrayList;

public class CountryPlanAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<CountryPlanObj> data;

    /**
     * Holder fields follow the layout's view ids, not the bean's getters: zjhs shows getJhzds,
     * ywcjhs shows getYwcds, ypcs getYpc, ybjs getYbj and wwcs getWwc.
     */
    public static class ViewHolder {
        public TextView id, mc, zjhs, ywcjhs, ypcs, ybjs, wwcs, zfds, wbs;
    }

    public CountryPlanAdapter(Context context, ArrayList<CountryPlanObj> ds) {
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
        // Inflation and the nine findViewById lookups happen only for a new row; a recycled row
        // reuses the holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_plan_widget, null);
            holder = new ViewHolder();
            holder.id = (TextView) convertView.findViewById(R.id.tv_id);
            holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
            holder.zjhs = (TextView) convertView.findViewById(R.id.zjhs);
            holder.ywcjhs = (TextView) convertView.findViewById(R.id.ywcjhs);
            holder.ypcs = (TextView) convertView.findViewById(R.id.ypcs);
            holder.ybjs = (TextView) convertView.findViewById(R.id.ybjs);
            holder.wwcs = (TextView) convertView.findViewById(R.id.wwcs);
            holder.zfds = (TextView) convertView.findViewById(R.id.zfds);
            holder.wbs = (TextView) convertView.findViewById(R.id.wbs);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is rebound on each call, so nothing from a recycled row's earlier position
        // remains.
        CountryPlanObj bean = data.get(position);

        // Every value except the last is trimmed of surrounding whitespace before display, so
        // padded strings from the bean show without blanks.
        holder.id.setText(bean.getXm().trim());
        holder.mc.setText(bean.getXmc().trim());
        holder.zjhs.setText(bean.getJhzds().trim());
        holder.ywcjhs.setText(bean.getYwcds().trim());
        holder.ypcs.setText(bean.getYpc().trim());
        holder.ybjs.setText(bean.getYbj().trim());
        holder.wwcs.setText(bean.getWwc().trim());
        holder.zfds.setText(bean.getZfds().trim());
        // getWbs is the one value set as returned, without trimming.
        holder.wbs.setText(bean.getWbs());

        return convertView;
    }
}
