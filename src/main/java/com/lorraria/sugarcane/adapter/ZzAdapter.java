/*
 * Binds ZzObj items to item_zz rows, each showing zzm, zzmc, pzmc and qh behind fixed labels. New
 * rows are inflated only when no recycled view is passed in, and their views are cached in a
 * ViewHolder tag. getItem returns Object, so getView casts each item back to ZzObj.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.ZzObj;

import java.util.ArrayList;

public class ZzAdapter extends BaseAdapter {
	private Context mContext;
	public ArrayList<ZzObj> data;

	/**
	 * 
	 * @param context
	 *            上下文环境
	 * @param data
	 *            农户列表集合，包含农户信息
	 */
	public ZzAdapter(Context context, ArrayList<ZzObj> data) {
		mContext = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.item_zz, null);
			holder = new ViewHolder();
			holder.zzm = (TextView) convertView.findViewById(R.id.tv_zz_zzm);
			holder.zzmc = (TextView) convertView.findViewById(R.id.tv_zz_zzmc);
			holder.qh = (TextView) convertView.findViewById(R.id.tv_zz_qh);
			holder.pzmc = (TextView) convertView.findViewById(R.id.tv_pzmc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZzObj obj = (ZzObj) getItem(position);
		holder.zzm.setText(String.format("蔗主码：%s", obj.getZzm()));
		// zzmc is trimmed without a null check, so it must be non-null; zzm goes through
		// String.format, which prints null as "null".
		holder.zzmc.setText(String.format("蔗主名：%s", obj.getZzmc().trim()));
		// TextUtils.isEmpty is true for both null and "", so either case shows the label with
		// nothing after it, and trim is never called on a null.
		if (TextUtils.isEmpty(obj.getPzmc())) {
			holder.pzmc.setText(String.format("品种：%s", ""));
		} else {
			holder.pzmc.setText(String.format("品种：%s", obj.getPzmc().trim()));
		}
		// A null or empty qh swaps the labelled form for a fixed message; a qh made only of spaces
		// is not empty here and is shown unchanged.
		if (obj.getQh() == null || "".equals(obj.getQh())) {
			holder.qh.setText("无可用签号");
		} else {
			holder.qh.setText(String.format("签号：%s", obj.getQh()));
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView zzm, zzmc, qh, pzmc;
	}
}
