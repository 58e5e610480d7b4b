/*
 * Shows InfoObj_Heshan feedback entries in heshan_item_info rows: the reporter, the report time, a
 * type label and the content. getView creates a row and its tagged ViewHolder only when no
 * recycled view is passed in, then rebinds the row from getItem. getItem returns the typed item,
 * so no cast is needed.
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

public class FeedbackAdapter_Heshan extends BaseAdapter {

	private List<InfoObj_Heshan> data;
	private Context mContext;

	public FeedbackAdapter_Heshan(Context context,List<InfoObj_Heshan> data) {
		this.mContext = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.heshan_item_info, null);
			holder = new ViewHolder();
			holder.infoName = (TextView) convertView.findViewById(R.id.tv_info_xm);
			holder.infoTime = (TextView) convertView.findViewById(R.id.tv_info_infoTime);
			holder.infoType = (TextView) convertView.findViewById(R.id.tv_info_type);
			holder.infoContent = (TextView) convertView.findViewById(R.id.tv_info_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		InfoObj_Heshan obj = getItem(position);
		
		// The reporter and time are trimmed, while the content is shown as stored.
		holder.infoName.setText(obj.getRePeople().trim());
		holder.infoTime.setText(obj.getReinfoTime().trim());
		// Type 1 maps to the Bug label and any other value to the other label. The next line hides
		// this view with GONE, though, so it takes no space and the type is never shown.
		holder.infoType.setText(obj.getType()==1?"应用Bug":"其他");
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
