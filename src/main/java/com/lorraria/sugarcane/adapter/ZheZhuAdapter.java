/*
 * Binds ZzObj records to item_widget rows, each showing a code and a name. The constructor keeps
 * the caller's list and obtains a LayoutInflater once. getView creates and tags a ViewHolder only
 * for a freshly inflated row and reuses the tag when a view is recycled. Both values are trimmed
 * before display.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.ZzObj;

import java.util.ArrayList;

public class ZheZhuAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<ZzObj> data;
	
	public ZheZhuAdapter(Context context,ArrayList<ZzObj> data) {
		this.data = data;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public static class ViewHolder{
		public TextView id;
		public TextView mc;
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
		// The position is returned as the id, so ids follow list order rather than record
		// identity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_widget, null);
			holder = new ViewHolder();
			holder.id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
			// Reusing this tagged holder on recycled rows avoids repeating both findViewById
			// calls.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ZzObj obj = data.get(position);
		// Both getters must return non-null, because each value is trimmed before it is shown.
		holder.id.setText(obj.getZzm().trim());
		holder.mc.setText(obj.getZzmc().trim());
		return convertView;
	}

}
