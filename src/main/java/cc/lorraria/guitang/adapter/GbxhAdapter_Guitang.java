/*
 * Displays GuobangXhObj_Guitang entries in gbxh_item_guitang rows, each of three text views
 * showing a fixed label followed by one field. Rows are recycled through a ViewHolder stored as
 * the view tag, so findViewById runs only when a row is first inflated.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.GuobangXhObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class GbxhAdapter_Guitang extends BaseAdapter {
	public ArrayList<GuobangXhObj_Guitang> data;

	private Context context;

	public GbxhAdapter_Guitang(Context context, ArrayList<GuobangXhObj_Guitang> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public GuobangXhObj_Guitang getItem(int position) {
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
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.gbxh_item_guitang,null);
			holder = new ViewHolder();
			holder.xh=(TextView)convertView.findViewById(R.id.gbxh);
			holder.cph=(TextView)convertView.findViewById(R.id.gbcph);
			holder.rq=(TextView)convertView.findViewById(R.id.gbrq);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GuobangXhObj_Guitang object = data.get(position);
		// The values are joined by string concatenation without trimming, so a null field shows as
		// the text null rather than throwing.
		holder.xh.setText("序号 " + object.getXh());
		holder.cph.setText("车牌号 " + object.getCph());
		holder.rq.setText("领号时间 " + object.getRq());
		return convertView;
	}

	public static class ViewHolder {
		public TextView xh;
		public TextView cph;
		public TextView rq;
	}
}
