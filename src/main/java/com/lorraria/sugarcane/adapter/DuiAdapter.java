/*
 * Shows DuiObj records in item_widget rows, one per list entry. Every bind writes the code, the
 * name, the ljjcl/jrjcl/zrjcl values and the ljyl/ljjz/jtbjjz/ljbjjz values. A second group of
 * fields, under layout_jsljjc, is filled and shown only when the dbName preference matches one of
 * three listed values; otherwise that container is hidden. Rows are recycled through a ViewHolder
 * kept in the view tag, so each row's views are looked up only once.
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
import com.lorraria.sugarcane.bean.DuiObj;

import java.util.ArrayList;
import java.util.Arrays;

public class DuiAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<DuiObj> data;

	public DuiAdapter(Context context, ArrayList<DuiObj> data) {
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
		// A new row is inflated and all eighteen of its views are looked up once; recycled rows
		// skip this and reuse the tagged holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_widget, null);
			holder = new ViewHolder();
			holder.id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
			holder.ljjcl = (TextView) convertView.findViewById(R.id.ljjcl);
			holder.jrjcl = (TextView) convertView.findViewById(R.id.jrjcl);
			holder.zrjcl = (TextView) convertView.findViewById(R.id.zrjcl);
			holder.layout_jsljjc = convertView.findViewById(R.id.layout_jsljjc);
			holder.jsljjc = (TextView) convertView.findViewById(R.id.jsljjc);
			holder.ljkz = (TextView) convertView.findViewById(R.id.ljkz);
			holder.pkzv = (TextView) convertView.findViewById(R.id.pkzv);
			holder.jsljkz = (TextView) convertView.findViewById(R.id.jsljkz);
			holder.jspkzv = (TextView) convertView.findViewById(R.id.jspkzv);
			holder.fjsljkz = (TextView) convertView.findViewById(R.id.fjsljkz);
			holder.fjspkzv = (TextView) convertView.findViewById(R.id.fjspkzv);
			holder.ljyl = (TextView) convertView.findViewById(R.id.ljyl);
			holder.ljjz = (TextView) convertView.findViewById(R.id.ljjz);
			holder.jtbjjz = (TextView) convertView.findViewById(R.id.jtbjjz);
			holder.ljbjjz = (TextView) convertView.findViewById(R.id.ljbjjz);
			holder.jsjtjc = (TextView) convertView.findViewById(R.id.jsjtjc);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		DuiObj obj = data.get(position);
		// Code and name are trimmed, so getDm and getDmc must not return null.
		holder.id.setText(obj.getDm().trim());
		holder.mc.setText(obj.getDmc().trim());
		holder.ljjcl.setText(obj.getLjjc());
		holder.jrjcl.setText(obj.getJtjc());
		holder.zrjcl.setText(obj.getZtjc());

		holder.ljyl.setText(obj.getLjyl());
		holder.ljjz.setText(obj.getLjjz());
		holder.jtbjjz.setText(obj.getJtbjjz());
		holder.ljbjjz.setText(obj.getLjbjjz());

		// The preference must equal one of the listed names in full. It is read on every bind, so
		// a changed preference applies to the next rows drawn.
		if (Arrays.asList("bt_fengshan", "bt_liucheng", "bt_liutang").contains(App.getPref("dbName", ""))) {
			// In this branch all eight extra fields are rewritten, so a recycled row never keeps
			// another record's values in them.
			holder.layout_jsljjc.setVisibility(View.VISIBLE);
			holder.jsljjc.setText(obj.getJsljjc());

			holder.jsjtjc.setText(obj.getJsjtjc());

			holder.ljkz.setText(obj.getLjkz());
			holder.pkzv.setText(obj.getPkzv());
			holder.jsljkz.setText(obj.getJsljkz());
			holder.jspkzv.setText(obj.getJspkzv());
			holder.fjsljkz.setText(obj.getFjsljkz());
			holder.fjspkzv.setText(obj.getFjspkzv());
		} else {
			// Only the container's visibility changes here; the extra TextViews are not cleared
			// and keep whatever an earlier bind wrote into them.
			holder.layout_jsljjc.setVisibility(View.GONE);
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView id;
		public TextView mc;
		public TextView ljjcl;
		public TextView jrjcl;
		public TextView zrjcl;

		/**
		 * A plain View is enough for the container because only its visibility is ever set.
		 */
		public View layout_jsljjc;
		public TextView jsljjc;
		public TextView ljkz;
		public TextView pkzv;
		public TextView jsljkz;
		public TextView jspkzv;
		public TextView fjsljkz;
		public TextView fjspkzv;

		public TextView ljyl;
		public TextView ljjz;
		public TextView jtbjjz;
		public TextView ljbjjz;

		public TextView jsjtjc;
	}
}
