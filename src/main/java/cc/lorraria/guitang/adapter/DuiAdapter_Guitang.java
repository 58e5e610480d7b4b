/*
 * Renders DuiObj_Guitang records with the same item_widget_guitang layout and view ids as
 * CountryAdapter_Guitang, but fills the id and name slots from dm and dmc and plays no slide-in
 * animation. The inflater is obtained once in the constructor and shared by every getView call,
 * and rows are recycled through a tagged ViewHolder.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.DuiObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class DuiAdapter_Guitang extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<DuiObj_Guitang> data;

	public DuiAdapter_Guitang(Context mcontext, ArrayList<DuiObj_Guitang> data) {
		this.data = data;
		inflater = (LayoutInflater) mcontext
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
		// Ids equal positions, so they are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_widget_guitang,
					null);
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
		DuiObj_Guitang o = data.get(position);
		// dm and dmc are trimmed and so must be non-null; the three counters are set as returned,
		// with ljjc, jtjc and ztjc feeding ljjcl, jrjcl and zrjcl.
		holder.id.setText(o.getDm().trim());
		holder.mc.setText(o.getDmc().trim());
		holder.ljjcl.setText(o.getLjjc());
		holder.jrjcl.setText(o.getJtjc());
		holder.zrjcl.setText(o.getZtjc());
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
