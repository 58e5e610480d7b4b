/*
 * Renders CountryPlanObj_Guitang records as item_plan_widget_guitang rows: an id, a name and six
 * counters, each counter prefixed with a fixed label. Rows are recycled through a ViewHolder in
 * the view tag, and each bind replays a slide-in animation. DuiPlanAdapter_Guitang binds the same
 * record type to the same layout and view ids, but without the animation.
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
import com.lorraria.sugarcane.utils.animations.ViewAnimator;

import java.util.ArrayList;

public class CountryPlanAdapter_Guitang extends BaseAdapter {

	private LayoutInflater inflater;
	
	private ArrayList<CountryPlanObj_Guitang> data;
	
	public CountryPlanAdapter_Guitang(Context mcontext,ArrayList<CountryPlanObj_Guitang> data) {
		this.data = data;
		inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		ViewHolder holder=null;
		if(convertView==null){
			// Only a newly inflated row gets its eight views looked up; recycled rows reuse the
			// holder saved by setTag below.
			convertView=inflater.inflate(R.layout.item_plan_widget_guitang,null);
			holder = new ViewHolder();
			holder.id=(TextView)convertView.findViewById(R.id.tv_id);
			holder.mc=(TextView)convertView.findViewById(R.id.tv_mc);
			holder.zjhs=(TextView)convertView.findViewById(R.id.zjhs);
			holder.ywcjhs=(TextView)convertView.findViewById(R.id.ywcjhs);
			holder.ypcs=(TextView)convertView.findViewById(R.id.ypcs);
			holder.ybjs=(TextView)convertView.findViewById(R.id.ybjs);
			holder.wwcs=(TextView)convertView.findViewById(R.id.wwcs);
			holder.zfds=(TextView)convertView.findViewById(R.id.zfds);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		CountryPlanObj_Guitang o = data.get(position);
		holder.id.setText(o.getId().trim());
		holder.mc.setText(o.getMc().trim());
		// Each counter line is the label, two spaces, then the trimmed value, so a value of " 12 "
		// ends the line with "  12"; because of trim every getter used here must return non-null.
		holder.zjhs.setText("总计划数" + "  " + o.getJhzds().trim());
		holder.ywcjhs.setText("已完成数" + "  " + o.getYwcds().trim());
		holder.ypcs.setText("已派车数" + "  " + o.getYpc().trim());
		holder.ybjs.setText("已报进数" + "  " + o.getYbj().trim());
		holder.wwcs.setText("未完成数" + "  " + o.getWwc().trim());
		holder.zfds.setText("作废数" + "  " + o.getZfds().trim());
		// Runs on each bind, so a recycled row slides up again from an offset of 50 over a
		// duration of 500.
		ViewAnimator
		.animate(convertView)
		.translationY(50, 0)
		.duration(500)
		.start();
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
