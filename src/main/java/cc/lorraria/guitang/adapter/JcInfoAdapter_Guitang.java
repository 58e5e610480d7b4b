/*
 * Lists JcInfoObj_Guitang entries in a list view, showing two names plus an area and a weight with
 * units appended. The LayoutInflater is fetched once in the constructor and reused for every new
 * row. Recycled rows reuse their cached holder instead of looking up their views again.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.JcInfoObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class JcInfoAdapter_Guitang extends BaseAdapter
{
	private ArrayList<JcInfoObj_Guitang> data;
	private LayoutInflater inflater;

	public JcInfoAdapter_Guitang(Context context, ArrayList<JcInfoObj_Guitang> data)
	{
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Prints each bind to standard output; convertView prints as null whenever a new row has
		// to be inflated, which shows how often rows are recycled.
		System.out.println("getView "+position+" "+convertView);
		
		ViewHolder holder;
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_jcinfo_guitang, null);
			holder = new ViewHolder();

			holder.zzmc = (TextView) convertView.findViewById(R.id.tv_jc_zzmc);
			holder.zzm = (TextView) convertView.findViewById(R.id.tv_jc_zzm);
			holder.zzmj = (TextView) convertView.findViewById(R.id.tv_jc_zzmj);
			holder.gc = (TextView) convertView.findViewById(R.id.tv_jc_gc);

			convertView.setTag(holder);
		}else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		JcInfoObj_Guitang in = data.get(position);

		holder.zzmc.setText(in.getZzmc());
		holder.zzm.setText(in.getZzm());
		// Concatenation appends the unit to whatever the getter returns, so 3.5 becomes "3.5亩" and
		// 1200 becomes "1200kg"; a null value would show as "null亩".
		holder.zzmj.setText(in.getZzmj()+"亩");
		holder.gc.setText(in.getGc()+"kg");

		return convertView;
	}

	public static class ViewHolder
	{
		public TextView zzmc;
		public TextView zzm;
		public TextView zzmj;
		public TextView gc;
	}
}
