/*
 * Renders JhObj_Heshan records into heshan_item_jh_zz rows. This is the same record type as the
 * dialer list, but with nine other fields and no click handling. The inflater is looked up once in
 * the constructor. Each getView call either inflates a row and caches its views in a tagged
 * ViewHolder, or reuses a recycled row's holder. It then writes every field for the requested
 * position.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.bean.JhObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class JhInfoZzAdapter_Heshan extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<JhObj_Heshan> data;

	public JhInfoZzAdapter_Heshan(Context context, ArrayList<JhObj_Heshan> data) {
		this.data = data;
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
		// Ids are positions, so they carry no identity across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JhObj_Heshan obj;
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.heshan_item_jh_zz, null);
			holder = new ViewHolder();
			holder.zzm = (TextView) convertView.findViewById(R.id.tv_jh_zzm);
			holder.zzmc = (TextView) convertView.findViewById(R.id.tv_jh_zzmc);
			// Some ids such as tv_jh_zzm and tv_jh_rn also appear in the other plan row layout,
			// which is fine because findViewById searches only inside this inflated row.
			holder.zzh = (TextView) convertView.findViewById(R.id.tv_jh_zzh);
			holder.state = (TextView) convertView.findViewById(R.id.tv_jh_state);
			holder.qh = (TextView) convertView.findViewById(R.id.tv_jh_qh);
			holder.zz = (TextView) convertView.findViewById(R.id.tv_jh_zz);
			holder.rn = (TextView) convertView.findViewById(R.id.tv_jh_rn);
			holder.jhq = (TextView) convertView.findViewById(R.id.tv_jh_jhq);
			holder.yxq = (TextView) convertView.findViewById(R.id.tv_jh_yxq);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// zzmc, zzh, state and qh are trimmed, so those getters must return non-null strings; the
		// rest are shown untouched.
		obj = data.get(position);
		holder.zzm.setText(obj.getZzm());
		holder.zzmc.setText(obj.getZzmc().trim());
		holder.zzh.setText(obj.getZzh().trim());
		holder.state.setText(obj.getState().trim());
		holder.qh.setText(obj.getQh().trim());
		holder.zz.setText(obj.getZz());
		holder.rn.setText(obj.getRn());
		holder.jhq.setText(obj.getJhq());
		// The yxq view is filled from getYxrq.
		holder.yxq.setText(obj.getYxrq());

		return convertView;
	}

	private static class ViewHolder {
		TextView zzm;
		TextView zzmc;
		TextView zzh;
		TextView state;
		TextView qh;
		TextView zz;
		TextView rn;
		TextView jhq;
		TextView yxq;
	}
}
