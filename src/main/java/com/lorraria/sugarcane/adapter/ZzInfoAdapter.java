/*
 * Binds ZzObj items to item_zz_info rows that show zzm, zzmc, lxdh and a row number. Rows are
 * inflated only when none is recycled, and their four text views are cached in a ViewHolder set as
 * the tag.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.ZzObj;

import java.util.ArrayList;

public class ZzInfoAdapter extends BaseAdapter {
	private Context mContext;
	public ArrayList<ZzObj> data;

	/**
	 * 
	 * @param context
	 *            上下文环境
	 * @param data
	 *            农户列表集合，包含农户信息
	 */
	public ZzInfoAdapter(Context context, ArrayList<ZzObj> data) {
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
					.inflate(R.layout.item_zz_info, null);
			holder = new ViewHolder();
			holder.zzm = (TextView) convertView.findViewById(R.id.tv_zzm);
			holder.zzmc = (TextView) convertView.findViewById(R.id.tv_zzmc);
			holder.lxdh = (TextView) convertView.findViewById(R.id.tv_lxdh);
			holder.rn = (TextView) convertView.findViewById(R.id.tv_rn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem returns Object, so the item is cast back to ZzObj here.
		ZzObj zzObj = (ZzObj) getItem(position);
		holder.zzm.setText(zzObj.getZzm());
		// Only zzmc is trimmed, so it must be non-null; zzm and lxdh go straight to setText.
		holder.zzmc.setText(zzObj.getZzmc().trim());
		holder.lxdh.setText(zzObj.getLxdh());
		// The number comes from the position, not the item, so it is 1-based and always matches
		// the row's place: position 0 shows "1" and position 9 shows "10".
		holder.rn.setText(String.valueOf(position + 1));
		return convertView;
	}

	public static class ViewHolder {
		public TextView zzm, zzmc, lxdh, rn;
	}
}
