/*
 * Shows ZgyFpObj_Guitang records as rows of five text fields filled straight from the record's
 * getters without trimming. Row views are created through the Context's inflater service the first
 * time and cached in a ViewHolder in the row's tag. The list is a public field, so other code can
 * reach the same list the adapter reads.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.activity.zgy.ZgyFpObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class ZgyFpAdapter_Guitang extends BaseAdapter
{

	private Context context;
	/**
	 * Held by reference; changes made to it by outside code appear once the list is redrawn.
	 */
	public ArrayList<ZgyFpObj_Guitang> data;

	public ZgyFpAdapter_Guitang(Context context, ArrayList<ZgyFpObj_Guitang> data)
	{
		super();
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public ZgyFpObj_Guitang getItem(int position)
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		System.out.println("getView" + " " + position + " " + convertView);
		ViewHolder holder = null;
		// Only a new row is inflated and has its five views looked up; a recycled row reuses the
		// holder in its tag.
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_zgy_fp_guitang, null);
			holder = new ViewHolder();
			holder.jhq = (TextView) convertView.findViewById(R.id.tv_jhq);
			holder.zzh = (TextView) convertView.findViewById(R.id.tv_zzh);
			holder.zdmc = (TextView) convertView.findViewById(R.id.tv_zdmc);
			holder.zdm = (TextView) convertView.findViewById(R.id.tv_zdm);
			holder.rn = (TextView) convertView.findViewById(R.id.tv_jh_rn);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem returns the typed record, so no cast is needed.
		ZgyFpObj_Guitang plan = getItem(position);
		holder.jhq.setText(plan.getJhq());
		holder.zdm.setText(plan.getZdm());
		holder.zdmc.setText(plan.getZdmc());
		holder.zzh.setText(plan.getZzh());
		// rn is shown exactly as the record holds it, not worked out from the position.
		holder.rn.setText(plan.getRn());
		return convertView;
	}

	public static class ViewHolder
	{
		public TextView jhq;// 计划期
		public TextView zzh;// 种植户mc
		public TextView zdmc;// 种植地mc
		public TextView zdm;
		public TextView rn;
	}

}
