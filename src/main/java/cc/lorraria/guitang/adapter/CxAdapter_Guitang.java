/*
 * Lists CxObj_Guitang entries as two-text rows from item_cx_guitang, showing fl and cmc. A new row
 * is inflated only when no recycled view is offered; otherwise the ViewHolder saved in its tag is
 * reused, so setTag must stay paired with the inflate branch for the getTag cast to work.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.CxObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class CxAdapter_Guitang extends BaseAdapter {
	public ArrayList<CxObj_Guitang> data;

	private Context mContext;

	public CxAdapter_Guitang(Context context, ArrayList<CxObj_Guitang> data) {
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
		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_cx_guitang,
					null);
			holder = new ViewHolder();
			holder.fl = (TextView) convertView.findViewById(R.id.tv_cx_fl);
			holder.cmc = (TextView) convertView.findViewById(R.id.tv_cx_cmc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem is declared to return Object, hence the cast; it reads the same public data list
		// that getCount sizes.
		CxObj_Guitang o = (CxObj_Guitang) getItem(position);
		// Both values are set untrimmed, as the getters return them.
		holder.fl.setText(o.getFl());
		holder.cmc.setText(o.getCmc());
		return convertView;
	}

	public static class ViewHolder {
		public TextView fl;
		public TextView cmc;
	}
}
