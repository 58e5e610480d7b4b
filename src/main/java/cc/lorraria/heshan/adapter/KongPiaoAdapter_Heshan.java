/*
 * Lists KongPiaoObj_Heshan items, a type nested in an activity package, as heshan_kongpiao_item
 * rows with four text fields. The public data field is the same list the adapter reads, so code
 * holding the adapter can change it directly. The list view picks up such changes on its next
 * getCount or getView call. getView asks the Context for an inflater only when it must inflate a
 * new row, and otherwise reuses the tagged holder.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.activity.zhuxiangyuan_Heshan.KongPiaoObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class KongPiaoAdapter_Heshan extends BaseAdapter {
	public ArrayList<KongPiaoObj_Heshan> data;
	private Context context;

	public KongPiaoAdapter_Heshan(Context context,
			ArrayList<KongPiaoObj_Heshan> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public KongPiaoObj_Heshan getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Prints each bind's position and the offered view to standard output.
		System.out.println("getView " + position + " " + convertView);
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.heshan_kongpiao_item, null);
			holder.zdmc = (TextView) convertView.findViewById(R.id.tv_zdmc);
			holder.yxq = (TextView) convertView.findViewById(R.id.tv_yxq);
			holder.ps = (TextView) convertView.findViewById(R.id.tv_ps);
			// The rn field uses the tv_jh_rn id, which the heshan_kongpiao_item layout must
			// contain.
			holder.rn = (TextView) convertView.findViewById(R.id.tv_jh_rn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		KongPiaoObj_Heshan obj = getItem(position);

		holder.yxq.setText(obj.getYxrq());
		// The zdmc view is filled from getJhq, and yxq above from getYxrq.
		holder.zdmc.setText(obj.getJhq());
		holder.ps.setText(obj.getPs());
		holder.rn.setText(obj.getRn());
		return convertView;
	}

	public static class ViewHolder {
		public TextView zdmc;
		public TextView yxq;
		public TextView ps;
		public TextView rn;
	}

}
