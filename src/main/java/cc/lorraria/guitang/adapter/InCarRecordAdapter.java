/*
 * Binds a list of InCarBean records to list rows, one inflated row layout per record, using the
 * holder pattern. The row's TextViews are looked up once, stored as the view's tag, and reused
 * when the list hands back a recycled row. Each bind writes the row number and several text
 * fields, and turns two coded fields into fixed Chinese labels. It then plays a short slide-up
 * animation on the row.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.InCarBean;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.animations.ViewAnimator;

import java.util.ArrayList;

public class InCarRecordAdapter extends BaseAdapter
{
	/**
	 * Public so callers can change the list in place; getCount and getItem read it on every call,
	 * so changes appear once the adapter is told its data changed.
	 */
	public ArrayList<InCarBean> data;
	private Context context;

	public InCarRecordAdapter(Context context,ArrayList<InCarBean> data)
	{
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public InCarBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A null convertView means no row is available for reuse, so the layout is inflated and
		// its views cached in a new holder; otherwise the holder stored as the tag earlier is
		// taken back.
		if(convertView == null)
		{
			convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.guitang_item_in_car_record, null);
			holder = new ViewHolder();

			holder.zzh = (TextView) convertView.findViewById(R.id.tv_zzh);
			holder.cph = (TextView) convertView.findViewById(R.id.tv_cph);
			holder.state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.pch = (TextView) convertView.findViewById(R.id.tv_pch);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.zclx = (TextView) convertView.findViewById(R.id.tv_zclx);
			holder.rn = (TextView) convertView.findViewById(R.id.tv_rn);

			convertView.setTag(holder);
			
		}else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		InCarBean in = getItem(position);
		
		// The additions run left to right, so position 0 becomes 0 + 1 = 1 and then "1", which
		// gives one-based row numbers.
		holder.rn.setText(position+1+"");
		holder.zzh.setText(in.getZzh());
		holder.cph.setText(in.getCph());
		holder.pch.setText(in.getPcm());
		holder.time.setText(in.getCzrq());
		// Comparing against the literal first sends a null code to the last branch; every branch
		// sets text, so a recycled row never keeps the label of the record it showed before.
		if("1".equals(in.getZt()))
			holder.state.setText("已装车");  
		else if("W".equals(in.getZt()))
			holder.state.setText("已进厂");
		else if("F".equals(in.getZt()))
			holder.state.setText("作废");
		else
			holder.state.setText("");
		
		if("1".equals(in.getZclx()))
			holder.zclx.setText("散户");
		else if("2".equals(in.getZclx()))
			holder.zclx.setText("整车");
		else
			holder.zclx.setText("");
		
		
		// This runs on every bind, so each row slides from a 50 offset up to 0 over 500 ms
		// whenever it is shown, including recycled rows while scrolling.
		ViewAnimator
        .animate(convertView)
        .translationY(50, 0)
        .duration(500)
        .start();
		return convertView;
	}
	
	public static class ViewHolder
	{
		public TextView zzh;
		public TextView cph;
		public TextView state;
		public TextView pch;
		public TextView time;
		public TextView zclx;
		public TextView rn;
	}
}
