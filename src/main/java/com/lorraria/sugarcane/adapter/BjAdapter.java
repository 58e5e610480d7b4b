/*
 * Binds a list of BjObj records to rows in one of two layouts, chosen by the type given at
 * construction. Type 1 inflates item_bj and fills eight text views; type 2 inflates item_bjinfo
 * and fills six. One ViewHolder class serves both layouts, so which of its fields are set depends
 * on the type. Rows are inflated once and then recycled through the view tag, while getView reads
 * the record at the position afresh on every call.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.BjObj;

import java.util.ArrayList;

public class BjAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<BjObj> data;
    /**
     * Fixed for the adapter's lifetime, it selects both the layout to inflate and the fields to
     * fill; since it never changes, a recycled row always carries the holder shape its type
     * expects.
     */
    private int type;

    /**
     * One holder serves both layouts: type 1 sets every field except state, and type 2 leaves zzm,
     * jhq and yxq unset.
     */
    public static class ViewHolder {
        public TextView zzh, zzmc, zzm, zdm, zdmc, rn, state;
        TextView jhq, yxq;
    }

    public BjAdapter(Context context, ArrayList<BjObj> l, int type) {
        this.mContext = context;
        this.data = l;
        this.type = type;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated and its views looked up only when no recycled view is offered; the
        // holder goes into the tag so later calls skip findViewById.
        if (convertView == null) {
            switch (type) {
                case 1:
                    convertView = ((LayoutInflater) mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.item_bj, null);
                    holder = new ViewHolder();
                    holder.zzh = (TextView) convertView
                            .findViewById(R.id.tv_bj_zzh);
                    holder.zzmc = (TextView) convertView
                            .findViewById(R.id.tv_bj_zzmc);
                    holder.zzm = (TextView) convertView
                            .findViewById(R.id.tv_bj_zzm);
                    holder.zdm = (TextView) convertView
                            .findViewById(R.id.tv_bj_zdm);
                    holder.zdmc = (TextView) convertView
                            .findViewById(R.id.tv_bj_zdmc);
                    holder.rn = (TextView) convertView.findViewById(R.id.tv_rn);
                    holder.jhq = (TextView) convertView.findViewById(R.id.tv_jh_jhq);
                    holder.yxq = (TextView) convertView.findViewById(R.id.tv_jh_yxq);
                    break;
                case 2:
                    convertView = ((LayoutInflater) mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.item_bjinfo, null);
                    holder = new ViewHolder();
                    holder.zzh = (TextView) convertView
                            .findViewById(R.id.tv_bjinfo_zzh);
                    holder.zzmc = (TextView) convertView
                            .findViewById(R.id.tv_bjinfo_zzmc);
                    // In this layout the zdm and zdmc slots hold the tv_bjinfo_bjr and
                    // tv_bjinfo_bjrs views, which the binding below fills from getBjr and getBjrs.
                    holder.zdm = (TextView) convertView
                            .findViewById(R.id.tv_bjinfo_bjr);
                    holder.zdmc = (TextView) convertView
                            .findViewById(R.id.tv_bjinfo_bjrs);
                    holder.state = (TextView) convertView
                            .findViewById(R.id.tv_bjinfo_state);
                    holder.rn = (TextView) convertView.findViewById(R.id.tv_rn);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BjObj obj = data.get(position);
        switch (type) {
            case 1:
                holder.zzh.setText(obj.getZzh());
                // The name text is trimmed of leading and trailing whitespace before display, as
                // is getBjr in type 2; the other values are set as returned.
                holder.zzmc.setText(obj.getZzmc().trim());
                holder.zzm.setText(obj.getZzm());
                holder.zdm.setText(obj.getZdm());
                holder.zdmc.setText(obj.getZdmc());
                holder.rn.setText(obj.getRn());
                holder.jhq.setText(obj.getJhq());
                holder.yxq.setText(obj.getYxrq());
                break;
            case 2:
                holder.zzh.setText(obj.getZzh());
                holder.zzmc.setText(obj.getZzmc().trim());
                holder.zdm.setText(obj.getBjr().trim());
                holder.zdmc.setText(obj.getBjrs());
                holder.state.setText(obj.getState());
                holder.rn.setText(obj.getRn());
                break;
        }
        return convertView;
    }
}
