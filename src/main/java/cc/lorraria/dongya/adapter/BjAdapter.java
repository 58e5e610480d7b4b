/*
 * Binds BjObj rows to list items in one of two layouts chosen by the type passed at construction.
 * getView inflates a row and caches its TextViews in a ViewHolder tag the first time, then reuses
 * that holder for recycled rows and fills it from the row's BjObj.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.BjObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class BjAdapter extends BaseAdapter {

	private ArrayList<BjObj> data;
	private Context mContext;
	/**
	 * Fixed for the adapter's life; 1 selects the dongya_item_bj layout and 2 the
	 * dongya_item_bjinfo layout, and getView switches on it twice, once to build and once to bind.
	 */
	private int type;

	public BjAdapter(Context context, ArrayList<BjObj> data1 , int type) {
		mContext = context;
		data = data1;
		this.type = type;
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
		// Row ids are just positions, so they change when rows shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflate = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			switch(type){
				case 1:
					convertView = inflate.inflate(R.layout.dongya_item_bj,
							null);
					holder = new ViewHolder();
					holder.zzh = (TextView) convertView
							.findViewById(R.id.tv_bj_zzh);
					holder.zzmc = (TextView) convertView
							.findViewById(R.id.tv_bj_zzmc);
					holder.zdm = (TextView) convertView
							.findViewById(R.id.tv_bj_zdm);
					holder.zdmc = (TextView) convertView
							.findViewById(R.id.tv_bj_zdmc);

					holder.rn = (TextView) convertView
							.findViewById(R.id.tv_rn);
					break;
				case 2:
					convertView = inflate.inflate(R.layout.dongya_item_bjinfo, null);
					holder = new ViewHolder();
					holder.zzh = (TextView) convertView.findViewById(R.id.tv_bjinfo_zzh);
					holder.zzmc = (TextView) convertView.findViewById(R.id.tv_bjinfo_zzmc);
					holder.zdm = (TextView) convertView.findViewById(R.id.tv_bjinfo_bjr);
					holder.zdmc = (TextView) convertView.findViewById(R.id.tv_bjinfo_bjrs);
					holder.state = (TextView) convertView.findViewById(R.id.tv_bjinfo_state);
					holder.rn = (TextView) convertView.findViewById(R.id.tv_rn);
					break;
			}

			// Reusing a recycled view works because type never changes, so every recycled row was
			// built with the same layout and holder fields.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BjObj obj = data.get(position);
		switch(type){
			case 1:
				holder.zzh.setText(obj.getZzh());
				holder.zzmc.setText(obj.getZzmc());
				holder.zdm.setText(obj.getZdm());
				holder.zdmc.setText(obj.getZdmc());
				holder.rn.setText(obj.getRn());
				break;
			case 2:
				holder.zzh.setText(obj.getZzh());
				// Layout 2 reuses the zdm and zdmc holder slots for bjr and bjrs; zzmc and bjr are
				// trimmed before display.
				holder.zzmc.setText(obj.getZzmc().trim());
				holder.zdm.setText(obj.getBjr().trim());
				holder.zdmc.setText(obj.getBjrs());
				holder.state.setText(obj.getState());
				holder.rn.setText(obj.getRn());
				break;
		}


		return convertView;
	}

	public static class ViewHolder {
		public TextView rn;
		public TextView zzh;
		public TextView zzmc;
		public TextView zdm;
		public TextView zdmc;
		public TextView state;
	}
}
