/*
 * Binds a list of InfoObj_Heshan records to rows of the heshan_item_info layout, showing each
 * record's phone, time, type label and content. The constructor keeps the list by reference, so
 * its current size and contents drive getCount and every bind. getView inflates a row only when no
 * recycled view is offered and caches the row's four TextViews in a ViewHolder stored as the
 * view's tag. It then refills all four for the requested position.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.bean.InfoObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.List;

public class InfoAdapter_Heshan extends BaseAdapter {

	private Context mContext;
	private List<InfoObj_Heshan> data;

	public InfoAdapter_Heshan(Context mContext, List<InfoObj_Heshan> data) {
		super();
		this.mContext = mContext;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public InfoObj_Heshan getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so an id points at a different record once the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.heshan_item_info, null);
			holder.infoName = (TextView) convertView
					.findViewById(R.id.tv_info_xm);
			holder.infoTime = (TextView) convertView
					.findViewById(R.id.tv_info_infoTime);
			holder.infoType = (TextView) convertView
					.findViewById(R.id.tv_info_type);
			holder.infoContent = (TextView) convertView
					.findViewById(R.id.tv_info_content);
			convertView.setTag(holder);
		} else {
			// A recycled row still shows its previous record's text, which is why every field is
			// set again below.
			holder = (ViewHolder) convertView.getTag();
		}
		InfoObj_Heshan obj = getItem(position);
		// getPhone and getInfoTime are trimmed, so both must return non-null strings here.
		holder.infoName.setText(obj.getPhone().trim());
		holder.infoTime.setText(obj.getInfoTime().trim());
		// Only type 1 gets the application-bug label; any other value, including 0, shows the
		// generic label.
		holder.infoType.setText(obj.getType() ==1?"应用Bug":"其他");
		holder.infoContent.setText(obj.getInfo());
		return convertView;
	}

	public static class ViewHolder {
		public TextView infoName;
		public TextView infoTime;
		public TextView infoType;
		public TextView infoContent;
	}

}
