/*
 * Displays LdZhekuanObj_Guitang records as list rows with fifteen text fields: twelve plain values
 * and three percentages. The inflater is obtained once in the constructor. getView inflates a row
 * only when no recycled row is supplied and caches all fifteen views in a holder stored as the
 * row's tag. On every bind it rewrites all fifteen fields from the item at that position, so no
 * value from a record shown earlier remains.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.LdZhekuanObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class LdZhekuanAdapter_Guitang extends BaseAdapter
{
	private ArrayList<LdZhekuanObj_Guitang> data;
	private LayoutInflater inflater;

	public LdZhekuanAdapter_Guitang(Context context, ArrayList<LdZhekuanObj_Guitang> data)
	{
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public LdZhekuanObj_Guitang getItem(int position) {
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
		// A null convertView means the list has no row to recycle; otherwise the existing row's
		// holder is reused and only the text is replaced.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_ldzk_guitang, null);
			holder = new ViewHolder();

			// Each lookup must find its id in item_ldzk_guitang; a missing id leaves that holder
			// field null, and the matching setText below throws.
			holder.mTvldzkmc = (TextView) convertView.findViewById(R.id.tvldzkmc);
			holder.mTvldzkzjzl = (TextView) convertView.findViewById(R.id.tvldzkjzl);
			holder.mTvldzkzk = (TextView) convertView.findViewById(R.id.tvldzkzk);
			holder.mTvldzksfzk = (TextView) convertView.findViewById(R.id.tvldzksfzk);
			holder.mTvldzkwjzk = (TextView) convertView.findViewById(R.id.tvldzkwjzk);

			holder.mTvldzkyfyf = (TextView) convertView.findViewById(R.id.tvldzkyfyf);
			holder.mTvldzksfyf = (TextView) convertView.findViewById(R.id.tvldzksfyf);
			holder.mTvldzkwjyf = (TextView) convertView.findViewById(R.id.tvldzkwjyf);
			holder.mTvldzkdksl = (TextView) convertView.findViewById(R.id.tvldzkdksl);
			holder.mTvldzkyhdk = (TextView) convertView.findViewById(R.id.tvldzkyhdk);
			holder.mTvldzksqdk = (TextView) convertView.findViewById(R.id.tvldzksqdk);

			holder.tvRws = (TextView) convertView.findViewById(R.id.tv_rws);
			holder.tvWcv = (TextView) convertView.findViewById(R.id.tv_wcv);
			holder.tvDjv = (TextView) convertView.findViewById(R.id.tv_djv);
			holder.tvZkv = (TextView) convertView.findViewById(R.id.tv_zkv);

			convertView.setTag(holder);

		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		LdZhekuanObj_Guitang in = data.get(position);

		// Prefixing with "" turns whatever the getter returns into a String, so a number goes
		// through the CharSequence setText rather than the int overload that takes a resource id,
		// and a null shows as the text "null".
		holder.mTvldzkmc.setText("" + in.getMc());
		holder.mTvldzkzjzl.setText("" + in.getJzl());
		holder.mTvldzkzk.setText("" + in.getZk());
		holder.mTvldzksfzk.setText("" + in.getSf());
		holder.mTvldzkwjzk.setText("" + in.getWsf());

		holder.mTvldzkyfyf.setText("" + in.getYf());
		holder.mTvldzksfyf.setText("" + in.getSfyf());
		holder.mTvldzkwjyf.setText("" + in.getWyf());

		holder.mTvldzkdksl.setText("" + in.getDksl());
		// mTvldzkyhdk shows getFssl and mTvldzksqdk shows getSqs, so these field names do not
		// follow the getter names.
		holder.mTvldzkyhdk.setText("" + in.getFssl());
		holder.mTvldzksqdk.setText("" + in.getSqs());
		// getRws is passed as returned, without the "" prefix used on the fields above.
		holder.tvRws.setText(in.getRws());
		// The percent sign is added by concatenation, so a value of 85 shows as "85%" and 12.5 as
		// "12.5%".
		holder.tvWcv.setText(in.getWcv() + "%");
		holder.tvDjv.setText(in.getDjv() + "%");
		holder.tvZkv.setText(in.getZkv() + "%");

		return convertView;
	}

	/**
	 * The fields are filled once per inflated row in getView and read on every later bind of that
	 * row.
	 */
	static class ViewHolder
	{
		protected TextView mTvldzkmc;
		protected TextView mTvldzkzjzl;
		protected TextView mTvldzkzk;
		protected TextView mTvldzksfzk;
		protected TextView mTvldzkwjzk;
		protected TextView mTvldzkyfyf;
		protected TextView mTvldzksfyf;
		protected TextView mTvldzkwjyf;
		protected TextView mTvldzkdksl;
		protected TextView mTvldzkyhdk;
		protected TextView mTvldzksqdk;

		private TextView tvRws;
		private TextView tvWcv;
		private TextView tvDjv;
		private TextView tvZkv;
	}
}
