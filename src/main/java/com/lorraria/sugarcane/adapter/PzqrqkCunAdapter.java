/*
 * Binds PzqrqkCunObj records into item_pzqrqk rows: a name from getCmc(), an identifier from
 * getCm(), and three counts from getWqrs(), getAsks() and getBks(). Every value is trimmed before
 * display. The inflater is obtained once in the constructor, and getView reuses recycled rows
 * through the ViewHolder stored in each row's tag.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.PzqrqkCunObj;

import java.util.ArrayList;

public class PzqrqkCunAdapter extends BaseAdapter{

	private ArrayList<PzqrqkCunObj> data;
	private LayoutInflater inflater;
	
	public PzqrqkCunAdapter(Context context, ArrayList<PzqrqkCunObj> data) {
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
		// Each of the five getters must return non-null text, because trim() is called on every
		// value.
		PzqrqkCunObj pzqrqkObj = data.get(position);
		viewHolder.tv_mc.setText(pzqrqkObj.getCmc().trim());
		viewHolder.tv_id.setText(pzqrqkObj.getCm().trim());
		viewHolder.wqrs.setText(pzqrqkObj.getWqrs().trim());
		viewHolder.asks.setText(pzqrqkObj.getAsks().trim());
		viewHolder.bks.setText(pzqrqkObj.getBks().trim());
		
		return convertView;
	}
	
	/**
	 * Public so PzqrqkDuiAdapter can reuse it for the same five views of the shared item_pzqrqk
	 * layout.
	 */
	public static class ViewHolder {
		public TextView tv_mc,tv_id,wqrs,asks,bks;
	}
}
