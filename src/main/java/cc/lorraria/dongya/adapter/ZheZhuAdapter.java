/*
 * Shows one row per ZzObj with the grower's code and name, using the dongya_item_widget row
 * layout. The adapter holds the caller's list and reads it on every call. Views handed back by the
 * list are reused, with their text views found once and cached in a ViewHolder on the tag.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.ZzObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

/**
 * Growers (蔗主) as code and name rows.
 */
public class ZheZhuAdapter extends BaseAdapter {

	private ArrayList<ZzObj> data;
	private LayoutInflater inflater;

	public ZheZhuAdapter(Context context, ArrayList<ZzObj> data) {
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dongya_item_widget, null);
			holder = new ViewHolder();
			holder.id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZzObj obj = data.get(position);
		// Both values are trimmed before display, so leading or trailing blanks from the data do
		// not show in the row.
		holder.id.setText(obj.getZzm().trim());
		holder.mc.setText(obj.getZzmc().trim());
		return convertView;
	}

	public static class ViewHolder {
		public TextView id, mc;
	}
}
