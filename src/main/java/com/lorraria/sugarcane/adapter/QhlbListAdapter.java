/*
 * Lists QhlbObj records in item_qhlb_list rows with seven fields: six are copied as-is, and one
 * status code is turned into a label by getZtContent. getView fetches the item first. It then
 * either inflates a new row, whose ViewHolder constructor looks up all seven TextViews, or reuses
 * the holder tagged on a recycled row.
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
import com.lorraria.sugarcane.bean.QhlbObj;

import java.util.ArrayList;

public class QhlbListAdapter extends BaseAdapter{

	private Context context;
	public ArrayList<QhlbObj> datas;
	
	public QhlbListAdapter(Context context, ArrayList<QhlbObj> datas) {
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
	public View getView(final int position, View itemView, ViewGroup parent) {
		
		QhlbObj obj = datas.get(position);
		ViewHolder holder = null;

		if (itemView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			itemView = inflater.inflate(R.layout.item_qhlb_list, null);
			holder = new ViewHolder(itemView);
			itemView.setTag(holder);// 将Holder存储到convertView中
		} else {
			holder = (ViewHolder) itemView.getTag();
		}
		holder.tv_zzmc.setText(obj.getZzmc());
		holder.tv_zzm.setText(obj.getZzm());
		holder.tv_qh.setText(obj.getQh());
		holder.tv_pz.setText(obj.getPz());
		holder.tv_zt.setText(getZtContent(obj.getZt()));
		holder.tv_rq.setText(obj.getRq());
		holder.tv_gb_rn.setText(obj.getRn());
		
		
		return itemView;
	}
	
	/**
	 * Maps a status code to display text. Empty, null, the literal string "null" and "0" give
	 * "未使用" (not used); "1" gives "已使用" (used); "F" gives "作废" (voided). Any other code, such as
	 * "2", is shown unchanged.
	 */
	private String getZtContent(String zt) {
		String ztContent = "未使用";
		// TextUtils.isEmpty is checked first so a null zt never reaches equals.
		if (TextUtils.isEmpty(zt) || zt.equals("null") || zt.equals("0")) {
			ztContent = "未使用";
		} else if (zt.equals("1")) {
			ztContent = "已使用";
		} else if (zt.equals("F")) {
			ztContent = "作废";
		} else {
			ztContent = zt;
		}
		return ztContent;
	}


	public static class ViewHolder {
		public TextView tv_zzmc,tv_zzm,tv_qh,tv_pz,tv_zt,tv_rq,tv_gb_rn;

		/**
		 * Runs only when a row is first inflated, so the seven lookups are not repeated when the
		 * row is recycled.
		 */
		public ViewHolder(View view) {
			tv_zzmc = (TextView) view.findViewById(R.id.tv_zzmc);
			tv_zzm = (TextView) view.findViewById(R.id.tv_zzm);
			tv_qh = (TextView) view.findViewById(R.id.tv_qh);
			tv_pz = (TextView) view.findViewById(R.id.tv_pz);
			tv_zt = (TextView) view.findViewById(R.id.tv_zt);
			tv_rq = (TextView) view.findViewById(R.id.tv_rq);
			tv_gb_rn = (TextView) view.findViewById(R.id.tv_gb_rn);
		}
	}

}
