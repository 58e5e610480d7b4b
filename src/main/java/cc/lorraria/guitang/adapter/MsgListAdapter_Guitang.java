/*
 * Binds a list of message objects to rows showing content and time, reusing recycled rows through
 * the ViewHolder kept in each view's tag. getView remembers the last position it bound in
 * curPosition and slides a row up into place only when the new position is greater, so rows
 * animate while scrolling down but not up. The data list is held by reference, so callers change
 * it directly and then notify the list to redraw.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.MsgObj_Guitang;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.animations.ViewAnimator;

import java.util.ArrayList;

public class MsgListAdapter_Guitang extends BaseAdapter {

	public ArrayList<MsgObj_Guitang> data;
	private Context context;
	private boolean isAnims = false;

	public boolean isAnims() {
		return isAnims;
	}

	public void setAnims(boolean isAnims) {
		this.isAnims = isAnims;
	}

	public MsgListAdapter_Guitang(Context context, ArrayList<MsgObj_Guitang> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MsgObj_Guitang getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Position bound by the previous getView call; it starts at 0, so position 0 is not animated
	 * on the first pass.
	 */
	private int curPosition = 0;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_msg_guitang, null);

			holder = new ViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.msg_time);
			holder.content = (TextView) convertView.findViewById(R.id.msg_content);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MsgObj_Guitang p = data.get(position);
		holder.content.setText(p.getMsgContent());
		holder.time.setText(p.getTime());

		// Example: after position 5 is bound, binding 6 starts 80 below and moves to 0 over 500
		// ms, while binding 4 appears at once.
		if (curPosition < position)
			ViewAnimator.animate(convertView).translationY(80.F, 0.F).duration(500L).start();

		curPosition = position;

		return convertView;
	}

	public static class ViewHolder {
		public TextView content;
		public TextView time;
	}
}
