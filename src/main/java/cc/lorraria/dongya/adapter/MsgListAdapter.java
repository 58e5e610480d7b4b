/*
 * Lists MsgObj messages, each row showing a time and a content text. The backing list is a public
 * field, so code holding the adapter can change it directly. The list view reflects such changes
 * after notifyDataSetChanged.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.MsgObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class MsgListAdapter extends BaseAdapter {
	public ArrayList<MsgObj> data;
	private Context context;

	public MsgListAdapter(Context con, ArrayList<MsgObj> data) {
		this.data = data;
		this.context=con;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MsgObj getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The inflater is taken from the stored context only when no recycled row is given;
		// otherwise the cached holder is read back from the tag.
		if (convertView == null) {
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.dongya_item_msg, null);
			holder = new ViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.msg_time);
			holder.content = (TextView) convertView.findViewById(R.id.msg_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MsgObj msgObj=data.get(position);
		// Neither value is trimmed; both go to setText exactly as returned.
		holder.content.setText(msgObj.getMsgContent());
		holder.time.setText(msgObj.getTime());
		return convertView;
	}

	public static class ViewHolder {
		public TextView time;
		public TextView content;
	}

}
