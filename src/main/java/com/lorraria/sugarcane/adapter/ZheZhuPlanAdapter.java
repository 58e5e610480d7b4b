/*
 * Binds ZzPlanObj records to item_plan_widget rows, each showing a code, a name and seven further
 * values. The caller's list is kept by reference, and a LayoutInflater is obtained once in the
 * constructor. getView inflates a row and caches its nine TextViews in a tagged ViewHolder only
 * when no recycled view is supplied. It otherwise reuses that holder, then writes the record at
 * the requested position.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.ZzPlanObj;

import java.util.ArrayList;

public class ZheZhuPlanAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<ZzPlanObj> data;
	
	public ZheZhuPlanAdapter(Context context,ArrayList<ZzPlanObj> data) {
		this.data = data;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public static class ViewHolder{
		public TextView id;
		public TextView mc;
		public TextView zjhs;
		public TextView ywcjhs;
		public TextView ypcs;
		public TextView ybjs;
		public TextView wwcs;
		public TextView zfds;
		public TextView wbs;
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
		// The id is the position itself, so it changes for a record whenever entries shift before
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_plan_widget, null);
			holder = new ViewHolder();
			holder.id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
			holder.zjhs = (TextView) convertView.findViewById(R.id.zjhs);
			holder.ywcjhs = (TextView) convertView.findViewById(R.id.ywcjhs);
			holder.ypcs = (TextView) convertView.findViewById(R.id.ypcs);
			holder.ybjs = (TextView) convertView.findViewById(R.id.ybjs);
			holder.wwcs = (TextView) convertView.findViewById(R.id.wwcs);
			holder.zfds = (TextView) convertView.findViewById(R.id.zfds);
			holder.wbs = (TextView) convertView.findViewById(R.id.wbs);
			// Later binds read this tag instead of looking up all nine views again.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ZzPlanObj obj = data.get(position);
		// Eight values are trimmed and need non-null getters, while the final value is set
		// untrimmed.
		holder.id.setText(obj.getZzm().trim());
		holder.mc.setText(obj.getZzmc().trim());
		holder.zjhs.setText(obj.getJhzds().trim());
		holder.ywcjhs.setText(obj.getYwcds().trim());
		holder.ypcs.setText(obj.getYpc().trim());
		holder.ybjs.setText(obj.getYbj().trim());
		holder.wwcs.setText(obj.getWwc().trim());
		holder.zfds.setText(obj.getZfds().trim());
		holder.wbs.setText(obj.getWbs());
		return convertView;
	}

}
