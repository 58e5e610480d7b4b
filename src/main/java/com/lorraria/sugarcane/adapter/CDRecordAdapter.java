/*
 * Shows CDRecordBean entries as rows of the item_cd_record layout. Each row is inflated once and
 * then recycled with the ViewHolder kept in its tag. The row number shown comes from the position,
 * not from the bean.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.CDRecordBean;

import java.util.ArrayList;

public class CDRecordAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CDRecordBean> mList;
    private LayoutInflater mInflater;

    public static class ViewHolder {
        TextView tvZzh;
        TextView tvTime;
        TextView tvZzmc;
        TextView tvZzm;
        TextView tvJhq;
        TextView tvRn;
        TextView tvCzr;
        TextView tvCdyy;
    }

    public CDRecordAdapter(Context context, ArrayList<CDRecordBean> data) {
        // Only the inflater is kept from the context, and every row is inflated through it.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = data;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null == view) {
            view = mInflater.inflate(R.layout.item_cd_record, null);
            holder = new ViewHolder();
            holder.tvZzh = (TextView) view.findViewById(R.id.tv_zzh);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvZzmc = (TextView) view.findViewById(R.id.tv_zzmc);
            holder.tvZzm = (TextView) view.findViewById(R.id.tv_zzm);
            holder.tvJhq = (TextView) view.findViewById(R.id.tv_jhq);
            holder.tvRn = (TextView) view.findViewById(R.id.tv_rn);
            holder.tvCzr = (TextView) view.findViewById(R.id.tv_czr);
            holder.tvCdyy = (TextView) view.findViewById(R.id.tv_cdyy);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // getItem returns Object, so the bean is cast back here.
        CDRecordBean bean = (CDRecordBean) getItem(position);

        // Formatting with %s turns whatever getZzh returns into its string form before display.
        holder.tvZzh.setText(String.format("%s", bean.getZzh()));
        holder.tvTime.setText(bean.getCdq());
        holder.tvZzmc.setText(bean.getZzmc().trim());
        holder.tvZzm.setText(bean.getZzm());
        holder.tvJhq.setText(bean.getJhq());
        // The row number counts from one: position 0 shows "1" and position 4 shows "5". Passing
        // it as a String matters, because TextView.setText with an int would treat the number as a
        // string resource id.
        holder.tvRn.setText(String.format("%s", position + 1));
        // The operator name and the reason are trimmed of surrounding whitespace, like the name
        // above.
        holder.tvCzr.setText(bean.getCzrm().trim());
        holder.tvCdyy.setText(bean.getCdyy().trim());
        return view;
    }
}
