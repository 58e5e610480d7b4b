/*
 * Shows DuiObj_Heshan records in heshan_item_widget, the same row layout CountryAdapter_Heshan
 * uses, so the holder looks up the same five view ids. The dm and dmc values, trimmed, become the
 * id and name, while getLjjc, getJtjc and getZtjc fill the three count views untrimmed. The
 * inflater is taken once in the constructor. Rows are inflated and tagged only for a null
 * convertView and are rebound on every call.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.bean.DuiObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class DuiAdapter_Heshan extends BaseAdapter {
	
	private ArrayList<DuiObj_Heshan> data;
	private LayoutInflater inflater;
	
	public DuiAdapter_Heshan(Context context,ArrayList<DuiObj_Heshan> data) {
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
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
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.heshan_item_widget, null);
			holder = new ViewHolder();
			holder.id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
			holder.ljjcl = (TextView) convertView.findViewById(R.id.ljjcl);
			holder.jrjcl = (TextView) convertView.findViewById(R.id.jrjcl);
			holder.zrjcl = (TextView) convertView.findViewById(R.id.zrjcl);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		DuiObj_Heshan obj = data.get(position);
		holder.id.setText(obj.getDm().trim());
		holder.mc.setText(obj.getDmc().trim());
		holder.ljjcl.setText(obj.getLjjc());
		holder.jrjcl.setText(obj.getJtjc());
		holder.zrjcl.setText(obj.getZtjc());
		return convertView;
	}

	public static class ViewHolder{
		public TextView id;
		public TextView mc;
		public TextView ljjcl;
		public TextView jrjcl;
		public TextView zrjcl;
	}
}
