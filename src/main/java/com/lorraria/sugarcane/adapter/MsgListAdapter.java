/*
 * Turns each MsgObj into an item_msg row with a time line and a content line, inflating the layout
 * and caching both TextViews in a tagged ViewHolder only when no recycled row is offered.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.MsgObj;

import java.util.ArrayList;

public class MsgListAdapter extends BaseAdapter {

    /**
     * Public and held by reference, so outside code can alter the same list the adapter counts and
     * draws from.
     */
    public ArrayList<MsgObj> data;
    private Context context;

    public MsgListAdapter(Context context, ArrayList<MsgObj> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MsgObj getItem(int position) {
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
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_msg, null);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.msg_time);
            holder.content = (TextView) convertView.findViewById(R.id.msg_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both texts are written on every call, so a reused row is fully overwritten with the item
        // at this position.
        MsgObj bean = data.get(position);
        holder.content.setText(bean.getMsgContent());
        holder.time.setText(bean.getTime());

        return convertView;
    }

    public static class ViewHolder {
        public TextView time;
        public TextView content;
    }
}
