/*
 * Shows RolePlanBean rows in heshan_item_role_plan, each with a name and seven count fields. The
 * inflater is looked up once in the constructor. getView inflates and caches views in a tagged
 * ViewHolder only for new rows, and reuses the cached holder for recycled ones. It then sets all
 * eight fields from the bean at that position, turning each count into text.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.bean.RolePlanBean;

import com.lorraria.sugarcane.R;

import java.util.List;

public class RolePlanAdapter extends BaseAdapter {

	private List<RolePlanBean> data;
	private LayoutInflater inflater;

	public RolePlanAdapter(Context mContext, List<RolePlanBean> data) {
		super();
		this.data = data;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public RolePlanBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.heshan_item_role_plan, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.zps = (TextView) convertView.findViewById(R.id.tv_zps);
			holder.kps = (TextView) convertView.findViewById(R.id.tv_kps);
			holder.wbps = (TextView) convertView.findViewById(R.id.tv_wbps);
			holder.ybps = (TextView) convertView.findViewById(R.id.tv_ybps);
			holder.ypps = (TextView) convertView.findViewById(R.id.tv_ypps);
			holder.zfps = (TextView) convertView.findViewById(R.id.tv_zfps);
			holder.wcps = (TextView) convertView.findViewById(R.id.tv_wcps);
			convertView.setTag(holder);
		} else {
			// Recycled rows keep their old numbers until every field below is set again.
			holder = (ViewHolder) convertView.getTag();
		}
		RolePlanBean p = getItem(position);
		holder.name.setText(p.getName());
		// Appending "" makes the CharSequence overload of setText run; if getZps returns an int,
		// setText(int) would instead treat it as a string resource id, so a count of 5 shows as
		// "5" only through this conversion.
		holder.zps.setText(p.getZps()+"");
		holder.kps.setText(p.getKps()+"");
		holder.wbps.setText(p.getWbps()+"");
		holder.ybps.setText(p.getYbps()+"");
		holder.ypps.setText(p.getYpps()+"");
		holder.zfps.setText(p.getZfps()+"");
		holder.wcps.setText(p.getWcps()+"");
		return convertView;
	}

	/**
	 * One holder per inflated row, stored as its tag, so findViewById runs once per row rather
	 * than on each bind.
	 */
	public static class ViewHolder {
		public TextView name;
		public TextView zps;
		public TextView kps;
		public TextView wbps;
		public TextView ybps;
		public TextView ypps;
		public TextView zfps;
		public TextView wcps;

	}
	
	
}
