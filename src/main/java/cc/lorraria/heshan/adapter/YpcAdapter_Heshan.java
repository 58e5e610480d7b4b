/*
 * Shows a list of YpcObj_Heshan records with the heshan_item_ypc layout. getView inflates a row
 * only when it gets no recycled view, and keeps the row's eight text views in a ViewHolder set as
 * the view's tag. It then writes the item's ID, its name and five labelled counts into those
 * views.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.bean.YpcObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class YpcAdapter_Heshan extends BaseAdapter {

	/**
	 * Obtained once from the context in the constructor.
	 */
	private LayoutInflater inflater;
	private ArrayList<YpcObj_Heshan> data;
	public YpcAdapter_Heshan(Context context,
			ArrayList<YpcObj_Heshan> data) {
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

			// Inflated without a parent, so the XML root's layout_ attributes are ignored.
			convertView = inflater.inflate(R.layout.heshan_item_ypc, null);

			holder = new ViewHolder();
			holder.id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
			holder.ypc = (TextView) convertView.findViewById(R.id.ypc); 
			holder.cx1 = (TextView) convertView.findViewById(R.id.cx1);
			holder.cx2 = (TextView) convertView.findViewById(R.id.cx2);
			holder.cx3 = (TextView) convertView.findViewById(R.id.cx3);
			holder.cx4 = (TextView) convertView.findViewById(R.id.cx4);
			holder.cx5 = (TextView) convertView.findViewById(R.id.cx5);
			
			convertView.setTag(holder);
		} else {

			// Reuses the holder attached when this row was created, which avoids another
			// findViewById pass.
			holder = (ViewHolder) convertView.getTag();

		}

		YpcObj_Heshan o=data.get(position);

		// trim() is applied to every value here, so none of the getters may return null.
		holder.id.setText(o.getId().trim());
		holder.mc.setText(o.getMc().trim());
		// Each value is shown after a fixed label and two spaces. For example, getCx1 returning "3
		// " shows the label followed by "  3".
		holder.ypc.setText("已派车  "+o.getYpc().trim());
		holder.cx1.setText("汽车  "+o.getCx1().trim());
		holder.cx2.setText("单头  "+o.getCx2().trim());
		holder.cx3.setText("中拖  "+o.getCx3().trim());
		holder.cx4.setText("手扶  "+o.getCx4().trim());
		// cx5 is always set to an empty string, so any text from the layout or from a recycled row
		// is cleared; the item has no value bound here.
		holder.cx5.setText("");

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the ID, so IDs change when rows move.
		return position;
	}

    public static class ViewHolder {

	    public TextView id;
	    public TextView mc;
	    public TextView ypc;
	    public TextView cx1;
	    public TextView cx2;
	    public TextView cx3;
	    public TextView cx4;
	    public TextView cx5;

	}

}
