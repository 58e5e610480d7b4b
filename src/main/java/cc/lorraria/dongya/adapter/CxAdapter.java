/*
 * Shows CxObj rows in dongya_item_cx with two text fields, fl and cmc, reusing recycled rows
 * through a ViewHolder stored as the view tag.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.CxObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class CxAdapter extends BaseAdapter {

    /**
     * Public and held by reference, so outside code may swap or change the rows;
     * notifyDataSetChanged must follow any change.
     */
    public ArrayList<CxObj> data;
    private Context mContext;

    public CxAdapter(Context context , ArrayList<CxObj> data1) {
        mContext = context;
        data = data1;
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
        ViewHolder holder = null;
        if (convertView == null) {
            // The inflater is fetched from the context each time a new row is built.
            LayoutInflater inflate = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflate.inflate(R.layout.dongya_item_cx,
                    null);
            holder = new ViewHolder();
            holder.fl = (TextView) convertView.findViewById(R.id.tv_cx_fl);
            holder.cmc = (TextView) convertView.findViewById(R.id.tv_cx_cmc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Goes through getItem and casts back, which works because every element of data is a
        // CxObj.
        CxObj obj = (CxObj) getItem(position);
        holder.fl.setText(obj.getFl());
        holder.cmc.setText(obj.getCmc());
        return convertView;
    }

    public static class ViewHolder {
        public TextView fl;
        public TextView cmc;
    }
}
