/*
 * Shows one row per ZzPlanObj: the grower's code and name plus six counts, each behind a fixed
 * Chinese label. It holds the caller's list and reads it on every call, so new data shows after
 * notifyDataSetChanged. A row view is inflated only when none comes back for reuse, and its eight
 * text views are cached once in a ViewHolder on the tag.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.ZzPlanObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

/**
 * Plan completion (计划完成) per grower, in the rows of the 乡/村/队 plan lists.
 */
public class ZheZhuPlanAdapter extends BaseAdapter {

	private ArrayList<ZzPlanObj> data;
	private LayoutInflater inflater;

	public ZheZhuPlanAdapter(Context context, ArrayList<ZzPlanObj> data) {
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
		// Each value is trimmed and placed after its label and two spaces, so a getYpc() of " 5"
		// shows as "已派车数  5". The counts are shown as text only and are never summed or checked
		// against each other here, so 未完成数 is whatever the data holds.
		ZzPlanObj obj = data.get(position);
		holder.id.setText(obj.getZzm().trim());
		holder.mc.setText(obj.getZzmc().trim());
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
