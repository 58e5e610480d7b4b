/*
 * Shows InfoObj_Guitang feedback entries in item_info_guitang rows: sender, time, a type label and
 * the content. It accepts any List, not only ArrayList, and reuses rows through a ViewHolder
 * stored in the view tag, looking views up only when a row is inflated.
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

public class FeedbackAdapter_Guitang extends BaseAdapter {
	private Context mContext;
	private List<InfoObj_Guitang> data;

	public FeedbackAdapter_Guitang(Context context,
			List<InfoObj_Guitang> data) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.item_info_guitang, null);
			holder = new ViewHolder();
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
			holder = (ViewHolder) convertView.getTag();
		}
		InfoObj_Guitang info = getItem(position);
		// getRePeople and getReinfoTime are trimmed, so both must be non-null; the content below
		// is set untrimmed.
		holder.infoName.setText(info.getRePeople().trim());
		holder.infoTime.setText(info.getReinfoTime().trim());
		// A type of 1 picks the first fixed label; any other value, 0 or 2 alike, picks the
		// second.
		holder.infoType.setText(info.getType() == 1 ? "应用Bug" : "其他");
		// The type view is set to GONE on every bind, so it takes no space although its text is
		// filled, and a recycled row stays hidden as well.
		holder.infoType.setVisibility(View.GONE);
		holder.infoContent.setText(info.getReInfo());
		return convertView;
	}

	public static class ViewHolder {
		public TextView infoName;
		public TextView infoTime;
		public TextView infoType;
		public TextView infoContent;
	}
}
