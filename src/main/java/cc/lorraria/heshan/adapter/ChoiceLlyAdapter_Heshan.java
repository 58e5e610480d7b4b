/*
 * Shows a list of LlyObj_Heshan items, each as a row with two text views, llym and lly, inflated
 * from one layout. getView inflates a row and tags it with its ViewHolder only when no recycled
 * view is given, then fills both texts from the item at that position.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.activity.zhuxiangyuan_Heshan.LlyObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class ChoiceLlyAdapter_Heshan extends BaseAdapter {

	/**
	 * Public and held by reference, so callers can change it directly, then call
	 * notifyDataSetChanged for the list to redraw.
	 */
	public ArrayList<LlyObj_Heshan> data;
	private Context context;

	public ChoiceLlyAdapter_Heshan(Context context, ArrayList<LlyObj_Heshan> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public LlyObj_Heshan getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Prints each call to standard output together with the recycled view, which is null when
		// a new row is about to be inflated.
		System.out.println("getView " + position + " " + convertView);

		ViewHolder holder = null;
		if (convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.heshan_choice_lly_item, null);
			holder = new ViewHolder();
			holder.llym = (TextView) convertView.findViewById(R.id.tv_llym);
			holder.lly = (TextView) convertView.findViewById(R.id.tv_lly);
			
			convertView.setTag(holder);
			
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		LlyObj_Heshan lly = getItem(position);
		holder.lly.setText(lly.getLly());
		holder.llym.setText(lly.getLlym());
		
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView llym;
		public TextView lly;
	}
}
