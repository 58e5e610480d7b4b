/*
 * Binds a list of CxObj records to rows of item_pc_count, showing each record's trimmed getCmc()
 * text and its getCs() value as a string. getView inflates a row on first use and caches its two
 * TextViews in a ViewHolder stored as the row's tag, then reads that holder back when the list
 * hands it a recycled row.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.CxObj;

import java.util.List;

public class PcCountAdapter extends BaseAdapter{

	/**
	 * Held by reference, so getCount and getView follow later edits to the caller's list once the
	 * adapter is notified.
	 */
	private List<CxObj> data;
	private Context mContext;
	public PcCountAdapter(Context context, List<CxObj> list) {
		this.mContext = context;
		this.data = list;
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
			convertView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.item_pc_count, null);
			viewHolder = new ViewHolder();
			viewHolder.tvCs = (TextView) convertView.findViewById(R.id.tv_cs);
			viewHolder.tvCmc = (TextView) convertView.findViewById(R.id.tv_cmc);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CxObj item = (CxObj) getItem(position);
		// getCmc() must return non-null text because trim() is called on it; String.valueOf turns
		// getCs() into text, so a count of 12 shows as "12".
		if (item != null) {
			viewHolder.tvCmc.setText(item.getCmc().trim());
			viewHolder.tvCs.setText(String.valueOf(item.getCs()));
		}
		return convertView;
	}
	
	public static class ViewHolder{
		TextView tvCmc,tvCs;
	}

}
