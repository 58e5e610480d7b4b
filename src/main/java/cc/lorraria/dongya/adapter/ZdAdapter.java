/*
 * Shows one row per ZdObj with the point's code and name. It reads the caller's list on every
 * call, so changes to that list show after notifyDataSetChanged. A row view is inflated only when
 * none is passed in for reuse, and its two text views are then kept in a ViewHolder on the view's
 * tag.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.ZdObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

/**
 * 蔗点 (collection points) to choose from: code and name.
 */
public class ZdAdapter extends BaseAdapter {

	private ArrayList<ZdObj> data;
	private LayoutInflater inflater;

	public ZdAdapter(Context context, ArrayList<ZdObj> data) {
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dongya_item_zd, null);
			holder = new ViewHolder();
			holder.zdm = (TextView) convertView.findViewById(R.id.tv_zdm);
			holder.zdmc = (TextView) convertView.findViewById(R.id.tv_zdmmc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZdObj obj = data.get(position);
		// Unlike the other adapters here, code and name are set untrimmed, exactly as parsed.
		holder.zdm.setText(obj.getZdm());
		holder.zdmc.setText(obj.getZdmc());
		return convertView;
	}

	public static class ViewHolder {
		public TextView zdm, zdmc;
	}
}
