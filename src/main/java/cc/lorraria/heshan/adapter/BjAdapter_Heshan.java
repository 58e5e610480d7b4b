/*
 * Adapts a list of BjObj_Heshan records for a ListView in one of two row layouts, chosen once by
 * the type given to the constructor. Type 1 shows a checkable row and type 2 a read-only row with
 * a state column. getView builds a row and its ViewHolder only when no recycled view is supplied,
 * and stores the holder as the row's tag. On every call it rebinds the holder's views from the
 * item at that position. Checkbox toggles in type 1 rows go to the listener set through
 * setOnItemChoiceChangeListener.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cc.lorraria.heshan.bean.BjObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class BjAdapter_Heshan extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<BjObj_Heshan> data;
	/**
	 * Row layout selector: 1 or 2 picks the layout in getView. It never changes after
	 * construction, so every recycled row already carries the matching kind of holder.
	 */
	private int type;
	
	/**
	 * Receives type 1 checkbox toggles with the row position. getView calls it directly, so it has
	 * to be set before a type 1 row is toggled.
	 */
	private OnItemChoiceChangeListener onItemChoiceChangeListener;
	
	public void setOnItemChoiceChangeListener(
			OnItemChoiceChangeListener onItemChoiceChangeListener) {
		this.onItemChoiceChangeListener = onItemChoiceChangeListener;
	}

	public BjAdapter_Heshan(Context context, ArrayList<BjObj_Heshan> data, int type) {
		this.mContext = context;
		this.data = data;
		this.type = type;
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
		
		ViewHolder holder = null;
		if (convertView == null){
			switch (type) {
			case 1:
				convertView = LayoutInflater.from(mContext).inflate(R.layout.heshan_item_bj, null);
				holder = new ViewHolder();
				holder.zzh = (TextView) convertView.findViewById(R.id.tv_bj_zzh);
				holder.zzmc = (TextView) convertView.findViewById(R.id.tv_bj_zzmc);
				holder.zdm = (TextView) convertView.findViewById(R.id.tv_bj_zdm);
				holder.zdmc = (TextView) convertView.findViewById(R.id.tv_bj_zdmc);
				holder.rn = (TextView) convertView.findViewById(R.id.tv_rn);
				holder.jhq = (TextView) convertView.findViewById(R.id.tv_jh_jhq);
				holder.yxq = (TextView) convertView.findViewById(R.id.tv_jh_yxq);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
				break;
			case 2:
				LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.heshan_item_bjinfo, null);
				holder = new ViewHolder();
				holder.zzh = (TextView) convertView.findViewById(R.id.tv_bjinfo_zzh);
				holder.zzmc = (TextView) convertView.findViewById(R.id.tv_bjinfo_zzmc);
				// The type 2 row reuses the zdm and zdmc holder slots for the bjr and bjrs views,
				// so the bind step fills them from getBjr and getBjrs.
				holder.zdm = (TextView) convertView.findViewById(R.id.tv_bjinfo_bjr);
				holder.zdmc = (TextView) convertView.findViewById(R.id.tv_bjinfo_bjrs);
				holder.state = (TextView) convertView.findViewById(R.id.tv_bjinfo_state);
				holder.rn = (TextView) convertView.findViewById(R.id.tv_rn);
				break;
			default:
				break;
			}
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final BjObj_Heshan bj = data.get(position);
		switch (type) {
		case 1:
			holder.zzh.setText(bj.getZzh());
			holder.zzmc.setText(bj.getZzmc());
			holder.zdm.setText(bj.getZdm());
			holder.zdmc.setText(bj.getZdmc());
			holder.rn.setText(bj.getRn());
			holder.jhq.setText(bj.getJhq());
			holder.yxq.setText(bj.getYxrq());
			// Detaching the listener before setChecked stops a recycled row from firing the
			// previous row's listener, with its old position, when its state is set from bj.
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setChecked(bj.isChoice());
			// The listener only reports the new state with this row's position and the adapter
			// never writes it into bj. Unless the listener updates the item, the box shows
			// isChoice again whenever the row is rebound.
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					onItemChoiceChangeListener.onChoiceChanged(buttonView, position, isChecked);
				}
			});
			break;
			
		case 2:
			holder.zzh.setText(bj.getZzh());
			holder.zzmc.setText(bj.getZzmc().trim());
			holder.zdm.setText(bj.getBjr().trim());

			holder.zdmc.setText(bj.getBjrs());
			holder.state.setText(bj.getState());
			holder.rn.setText(bj.getRn());
			break;
		default:
			break;
		}
		return convertView;
	}

	class ViewHolder{
		public TextView zzh;
		public TextView zzmc;
		public TextView zdm;
		public TextView zdmc;
		public TextView state;
		 TextView jhq;
		 TextView yxq;
		 public TextView rn;
		 CheckBox checkBox;
	}
	
	public interface OnItemChoiceChangeListener {
		public void onChoiceChanged(View view, int position, boolean isChoice);
	}
}
