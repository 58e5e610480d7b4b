/*
 * Binds a list of BjObj_Guitang records to list rows in one of two layouts, chosen once by the
 * type passed to the constructor. getView inflates the layout for that type only when no recycled
 * view is offered, caches its text views in a ViewHolder stored as the view's tag, and on later
 * calls takes the holder back from the recycled view. Because type never changes after
 * construction, every recycled view carries a holder built for the same layout.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.BjObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class BjAdapter_Guitang extends BaseAdapter {
	private ArrayList<BjObj_Guitang> data;
	private Context mContext;
	/**
	 * Selects both the layout and the field mapping: 1 inflates item_bj_guitang and 2 inflates
	 * item_bjinfo_guitang; getView inflates only for these two values.
	 */
	private int type;

	public BjAdapter_Guitang(Context context, ArrayList<BjObj_Guitang> data, int type) {
		mContext = context;
		this.data = data;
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
		// The position doubles as the id, so ids follow list order and shift when the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (type == 1) {
				convertView = inflater.inflate(R.layout.item_bj_guitang, null);
				holder = new ViewHolder();
				holder.zzh = (TextView) convertView.findViewById(R.id.tv_bj_zzh);
				holder.zzmc = (TextView) convertView.findViewById(R.id.tv_bj_zzmc);
				holder.zdm = (TextView) convertView.findViewById(R.id.tv_bj_zdm);
				holder.zdmc = (TextView) convertView.findViewById(R.id.tv_bj_zdmc);
				holder.rn = (TextView) convertView.findViewById(R.id.tv_rn);
			} else if (type == 2) {
				convertView = inflater.inflate(R.layout.item_bjinfo_guitang, null);
				holder = new ViewHolder();
				holder.zzh = (TextView) convertView.findViewById(R.id.tv_bjinfo_zzh);
				holder.zzmc = (TextView) convertView
						.findViewById(R.id.tv_bjinfo_zzmc);
				// In layout 2 the zdm and zdmc holder slots point at the bjr and bjrs views, so
				// the holder field names keep their type 1 meaning while showing other data.
				holder.zdm = (TextView) convertView.findViewById(R.id.tv_bjinfo_bjr);
				holder.zdmc = (TextView) convertView
						.findViewById(R.id.tv_bjinfo_bjrs);
				// Only layout 2 fills state; for type 1 holder.state stays null and is never read.
				holder.state = (TextView) convertView
						.findViewById(R.id.tv_bjinfo_state);
				holder.rn = (TextView) convertView.findViewById(R.id.tv_rn);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BjObj_Guitang bj = data.get(position);
		switch (type) {
		case 1:
			holder.zzh.setText(bj.getZzh());
			holder.zzmc.setText(bj.getZzmc());
			holder.zdm.setText(bj.getZdm());
			holder.zdmc.setText(bj.getZdmc());
			holder.rn.setText(bj.getRn());
			break;
		case 2:
			// For type 2 the zzh and zzmc views show getDm and getDmc instead, and getBjr is
			// trimmed, so it must not return null.
			holder.zzh.setText(bj.getDm());
			holder.zzmc.setText(bj.getDmc());
			holder.zdm.setText(bj.getBjr().trim());
			holder.zdmc.setText(bj.getBjrs());
			holder.state.setText(bj.getState());
			holder.rn.setText(bj.getRn());
			break;
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView zzh;
		public TextView zdm;
		public TextView zzmc;
		public TextView zdmc;
		public TextView rn;
		public TextView state;
	}

}
