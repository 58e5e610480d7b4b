/*
 * Shows CountryPlanObj rows in dongya_item_plan_widget, each with a code, a name and six labelled
 * plan counts. Views built on first use keep their TextViews in a ViewHolder tag that recycled
 * rows reuse.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.CountryPlanObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class CountryPlanAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<CountryPlanObj> data;

	public CountryPlanAdapter(Context context , ArrayList<CountryPlanObj> data1) {
		// Holds the caller's list by reference; getCount and getView read it live.
		data = data1;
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
	public long getItemId(int position) {
		// Ids are row positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dongya_item_plan_widget, null );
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

		CountryPlanObj obj = data.get(position);
		// Every value is trimmed before display, so each getter must return a non-null string.
		holder.id.setText(obj.getXm().trim());
		holder.mc.setText(obj.getXmc().trim());
		// Each count gets a fixed Chinese label followed by two spaces, so a jhzds of " 12 "
		// displays as 总计划数  12.
		holder.zjhs.setText("总计划数  " + obj.getJhzds().trim());
		holder.ywcjhs.setText("已完成数  " + obj.getYwcds().trim());
		holder.ypcs.setText("已派车数  " + obj.getYpc().trim());
		holder.ybjs.setText("已报进数  " + obj.getYbj().trim());
		holder.wwcs.setText("未完成数  " + obj.getWwc().trim());
		holder.zfds.setText("作废数  " + obj.getZfds().trim());

		return convertView;
	}

	/**
	 * Holds one TextView per field, found once when the row is inflated.
	 */
	public static class ViewHolder {
		public TextView id;
		public TextView mc;
		public TextView zjhs;
		public TextView ywcjhs;
		public TextView ypcs;
		public TextView ybjs;
		public TextView wwcs;
		public TextView zfds;
	}
}
