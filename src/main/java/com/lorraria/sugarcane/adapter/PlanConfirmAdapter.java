/*
 * Shows PlanOrderObj rows from item_plan_confirm with five text fields and a checkbox whose state
 * comes from isChoice(). getView fills a new or recycled row through a ViewHolder, then rebinds
 * the checkbox. A user toggle is reported by position to the OnItemChoiceListener given to
 * setOnItemChoiceListener. The adapter does not write the new state back to the item, so the
 * listener has to update the data for the checkbox to keep its state when the row is drawn again.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.PlanOrderObj;

import java.util.ArrayList;

public class PlanConfirmAdapter extends BaseAdapter{

	/**
	 * Public and held by reference, so outside code can edit the list directly and then call
	 * notifyDataSetChanged.
	 */
	public ArrayList<PlanOrderObj> data;
	private Context context;
	
	public PlanConfirmAdapter(Context context, ArrayList<PlanOrderObj> orderObjs) {
		this.data = orderObjs;
		this.context = context;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public PlanOrderObj getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		System.out.println("getView " + position+ " " + convertView);
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.item_plan_confirm, null);
			viewHolder = new ViewHolder();
			viewHolder.jhq = (TextView) convertView.findViewById(R.id.tv_jhq);
			viewHolder.zzh = (TextView) convertView.findViewById(R.id.tv_zzh);
			viewHolder.zzm = (TextView) convertView.findViewById(R.id.tv_zzm);
			viewHolder.zzmc = (TextView) convertView.findViewById(R.id.tv_zzmc);
			viewHolder.rn = (TextView) convertView.findViewById(R.id.tv_jh_rn);

			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);

			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		PlanOrderObj item = getItem(position);
		viewHolder.jhq.setText(item.getJhq());
		viewHolder.zzm.setText(item.getZzm());
		viewHolder.zzmc.setText(item.getZzmc());
		viewHolder.zzh.setText(item.getZzh());
		viewHolder.rn.setText(item.getRn());
		// Clearing the listener first stops setChecked from firing the listener left over from the
		// row this view showed before. That listener would report a stale position and a change
		// the user never made.
		viewHolder.checkBox.setOnCheckedChangeListener(null);
		viewHolder.checkBox.setChecked(item.isChoice());

		viewHolder.checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (mOnItemChoiceListener != null) {
							mOnItemChoiceListener.onChoice(position, isChecked);
						}
					}
				});

		return convertView;
	}

	public static class ViewHolder {
		public TextView jhq, zzmc, zzm, zzh, rn;
		public CheckBox checkBox;
	}

	/**
	 * May stay null; checkbox changes are then not reported anywhere by this adapter.
	 */
	private OnItemChoiceListener mOnItemChoiceListener;

	public void setOnItemChoiceListener(OnItemChoiceListener listener) {
		this.mOnItemChoiceListener = listener;
	}

	public interface OnItemChoiceListener{
		public void onChoice(int position, boolean isChecked);
	}
}
