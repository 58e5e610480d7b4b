/*
 * Shows CountryPlanObj_Guitang records as rows with a trimmed id and name and six plan counts.
 * Each count gets a fixed label in front of it. The row's child views are looked up once and
 * cached in a ViewHolder in the row's tag, so recycled rows skip findViewById.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.CountryPlanObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class VillagePlanAdapter_Guitang extends BaseAdapter
{
	private ArrayList<CountryPlanObj_Guitang> data;

	private LayoutInflater inflater;

	public VillagePlanAdapter_Guitang(Context c, ArrayList<CountryPlanObj_Guitang> data)
	{
		this.data = data;
		// The inflater is obtained once and reused for every new row.
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public CountryPlanObj_Guitang getItem(int position)
	{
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
		// A null convertView means a new row that must be inflated; otherwise the cached holder is
		// read from its tag.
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

		CountryPlanObj_Guitang obj = data.get(position);
		// All eight values are trimmed, so every getter must return non-null or the bind throws.
		holder.id.setText(obj.getId().trim());
		holder.mc.setText(obj.getMc().trim());
		// Each count is trimmed and placed after its label and two spaces; a raw value " 12 "
		// shows as "总计划数  12".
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
