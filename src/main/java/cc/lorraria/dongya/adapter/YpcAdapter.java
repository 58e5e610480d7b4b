/*
 * Fills a list with one row per YpcObj from the list passed to the constructor. The adapter keeps
 * that list and reads it on every call, so a caller that changes it must then call
 * notifyDataSetChanged. getView inflates a row view only when the list has none to reuse. It
 * caches the row's seven text views in a ViewHolder on the view's tag, then writes the item's
 * fields into them.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.YpcObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

/**
 * Dispatched vehicles (派车) per unit: code, name, the count, and the count of each vehicle type
 * in cx1 to cx4 (the same names as the real-time screen).
 */
public class YpcAdapter extends BaseAdapter {

	private ArrayList<YpcObj> data;
	private LayoutInflater inflater;

	public YpcAdapter(Context context, ArrayList<YpcObj> data) {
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
			convertView = inflater.inflate(R.layout.dongya_item_ypc, null);
			holder = new ViewHolder();
			holder.id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
			holder.ypc = (TextView) convertView.findViewById(R.id.ypc);
			holder.cx1 = (TextView) convertView.findViewById(R.id.cx1);
			holder.cx2 = (TextView) convertView.findViewById(R.id.cx2);
			holder.cx3 = (TextView) convertView.findViewById(R.id.cx3);
			holder.cx4 = (TextView) convertView.findViewById(R.id.cx4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Code and name are trimmed directly, while each count goes through text, so a missing
		// count shows as its label alone.
		YpcObj obj = data.get(position);
		holder.id.setText(obj.getId().trim());
		holder.mc.setText(obj.getMc().trim());
		holder.ypc.setText("已派车  " + text(obj.getYpc()));
		holder.cx1.setText("汽车  " + text(obj.getCx1()));
		holder.cx2.setText("时代  " + text(obj.getCx2()));
		holder.cx3.setText("中拖  " + text(obj.getCx3()));
		holder.cx4.setText("手扶  " + text(obj.getCx4()));
		return convertView;
	}

	/**
	 * Null becomes "" and anything else is trimmed, so a getCx1() of " 12 " gives "12" and the row
	 * reads "汽车  12".
	 */
	private static String text(String value) {
		return value == null ? "" : value.trim();
	}

	public static class ViewHolder {
		public TextView id, mc, ypc, cx1, cx2, cx3, cx4;
	}
}
