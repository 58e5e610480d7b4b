/*
 * Lists InfoObj feedback entries in item_info rows. A row is inflated only when none is recycled,
 * and its four TextViews are cached in a ViewHolder in the view tag. Each bind shows the
 * reporter's name, the time and the content; the type label is computed and then hidden.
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

public class FeedbackAdapter extends BaseAdapter {
	private Context mContext;
	private List<InfoObj> data;

	public FeedbackAdapter(Context context, List<InfoObj> data) {
		mContext = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The inflater is looked up each time a row is created, which is why the context is
			// kept.
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_info, null);
			holder = new ViewHolder();
			holder.infoName = (TextView) convertView.findViewById(R.id.tv_info_xm);
			holder.infoTime = (TextView) convertView.findViewById(R.id.tv_info_infoTime);
			holder.infoType = (TextView) convertView.findViewById(R.id.tv_info_type);
			holder.infoContent = (TextView) convertView.findViewById(R.id.tv_info_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		InfoObj obj = getItem(position);
		holder.infoName.setText(obj.getRePeople().trim());
		holder.infoTime.setText(obj.getReinfoTime().trim());
		// Type 1 gives "应用Bug"; any other value, for example 0 or 2, gives "其他".
		holder.infoType.setText(obj.getType() == 1 ? "应用Bug" : "其他");
		// The label is hidden on every bind, so the text set just above is never visible.
		holder.infoType.setVisibility(View.GONE);
		holder.infoContent.setText(obj.getReInfo());

		return convertView;
	}

	public static class ViewHolder {
		public TextView infoName;
		public TextView infoTime;
		public TextView infoType;
		public TextView infoContent;
	}
}
