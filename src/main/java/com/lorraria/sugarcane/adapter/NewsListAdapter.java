/*
 * Fills item_msg rows, the same layout MsgListAdapter uses, from News items: the title goes in the
 * content cell and the add time in the time cell. New rows are inflated and their two TextViews
 * cached in a tagged ViewHolder; recycled rows reuse that holder.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.News;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter {

    public ArrayList<News> data;
    private Context context;

    public NewsListAdapter(Context context, ArrayList<News> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public News getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Sharing item_msg means both adapters depend on its msg_time and msg_content ids;
            // renaming either breaks both.
            convertView = inflater.inflate(R.layout.item_msg, null);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.msg_time);
            holder.content = (TextView) convertView.findViewById(R.id.msg_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        News bean = data.get(position);
        holder.content.setText(bean.getTitle());
        holder.time.setText(bean.getAddTime());

        return convertView;
    }

    public static class ViewHolder {
        public TextView time;
        public TextView content;
    }
}
