/*
 * Shows JhObj_Heshan records in heshan_item_jh rows with ten text fields, and makes the lxdh field
 * open the phone dialer when tapped. The Context is kept so the click handler can start the dial
 * activity, while the inflater is looked up once in the constructor. getView reuses the tagged
 * ViewHolder of a recycled row. It then resets all ten fields and the click listener for the
 * requested position.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.bean.JhObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class JhInfoAdapter_Heshan extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<JhObj_Heshan> data;
	private Context mContext;

	public JhInfoAdapter_Heshan(Context context, ArrayList<JhObj_Heshan> data) {
		this.data = data;
		this.mContext = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		JhObj_Heshan obj;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.heshan_item_jh, null);
			holder.zzm = (TextView) convertView.findViewById(R.id.tv_jh_zzm);
			holder.zzmc = (TextView) convertView.findViewById(R.id.tv_jh_zzmc);
			holder.jhzds = (TextView) convertView.findViewById(R.id.tv_jh_jhzds);
			holder.ywcds = (TextView) convertView.findViewById(R.id.tv_jh_ywcds);
			holder.ypc = (TextView) convertView.findViewById(R.id.tv_jh_ypc);
			holder.jzzs = (TextView) convertView.findViewById(R.id.tv_jh_jzzs);
			holder.ybj = (TextView) convertView.findViewById(R.id.tv_jh_ybj);
			holder.wwc = (TextView) convertView.findViewById(R.id.tv_jh_wwc);
			holder.lxdh = (TextView) convertView.findViewById(R.id.tv_jh_lxdh);
			holder.rn = (TextView) convertView.findViewById(R.id.tv_jh_rn);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// zzmc, jhzds, ywcds, ypc and ybj are trimmed before display, so those getters must not
		// return null; the other fields are shown as given.
		obj = data.get(position);
		holder.zzm.setText(obj.getZzm());
		holder.zzmc.setText(obj.getZzmc().trim());
		holder.jhzds.setText(obj.getJhzds().trim());
		holder.ywcds.setText(obj.getYwcds().trim());
		holder.ypc.setText(obj.getYpc().trim());
		holder.jzzs.setText(obj.getJzzs());
		holder.ybj.setText(obj.getYbj().trim());
		holder.wwc.setText(obj.getWwc());
		holder.lxdh.setText(obj.getLxdh());
		holder.rn.setText(obj.getRn());
		
		// Tapping the phone number opens the dialer with it
		holder.lxdh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The number is read from the list at tap time and trimmed into a tel: URI;
				// because each bind installs a new listener, a recycled row dials its current
				// record, and the DIAL action only fills in the dialer without placing the call.
				Intent phoneIntent =  new Intent("android.intent.action.DIAL", Uri.parse("tel:" + data.get(position).getLxdh().trim()));  
				mContext.startActivity(phoneIntent);
			}
		});

		return convertView;
	}

	/**
	 * The holder is private with package-level fields, so only this adapter reads it back through
	 * the row tag.
	 */
	private static class ViewHolder {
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
