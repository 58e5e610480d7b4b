/*
 * Shows a list of objects with two text fields and a checkbox each, where the checked state lives
 * outside the objects in the public isSelected map keyed by row position. getView reads the map on
 * every bind, so callers fill and update it and then notify the list to redraw.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cc.lorraria.guitang.bean.PzObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PzAdapter_Guitang extends BaseAdapter {

	private ArrayList<PzObj_Guitang> data;
	private LayoutInflater inflater;
	/**
	 * Must hold an entry for every position from 0 to getCount() - 1 before rows are drawn,
	 * because the Boolean is unboxed when passed to setChecked.
	 */
	public HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public PzAdapter_Guitang(Context context, ArrayList<PzObj_Guitang> data) {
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
			convertView = inflater.inflate(R.layout.item_pz_guitang, null);
			holder = new ViewHolder();
			holder.pzm = (TextView) convertView.findViewById(R.id.tv_pz_pzm);
			holder.pzmc = (TextView) convertView.findViewById(R.id.tv_pz_pzmc);
			holder.cb = (CheckBox) convertView.findViewById(R.id.checkBox1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PzObj_Guitang obj = data.get(position);
		holder.pzm.setText(obj.getPzm());
		holder.pzmc.setText(obj.getPzmc());
		// Reapplying the checked state on each bind keeps a recycled row from showing the tick of
		// the position it showed before.
		holder.cb.setChecked(isSelected.get(position));
		return convertView;
	}

	public static class ViewHolder {
		public TextView pzm;
		public TextView pzmc;
		CheckBox cb;
	}

}
