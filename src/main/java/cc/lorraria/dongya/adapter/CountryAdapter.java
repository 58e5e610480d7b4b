/*
 * Shows CountryObj rows in the dongya_item_widget layout, with a code, a name and three counts per
 * row, caching each row's TextViews in a ViewHolder tag so recycled rows skip findViewById.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.CountryObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<CountryObj> data;

	public CountryAdapter(Context context , ArrayList<CountryObj> data1) {
		// Keeps the caller's list itself, so later changes to it show after notifyDataSetChanged.
		data = data1;
		// The inflater is looked up once here instead of on every new row.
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

		CountryObj obj = data.get(position);
		// Code and name are trimmed, so neither may be null; ljjc, jtjc and ztjc go into ljjcl,
		// jrjcl and zrjcl as they are.
		holder.id.setText(obj.getXm().trim());
		holder.mc.setText(obj.getXmc().trim());
		holder.ljjcl.setText(obj.getLjjc());
		holder.jrjcl.setText(obj.getJtjc());
		holder.zrjcl.setText(obj.getZtjc());

		return convertView;
	}

	public static class ViewHolder {
		public TextView id;
		public TextView mc;
		public TextView ljjcl;
		public TextView jrjcl;
		public TextView zrjcl;
	}
}
