/*
 * Lists KongPiaoObj_Guitang entries, showing four text values in each row. Rows are inflated once,
 * their TextViews are cached in a holder kept as the view's tag, and they are refilled on each
 * bind with the item from getItem. The data list is public, so callers can change it directly
 * before asking the list to refresh.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.activity.zhuxiangyuan.KongPiaoObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class KongPiaoAdapter_Guitang extends BaseAdapter
{
	private Context context;
	public ArrayList<KongPiaoObj_Guitang> data;

	public KongPiaoAdapter_Guitang(Context context, ArrayList<KongPiaoObj_Guitang> data)
	{
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public KongPiaoObj_Guitang getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Logs every bind with its position and the convertView, which prints null whenever a new
		// row has to be inflated.
		System.out.println("getView "+position+" "+convertView);
		
		ViewHolder holder;
		if(convertView == null)
		{
			convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.kongpiao_item_guitang, null);
			holder = new ViewHolder();

			holder.zdmc = (TextView) convertView.findViewById(R.id.tv_zdmc);
			holder.zdm = (TextView) convertView.findViewById(R.id.tv_zdm);
			holder.ps = (TextView) convertView.findViewById(R.id.tv_ps);
			// The row-number view uses the id tv_jh_rn, which this layout must define; otherwise
			// findViewById returns null and the later setText throws.
			holder.rn = (TextView) convertView.findViewById(R.id.tv_jh_rn);

			convertView.setTag(holder);
		}else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		KongPiaoObj_Guitang in = getItem(position);

		holder.zdm.setText(in.getZdm());
		holder.zdmc.setText(in.getZdmc());
		holder.ps.setText(in.getPs());
		// rn comes from the item rather than from position, so the number shown is whatever the
		// data carries.
		holder.rn.setText(in.getRn());

		return convertView;
	}

	public static class ViewHolder
	{
		public TextView zdm;
		public TextView zdmc;
		public TextView ps;
		public TextView rn;
	}
}
