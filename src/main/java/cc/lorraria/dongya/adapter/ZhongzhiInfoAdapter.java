/*
 * Shows one row per ZhongzhiInfoObj: the unit's name, its gc value and its planted area. The
 * adapter reads the caller's list on every call and reuses row views passed back by the list. It
 * keeps each row's three text views in a ViewHolder on the view's tag.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.ZhongzhiInfoObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

/**
 * Planting (种植) per unit: name, growers (杆数) and area.
 */
public class ZhongzhiInfoAdapter extends BaseAdapter {

	private ArrayList<ZhongzhiInfoObj> data;
	private LayoutInflater inflater;

	public ZhongzhiInfoAdapter(Context context, ArrayList<ZhongzhiInfoObj> data) {
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the element type rather than Object, so a caller holding this adapter gets a
	 * ZhongzhiInfoObj without a cast.
	 */
	@Override
	public ZhongzhiInfoObj getItem(int position) {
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
			convertView = inflater.inflate(R.layout.dongya_item_zhongzhi, null);
			holder = new ViewHolder();
			holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
			holder.gc = (TextView) convertView.findViewById(R.id.tvzhongzhigc);
			holder.mj = (TextView) convertView.findViewById(R.id.tvzhognzhimianji);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZhongzhiInfoObj info = data.get(position);
		holder.mc.setText(info.getMc().trim());
		holder.gc.setText(info.getGc().trim());
		// Name and gc are trimmed, but the area is set as received.
		holder.mj.setText(info.getZzmj());
		return convertView;
	}

	public static class ViewHolder {
		public TextView mc, gc, mj;
	}
}
