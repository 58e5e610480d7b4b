/*
 * Feeds an AdapterView with one row per element of a caller-supplied list of ZzObj_Guitang.
 * getCount, getItem and getItemId read that list by position. getView inflates the row layout only
 * when no recycled view is offered, and keeps its three TextViews in a ViewHolder set as the
 * view's tag, so later calls only rebind the text.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.ZzObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class ZzAdapter_Guitang extends BaseAdapter {
    /**
     * Stored by reference, so edits the caller makes to this list change what getCount and getItem
     * report.
     */
    public ArrayList<ZzObj_Guitang> data;
    private Context mContext;

    public ZzAdapter_Guitang(Context context, ArrayList<ZzObj_Guitang> data) {
        mContext = context;
        this.data = data;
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
        // The position serves as the id, so an item's id shifts when earlier items are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_zz_guitang, null);
            holder = new ViewHolder();
            holder.zzm = convertView.findViewById(R.id.tv_zz_zzm);
            holder.zzmc = convertView.findViewById(R.id.tv_zz_zzmc);
            holder.qh = convertView.findViewById(R.id.tv_zz_qh);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ZzObj_Guitang zzObj = (ZzObj_Guitang) getItem(position);
        holder.zzm.setText("蔗主码: " + zzObj.getZzm());
        holder.zzmc.setText("[" + zzObj.getZzmc() + "]");
        // A null or empty qh shows the fixed placeholder text instead of leaving the field blank.
        if (zzObj.getQh() == null || "".equals(zzObj.getQh())) {
            holder.qh.setText("无可用签号");
        } else {
            holder.qh.setText(zzObj.getQh());
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView zzm;
        public TextView zzmc;
        public TextView qh;
    }
}
