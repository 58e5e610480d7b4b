/*
 * Binds PzqrqkXiangObj records into item_pzqrqk rows: a name from getXmc(), an identifier from
 * getXm() and three counts from getWqrs(), getAsks() and getBks(), all trimmed before display. The
 * constructor fetches the LayoutInflater once. getView inflates a row and stores a ViewHolder in
 * its tag the first time, then takes the holder back from the tag for recycled rows, so
 * findViewById runs once per row view.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.PzqrqkXiangObj;

import java.util.ArrayList;

public class PzqrqkXiangAdapter extends BaseAdapter{

	private ArrayList<PzqrqkXiangObj> data;
	private LayoutInflater inflater;
	
	public PzqrqkXiangAdapter(Context context, ArrayList<PzqrqkXiangObj> data) {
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
			convertView = inflater.inflate(R.layout.item_pzqrqk, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_mc = (TextView) convertView.findViewById(R.id.tv_mc);
			viewHolder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
			viewHolder.wqrs = (TextView) convertView.findViewById(R.id.wqrs);
			viewHolder.asks = (TextView) convertView.findViewById(R.id.asks);
			viewHolder.bks = (TextView) convertView.findViewById(R.id.bks);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// trim() is called on all five values, so every getter must return non-null text; a count
		// of " 3" is shown as "3".
		PzqrqkXiangObj pzqrqkXiangObj = data.get(position);
		viewHolder.tv_mc.setText(pzqrqkXiangObj.getXmc().trim());
		viewHolder.tv_id.setText(pzqrqkXiangObj.getXm().trim());
		viewHolder.wqrs.setText(pzqrqkXiangObj.getWqrs().trim());
		viewHolder.asks.setText(pzqrqkXiangObj.getAsks().trim());
		viewHolder.bks.setText(pzqrqkXiangObj.getBks().trim());
		
		return convertView;
	}
	
	public static class ViewHolder {
		public TextView tv_mc,tv_id,wqrs,asks,bks;
	}
}
