/*
 * Binds ZhongzhiInfoObj items to item_zhongzhi rows, showing mc, gc and zzmj. The inflater is
 * fetched once in the constructor and reused for every new row. Each new row keeps its three text
 * views in a ViewHolder tag, so recycled rows skip the lookups.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.ZhongzhiInfoObj;

import java.util.ArrayList;

public class ZhongzhiInfoAdapter extends BaseAdapter {
	private ArrayList<ZhongzhiInfoObj> data;
	private LayoutInflater inflater;

	public ZhongzhiInfoAdapter(Context context,
			ArrayList<ZhongzhiInfoObj> data) {
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ZhongzhiInfoObj getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they follow the row slot, not the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_zhongzhi, null);
			holder = new ViewHolder();
			holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
			holder.gc = (TextView) convertView.findViewById(R.id.tvzhongzhigc);
			holder.mj = (TextView) convertView
					.findViewById(R.id.tvzhognzhimianji);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// mc and gc are trimmed, so both must be non-null or trim throws; zzmj is shown as given.
		ZhongzhiInfoObj info = data.get(position);
		holder.mc.setText(info.getMc().trim());
		holder.gc.setText(info.getGc().trim());
		holder.mj.setText(info.getZzmj());
		return convertView;
	}

	public static class ViewHolder {
		/**
		 * Created once per inflated row and read back through getTag when that row is reused.
		 */
		public TextView mc, gc, mj;
	}

}
