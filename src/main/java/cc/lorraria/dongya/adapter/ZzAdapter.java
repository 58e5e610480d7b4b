/*
 * Shows one row per ZzObj: the grower code after a 蔗主码 label, the name in square brackets, and the
 * sign number. The list is a public field read on every call, so a caller may swap or edit it and
 * then call notifyDataSetChanged. The inflater is fetched from the stored context each time a new
 * row view is made. Reused views keep their text views in a ViewHolder on the tag.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.ZzObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

/**
 * Growers (蔗主) to choose from: code, name and the free sign number, or 无可用签号.
 */
public class ZzAdapter extends BaseAdapter {

	private Context mContext;
	public ArrayList<ZzObj> data;

	public ZzAdapter(Context context, ArrayList<ZzObj> data) {
		mContext = context;
		this.data = data;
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
		if (convertView == null) {
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.dongya_item_zz, null);
			holder = new ViewHolder();
			holder.zzm = (TextView) convertView.findViewById(R.id.tv_zz_zzm);
			holder.zzmc = (TextView) convertView.findViewById(R.id.tv_zz_zzmc);
			holder.qh = (TextView) convertView.findViewById(R.id.tv_zz_qh);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZzObj obj = data.get(position);
		holder.zzm.setText("蔗主码: " + obj.getZzm());
		holder.zzmc.setText("[" + obj.getZzmc() + "]");
		// Null and empty sign numbers both show 无可用签号; any other value, blanks included, is shown
		// as is.
		if (obj.getQh() == null || "".equals(obj.getQh())) {
			holder.qh.setText("无可用签号");
		} else {
			holder.qh.setText(obj.getQh());
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView zzm, zzmc, qh;
	}
}
