/*
 * Shows a list of VillageObj_Heshan records, one row per item, using the heshan_item_widget
 * layout. getView inflates a row only when no recycled view is passed in. It caches the row's five
 * text views in a ViewHolder stored as the view's tag. On later calls it reads the holder back
 * instead of searching the views again, then copies the item's values into them.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.bean.VillageObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class VillageAdapter_Heshan extends BaseAdapter {

	/**
	 * Fetched once in the constructor, so getView does not need the context again.
	 */
	private LayoutInflater inflater;
	private ArrayList<VillageObj_Heshan> data;
	public VillageAdapter_Heshan(Context context,
			ArrayList<VillageObj_Heshan> data) {
		this.data=data;
		// The context is used only here and is not kept.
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

			// Inflated with a null parent, so the root's layout_ attributes from the XML are not
			// applied.
			convertView = inflater.inflate(R.layout.heshan_item_widget, null);

			holder = new ViewHolder();
			holder.id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
			holder.ljjcl = (TextView) convertView.findViewById(R.id.ljjcl); 
			holder.jrjcl = (TextView) convertView.findViewById(R.id.jrjcl); 
			holder.zrjcl = (TextView) convertView.findViewById(R.id.zrjcl); 
			

			convertView.setTag(holder);
		} else {

			// Relies on the row having been built by the branch above, which set the tag.
			holder = (ViewHolder) convertView.getTag();

		}

		VillageObj_Heshan o=data.get(position);
		// Code and name are trimmed, so both getters must return non-null. The three remaining
		// values are set without trimming.
		holder.id.setText(o.getCm().trim());
		holder.mc.setText(o.getCmc().trim());
		holder.ljjcl.setText(o.getLjjc());
		holder.jrjcl.setText(o.getJtjc());
		holder.zrjcl.setText( o.getZtjc());
		 
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the ID, so IDs shift when the list changes.
		return position;
	}

	public static class ViewHolder {

	    public TextView id;
	    public TextView mc;
	    public TextView ljjcl;
	    public TextView jrjcl;
	    public TextView zrjcl; 

	}

}
