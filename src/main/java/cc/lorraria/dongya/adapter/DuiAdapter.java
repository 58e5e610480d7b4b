/*
 * Shows DuiObj rows in dongya_item_widget, the same layout CountryAdapter uses, with a code, a
 * name and three counts; TextViews are looked up once per inflated row and kept in a ViewHolder
 * tag.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.DuiObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class DuiAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<DuiObj> data;

	public DuiAdapter(Context context , ArrayList<DuiObj> data1) {
		// Stores the caller's list, not a copy, so the caller's edits show once
		// notifyDataSetChanged runs.
		data = data1;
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dongya_item_widget, null );
			holder = new ViewHolder();
			holder.id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
			holder.ljjcl = (TextView) convertView.findViewById(R.id.ljjcl);
			holder.jrjcl = (TextView) convertView.findViewById(R.id.jrjcl);
			holder.zrjcl = (TextView) convertView.findViewById(R.id.zrjcl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DuiObj obj = data.get(position);
		// dm and dmc are trimmed, so neither may be null; ljjc, jtjc and ztjc are shown unchanged.
		holder.id.setText(obj.getDm().trim());
		holder.mc.setText(obj.getDmc().trim());
		holder.ljjcl.setText(obj.getLjjc());
		holder.jrjcl.setText(obj.getJtjc());
		holder.zrjcl.setText(obj.getZtjc());

		return convertView;
	}

	/**
	 * Cached views for one row; filled in getView when the row is first inflated.
	 */
	public static class ViewHolder {
		public TextView id;
		public TextView mc;
		public TextView ljjcl;
		public TextView jrjcl;
		public TextView zrjcl;
	}
}
