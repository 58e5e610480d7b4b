/*
 * Renders YpcObj records as item_ypc rows, each showing an id, a name, a labelled count and up to
 * five name-and-value slots. The adapter keeps the caller's list and a LayoutInflater. getView
 * builds and tags a ViewHolder only for a newly inflated row and reuses it on recycled ones. It
 * then writes the record's text, filling each slot only when that slot's name is present.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.YpcObj;

import java.util.ArrayList;

public class YpcAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<YpcObj> data;
	
	public YpcAdapter(Context context,ArrayList<YpcObj> data) {
		this.data = data;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public static class ViewHolder{
		public TextView id;
		public TextView mc;
		public TextView ypc;
		public TextView cx1;
		public TextView cx2;
		public TextView cx3;
		public TextView cx4;
		/**
		 * These five views are filled in pairs: the name from getCxmN and the value from getCxN.
		 */
		public TextView cx5;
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
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_ypc, null);
			holder = new ViewHolder();
			holder.id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
			holder.ypc = (TextView) convertView.findViewById(R.id.ypc);
			holder.cx1 = (TextView) convertView.findViewById(R.id.cx1);
			holder.cx2 = (TextView) convertView.findViewById(R.id.cx2);
			holder.cx3 = (TextView) convertView.findViewById(R.id.cx3);
			holder.cx4 = (TextView) convertView.findViewById(R.id.cx4);
			holder.cx5 = (TextView) convertView.findViewById(R.id.cx5);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		YpcObj obj = data.get(position);
		// A null entry skips every setText, so a recycled row keeps the text of the record it last
		// showed.
		if(obj != null){
			holder.id.setText(obj.getId().trim());
			holder.mc.setText(obj.getMc().trim());
			// The trimmed count follows a fixed label; a value of " 3 " is displayed as the label
			// followed by "3".
			holder.ypc.setText(String.format("已派车数：%s", obj.getYpc().trim()));
			// An empty or null slot name blanks the view explicitly, so a recycled row cannot show
			// a stale slot. Otherwise the slot reads "name：value" with both parts trimmed. For
			// example, " A " and "5" give "A：5", and the value getter must then return non-null.
			if(TextUtils.isEmpty(obj.getCxm1())){
				holder.cx1.setText("");
			}else{
				holder.cx1.setText(String.format("%s：%s", obj.getCxm1().trim(),obj.getCx1().trim()));
			}
			if(TextUtils.isEmpty(obj.getCxm2())){
				holder.cx2.setText("");
			}else{
				holder.cx2.setText(String.format("%s：%s", obj.getCxm2().trim(),obj.getCx2().trim()));
			}
			if(TextUtils.isEmpty(obj.getCxm3())){
				holder.cx3.setText("");
			}else{
				holder.cx3.setText(String.format("%s：%s", obj.getCxm3().trim(),obj.getCx3().trim()));
			}
			if(TextUtils.isEmpty(obj.getCxm4())){
				holder.cx4.setText("");
			}else{
				holder.cx4.setText(String.format("%s：%s", obj.getCxm4().trim(),obj.getCx4().trim()));
			}
			if(TextUtils.isEmpty(obj.getCxm5())){
				holder.cx5.setText("");
			}else{
				holder.cx5.setText(String.format("%s：%s", obj.getCxm5().trim(),obj.getCx5().trim()));
			}
		}
		return convertView;
	}

}
