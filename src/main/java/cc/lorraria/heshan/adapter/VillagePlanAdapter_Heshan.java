/*
 * Shows a list of VillagePlanObj_Heshan records with the heshan_item_plan_widget layout. A new row
 * gets its eight text views cached in a ViewHolder set as the view's tag. A recycled row reads
 * that holder back, so each call only rebinds text. Each row shows a code, a name and six counts,
 * and every count carries a fixed label prefix.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.bean.VillagePlanObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class VillagePlanAdapter_Heshan extends BaseAdapter {

	/**
	 * Taken from the context once in the constructor and reused for every inflate.
	 */
	private LayoutInflater inflater;
	private ArrayList<VillagePlanObj_Heshan> data;
	public VillagePlanAdapter_Heshan(Context context,
			ArrayList<VillagePlanObj_Heshan> data) {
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

			// A null parent means the layout root's layout_ parameters are not applied.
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

			// The tag was set when this row was first inflated above, so it holds the same eight
			// views.
			holder = (ViewHolder) convertView.getTag();

		}

		VillagePlanObj_Heshan o=data.get(position);
		// Every getter in this block is trimmed, so each must return non-null or setText is never
		// reached.
		holder.id.setText(o.getCm().trim());
		holder.mc.setText(o.getCmc().trim());
		// Each count is shown as a fixed label, two spaces, then the trimmed value. For example,
		// getJhzds returning " 40 " shows the label followed by "  40".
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
		// The position serves as the ID, so IDs are not stable across inserts or removals.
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
