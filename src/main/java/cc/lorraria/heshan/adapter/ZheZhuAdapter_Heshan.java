/*
 * Lists ZzObj_Heshan records with the same heshan_item_widget row layout that
 * VillageAdapter_Heshan uses, but fills only two of its views. A ViewHolder is stored as the tag
 * of each new row and read back for recycled rows, then updated with the item's trimmed values.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.bean.ZzObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class ZheZhuAdapter_Heshan extends BaseAdapter {

	/**
	 * Fetched once from the context in the constructor.
	 */
	private LayoutInflater inflater;
	private ArrayList<ZzObj_Heshan> data;
	public ZheZhuAdapter_Heshan(Context context,
			ArrayList<ZzObj_Heshan> data) {
		this.data=data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {

			// Only tv_id and tv_mc are looked up below. Any other view in this shared layout keeps
			// whatever the XML gives it.
			convertView = inflater.inflate(R.layout.heshan_item_widget, null);

			holder = new ViewHolder();
			holder.id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);


			convertView.setTag(holder);
		} else {

			// The holder saved when this row was created.
			holder = (ViewHolder) convertView.getTag();

		}

		ZzObj_Heshan o=data.get(position);
		// Both values are trimmed, so getZzm and getZzmc must return non-null.
		holder.id.setText(o.getZzm().trim());
		holder.mc.setText(o.getZzmc().trim());

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the ID, so it shifts when items are added or removed.
		return position;
	}

	public static class ViewHolder {

	    public TextView id;
	    public TextView mc;

	}

}
