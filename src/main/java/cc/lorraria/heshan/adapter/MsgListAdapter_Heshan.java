/*
 * Shows MsgObj_Heshan messages as heshan_item_msg rows with a time line and a content line. The
 * public data list is read on each call, so changes to it show on the next redraw. getView fetches
 * an inflater only for new rows and caches the two TextViews in a tagged ViewHolder.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.bean.MsgObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class MsgListAdapter_Heshan extends BaseAdapter {
	public ArrayList<MsgObj_Heshan> data;
	private Context context;

	public MsgListAdapter_Heshan(Context context, ArrayList<MsgObj_Heshan> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MsgObj_Heshan getItem(int position) {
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
			holder = new ViewHolder();
			// The inflater is looked up only on this branch, so recycled rows skip the service
			// lookup.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.heshan_item_msg, null);
			holder.time = (TextView) convertView.findViewById(R.id.msg_time);
			holder.content = (TextView) convertView.findViewById(R.id.msg_content);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MsgObj_Heshan obj = getItem(position);

		// Both lines are set on every bind, because a recycled row would otherwise keep the
		// previous message.
		holder.content.setText(obj.getMsgContent());
		holder.time.setText(obj.getTime());
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView time;
		public TextView content;
	}

}
