/*
 * Shows ZdmObj records as two-column item_zdm rows, with a code and its name, one row per entry of
 * the caller's list. A LayoutInflater is taken from the context once, in the constructor. getView
 * inflates and tags a ViewHolder only when no recycled view is offered and otherwise reuses the
 * tagged holder. Both values are written untrimmed.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.ZdmObj;

import java.util.ArrayList;

public class ZdmAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<ZdmObj> data;
	
	public ZdmAdapter(Context context,ArrayList<ZdmObj> data) {
		this.data = data;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public static class ViewHolder{
		public TextView tv_zdm;
		public TextView tv_zdmmc;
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
		// The position serves as the id, so it is only meaningful for the list as it stands right
		// now.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_zdm, null);
			holder = new ViewHolder();
			holder.tv_zdm = (TextView) convertView.findViewById(R.id.tv_zdm);
			holder.tv_zdmmc = (TextView) convertView.findViewById(R.id.tv_zdmmc);
			// Keeping the holder on the view lets later binds skip the two findViewById lookups.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ZdmObj obj = data.get(position);
		// Both values are set as returned, with no trimming, unlike some other list rows.
		holder.tv_zdm.setText(obj.getZdm());
		holder.tv_zdmmc.setText(obj.getZdmc());
		return convertView;
	}

}
