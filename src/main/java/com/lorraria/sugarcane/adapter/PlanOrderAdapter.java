/*
 * Shows PlanOrderObj rows from item_plan_order: six text fields copied straight from the item,
 * plus one label whose visibility depends on getCslb(). getView inflates a row on first use and
 * caches its seven TextViews in a ViewHolder tag. For recycled rows it reuses that holder and
 * rebinds every field each time.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.PlanOrderObj;

import java.util.ArrayList;

public class PlanOrderAdapter extends BaseAdapter{

	private Context context;
	public ArrayList<PlanOrderObj> data;
	
	public PlanOrderAdapter(Context context, ArrayList<PlanOrderObj> orderObjs) {
		this.data = orderObjs;
		this.context = context;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public PlanOrderObj getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Prints the position and the recycled view, or null, to standard output on every call.
		System.out.println("getView " + position+ " " + convertView);
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.item_plan_order, null);
			viewHolder = new ViewHolder();
			viewHolder.cslb = (TextView) convertView.findViewById(R.id.cslb);
			viewHolder.jhq = (TextView) convertView.findViewById(R.id.tv_jhq);
			viewHolder.yxrq = (TextView) convertView.findViewById(R.id.tv_yxrq);
			viewHolder.zzh = (TextView) convertView.findViewById(R.id.tv_zzh);
			viewHolder.zzm = (TextView) convertView.findViewById(R.id.tv_zzm);
			viewHolder.zzmc = (TextView) convertView.findViewById(R.id.tv_zzmc);
			viewHolder.rn = (TextView) convertView.findViewById(R.id.tv_jh_rn);

			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		PlanOrderObj item = getItem(position);
		viewHolder.jhq.setText(item.getJhq());
		viewHolder.yxrq.setText(item.getYxrq());
		viewHolder.zzm.setText(item.getZzm());
		viewHolder.zzmc.setText(item.getZzmc());
		viewHolder.zzh.setText(item.getZzh());
		viewHolder.rn.setText(item.getRn());
		// Both branches set visibility because a recycled row keeps the visibility of the item it
		// showed before. Only a value of exactly "2" shows the label, and getCslb() must be
		// non-null or equals throws.
		if (item.getCslb().equals("2")) {
			viewHolder.cslb.setVisibility(View.VISIBLE);
		} else {
			viewHolder.cslb.setVisibility(View.GONE);
		}

		return convertView;
	}

	public static class ViewHolder {
		public TextView jhq, zzmc,zzm, zzh,yxrq,cslb, rn;
	}
}
