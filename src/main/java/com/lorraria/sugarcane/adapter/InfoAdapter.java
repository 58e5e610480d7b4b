/*
 * Supplies a list widget with one row per InfoObj, read from a caller's list that is kept by
 * reference, so changes to that list appear once the list view refreshes. For each position,
 * getView either inflates item_info and caches its four text views in a ViewHolder stored as the
 * row's tag, or reuses a recycled row and its cached holder. It then fills those views from the
 * item, showing "应用Bug" when the type is 1 and "其他" for any other type.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.InfoObj;

import java.util.List;

public class InfoAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<InfoObj> data;
	
	public InfoAdapter(Context context,List<InfoObj> data) {
		this.mContext = context;
		this.data = data;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public InfoObj getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item when entries are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated only when the list has none to recycle; a recycled row already carries
		// its holder as its tag.
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_info, null);
			holder = new ViewHolder();
			holder.infoName = (TextView) convertView.findViewById(R.id.tv_info_xm);
			holder.infoTime = (TextView) convertView.findViewById(R.id.tv_info_infoTime);
			holder.infoType = (TextView) convertView.findViewById(R.id.tv_info_type);
			holder.infoContent = (TextView) convertView.findViewById(R.id.tv_info_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		InfoObj info = getItem(position);
		// Both getters are trimmed, so they must return non-null text for every item or binding
		// throws.
		holder.infoName.setText(info.getPhone().trim());
		holder.infoTime.setText(info.getInfoTime().trim());
		// Only the exact value 1 maps to the first label; 0, 2 or any other value shows "其他".
		holder.infoType.setText(info.getType()==1?"应用Bug":"其他");
		holder.infoContent.setText(info.getInfo());
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView infoName;
		public TextView infoTime;
		public TextView infoType;
		public TextView infoContent;
	}
}
