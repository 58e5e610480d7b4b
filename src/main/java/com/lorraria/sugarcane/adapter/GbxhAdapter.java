/*
 * Shows GuobangXhObj entries in gbxh_item rows as labelled text: sequence number, plate number and
 * time. The data list is public, so the owner can change it directly and must then refresh the
 * list view. The time line is hidden for one dbName preference value.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.GuobangXhObj;

import java.util.ArrayList;

public class GbxhAdapter extends BaseAdapter {

	private Context context;
	public ArrayList<GuobangXhObj> data;

	public GbxhAdapter(Context context, ArrayList<GuobangXhObj> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public GuobangXhObj getItem(int position) {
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
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.gbxh_item, null);
			holder = new ViewHolder();
			holder.xh = (TextView) convertView.findViewById(R.id.gbxh);
			holder.cph = (TextView) convertView.findViewById(R.id.gbcph);
			holder.rq = (TextView) convertView.findViewById(R.id.gbrq);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GuobangXhObj obj = data.get(position);
		// Each value is prefixed with a fixed label and a space; for example, xh 12 gives "序号 12".
		holder.xh.setText("序号 " + obj.getXh());
		holder.cph.setText("车牌号 " + obj.getCph());
		holder.rq.setText("领号时间 " + obj.getRq());
		// String.contains on the literal matches when the preference is the whole name or any part
		// of it, so "bt_lu" also hides the time.
		if (("bt_luzhai").contains(App.getPref("dbName", ""))) {
			// No branch sets the view back to VISIBLE, so once hidden it stays hidden on that
			// recycled row for later records too.
			holder.rq.setVisibility(View.GONE);
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView xh;
		public TextView cph;
		public TextView rq;
	}
}
