/*
 * Displays VillagePlanObj records as rows from dongya_item_plan_widget, showing the cm and cmc
 * fields plus six count fields, each after a fixed Chinese label. Recycled rows reuse a ViewHolder
 * kept in the view's tag, so inflation and findViewById run only for new rows. Every call still
 * rebinds all eight texts.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.VillagePlanObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class VillagePlanAdapter extends BaseAdapter {

	private ArrayList<VillagePlanObj> data;
	private LayoutInflater inflater;

	public VillagePlanAdapter(Context context, ArrayList<VillagePlanObj> data) {
		this.data = data;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dongya_item_plan_widget, null);
			holder = new ViewHolder();
			holder.id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
			holder.zjhs = (TextView) convertView.findViewById(R.id.zjhs);
			holder.ywcjhs = (TextView) convertView.findViewById(R.id.ywcjhs);
			holder.ypcs = (TextView) convertView.findViewById(R.id.ypcs);
			holder.ybjs = (TextView) convertView.findViewById(R.id.ybjs);
			holder.wwcs = (TextView) convertView.findViewById(R.id.wwcs);
			holder.zfds = (TextView) convertView.findViewById(R.id.zfds);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The item is read by position from the list given to the constructor, which the adapter
		// holds without copying, so changes to that list appear once the adapter is notified.
		VillagePlanObj obj = data.get(position);
		holder.id.setText(obj.getCm().trim());
		holder.mc.setText(obj.getCmc().trim());
		// Each count is trimmed and then appended after its label and two spaces, so a jhzds of "
		// 12 " shows as "总计划数  12".
		holder.zjhs.setText("总计划数  " + obj.getJhzds().trim());
		holder.ywcjhs.setText("已完成计划数  " + obj.getYwcds().trim());
		holder.ypcs.setText("已派车数  " + obj.getYpc().trim());
		holder.ybjs.setText("已报进数  " + obj.getYbj().trim());
		holder.wwcs.setText("未完成数  " + obj.getWwc().trim());
		holder.zfds.setText("作废数  " + obj.getZfds().trim());

		return convertView;
	}

	public static class ViewHolder {
		public TextView id, mc, zjhs, ywcjhs, ypcs, ybjs, wwcs, zfds;
	}

}
