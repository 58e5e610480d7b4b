/*
 * Shows ZhongzhiInfoObj_Guitang records as rows of three text fields: the trimmed mc and gc values
 * and the untrimmed zzmj value. Row views are inflated once, their children cached in a ViewHolder
 * in the row's tag, and recycled rows reuse that holder.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.ZhongzhiInfoObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class ZhongzhiInfoAdapter_Guitang extends BaseAdapter {
	private ArrayList<ZhongzhiInfoObj_Guitang> data;

	private LayoutInflater inflater;

	public ZhongzhiInfoAdapter_Guitang(Context c, ArrayList<ZhongzhiInfoObj_Guitang> data) {
		this.data = data;
		// The inflater is fetched once here and reused by getView for every new row.
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ZhongzhiInfoObj_Guitang getItem(int position)
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Only a new row has its three views looked up; a recycled row reads them from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_zhongzhi_guitang, null);

			holder = new ViewHolder();
			holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
			holder.gc = (TextView) convertView.findViewById(R.id.tvzhongzhigc);
			holder.mj = (TextView) convertView.findViewById(R.id.tvzhognzhimianji);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ZhongzhiInfoObj_Guitang obj = data.get(position);
		// mc and gc are trimmed, so both must be non-null; zzmj is shown as it comes.
		holder.mc.setText(obj.getMc().trim());
		holder.gc.setText(obj.getGc().trim());
		holder.mj.setText(obj.getZzmj());

		return convertView;
	}

	public static class ViewHolder {
		public TextView mc;
		public TextView gc;
		public TextView mj;

	}
}
