/*
 * Lists CxObj_Heshan items as two-text rows from heshan_item_cx, showing the fl and cmc values.
 * getView looks up the inflater for each new row, creates and tags a ViewHolder only when no
 * recycled view is passed in, and then rebinds both texts from getItem at that position.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.bean.CxObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class CxAdapter_Heshan extends BaseAdapter {

	/**
	 * Public and shared with the caller by reference. getCount, getItem and getView all read it,
	 * so edits need notifyDataSetChanged before they appear.
	 */
	public ArrayList<CxObj_Heshan> data;
	private Context mContext;
	
	public CxAdapter_Heshan(Context context, ArrayList<CxObj_Heshan> data) {
		this.mContext = context;
		this.data = data;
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
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.heshan_item_cx, null);
			holder = new ViewHolder();
			holder.fl = (TextView) convertView.findViewById(R.id.tv_cx_fl);
			holder.cmc = (TextView) convertView.findViewById(R.id.tv_cx_cmc);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		CxObj_Heshan cx = (CxObj_Heshan) getItem(position);
		holder.fl.setText(cx.getFl());
		holder.cmc.setText(cx.getCmc());
		
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView fl;
		public TextView cmc;
	}

}
