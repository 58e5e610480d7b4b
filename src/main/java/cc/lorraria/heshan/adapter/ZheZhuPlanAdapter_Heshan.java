/*
 * Shows a list of ZzPlanObj_Heshan records with the heshan_item_plan_widget layout, the same
 * layout VillagePlanAdapter_Heshan uses. The code and name come from getZzm and getZzmc. A new row
 * caches its eight text views in a ViewHolder tag, and a recycled row reuses it. Every call
 * rebinds the code, the name and six labelled counts.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.bean.ZzPlanObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class ZheZhuPlanAdapter_Heshan extends BaseAdapter {

	/**
	 * Obtained once in the constructor, so the context is not kept.
	 */
	private LayoutInflater inflater;
	private ArrayList<ZzPlanObj_Heshan> data;
	public ZheZhuPlanAdapter_Heshan(Context context,
			ArrayList<ZzPlanObj_Heshan> data) {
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

			// A null parent means the root's layout_ attributes from the XML are not applied to
			// the row.
			convertView = inflater.inflate(R.layout.heshan_item_plan_widget, null);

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

			// The tag attached when this row was inflated holds all eight views.
			holder = (ViewHolder) convertView.getTag();

		}

		ZzPlanObj_Heshan o=data.get(position);
		// All values below are trimmed, so every getter must return non-null.
		holder.id.setText(o.getZzm().trim());
		holder.mc.setText(o.getZzmc().trim());
		// Each count is shown as a label, two spaces, then the trimmed value. For example, getYpc
		// returning " 7" shows the label followed by "  7".
		holder.zjhs.setText("总计划数  "+o.getJhzds().trim());
		holder.ywcjhs.setText("已完成计划数  "+o.getYwcds().trim());
		holder.ypcs.setText("已派车数  "+o.getYpc().trim());
		holder.ybjs.setText("已报进数  "+o.getYbj().trim());
		holder.wwcs.setText("未完成数  "+o.getWwc().trim());
		holder.zfds.setText("作废数  "+o.getZfds().trim());
		 
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the ID, so IDs are not stable across list changes.
		return position;
	}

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
