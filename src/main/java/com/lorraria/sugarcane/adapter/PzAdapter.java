/*
 * Lists PzObj records in item_pz rows, showing each record's getPzm() and getPzmc() text. The
 * LayoutInflater is fetched once in the constructor and reused by getView. getView inflates a row
 * and tags it with a ViewHolder on first use, and rebinds the two TextViews of recycled rows.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.PzObj;

import java.util.ArrayList;

public class PzAdapter extends BaseAdapter{

	
	private ArrayList<PzObj> data;
	private LayoutInflater inflater;
	
	public PzAdapter(Context context, ArrayList<PzObj> data) {
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pz, null);
			viewHolder = new ViewHolder();
			viewHolder.pzm = (TextView) convertView.findViewById(R.id.tv_pz_pzm);
			viewHolder.pzmc = (TextView) convertView.findViewById(R.id.tv_pz_pzmc);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Reads the list directly instead of through getItem, which returns the same element, so
		// no cast is needed.
		PzObj pzObj = data.get(position);
		viewHolder.pzm.setText(pzObj.getPzm());
		viewHolder.pzmc.setText(pzObj.getPzmc());
		return convertView;
	}
	
	public static class ViewHolder {
		public TextView pzm,pzmc;
	}
}
