/*
 * Binds a list of DXPhoneInfo records to item_dx_phone_record rows, one row per record in list
 * order. getView inflates a row only when the list view offers no recycled one. It caches the
 * row's seven TextViews in a ViewHolder kept in the view tag, then writes the record's fields and
 * a running row number. The list is stored as given, not copied, so later changes to it appear
 * once the owner calls notifyDataSetChanged.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.DXPhoneInfo;

import java.util.ArrayList;

/**
 * 电信手机更改记录
 */

public class DXPhoneRecordAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<DXPhoneInfo> mList;
    private LayoutInflater mInflater;

    public DXPhoneRecordAdapter(Context context, ArrayList<DXPhoneInfo> list) {
        // The inflater is fetched once here and reused for every row that getView creates.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list yields no rows.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a record if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row pays for inflation and the findViewById lookups; a recycled row gets
        // the same holder back from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_dx_phone_record, null);
            holder = new ViewHolder();
            holder.tvTcmc = (TextView) convertView.findViewById(R.id.tv_tcmc);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvZzmc = (TextView) convertView.findViewById(R.id.tv_zzmc);
            holder.tvZzm = (TextView) convertView.findViewById(R.id.tv_zzm);
            holder.tvOldPhone = (TextView) convertView.findViewById(R.id.tv_old_phone);
            holder.tvNewPhone = (TextView) convertView.findViewById(R.id.tv_new_phone);
            holder.tvRn = (TextView) convertView.findViewById(R.id.tv_rn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DXPhoneInfo dxPhoneInfo = (DXPhoneInfo) getItem(position);
        holder.tvTcmc.setText(dxPhoneInfo.getTcName());
        holder.tvTime.setText(dxPhoneInfo.getDtt());
        // Unlike the other fields, the name is trimmed, so getZzmc must not return null here or
        // the bind throws.
        holder.tvZzmc.setText(dxPhoneInfo.getZzmc().trim());
        holder.tvZzm.setText(dxPhoneInfo.getZzm());
        holder.tvOldPhone.setText(dxPhoneInfo.getOldPhone());
        holder.tvNewPhone.setText(dxPhoneInfo.getNewPhone());
        // The number shown is 1-based: position 0 shows "1" and position 9 shows "10".
        holder.tvRn.setText(String.format("%s", position+1));
        return convertView;
    }

    public static class ViewHolder {
        TextView tvTcmc;
        TextView tvTime;
        TextView tvZzmc;
        TextView tvZzm;
        TextView tvOldPhone;
        TextView tvNewPhone;
        TextView tvRn;
    }

}
