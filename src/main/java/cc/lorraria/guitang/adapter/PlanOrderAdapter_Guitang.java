/*
 * Binds plan-order objects to rows of five text fields, inflating a row layout once and afterwards
 * reusing recycled rows through the ViewHolder stored in the view tag. Every bind, fresh or
 * recycled, restarts a slide-in from 50 below to 0 over 500 ms, so rows animate in both scroll
 * directions. getItem and getView read the same public data list, which callers may edit before
 * notifying the list.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.PlanOrderObj_Guitang;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.animations.ViewAnimator;

import java.util.ArrayList;

public class PlanOrderAdapter_Guitang extends BaseAdapter {

	public ArrayList<PlanOrderObj_Guitang> data;
	private Context context;

	public PlanOrderAdapter_Guitang(Context context, ArrayList<PlanOrderObj_Guitang> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public PlanOrderObj_Guitang getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A null convertView means no recycled row is available; inflating with a null parent
		// ignores the layout root's params from the list.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_plan_order_guitang, null);

			holder = new ViewHolder();
			holder.jhq = (TextView) convertView.findViewById(R.id.tv_jhq);
			holder.zzh = (TextView) convertView.findViewById(R.id.tv_zzh);
			holder.zzm = (TextView) convertView.findViewById(R.id.tv_zzm);
			holder.zzmc = (TextView) convertView.findViewById(R.id.tv_zzmc);
			holder.rn = (TextView) convertView.findViewById(R.id.tv_jh_rn);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every field is written on each call, including for recycled rows, so text left from an
		// earlier position is overwritten.
		PlanOrderObj_Guitang p = getItem(position);
		holder.jhq.setText(p.getJhq());
		holder.zzm.setText(p.getZzm());
		holder.zzmc.setText(p.getZzmc());
		holder.zzh.setText(p.getZzh());
		holder.rn.setText(p.getRn());

		ViewAnimator.animate(convertView).translationY(50F, 0F).duration(500L).start();

		return convertView;
	}

	public static class ViewHolder {
		public TextView jhq;
		public TextView zzh;
		public TextView zzm;
		public TextView zzmc;
		public TextView rn;
	}
}
