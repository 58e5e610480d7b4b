/*
 * Shows PzqrqkObj records in item_pzqrqk rows, filling three TextViews from getWqrs(), getAsks()
 * and getBks(), each with surrounding whitespace trimmed. The inflater comes from the context
 * once, in the constructor. getView inflates a new row and tags it with a ViewHolder, and reads
 * the holder back from recycled rows.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.PzqrqkObj;

import java.util.ArrayList;

public class PzqrqkAdapter extends BaseAdapter{

	private ArrayList<PzqrqkObj> data;
	private LayoutInflater inflater;
	
	public PzqrqkAdapter(Context context, ArrayList<PzqrqkObj> data) {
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
			viewHolder.wqrs = (TextView) convertView.findViewById(R.id.wqrs);
			viewHolder.asks = (TextView) convertView.findViewById(R.id.asks);
			viewHolder.bks = (TextView) convertView.findViewById(R.id.bks);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PzqrqkObj pzqrqkObj = data.get(position);
		// All three getters must return non-null strings, since trim() is called on each; text
		// such as " 5 " shows as "5".
		viewHolder.wqrs.setText(pzqrqkObj.getWqrs().trim());
		viewHolder.asks.setText(pzqrqkObj.getAsks().trim());
		viewHolder.bks.setText(pzqrqkObj.getBks().trim());
		
		return convertView;
	}
	
	public static class ViewHolder {
		public TextView wqrs,asks,bks;
	}
}
