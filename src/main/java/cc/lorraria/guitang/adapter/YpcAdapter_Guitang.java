/*
 * Shows YpcObj_Guitang records as rows with a trimmed id and name, a labelled ypc count and four
 * labelled cx counts. The row's child views are looked up once and cached in a ViewHolder in the
 * row's tag for reuse by recycled rows.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.YpcObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class YpcAdapter_Guitang extends BaseAdapter
{
	private ArrayList<YpcObj_Guitang> data;
	private LayoutInflater inflater;

	public YpcAdapter_Guitang(Context c, ArrayList<YpcObj_Guitang> data) {
		this.data = data;
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns Object, so callers must cast the item to YpcObj_Guitang themselves.
		return data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		ViewHolder holder = null;
		// New rows are inflated and their eight views cached in the holder; recycled rows read the
		// holder back from the tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_ypc_guitang, null);

			holder = new ViewHolder();
			holder.id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
			holder.ypc = (TextView) convertView.findViewById(R.id.ypc);
			holder.cx1 = (TextView) convertView.findViewById(R.id.cx1);
			holder.cx2 = (TextView) convertView.findViewById(R.id.cx2);
			holder.cx3 = (TextView) convertView.findViewById(R.id.cx3);
			holder.cx4 = (TextView) convertView.findViewById(R.id.cx4);
			holder.cx5 = (TextView) convertView.findViewById(R.id.cx5);

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		YpcObj_Guitang obj = data.get(position);
		// Every value shown here is trimmed, so each getter must return non-null.
		holder.id.setText(obj.getId().trim());
		holder.mc.setText(obj.getMc().trim());
		holder.ypc.setText("已派车  " + obj.getYpc().trim());

		// cx1 to cx4 each get a vehicle-type label (car, single-head, medium tractor, hand
		// tractor), then two spaces, then the trimmed count.
		holder.cx1.setText("汽车  " + obj.getCx1().trim());
		holder.cx2.setText("单头  " + obj.getCx2().trim());
		holder.cx3.setText("中拖  " + obj.getCx3().trim());
		holder.cx4.setText("手扶  " + obj.getCx4().trim());
		// cx5 is always blanked, so a recycled row never keeps text in it.
		holder.cx5.setText("");

		return convertView;
	}

	public static class ViewHolder
	{
		public TextView id;		
		public TextView mc;
		public TextView ypc;
		public TextView cx1;
		public TextView cx2;
		public TextView cx3;
		public TextView cx4;
		public TextView cx5;
	}
}
