/*
 * Shows PlanOrderObj_Heshan orders as heshan_item_plan_order rows with five text fields. The
 * public data list is read on every call, so edits to it take effect when the list next asks for
 * counts or rows. For each position, getView inflates a row and caches its views in a tagged
 * ViewHolder, or reuses a recycled row's holder, then writes all five fields.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.bean.PlanOrderObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class PlanOrderAdapter_Heshan extends BaseAdapter {
	public ArrayList<PlanOrderObj_Heshan> data;
	private Context context;

	public PlanOrderAdapter_Heshan(Context context,
			ArrayList<PlanOrderObj_Heshan> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public PlanOrderObj_Heshan getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Prints each bind's position and the offered view to standard output.
		System.out.println("getView " + position + " " + convertView);
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.heshan_item_plan_order, null);
			holder.jhq = (TextView) convertView.findViewById(R.id.tv_jhq);
			holder.zzh = (TextView) convertView.findViewById(R.id.tv_zzh);
			holder.zzm = (TextView) convertView.findViewById(R.id.tv_zzm);
			holder.zzmc = (TextView) convertView.findViewById(R.id.tv_zzmc);
			holder.rn = (TextView) convertView.findViewById(R.id.tv_jh_rn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PlanOrderObj_Heshan obj = getItem(position);
		
		// Every value is set as given, with no trimming or conversion.
		holder.jhq.setText(obj.getJhq());
		holder.zzm.setText(obj.getZzm());
		holder.zzmc.setText(obj.getZzmc());
		holder.zzh.setText(obj.getZzh());
		holder.rn.setText(obj.getRn());
		return convertView;
	}

	public static class ViewHolder {
		public TextView jhq;
		public TextView zzm;
		public TextView zzmc;
		public TextView zzh;
		public TextView rn;
	}

}
