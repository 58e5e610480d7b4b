/*
 * Binds ZgyFpObj records to item_zgy_fp rows, with six text fields per row. getItem is narrowed to
 * return ZgyFpObj, and getView uses it so the record needs no cast. getView prints the position
 * and the offered view to standard output on each call. It inflates a row only when convertView is
 * null, caching its views in a tagged ViewHolder that later binds reuse.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.zgy.ZgyFpObj;

import java.util.ArrayList;

public class ZgyFpAdapter extends BaseAdapter {

	/**
	 * Public, so code outside the adapter can swap or edit entries; getView always reads the entry
	 * at the requested position.
	 */
	public ArrayList<ZgyFpObj> data;
	private Context context;
	
	public ZgyFpAdapter(Context context, ArrayList<ZgyFpObj> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ZgyFpObj getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("getView " + position + " " + convertView);
		ViewHolder holder;
		if (convertView == null) {
			// The inflater is fetched from the stored context only when a new row is needed.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_zgy_fp, null);
			holder = new ViewHolder();
			holder.jhq = (TextView) convertView.findViewById(R.id.tv_jhq);
			holder.zzh = (TextView) convertView.findViewById(R.id.tv_zzh);
			holder.zdmc = (TextView) convertView.findViewById(R.id.tv_zdmc);
			holder.zdm = (TextView) convertView.findViewById(R.id.tv_zdm);
			holder.yxrq = (TextView) convertView.findViewById(R.id.tv_yxrq);
			// The rn field is bound to the view with id tv_jh_rn.
			holder.rn = (TextView) convertView.findViewById(R.id.tv_jh_rn);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZgyFpObj obj = getItem(position);
		holder.jhq.setText(obj.getJhq());
		holder.yxrq.setText(obj.getYxrq());
		holder.zdm.setText(obj.getZdm());
		holder.zdmc.setText(obj.getZdmc());
		holder.zzh.setText(obj.getZzh());
		// All six fields are set on every bind, so reused rows show only the current record.
		holder.rn.setText(obj.getRn());
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView jhq;
		public TextView yxrq;
		public TextView zdm;
		public TextView zdmc;
		public TextView zzh;
		public TextView rn;
	}

}
