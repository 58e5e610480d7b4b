/*
 * Shows CountryObj_Heshan records as rows of the heshan_item_widget layout: an id and a name, both
 * trimmed of surrounding whitespace, followed by three count values. The inflater is fetched once
 * in the constructor and reused. getView inflates and tags a row only when no recycled view is
 * passed in, then rebinds all five text views from the item at that position.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.bean.CountryObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class CountryAdapter_Heshan extends BaseAdapter {
	
	private ArrayList<CountryObj_Heshan> data;
	private LayoutInflater inflater;
	
	public CountryAdapter_Heshan(Context context,ArrayList<CountryObj_Heshan> data) {
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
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
		// The id equals the position, so it is not stable across inserts or removals.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.heshan_item_widget, null);
			holder = new ViewHolder();
			holder.id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
			holder.ljjcl = (TextView) convertView.findViewById(R.id.ljjcl);
			holder.jrjcl = (TextView) convertView.findViewById(R.id.jrjcl);
			holder.zrjcl = (TextView) convertView.findViewById(R.id.zrjcl);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		CountryObj_Heshan obj = data.get(position);
		// Only the xm and xmc values are trimmed; the three counts are shown exactly as returned.
		holder.id.setText(obj.getXm().trim());
		holder.mc.setText(obj.getXmc().trim());
		holder.ljjcl.setText(obj.getLjjc());
		holder.jrjcl.setText(obj.getJtjc());
		holder.zrjcl.setText(obj.getZtjc());
		return convertView;
	}

	public static class ViewHolder{
		public TextView id;
		public TextView mc;
		public TextView ljjcl;
		public TextView jrjcl;
		public TextView zrjcl;
	}
}
