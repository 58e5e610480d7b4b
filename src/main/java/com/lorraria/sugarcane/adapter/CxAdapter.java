/*
 * Shows CxObj entries as item_cx rows with two texts, getFl and getCmc. A row is inflated only
 * when none is offered for reuse, and its ViewHolder is kept in the view tag.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.CxObj;

import java.util.ArrayList;

public class CxAdapter extends BaseAdapter
{
    private Context mContext;
    /**
     * The list is public, so the owner can change its entries directly; getCount and getView read
     * this same list on each call.
     */
    public ArrayList<CxObj> data;

    public static class ViewHolder
    {
        public TextView fl, cmc;
    }

    public CxAdapter(Context context, ArrayList<CxObj> l)
    {
        this.mContext = context;
        this.data = l;
    }

    public int getCount()
    {
        return data.size();
    }

    public Object getItem(int position)
    {
        return data.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Starts as null and is set in both branches below, either from a new holder or from the
        // recycled row's tag.
        ViewHolder holder = null;
        if (convertView == null)
        {
            convertView = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_cx, null);
            holder = new ViewHolder();
            holder.fl = (TextView) convertView.findViewById(R.id.tv_cx_fl);
            holder.cmc = (TextView) convertView.findViewById(R.id.tv_cx_cmc);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem returns Object, so the entry is cast back to CxObj before binding.
        CxObj obj = (CxObj) getItem(position);
        holder.fl.setText(obj.getFl());
        holder.cmc.setText(obj.getCmc());
        return convertView;
    }

}
