/*
 * Lists BjPersonalTicketListBean records, one row per bean, each showing ten text values and a
 * generate control. That control hands its row's bean back to the hosting
 * BjPersonalTicketListActivity. The adapter reads the public datas list directly for its count and
 * items, so changes made to that list are what later getView calls see. Rows are recycled through
 * a ViewHolder kept in the view tag.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.BjPersonalTicketListActivity;
import com.lorraria.sugarcane.bean.BjPersonalTicketListBean;

import java.util.ArrayList;

public class BjPersonalTicketListAdapter extends BaseAdapter {
    private Context context;
    private BjPersonalTicketListActivity activity;
    public ArrayList<BjPersonalTicketListBean> datas;

    public BjPersonalTicketListAdapter(Context context, ArrayList<BjPersonalTicketListBean> datas) {
        this.datas = datas;
        this.context = context;
        // The context must be a BjPersonalTicketListActivity, or this cast throws
        // ClassCastException when the adapter is built; the activity is kept so rows can call its
        // generate method.
        this.activity = (BjPersonalTicketListActivity) context;
    }

    public int getCount()
    {
        return datas.size();
    }

    public Object getItem(int position)
    {
        return datas.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        ViewHolder holder;
        // This is final so the click listener below can capture this row's bean.
        final BjPersonalTicketListBean bean = datas.get(position);
        if(convertView == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.item_bj_personal_ticket_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        else{
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_zzh.setText(bean.getZzh());
        holder.tv_zzm.setText(bean.getZzm());
        holder.tv_cmc.setText(bean.getCmc());
        holder.tv_zdmc.setText(bean.getZdmc());
        holder.tv_bjr.setText(bean.getBjr());
        holder.tv_lly.setText(bean.getLly());
        holder.tv_xmc2.setText(bean.getXmc2());
        holder.tv_cmc2.setText(bean.getCmc2());
        holder.tv_zzmc.setText(bean.getZzmc());
        holder.tv_bjrs.setText(bean.getBjrs());
        // A fresh listener is attached on every bind and replaces the one from the row's previous
        // position, so a recycled row always generates for the bean it now shows.
        holder.btn_generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.generate(bean);
            }
        });
        return view;
    }


    public static class ViewHolder{
        public TextView tv_zzh;
        public TextView tv_zzm;
        public TextView tv_cmc;
        public TextView tv_zdmc;
        public TextView tv_bjr;
        public TextView tv_lly;
        public TextView tv_xmc2;
        public TextView tv_cmc2;
        public TextView tv_zzmc;
        public TextView tv_bjrs;
        public TextView btn_generate;

        /**
         * Looks up all eleven views once per inflated row. The generate control is typed as a
         * TextView, so the layout's btn_generate view must be a TextView or a subclass for the
         * cast to succeed.
         */
        public ViewHolder(View v)
        {
            this.tv_zzh = (TextView) v.findViewById(R.id.tv_zzh);
            this.tv_zzm = (TextView) v.findViewById(R.id.tv_zzm);
            this.tv_cmc = (TextView) v.findViewById(R.id.tv_cmc);
            this.tv_zdmc = (TextView) v.findViewById(R.id.tv_zdmc);
            this.tv_bjr = (TextView) v.findViewById(R.id.tv_bjr);
            this.tv_lly = (TextView) v.findViewById(R.id.tv_lly);
            this.tv_xmc2 = (TextView) v.findViewById(R.id.tv_xmc2);
            this.tv_cmc2 = (TextView) v.findViewById(R.id.tv_cmc2);
            this.tv_zzmc = (TextView) v.findViewById(R.id.tv_zzmc);
            this.tv_bjrs = (TextView) v.findViewById(R.id.tv_bjrs);
            this.btn_generate = (TextView) v.findViewById(R.id.btn_generate);
        }
    }
}
