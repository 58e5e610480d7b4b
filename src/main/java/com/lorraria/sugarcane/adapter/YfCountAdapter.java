/*
 * Shows a list of YfCountObj records as rows of the item_yf_count layout, with one row per list
 * entry. The adapter keeps the caller's list and a Context. getView inflates a row only when no
 * recycled view is offered and caches its seven TextViews in a ViewHolder stored as the row's tag.
 * A recycled row reuses that holder before the record's values are written in, without trimming.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.YfCountObj;

import java.util.ArrayList;

public class YfCountAdapter extends BaseAdapter {

	private ArrayList<YfCountObj> data;
	private Context mContext;
	
	public YfCountAdapter(Context mContext, ArrayList<YfCountObj> data) {
		this.mContext = mContext;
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
		// Using the position as the id means ids shift when entries are inserted or removed ahead
		// of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			// The inflater is looked up from the stored context each time a fresh row is built;
			// rows reused from convertView skip this cost.
			LayoutInflater mInflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.item_yf_count, null);
			holder = new ViewHolder();
			holder.tvyfcountyf = (TextView) convertView.findViewById(R.id.tv_yf_count_yf);
			holder.tvyfcountzz = (TextView) convertView.findViewById(R.id.tv_yf_count_zz);
			holder.tvyfcountcph = (TextView) convertView.findViewById(R.id.tv_yf_count_cph);
			holder.tvyfcountsjmc = (TextView) convertView.findViewById(R.id.tv_yf_count_sjmc);
			holder.tvyfcountzlc = (TextView) convertView.findViewById(R.id.tv_yf_count_zlc);
			holder.tvyfcountpjyj = (TextView) convertView.findViewById(R.id.tv_yf_count_pjyj);
			// This holder field has a shorter name than its siblings, but it is bound to the
			// tv_yf_count_pjyf view.
			holder.pjyf = (TextView) convertView.findViewById(R.id.tv_yf_count_pjyf);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Every bind overwrites all seven views, so a recycled row never keeps text from the
		// record it showed before.
		YfCountObj obj = data.get(position);
		holder.tvyfcountcph.setText(obj.getCph());
		holder.tvyfcountsjmc.setText(obj.getSjmc());
		holder.tvyfcountzz.setText(obj.getZz());
		holder.tvyfcountyf.setText(obj.getYf());
		holder.tvyfcountzlc.setText(obj.getZlc());
		holder.tvyfcountpjyj.setText(obj.getPjyj());
		holder.pjyf.setText(obj.getPjyf());
		return convertView;
	}


	public static class ViewHolder{
		public TextView tvyfcountcph;
		public TextView tvyfcountsjmc; 
		public TextView tvyfcountzz;
		public TextView tvyfcountyf;
		public TextView tvyfcountzlc;
		public TextView tvyfcountpjyj;
		public TextView pjyf;
	}
	
}
