/*
 * Shows PzObj items as two-text rows from dongya_item_pz. The LayoutInflater is looked up once in
 * the constructor, and recycled rows are reused through a ViewHolder stored in each row's tag.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.PzObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class PzAdapter extends BaseAdapter {
	
	private ArrayList<PzObj> data;
	private LayoutInflater inflater;

	public PzAdapter(Context context ,ArrayList<PzObj> data) {
		this.data = data;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	public View getView(int position, View convertView, ViewGroup pParent) {
		ViewHolder holder = null;
		// A recycled row already carries its holder in the tag, so only a new row pays for
		// inflation and view lookups.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.dongya_item_pz, null);
			holder = new ViewHolder();
			holder.pzm = (TextView) convertView.findViewById(R.id.tv_pz_pzm);
			holder.pzmc = (TextView) convertView.findViewById(R.id.tv_pz_pzmc);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Binding runs on every call, new or recycled, so a reused row never keeps an earlier
		// item's text.
		PzObj obj = data.get(position);
		holder.pzm.setText(obj.getPzm());
		holder.pzmc.setText(obj.getPzmc());
		
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView pzm,pzmc;
	}

}
