/*
 * Renders ZzObj_Heshan entries as rows showing code, name and point name, and reuses row views
 * through a ViewHolder kept in each view's tag. It holds the caller's own list, so rows change
 * only when the caller edits that list and calls notifyDataSetChanged.
 */
package cc.lorraria.heshan.activity.zgy_Heshan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.bean.ZzObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class ZzFpAdapter_Heshan extends BaseAdapter {

	private Context mContext;
	/**
	 * Public and shared with the owning activity; the constructor stores the reference without
	 * copying it.
	 */
	public ArrayList<ZzObj_Heshan> data;

	public ZzFpAdapter_Heshan(Context context, ArrayList<ZzObj_Heshan> adapterData) {
		mContext = context;
		data = adapterData;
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
		// The id is just the position, so it does not follow an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no recycled view; a recycled view already
		// carries its holder in its tag.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.heshan_item_fp_zz, null);

			holder = new ViewHolder();
			holder.zzm = (TextView) convertView.findViewById(R.id.tv_zz_zzm);
			holder.zzmc = (TextView) convertView.findViewById(R.id.tv_zz_zzmc);
			holder.qh = (TextView) convertView.findViewById(R.id.tv_fp_zz_qh);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ZzObj_Heshan item = (ZzObj_Heshan) getItem(position);

		holder.zzm.setText("蔗主码: " + item.getZzm());
		holder.zzmc.setText("[" + item.getZzmc() + "]");
		// The qh holder shows the point name from getZdmc.
		holder.qh.setText("蔗点：" + item.getZdmc());

		return convertView;
	}

	public static class ViewHolder {
		public TextView zzm;
		public TextView zzmc;
		public TextView qh;
	}
}
