/*
 * Shows CountryObj_Guitang records one per row, putting the trimmed id and name and three count
 * values into a row layout. The row's child views are found once and kept in a ViewHolder in the
 * row's tag, and recycled rows reuse them.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.CountryObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class VillageAdapter_Guitang extends BaseAdapter
{
	private ArrayList<CountryObj_Guitang> data;

	private LayoutInflater inflater;

	public VillageAdapter_Guitang(Context c, ArrayList<CountryObj_Guitang> data)
	{
		this.data = data;
		// The inflater is fetched once here and shared by every getView call.
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public CountryObj_Guitang getItem(int position)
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
		// Only a new row is inflated and has its views looked up; a recycled row gets its holder
		// from the tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_widget_guitang, null);

			holder = new ViewHolder();
			holder.id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
			holder.ljjcl = (TextView) convertView.findViewById(R.id.ljjcl);
			holder.jrjcl = (TextView) convertView.findViewById(R.id.jrjcl);
			holder.zrjcl = (TextView) convertView.findViewById(R.id.zrjcl);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		CountryObj_Guitang obj = data.get(position);
		// Only id and mc are trimmed, so both must be non-null or trim throws; the count values
		// are set as they come.
		holder.id.setText(obj.getId().trim());
		holder.mc.setText(obj.getMc().trim());
		holder.ljjcl.setText(obj.getLjjc());
		// getJtjc fills jrjcl and getZtjc fills zrjcl.
		holder.jrjcl.setText(obj.getJtjc());
		holder.zrjcl.setText(obj.getZtjc());

		return convertView;
	}

	public static class ViewHolder
	{
		public TextView id;
		public TextView mc;
		public TextView zrjcl;
		public TextView ljjcl;
		public TextView jrjcl;
	}

}
