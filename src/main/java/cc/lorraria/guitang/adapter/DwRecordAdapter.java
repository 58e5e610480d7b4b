/*
 * Lists DwRecordBean entries as guitang_item_dw_record rows with a running number and three record
 * fields, and slides each row in as it is bound. Rows are recycled via a ViewHolder in the view
 * tag, and the inflater is fetched from the context only when a new row must be inflated.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.DwRecordBean;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.animations.ViewAnimator;

import java.util.ArrayList;

public class DwRecordAdapter extends BaseAdapter {
	public ArrayList<DwRecordBean> data;

	private Context context;

	public DwRecordAdapter(Context context,
			ArrayList<DwRecordBean> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public DwRecordBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater
					.inflate(R.layout.guitang_item_dw_record, null);
			holder = new ViewHolder();
			holder.zz = (TextView) convertView.findViewById(R.id.tv_zz);
			holder.pzlb = (TextView) convertView
					.findViewById(R.id.tv_pzlb);
			holder.dw = (TextView) convertView.findViewById(R.id.tv_dw);
			holder.rn = (TextView) convertView.findViewById(R.id.tv_rn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DwRecordBean object = getItem(position);
		// The row number comes from the position, not the record: position 0 shows 1 and position
		// 4 shows 5, so numbers follow the current list order.
		holder.rn.setText(String.valueOf(position + 1));
		// String.valueOf turns whatever getZl returns into text before it is set.
		holder.zz.setText(String.valueOf(object.getZl()));
		holder.pzlb.setText(object.getPzl());
		holder.dw.setText(object.getDwm());
		// Started on every bind, so recycled rows replay the slide from an offset of 50 with a
		// duration of 500.
		ViewAnimator
		.animate(convertView)
		.translationY(50, 0)
		.duration(500)
		.start();
		return convertView;
	}

	public static class ViewHolder {
		public TextView zz;
		public TextView dw;
		public TextView pzlb;
		public TextView rn;
	}
}
