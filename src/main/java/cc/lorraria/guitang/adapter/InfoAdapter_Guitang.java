/*
 * Shows a list of InfoObj_Guitang entries as list rows, each with a phone, a time, a type label
 * and the entry text. Rows follow the holder pattern: views are found once per inflated row, kept
 * in the view's tag, and refilled with the item at the requested position.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.InfoObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.List;

public class InfoAdapter_Guitang extends BaseAdapter
{
	private List<InfoObj_Guitang> data;
	private Context mContext;
	
	public InfoAdapter_Guitang(Context context,List<InfoObj_Guitang> data)
	{
		this.mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public InfoObj_Guitang getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Only a newly inflated row needs findViewById; a recycled row already carries its holder
		// in the tag.
		if(convertView == null)
		{
			convertView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_info_guitang, null);
			holder = new ViewHolder();

			holder.infoName = (TextView) convertView.findViewById(R.id.tv_info_xm);
			holder.infoTime = (TextView) convertView.findViewById(R.id.tv_info_infoTime);
			holder.infoType = (TextView) convertView.findViewById(R.id.tv_info_type);
			holder.infoContent = (TextView) convertView.findViewById(R.id.tv_info_content);

			convertView.setTag(holder);
		}else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		InfoObj_Guitang in = getItem(position);

		// trim() is called directly on the phone and time values, so an item whose getPhone or
		// getInfoTime returns null throws here.
		holder.infoName.setText(in.getPhone().trim());
		holder.infoTime.setText(in.getInfoTime().trim());
		// Only type 1 maps to the app-bug label; every other value, such as 0 or 2, shows the
		// generic "其他" label.
		holder.infoType.setText(in.getType() == 1?"应用Bug":"其他");
		holder.infoContent.setText(in.getInfo());
		
		return convertView;
	}

	public static class ViewHolder
	{
		public TextView infoName;
		public TextView infoTime;
		public TextView infoType;
		public TextView infoContent;
	}
}
