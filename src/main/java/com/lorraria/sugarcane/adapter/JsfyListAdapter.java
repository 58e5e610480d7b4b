/*
 * Lists JsfyObj records as rows of nine text fields from the item_jsfy_list layout, reusing
 * recycled rows through a ViewHolder tag. The hosting activity decides whether the block around
 * the pzs field is shown. The kz value is shown with a percent sign added, and the other fields
 * are shown as stored.
 */
package com.lorraria.sugarcane.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.Jsd_JstjListActivity;
import com.lorraria.sugarcane.bean.JsfyObj;

import java.util.ArrayList;

public class JsfyListAdapter extends BaseAdapter {

	/**
	 * Used both to inflate rows and, cast to an Activity, to decide which block to hide.
	 */
	private Context context;

	/**
	 * Public and held by reference, so the owner can change entries and then refresh.
	 */
	public ArrayList<JsfyObj> datas;

	public JsfyListAdapter(Context context, ArrayList<JsfyObj> datas) {
		this.datas = datas;
		this.context = context;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JsfyObj jsfyObj = datas.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_jsfy_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The context must be an Activity or this cast throws. The host is the same for every row
		// of one adapter, so every row takes the same branch. That is why the block is only ever
		// set to GONE and never set back to visible.
		Activity activity = (Activity) context;
		if (activity != null && activity instanceof Jsd_JstjListActivity) {
			holder.layout_pzs.setVisibility(View.GONE);
		}
		holder.tv_jz.setText(jsfyObj.getJz());
		// Adds a full-width "％"; a null value shows as "null％".
		holder.tv_kz.setText(jsfyObj.getKz() + "％");
		holder.tv_kzs.setText(jsfyObj.getKzs());
		holder.tv_skgcnkzl.setText(jsfyObj.getSkgcnkzl());
		holder.tv_skgcnkzf.setText(jsfyObj.getSkgcnkzf());
		holder.tv_cbskf.setText(jsfyObj.getCbskf());
		holder.tv_nmskf.setText(jsfyObj.getNmskf());
		// Written even when its block is hidden, so the view always holds the current item's
		// value.
		holder.tv_pzs.setText(jsfyObj.getPzs());
		holder.tv_gb_rn.setText(jsfyObj.getRn());
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_jz;
		public TextView tv_kz;
		public TextView tv_kzs;
		public TextView tv_skgcnkzl;
		public TextView tv_skgcnkzf;
		public TextView tv_cbskf;
		public TextView tv_nmskf;
		/**
		 * Typed as a plain View because only its visibility is changed.
		 */
		public View layout_pzs;
		public TextView tv_pzs;
		public TextView tv_gb_rn;

		public ViewHolder(View view) {
			tv_jz = (TextView) view.findViewById(R.id.tv_jz);
			tv_kz = (TextView) view.findViewById(R.id.tv_kz);
			tv_kzs = (TextView) view.findViewById(R.id.tv_kzs);
			tv_skgcnkzl = (TextView) view.findViewById(R.id.tv_skgcnkzl);
			tv_skgcnkzf = (TextView) view.findViewById(R.id.tv_skgcnkzf);
			tv_cbskf = (TextView) view.findViewById(R.id.tv_cbskf);
			tv_nmskf = (TextView) view.findViewById(R.id.tv_nmskf);
			layout_pzs = (View) view.findViewById(R.id.layout_pzs);
			tv_pzs = (TextView) view.findViewById(R.id.tv_pzs);
			tv_gb_rn = (TextView) view.findViewById(R.id.tv_gb_rn);
		}
	}
}
