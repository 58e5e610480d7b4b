/*
 * Binds CountryPlanObj_Guitang records to item_plan_widget_guitang rows, mirroring
 * CountryPlanAdapter_Guitang without its animation. getItem returns the typed record, while
 * getView reads the list directly. Each row shows the trimmed id and name and six counters, each
 * written as a fixed label, two spaces and the trimmed value.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.CountryPlanObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class DuiPlanAdapter_Guitang extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<CountryPlanObj_Guitang> data;

	public DuiPlanAdapter_Guitang(Context mcontext,
			ArrayList<CountryPlanObj_Guitang> data) {
		this.data = data;
		inflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CountryPlanObj_Guitang getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// The eight view lookups happen once per inflated row; recycled rows get them back
			// from the tag.
			convertView = inflater.inflate(
					R.layout.item_plan_widget_guitang, null);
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
			holder = (ViewHolder) convertView.getTag();
		}
		CountryPlanObj_Guitang o = data.get(position);
		// Every getter in this block is followed by trim, so none may return null.
		holder.id.setText(o.getId().trim());
		holder.mc.setText(o.getMc().trim());
		holder.zjhs.setText("总计划数" + "  " + o.getJhzds().trim());
		// This label differs from the one CountryPlanAdapter_Guitang shows for the same ywcjhs
		// view, though both read getYwcds.
		holder.ywcjhs.setText("已完成计划数" + "  " + o.getYwcds().trim());
		holder.ypcs.setText("已派车数" + "  " + o.getYpc().trim());
		holder.ybjs.setText("已报进数" + "  " + o.getYbj().trim());
		holder.wwcs.setText("未完成数" + "  " + o.getWwc().trim());
		holder.zfds.setText("作废数" + "  " + o.getZfds().trim());
		return convertView;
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
