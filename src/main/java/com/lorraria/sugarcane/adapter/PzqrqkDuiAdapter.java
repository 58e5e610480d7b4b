/*
 * Binds PzqrqkDuiObj records into item_pzqrqk rows, showing a name from getDmc(), an identifier
 * from getDm() and three counts from getWqrs(), getAsks() and getBks(), each trimmed. The row's
 * views are cached in PzqrqkCunAdapter's ViewHolder type. The tag set on a new row and the cast
 * applied to a recycled row must therefore stay the same type.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.PzqrqkDuiObj;

import java.util.ArrayList;

public class PzqrqkDuiAdapter extends BaseAdapter{

	private ArrayList<PzqrqkDuiObj> data;
	private LayoutInflater inflater;
	
	public PzqrqkDuiAdapter(Context context, ArrayList<PzqrqkDuiObj> data) {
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
		// This holder type must match the one stored by setTag below, or the cast on a recycled
		// row throws a ClassCastException.
		PzqrqkCunAdapter.ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pzqrqk, null);
			viewHolder = new PzqrqkCunAdapter.ViewHolder();
			viewHolder.tv_mc = (TextView) convertView.findViewById(R.id.tv_mc);
			viewHolder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
			viewHolder.wqrs = (TextView) convertView.findViewById(R.id.wqrs);
			viewHolder.asks = (TextView) convertView.findViewById(R.id.asks);
			viewHolder.bks = (TextView) convertView.findViewById(R.id.bks);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (PzqrqkCunAdapter.ViewHolder) convertView.getTag();
		}
		// All five getters must return non-null text, as trim() is applied to each value; a name
		// of " ab " would show as "ab".
		PzqrqkDuiObj pzqrqkObj = data.get(position);
		viewHolder.tv_mc.setText(pzqrqkObj.getDmc().trim());
		viewHolder.tv_id.setText(pzqrqkObj.getDm().trim());
		viewHolder.wqrs.setText(pzqrqkObj.getWqrs().trim());
		viewHolder.asks.setText(pzqrqkObj.getAsks().trim());
		viewHolder.bks.setText(pzqrqkObj.getBks().trim());
		
		return convertView;
	}
	
	public static class ViewHolder {
		public TextView tv_mc,tv_id,wqrs,asks,bks;
	}
}
