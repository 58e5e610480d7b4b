/*
 * Supplies a list widget with one row per JcInfoObj from a caller's ArrayList held by reference.
 * Each new row inflates item_jcinfo and caches its four text views in a ViewHolder tag, and
 * recycled rows reuse that holder. Every call writes all four fields, adding unit suffixes to two
 * of them.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.JcInfoObj;

import java.util.ArrayList;

public class JcInfoAdapter extends BaseAdapter {
	
	/**
	 * Looked up once in the constructor and reused for every row that has to be inflated.
	 */
	private LayoutInflater inflater;
	private ArrayList<JcInfoObj> data;
	
	public JcInfoAdapter(Context context,ArrayList<JcInfoObj> data){
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Prints each bind to standard output; the view part reads "null" whenever a fresh row is
		// about to be inflated.
		System.out.println("getView "+position+" "+convertView);
		
		ViewHolder viewHolder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_jcinfo, null);
			viewHolder = new ViewHolder();
			viewHolder.zzmc = (TextView) convertView.findViewById(R.id.tv_jc_zzmc);
			viewHolder.zzm = (TextView) convertView.findViewById(R.id.tv_jc_zzm);
			viewHolder.zzmj = (TextView) convertView.findViewById(R.id.tv_jc_zzmj);
			viewHolder.gc = (TextView) convertView.findViewById(R.id.tv_jc_gc);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		JcInfoObj jc = data.get(position);
		viewHolder.zzmc.setText(jc.getZzmc());
		viewHolder.zzm.setText(jc.getZzm());
		// Appends "亩" and "kg" by string concatenation, so a null getter result shows as "null亩"
		// or "nullkg".
		viewHolder.zzmj.setText(jc.getZzmj()+"亩");
		viewHolder.gc.setText(jc.getGc()+"kg");
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView zzmc;
		public TextView zzm;
		public TextView zzmj;
		public TextView gc;
	}
}
