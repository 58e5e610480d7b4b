/*
 * Shows ZzObj_Guitang records using the same row layout as the village list, but fills only the id
 * and name views, with the trimmed zzm and zzmc. Row views are found once and cached in a
 * ViewHolder in the row's tag.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.ZzObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class ZheZhuAdapter_Guitang extends BaseAdapter
{
	private ArrayList<ZzObj_Guitang> data;

	private LayoutInflater inflater;

	public ZheZhuAdapter_Guitang(Context c, ArrayList<ZzObj_Guitang> data)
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
		// Returns Object, so callers must cast to ZzObj_Guitang.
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
		// Only id and mc are looked up, because this adapter fills only those two views.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_widget_guitang, null);

			holder = new ViewHolder();
			holder.id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		ZzObj_Guitang obj = data.get(position);
		// zzm and zzmc are trimmed, so both must be non-null.
		holder.id.setText(obj.getZzm().trim());
		holder.mc.setText(obj.getZzmc().trim());

		return convertView;
	}

	public static class ViewHolder
	{
		public TextView id;
		public TextView mc;
	}

}
