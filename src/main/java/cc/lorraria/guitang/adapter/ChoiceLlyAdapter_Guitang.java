/*
 * Shows LlyObj_Guitang entries as rows of two text views from choice_lly_item_guitang, reusing
 * recycled rows through a ViewHolder kept in the view tag. The list field is public and holds the
 * caller's list instance, so callers read the same list the adapter renders, and changes to it
 * appear once the adapter is told its data changed.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.activity.zhuxiangyuan.LlyObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class ChoiceLlyAdapter_Guitang extends BaseAdapter {
	public ArrayList<LlyObj_Guitang> data;

	private Context context;

	public ChoiceLlyAdapter_Guitang(Context context, ArrayList<LlyObj_Guitang> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public LlyObj_Guitang getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Prints each bind to standard output with the position and the recycled view, which is
		// null when a fresh row is about to be inflated.
		System.out.println("getView "+position+" "+convertView);
		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.choice_lly_item_guitang, null);
			holder = new ViewHolder();
			holder.llym = (TextView) convertView.findViewById(R.id.tv_llym);
			holder.lly = (TextView) convertView.findViewById(R.id.tv_lly);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem is declared with the entry type, so no cast is needed before reading lly and
		// llym.
		LlyObj_Guitang object = getItem(position);
		holder.lly.setText(object.getLly());
		holder.llym.setText(object.getLlym());
		return convertView;
	}

	public static class ViewHolder {
		public TextView lly;
		public TextView llym;
	}
}
