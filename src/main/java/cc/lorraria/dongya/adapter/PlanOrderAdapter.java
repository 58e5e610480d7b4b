/*
 * Feeds a list widget one row per PlanOrderObj, each row inflated from dongya_item_plan_order and
 * showing five of the object's fields. getView builds a row and its ViewHolder only when the list
 * hands it no recycled view. It keeps the holder in the view's tag, so later calls skip the
 * findViewById lookups and only rebind the text.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.PlanOrderObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class PlanOrderAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Public and held as passed in, not copied, so the caller shares it; edits to it show on
	 * screen only after notifyDataSetChanged is called.
	 */
	public ArrayList<PlanOrderObj> data;

	public PlanOrderAdapter(Context context, ArrayList<PlanOrderObj> data) {
		this.data = data;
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
		// The id is the position itself, so an item's id shifts whenever items are inserted or
		// removed ahead of it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("getView " +position +" " +convertView);
		ViewHolder holder = null;
		if(convertView == null){
			convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dongya_item_plan_order, null);
			holder = new ViewHolder();
			holder.jhq = (TextView) convertView.findViewById(R.id.tv_jhq);
			holder.zzh = (TextView) convertView.findViewById(R.id.tv_zzh);
			holder.zzm = (TextView) convertView.findViewById(R.id.tv_zzm);
			holder.zzmc = (TextView) convertView.findViewById(R.id.tv_zzmc);
			holder.rn = (TextView) convertView.findViewById(R.id.tv_jh_rn);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		/*数据和viewHolder绑定*/
		PlanOrderObj obj = getItem(position);
		holder.jhq.setText(obj.getJhq());
		holder.zzm.setText(obj.getZzm());
		holder.zzmc.setText(obj.getZzmc());
		holder.zzh.setText(obj.getZzh());
		holder.rn.setText(obj.getRn());
		
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView jhq ,zzh,zzmc,zzm,rn;
	}

}
