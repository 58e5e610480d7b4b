/*
 * Turns a list of voided plan tickets into list rows, one row per entry in data, filling six
 * labelled text views from each ticket. Rows are reused through a ViewHolder kept in the view's
 * tag, so inflating and finding views happen only when the list has no spare row to recycle.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.bean.ZuofeiJhObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

/**
 * Lists voided plan tickets (作废票). data is read by reference, so edits to it show only after
 * notifyDataSetChanged.
 */
public class ZuofeiJhAdapter_Heshan extends BaseAdapter {
	/**
	 * Must not be null, because getCount calls size() on it at every redraw.
	 */
	public ArrayList<ZuofeiJhObj_Heshan> data;
	private Context context;

	public ZuofeiJhAdapter_Heshan(Context context, ArrayList<ZuofeiJhObj_Heshan> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ZuofeiJhObj_Heshan getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions, so they change when entries are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the layout parameters of the row's root are not
			// applied.
			convertView = inflater.inflate(R.layout.heshan_zuofei_item, null);
			holder.rn = (TextView) convertView.findViewById(R.id.tv_jh_rn);
			holder.zzmc = (TextView) convertView.findViewById(R.id.tv_zzmc);
			holder.zzh = (TextView) convertView.findViewById(R.id.tv_zzh);
			holder.zdmc = (TextView) convertView.findViewById(R.id.tv_zdmc);
			holder.jhq = (TextView) convertView.findViewById(R.id.tv_jhq);
			holder.lly = (TextView) convertView.findViewById(R.id.tv_lly);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZuofeiJhObj_Heshan obj = getItem(position);
		holder.rn.setText(obj.getRn());
		// Shows the grower as name with code in brackets: zzmc A and zzm 12 give 蔗主：A(12). A null
		// field is printed by String.format as the text null.
		holder.zzmc.setText(String.format("蔗主：%s(%s)", obj.getZzmc(), obj.getZzm()));
		holder.zzh.setText(String.format("计划号：%s", obj.getZzh()));
		holder.zdmc.setText(String.format("蔗地：%s", obj.getZdmc()));
		holder.jhq.setText(String.format("计划期：%s", obj.getJhq()));
		holder.lly.setText(String.format("联络员：%s", obj.getLly()));
		return convertView;
	}

	public static class ViewHolder {
		public TextView rn, zzmc, zzh, zdmc, jhq, lly;
	}

}
