/*
 * List adapter that renders ZzObj_Guitang rows showing zzm, zzmc and qh. It holds the caller's
 * ArrayList by reference in the public field data, so changes to that list appear once the adapter
 * is notified. A position is used directly as the list index and as the item id.
 */
package cc.lorraria.guitang.activity.zgy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.ZzObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class ZzFpAdapter_Guitang extends BaseAdapter {
	private Context mContext;
	/**
	 * The constructor stores the caller's list itself, so the adapter and the caller share one
	 * list.
	 */
	public ArrayList<ZzObj_Guitang> data;

	public ZzFpAdapter_Guitang(Context mContext, ArrayList<ZzObj_Guitang> data) {
		this.mContext = mContext;
		this.data = data;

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
		// The id is the position, so it changes whenever rows before it are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Only a new row inflates the layout and caches its three TextViews in a ViewHolder tag; a
		// recycled row reuses that tag and skips the findViewById lookups.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_fp_zz_guitang, null);
			vh = new ViewHolder();
			vh.zzm = (TextView) convertView.findViewById(R.id.tv_zz_zzm);
			vh.zzmc = (TextView) convertView.findViewById(R.id.tv_zz_zzmc);
			vh.qh = (TextView) convertView.findViewById(R.id.tv_fp_zz_qh);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ZzObj_Guitang item = (ZzObj_Guitang) getItem(position);
		vh.zzm.setText("蔗主码: " + item.getZzm());
		vh.zzmc.setText("[" + item.getZzmc() + "]");
		// A null or empty qh shows a fixed placeholder text instead of leaving the row blank.
		if (item.getQh() == null || "".equals(item.getQh())) {
			vh.qh.setText("无可用签号");
		} else {
			vh.qh.setText(item.getQh());
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView zzm;
		public TextView zzmc;
		public TextView qh;
	}
}
