/*
 * Shows ZzPlanObj_Guitang records with the same plan layout, labels and count formatting as the
 * village plan list, but the id and name come from zzm and zzmc. The row's child views are found
 * once and cached in a ViewHolder in the row's tag so that recycled rows reuse them.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.ZzPlanObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class ZheZhuPlanAdapter_Guitang extends BaseAdapter
{
	private ArrayList<ZzPlanObj_Guitang> data;

	private LayoutInflater inflater;

	public ZheZhuPlanAdapter_Guitang(Context c, ArrayList<ZzPlanObj_Guitang> data)
	{
		this.data = data;
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns Object, so callers must cast to ZzPlanObj_Guitang.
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
		// A new row is inflated and its eight views are cached; a recycled row gets the holder
		// from its tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_plan_widget_guitang, null);

			holder = new ViewHolder();
			holder.id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
			holder.zjhs = (TextView) convertView.findViewById(R.id.zjhs);
			holder.ywcjhs = (TextView) convertView.findViewById(R.id.ywcjhs);
			holder.ypcs = (TextView) convertView.findViewById(R.id.ypcs);
			holder.ybjs = (TextView) convertView.findViewById(R.id.ybjs);
            holder.wwcs = (TextView) convertView.findViewById(R.id.wwcs);
            holder.zfds = (TextView) convertView.findViewById(R.id.zfds);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		ZzPlanObj_Guitang obj = data.get(position);
		// The row id and name come from zzm and zzmc, both trimmed, so neither may be null.
		holder.id.setText(obj.getZzm().trim());
		holder.mc.setText(obj.getZzmc().trim());
        // Each count goes after its label and two spaces; a raw value " 3" becomes "总计划数  3".
        holder.zjhs.setText("总计划数  " + obj.getJhzds().trim());
		holder.ywcjhs.setText("已完成计划数  " + obj.getYwcds().trim());
		holder.ypcs.setText("已派车数  " + obj.getYpc().trim());
		holder.ybjs.setText("已报进数  " + obj.getYbj().trim());
        holder.wwcs.setText("未完成数  " + obj.getWwc().trim());
        holder.zfds.setText("作废数  " + obj.getZfds().trim());

		return convertView;
	}

	public static class ViewHolder
	{
		public TextView id;
		public TextView mc;
		public TextView zjhs;
		public TextView ywcjhs;
		public TextView ypcs;
		public TextView ybjs;
        public TextView wwcs;
        public TextView zfds;
	}

}
