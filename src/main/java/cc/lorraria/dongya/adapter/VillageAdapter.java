/*
 * Displays VillageObj records as rows inflated from dongya_item_widget, each showing cm and cmc
 * plus the three values from getLjjc, getJtjc and getZtjc. A ViewHolder cached in each row's tag
 * lets recycled rows skip the view lookups. Every call rebinds all five texts, so a reused row
 * shows the current item.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.VillageObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class VillageAdapter extends BaseAdapter {

	private ArrayList<VillageObj> data;
	/**
	 * Resolved once from the context in the constructor and reused for every inflation.
	 */
	private LayoutInflater inflater;

	public VillageAdapter(Context context, ArrayList<VillageObj> data) {
		this.data = data;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			convertView = inflater.inflate(R.layout.dongya_item_widget, null);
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

		VillageObj obj = data.get(position);
		// cm and cmc are trimmed, so " 03 " shows as "03"; the three counts below are shown
		// exactly as their getters return them.
		holder.id.setText(obj.getCm().trim());
		holder.mc.setText(obj.getCmc().trim());
		holder.ljjcl.setText(obj.getLjjc());
		holder.jrjcl.setText(obj.getJtjc());
		holder.zrjcl.setText(obj.getZtjc());

		return convertView;
	}

	public static class ViewHolder {
		public TextView id, mc, ljjcl, jrjcl,zrjcl;
	}

}
