/*
 * Lists SiJiZiXuanPiaoBean items in item_lu_tang_driver_ballot_ticket_list rows, each with twelve
 * text cells and two clickable views. A grab click is handed back to the owning fragment through
 * grabOrder with the row position, while the details view opens
 * LuTangDriverBallotTicketDetailsActivity carrying the whole bean. Rows are recycled through a
 * ViewHolder kept in each view's tag, so getView rebinds the texts and both listeners on every
 * call.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.LuTangDriverBallotTicketDetailsActivity;
import com.lorraria.sugarcane.bean.SiJiZiXuanPiaoBean;
import com.lorraria.sugarcane.fragment.LuTangDriverBallotTicketListFragment;

import java.util.ArrayList;

public class LuTangDriverBallotTicketListAdapter extends BaseAdapter {

    public ArrayList<SiJiZiXuanPiaoBean> datas;
    private Context context;

    /**
     * Receives grabOrder calls; it is kept for the adapter's whole life and must be non-null for
     * the grab click to work.
     */
    private LuTangDriverBallotTicketListFragment fragment;

    public LuTangDriverBallotTicketListAdapter(Context context, LuTangDriverBallotTicketListFragment fragment, ArrayList<SiJiZiXuanPiaoBean> datas) {
        this.datas = datas;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // bean is final, like position, so the anonymous listeners below can capture it.
        final SiJiZiXuanPiaoBean bean = datas.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lu_tang_driver_ballot_ticket_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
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
        holder.tv_gb_rn.setText(bean.getRn());
        holder.tv_lxdh.setText(bean.getLxdh());
        // A new listener replaces the old one on each bind; without it a recycled row would act on
        // the position it was first built for.
        holder.btn_grab_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the index is passed, so the fragment must resolve it against the same list
                // this adapter reads, unchanged since the row was drawn.
                fragment.grabOrder(position);
            }
        });
        holder.btn_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LuTangDriverBallotTicketDetailsActivity.class);
                // The bean travels under the key DATA, which the details activity reads back; its
                // type must be one Intent.putExtra accepts, such as Serializable or Parcelable.
                intent.putExtra("DATA", bean);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public static class ViewHolder {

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
        public TextView tv_gb_rn;
        /**
         * These act as buttons but are cast to TextView, so the layout views must be TextView or a
         * subclass of it.
         */
        public TextView btn_grab_order;
        public TextView btn_details;
        public TextView tv_lxdh;

        public ViewHolder(View v) {
            tv_zzh = (TextView) v.findViewById(R.id.tv_zzh);
            tv_zzm = (TextView) v.findViewById(R.id.tv_zzm);
            tv_cmc = (TextView) v.findViewById(R.id.tv_cmc);
            tv_zdmc = (TextView) v.findViewById(R.id.tv_zdmc);
            tv_bjr = (TextView) v.findViewById(R.id.tv_bjr);
            tv_lly = (TextView) v.findViewById(R.id.tv_lly);
            tv_xmc2 = (TextView) v.findViewById(R.id.tv_xmc2);
            tv_cmc2 = (TextView) v.findViewById(R.id.tv_cmc2);
            tv_zzmc = (TextView) v.findViewById(R.id.tv_zzmc);
            tv_bjrs = (TextView) v.findViewById(R.id.tv_bjrs);
            tv_gb_rn = (TextView) v.findViewById(R.id.tv_gb_rn);
            btn_grab_order = (TextView) v.findViewById(R.id.btn_grab_order);
            btn_details = (TextView) v.findViewById(R.id.btn_details);
            tv_lxdh = (TextView) v.findViewById(R.id.tv_lxdh);
        }
    }
}
