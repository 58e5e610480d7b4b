/*
 * Binds each HhjlBean in the given list to an item_hhjl_list row that shows six text fields. The
 * list is a public field held by reference, so callers can change datas directly and then refresh
 * the list view. Recycled rows reuse a ViewHolder stored as the view tag, and its constructor does
 * all the view lookups once, when the row is created.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.HhjlBean;

import java.util.ArrayList;

public class HhjlListAdapter extends BaseAdapter{
	public ArrayList<HhjlBean> datas;
	private Context context;
	public HhjlListAdapter(Context context,ArrayList<HhjlBean> datas) {
		this.datas=datas;
		this.context=context;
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
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HhjlBean hhjlBean=datas.get(position);
		ViewHolder holder;
		
		// Only a new row is inflated; a recycled row already carries its holder in the tag.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.item_hhjl_list, null);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.tv_zzmc.setText(hhjlBean.getZzmc());
		holder.tv_zzm.setText(hhjlBean.getZzm());
		holder.tv_old_phone.setText(hhjlBean.getOldPhone());
		holder.tv_new_phone.setText(hhjlBean.getNewPhone());
		holder.tv_czrq.setText(hhjlBean.getCzrq());
		// Here the row number comes from the bean's own Rn value, not from the position as in the
		// other adapters.
		holder.tv_gb_rn.setText(hhjlBean.getRn());
		return convertView;
	}
	public static class ViewHolder{

        /**
         * Looks up the six TextViews once, from a row inflated from item_hhjl_list, whose layout
         * supplies these ids.
         */
        public  ViewHolder(View view) {
        	tv_zzmc=(TextView) view.findViewById(R.id.tv_zzmc);
        	tv_zzm=(TextView) view.findViewById(R.id.tv_zzm);
        	tv_old_phone=(TextView) view.findViewById(R.id.tv_old_phone);
        	tv_new_phone=(TextView) view.findViewById(R.id.tv_new_phone);
        	tv_czrq=(TextView) view.findViewById(R.id.tv_czrq);
        	tv_gb_rn=(TextView) view.findViewById(R.id.tv_gb_rn);
        }
        public TextView tv_zzmc;
        public TextView tv_old_phone;
        public TextView tv_czrq;
        public TextView tv_zzm;
        public TextView tv_new_phone;
        public TextView tv_gb_rn;
	}
}
