/*
 * Shows DuiPlanObj records in item_plan_widget rows, one per list entry in order. A new row is
 * inflated once and its nine TextViews are cached in a ViewHolder in the view tag; recycled rows
 * reuse that holder. Each bind writes the code, the name and seven plan values straight from the
 * record's getters.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.DuiPlanObj;

import java.util.ArrayList;

public class DuiPlanAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<DuiPlanObj> data;

	public DuiPlanAdapter(Context context, ArrayList<DuiPlanObj> data) {
		// The list is kept by reference, so edits to it show after the owner refreshes the list
		// view.
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		ViewHolder holder;
		if (convertView == null) {
			// Reached only when no recycled row is offered; the tag set below is what the else
			// branch reads back.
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
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		DuiPlanObj obj = data.get(position);
		// Eight of the nine values are trimmed before display, so each of those getters must
		// return non-null text or the bind throws.
		holder.id.setText(obj.getDm().trim());
		holder.mc.setText(obj.getDmc().trim());
		holder.zjhs.setText(obj.getJhzds().trim());
		holder.ywcjhs.setText(obj.getYwcds().trim());

		holder.ypcs.setText(obj.getYpc().trim());
		holder.ybjs.setText(obj.getYbj().trim());
		holder.wwcs.setText(obj.getWwc().trim());
		holder.zfds.setText(obj.getZfds().trim());
		// wbs is the only value passed untrimmed, so any surrounding spaces in it are shown as
		// they are.
		holder.wbs.setText(obj.getWbs());

		return convertView;
	}

	public static class ViewHolder {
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
}
