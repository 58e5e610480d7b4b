/*
 * Feeds JcInfoObj_Heshan records into rows of the heshan_item_jcinfo layout. The LayoutInflater is
 * looked up once in the constructor and reused for every new row. When convertView is null,
 * getView inflates a row and caches its four TextViews in a tagged ViewHolder. Otherwise it reads
 * the cached holder, and in both cases it then overwrites all four fields from the record at that
 * position.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.bean.JcInfoObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class JcInfoAdapter_Heshan extends BaseAdapter {

	private ArrayList<JcInfoObj_Heshan> data;
	private LayoutInflater inflater;

	public JcInfoAdapter_Heshan(Context context,
			ArrayList<JcInfoObj_Heshan> data) {
		this.data = data;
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
		ViewHolder holder;
		// Prints the position and the offered view to standard output on each bind; a null view
		// means a fresh inflation follows.
		System.out.println("getView " + position + " " + convertView);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.heshan_item_jcinfo, null);
			holder = new ViewHolder();
			holder.zzmc = (TextView) convertView
					.findViewById(R.id.tv_jc_zzmc);
			holder.zzm = (TextView) convertView
					.findViewById(R.id.tv_jc_zzm);
			holder.zzmj = (TextView) convertView
					.findViewById(R.id.tv_jc_zzmj);
			holder.gc = (TextView) convertView
					.findViewById(R.id.tv_jc_gc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JcInfoObj_Heshan obj = data.get(position);
		holder.zzmc.setText(obj.getZzmc());
		holder.zzm.setText(obj.getZzm());
		// String concatenation turns each getter's value into text with a unit suffix; if getZzmj
		// returned 12.5, the row would show "12.5亩", and gc gets "kg" the same way.
		holder.zzmj.setText(obj.getZzmj() + "亩");
		holder.gc.setText(obj.getGc() + "kg");

		return convertView;
	}

	public static class ViewHolder {
		public TextView zzmc;
		public TextView zzm;
		public TextView zzmj;
		public TextView gc;
	}

}
