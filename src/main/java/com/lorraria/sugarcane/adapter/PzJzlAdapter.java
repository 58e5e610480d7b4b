/*
 * Binds PzObj records to item_pzjzl rows with three values: the trimmed getFlmc() text, getJz(),
 * and getPzv() followed by a percent sign. getView creates a row with a cached ViewHolder the
 * first time and reuses that holder for recycled rows, rebinding all three fields.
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

import java.util.List;

public class PzJzlAdapter extends BaseAdapter{

	private List<PzObj> data;
	private Context mContext;
	public PzJzlAdapter(Context context, List<PzObj> list) {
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
					.inflate(R.layout.item_pzjzl, null);
			viewHolder = new ViewHolder();
			viewHolder.tvFlmc = (TextView) convertView.findViewById(R.id.tv_flmc);
			viewHolder.tvJzl = (TextView) convertView.findViewById(R.id.tv_jzl);
			viewHolder.tvZbv = (TextView) convertView.findViewById(R.id.tv_zbv);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PzObj item = (PzObj) getItem(position);
		// getFlmc() must return non-null text since trim() is called on it. The percent sign is
		// appended to the text form of getPzv(), so a value of 35.5 displays as "35.5%".
		if (item != null) {
			viewHolder.tvFlmc.setText(item.getFlmc().trim());
			viewHolder.tvJzl.setText(item.getJz());
			viewHolder.tvZbv.setText(item.getPzv() + "%");
		}
		return convertView;
	}
	
	public static class ViewHolder{
		TextView tvFlmc,tvJzl,tvZbv;
	}

}
