/*
 * Lists JsjcxxObj records as rows of fifteen text fields from the item_jsjcxx_list layout, reusing
 * recycled rows through a ViewHolder tag. Two blocks have their visibility controlled. The pzs
 * block is hidden for the whole adapter when the host is Ld_JstjListActivity. The cs block is
 * shown or hidden separately for each item, depending on whether it has a cs value.
 */
package com.lorraria.sugarcane.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.Ld_JstjListActivity;
import com.lorraria.sugarcane.bean.JsjcxxObj;

import java.util.ArrayList;

public class JsjcxxListAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows and, cast to an Activity, to choose whether the pzs block is hidden.
	 */
	private Context context;

	public ArrayList<JsjcxxObj> datas;

	public JsjcxxListAdapter(Context context, ArrayList<JsjcxxObj> datas) {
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
		JsjcxxObj jsjcxxObj = datas.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_jsjcxx_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The context must be an Activity or this cast throws. The host is fixed for the adapter,
		// so every row gets the same choice and no reset to visible is needed.
		Activity activity = (Activity) context;
		if (activity != null && activity instanceof Ld_JstjListActivity) {
			holder.layout_pzs.setVisibility(View.GONE);
		}
		holder.tv_pzs.setText(jsjcxxObj.getPzs());
		holder.tv_jz.setText(jsjcxxObj.getJz());
		// Adds a full-width "％"; a null value shows as "null％".
		holder.tv_kz.setText(jsjcxxObj.getKz() + "％");
		holder.tv_kzs.setText(jsjcxxObj.getKzs());
		holder.tv_tcbkzl.setText(jsjcxxObj.getTcbkzl());
		holder.tv_tcbkzf.setText(jsjcxxObj.getTcbkzf());
		holder.tv_skgcnkzl.setText(jsjcxxObj.getSkgcnkzl());
		holder.tv_skgcnkzf.setText(jsjcxxObj.getSkgcnkzf());
		holder.tv_cbskf.setText(jsjcxxObj.getCbskf());
		holder.tv_nmskf.setText(jsjcxxObj.getNmskf());
		holder.tv_tcbyf.setText(jsjcxxObj.getTcbyf());
		holder.tv_skjddbt.setText(jsjcxxObj.getSkjddbt());
		// The cs value changes per item, so both branches set visibility. Otherwise a recycled row
		// that showed a cs value would stay visible for an item whose cs is null or empty. When
		// the block is hidden, tv_cs keeps its old text but cannot be seen.
		if (!TextUtils.isEmpty(jsjcxxObj.getCs())) {
			holder.layout_cs.setVisibility(View.VISIBLE);
			holder.tv_cs.setText(jsjcxxObj.getCs());
		} else {
			holder.layout_cs.setVisibility(View.GONE);
		}
		holder.tv_gb_rn.setText(jsjcxxObj.getRn());
		return convertView;
	}

	public static class ViewHolder {
		public View layout_pzs;
		public TextView tv_pzs;
		public TextView tv_jz;
		public TextView tv_kz;
		public TextView tv_kzs;
		public TextView tv_tcbkzl;
		public TextView tv_tcbkzf;
		public TextView tv_skgcnkzl;
		public TextView tv_skgcnkzf;
		public TextView tv_cbskf;
		public TextView tv_nmskf;
		public TextView tv_tcbyf;
		public TextView tv_skjddbt;
		public View layout_cs;
		public TextView tv_cs;
		public TextView tv_gb_rn;

		/**
		 * Runs once per inflated row, caching all sixteen views, including the two blocks whose
		 * visibility is changed.
		 */
		public ViewHolder(View view) {
			layout_pzs = (View) view.findViewById(R.id.layout_pzs);
			tv_pzs = (TextView) view.findViewById(R.id.tv_pzs);
			tv_jz = (TextView) view.findViewById(R.id.tv_jz);
			tv_kz = (TextView) view.findViewById(R.id.tv_kz);
			tv_kzs = (TextView) view.findViewById(R.id.tv_kzs);
			tv_tcbkzl = (TextView) view.findViewById(R.id.tv_tcbkzl);
			tv_tcbkzf = (TextView) view.findViewById(R.id.tv_tcbkzf);
			tv_skgcnkzl = (TextView) view.findViewById(R.id.tv_skgcnkzl);
			tv_skgcnkzf = (TextView) view.findViewById(R.id.tv_skgcnkzf);
			tv_cbskf = (TextView) view.findViewById(R.id.tv_cbskf);
			tv_nmskf = (TextView) view.findViewById(R.id.tv_nmskf);
			tv_tcbyf = (TextView) view.findViewById(R.id.tv_tcbyf);
			tv_skjddbt = (TextView) view.findViewById(R.id.tv_skjddbt);
			layout_cs = (View) view.findViewById(R.id.layout_cs);
			tv_cs = (TextView) view.findViewById(R.id.tv_cs);
			tv_gb_rn = (TextView) view.findViewById(R.id.tv_gb_rn);
		}
	}
}
