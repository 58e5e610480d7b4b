/*
 * Lists JhObj_Guitang entries using a row layout with seven text views. Rows are built once and
 * cached through a holder tag, then refilled on reuse. Each bind writes the code, the trimmed name
 * and the row number from the item at that position.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.JhObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class JhInfoZzAdapter_Guitang extends BaseAdapter
{
	
	private ArrayList<JhObj_Guitang> data;


	private LayoutInflater inflater;

	public JhInfoZzAdapter_Guitang(Context context, ArrayList<JhObj_Guitang> data)
	{
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		View view;
		// A recycled row already carries the holder stored by the setTag call below, so its views
		// are not searched for again.
		if(convertView == null)
		{
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_jh_zz_guitang, null);

			holder.zzm = (TextView) view.findViewById(R.id.tv_jh_zzm);
			holder.zzmc = (TextView) view.findViewById(R.id.tv_jh_zzmc);
			holder.zzh = (TextView) view.findViewById(R.id.tv_jh_zzh);
			holder.state = (TextView) view.findViewById(R.id.tv_jh_state);
			holder.qh = (TextView) view.findViewById(R.id.tv_jh_qh);
			holder.zz = (TextView) view.findViewById(R.id.tv_jh_zz);
			holder.rn = (TextView) view.findViewById(R.id.tv_jh_rn);

			view.setTag(holder);
		}else
		{
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		JhObj_Guitang in = data.get(position);

		holder.zzm.setText(in.getDm());
		// getDmc is trimmed while getDm and getRn are shown as returned; trim throws if getDmc
		// returns null.
		holder.zzmc.setText(in.getDmc().trim());
		holder.rn.setText(in.getRn());

		return view;
	}

	/**
	 * Holds the seven views looked up when a row is inflated; getView writes to zzm, zzmc and rn.
	 */
	private static class ViewHolder
	{
		TextView zzm;
		TextView zzmc;
		TextView zzh;
		TextView qh;
		TextView zz;
		TextView state;
		TextView rn;
	}
}
