/*
 * Lists JhObj_Guitang entries with ten text fields per row and makes the contact-phone field
 * tappable to open the dialer. getView either inflates a new row and caches its views in a holder
 * tag, or reuses the recycled row and its holder. It fills every field from the item at that
 * position, then sets a new click listener on the phone field. The context kept from the
 * constructor is used both to get the inflater and to start the dial activity.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.JhObj_Guitang;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class JhInfoAdapter_Guitang extends BaseAdapter
{
	private ArrayList<JhObj_Guitang> data;
	private Context mContext;
	private LayoutInflater inflater;

	public JhInfoAdapter_Guitang(Context context, ArrayList<JhObj_Guitang> data)
	{
		this.data = data;
		mContext = context;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// The local view is set on both branches so that one return serves new and recycled rows
		// alike.
		if(convertView == null)
		{
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_jh_guitang, null);
			
			holder.zzm = (TextView) view.findViewById(R.id.tv_jh_zzm);
			holder.zzmc = (TextView) view.findViewById(R.id.tv_jh_zzmc);
			holder.jhzds = (TextView) view.findViewById(R.id.tv_jh_jhzds);
			holder.ywcds = (TextView) view.findViewById(R.id.tv_jh_ywcds);
			holder.ypc = (TextView) view.findViewById(R.id.tv_jh_ypc);
			holder.jzzs = (TextView) view.findViewById(R.id.tv_jh_jzzs);
			holder.ybj = (TextView) view.findViewById(R.id.tv_jh_ybj);
			holder.wwc = (TextView) view.findViewById(R.id.tv_jh_wwc);
			holder.lxdh = (TextView) view.findViewById(R.id.tv_jh_lxdh);
			holder.rn = (TextView) view.findViewById(R.id.tv_jh_rn);

			view.setTag(holder);
		}else
		{
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		JhObj_Guitang in = data.get(position);

		holder.zzm.setText(in.getDm());
		holder.zzmc.setText(in.getDmc());
		// Several values are trimmed before display; trim throws on null, so these four getters
		// must return non-null strings.
		holder.jhzds.setText(in.getJhzds().trim());
		holder.ywcds.setText(in.getYwcds().trim());
		holder.ypc.setText(in.getYpc().trim());
		holder.jzzs.setText(in.getJzzs());
		holder.ybj.setText(in.getYbj().trim());
		holder.wwc.setText(in.getWwc());
		holder.lxdh.setText(in.getLxdh());
		holder.rn.setText(in.getRn());

		// A new listener replaces the old one on each bind, so a recycled row dials for its
		// current position rather than the position it was first built for.
		holder.lxdh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The number is read from the list at tap time, not at bind time, and trimmed so
				// surrounding spaces stay out of the tel: URI; ACTION_DIAL opens the dialer with
				// the number filled in without placing the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+data.get(position).getLxdh().trim()));
				// Starting an activity from a context that is not an Activity requires
				// FLAG_ACTIVITY_NEW_TASK, so this adapter needs to be built with an Activity
				// context.
				mContext.startActivity(intent);
			}
		});

		return view;
	}

	private static class ViewHolder
	{
		TextView zzm;
		TextView zzmc;
		TextView jhzds;
		TextView ywcds;
		TextView ypc;
		TextView jzzs;
		TextView ybj;
		TextView wwc;
		TextView lxdh;
		TextView rn;
	}

}
