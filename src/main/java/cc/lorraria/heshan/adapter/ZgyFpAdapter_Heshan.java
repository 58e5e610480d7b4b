/*
 * Shows a list of ZgyFpObj_Heshan records with the heshan_item_zgy_fp layout. getView inflates and
 * caches six text views in a ViewHolder tag only when no recycled row is given. It then fills them
 * from the item's getters. getItem returns the element type directly, so getView needs no cast.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.activity.zgy_Heshan.ZgyFpObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class ZgyFpAdapter_Heshan extends BaseAdapter {

	/**
	 * Public, so callers may modify the list in place. The list view reflects those changes after
	 * notifyDataSetChanged.
	 */
	public ArrayList<ZgyFpObj_Heshan> data;
	/**
	 * Kept only so getView can fetch the inflater service when it builds a new row.
	 */
	private Context context;

	public ZgyFpAdapter_Heshan(Context context,
			ArrayList<ZgyFpObj_Heshan> data) {
		this.data = data;
		this.context = context;

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ZgyFpObj_Heshan getItem(int position) {
		return data.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Prints the position and the convertView on every call; convertView is null when a new
		// row is about to be inflated.
		System.out.println("getView "+position+" "+convertView);
		ViewHolder holder = null;
		if (convertView == null) {
			// The inflater service is looked up each time a row is created, and the null parent
			// drops the root's layout_ parameters.
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.heshan_item_zgy_fp, null);

			holder = new ViewHolder();
	
			holder.jhq = (TextView) convertView.findViewById(R.id.tv_jhq);
			holder.zzh = (TextView) convertView.findViewById(R.id.tv_zzh);
			holder.zdmc = (TextView) convertView.findViewById(R.id.tv_zdmc);
			holder.zdm = (TextView) convertView.findViewById(R.id.tv_zdm);
			holder.yxrq = (TextView) convertView.findViewById(R.id.tv_yxrq);
			holder.rn = (TextView) convertView.findViewById(R.id.tv_jh_rn);

			convertView.setTag(holder);
		} else {
			// The tag set above when this row was first built holds the cached views.
			holder = (ViewHolder) convertView.getTag();
		}
		ZgyFpObj_Heshan o = getItem(position);
		// Values are set exactly as returned, with no trimming.
		holder.jhq.setText(o.getJhq());
		holder.yxrq.setText(o.getYxrq());
		holder.zdm.setText(o.getZdm());
		holder.zdmc.setText(o.getZdmc());
		holder.zzh.setText(o.getZzh());
		holder.rn.setText(o.getRn());
		
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the ID, so an item's ID is its current index.
		return position;
	}

	public static class ViewHolder {

		public TextView jhq;
		public TextView zzh;
		public TextView yxrq;
		public TextView zdm;
		public TextView zdmc;
		public TextView rn;

	}

}
