/*
 * Shows PzObj_Heshan items as heshan_item_pz rows with pzm, pzmc and a checkbox. Each row's
 * checked state lives in the public isSelected map keyed by position, not in the CheckBox. This
 * matters because rows are recycled, and a reused checkbox would otherwise keep another item's
 * tick. getView restores the tick from the map on each bind.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cc.lorraria.heshan.bean.PzObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PzAdapter_Heshan extends BaseAdapter {
	private ArrayList<PzObj_Heshan> data;
	private LayoutInflater inflater;
	/**
	 * Keys are row positions, so the map must hold a Boolean for each shown position, and entries
	 * no longer match items if data is reordered.
	 */
	public HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public PzAdapter_Heshan(Context context, ArrayList<PzObj_Heshan> data) {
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.heshan_item_pz, null);
			holder = new ViewHolder();
			holder.pzm = (TextView) convertView.findViewById(R.id.tv_pz_pzm);
			holder.pzmc = (TextView) convertView.findViewById(R.id.tv_pz_pzmc);
			holder.cb = (CheckBox) convertView.findViewById(R.id.checkBox1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PzObj_Heshan obj = data.get(position);

		holder.pzm.setText(obj.getPzm());
		holder.pzmc.setText(obj.getPzmc());
		// isSelected.get returns a Boolean that is unboxed for setChecked, so the position must
		// already be a key in the map.
		holder.cb.setChecked(isSelected.get(position));

		return convertView;
	}

	public static class ViewHolder {
		public TextView pzm;
		public TextView pzmc;
		/**
		 * cb is package-private, unlike the other holder fields.
		 */
		CheckBox cb;
	}

}
