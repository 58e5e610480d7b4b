/*
 * Turns a list of SugarBuyOrder records into rows of an AdapterView list, caching each row's child
 * views in a ViewHolder kept in the row's tag. getView fills the text fields, turns the state code
 * into a label and shows the goZc and goModify buttons only for userType "11" under
 * state-dependent rules. Button clicks go to an optional OnItemOperationListener, which gets the
 * row position and the order. Every bind, new or recycled, also starts a vertical slide animation
 * on the row.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cc.lorraria.guitang.bean.SugarBuyOrder;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.animations.ViewAnimator;

import java.util.ArrayList;

public class SugarBuyOrderAdapter extends BaseAdapter
{
	/**
	 * The caller's list is kept by reference, not copied, so changes the caller makes to it show
	 * up here after the list is redrawn.
	 */
	public ArrayList<SugarBuyOrder> data;
	
	private Context context;
	/**
	 * Compared with "11" to decide whether the goZc and goModify buttons may appear.
	 */
	private String userType;
	
	public SugarBuyOrderAdapter(Context c,ArrayList<SugarBuyOrder> data,String userType)
	{
		this.data = data;
		context = c;
		this.userType = userType;
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public SugarBuyOrder getItem(int curPosition)
	{
		return data.get(curPosition);
	}

	@Override
	public long getItemId(int curPosition)
	{
		// The id is just the position, so it does not follow a record when the list is reordered.
		return curPosition;
	}

	@Override
	public View getView(final int curPosition, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A new row is inflated and its views are looked up once; a recycled row gets them back
		// from its tag, so findViewById runs only when a row is created.
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.guitang_item_sugar_buy_order, null);

			holder = new ViewHolder();
			holder.zzm = (TextView) convertView.findViewById(R.id.tv_zzm);
			holder.zzmc = (TextView) convertView.findViewById(R.id.tv_zzmc);
			holder.lxdh = (TextView) convertView.findViewById(R.id.tv_lxdh);
			holder.state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.pz = (TextView) convertView.findViewById(R.id.tv_pz);
			holder.zz = (TextView) convertView.findViewById(R.id.tv_zz);
			holder.pici = (TextView) convertView.findViewById(R.id.tv_pici);
			holder.lblKdj = (TextView) convertView.findViewById(R.id.lbl_kdj);
			holder.kdj = (TextView) convertView.findViewById(R.id.tv_kdj);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.rn = (TextView) convertView.findViewById(R.id.tv_rn);
			holder.goZc = (Button) convertView.findViewById(R.id.btn_goZc);
			holder.goModify = (Button) convertView.findViewById(R.id.btn_goModify);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		final SugarBuyOrder obj = getItem(curPosition);

		holder.zzm.setText(obj.getZzm());
		holder.zzmc.setText(obj.getZzmc());
		// Row number is 1-based: position 0 shows "1".
		holder.rn.setText(String.valueOf(curPosition+1));
		holder.pici.setText(obj.getPc());
		holder.time.setText(obj.getCzr());
		// Joins the two values with a slash; for example pz "A" and pzmc "B" give "A/B".
		holder.pz.setText(String.format("%s/%s",obj.getPz(),obj.getPzmc()));
		holder.lxdh.setText(obj.getLxdh());

		// When zclx is "2" and zl is "0", the whole-vehicle label replaces the weight; with zclx
		// "2" and zl "12", the row shows "12".
		if ("2".equals(obj.getZclx()) && "0".equals(obj.getZl())){
			holder.zz.setText("整车");
		}else{
			holder.zz.setText(obj.getZl());
		}

		//0待确认   1已确认   2已拒绝   3已装车   F作废   4已结算  W已进厂
		if ("0".equals(obj.getState())){
			holder.state.setText("待确认");
			// Each state branch, including the fallback, sets goZc's visibility itself, because a
			// recycled row still has the previous row's visibility.
			holder.goZc.setVisibility(View.GONE);
		}else if ("1".equals(obj.getState())){
			holder.state.setText("已确认");
			//用户类型为 11 时才能进行装车操作
			if ("11".equals(userType)) {
				// goZc appears only for state "1", userType "11" and zclx "2"; in every other case
				// it is hidden.
				holder.goZc.setVisibility("2".equals(obj.getZclx())?View.VISIBLE:View.GONE);
			}else {
				holder.goZc.setVisibility(View.GONE);
			}
		}else if ("2".equals(obj.getState())){
			holder.state.setText("已拒绝");
			holder.goZc.setVisibility(View.GONE);
		}else if ("3".equals(obj.getState())){
			holder.state.setText("已装车");
			holder.goZc.setVisibility(View.GONE);
		}else if ("W".equals(obj.getState())){
			holder.state.setText("已进厂");
			holder.goZc.setVisibility(View.GONE);
		}else if ("4".equals(obj.getState())){
			holder.state.setText("已结算");
			holder.goZc.setVisibility(View.GONE);
		}else if ("F".equals(obj.getState())){
			holder.state.setText("作废");
			holder.goZc.setVisibility(View.GONE);
		}else {
			// Unknown or null states show an empty label instead of the previous row's text.
			holder.state.setText("");
			holder.goZc.setVisibility(View.GONE);
		}

		// kdkfs 1 shows bl under the per-ton label; any other value, such as 2, shows sz under the
		// per-amount label.
		if (obj.getKdkfs()==1){
			holder.lblKdj.setText("扣订金(按吨):");
			holder.kdj.setText(obj.getBl());
		}else {
			holder.lblKdj.setText("扣订金(按金额):");
			holder.kdj.setText(obj.getSz());
		}

		//用户类型为 11 且 状态不是 已结算  作废  待确认 的才能进行修改
		if ("11".equals(userType) && obj.getState() != null && !"F,4,0".contains(obj.getState())){
			// "F,4,0".contains is a substring test, so states F, 4 and 0 hide the button; the null
			// check comes first because contains would throw on null.
			holder.goModify.setVisibility(View.VISIBLE);
		}else{
			holder.goModify.setVisibility(View.GONE);
		}

		// The listeners are set again on every bind, so a recycled button reports this row's
		// position and order, not the ones it was last bound to.
		holder.goZc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener field is read when the click happens, so a listener set after the
				// rows are drawn still gets clicks.
				if (mOnItemOperationListener!=null){
					mOnItemOperationListener.onApply(curPosition,obj);
				}
			}
		});
		holder.goModify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemOperationListener!=null){
					mOnItemOperationListener.onModify(curPosition,obj);
				}
			}
		});

		// Runs on every bind, so a row animates again each time it scrolls back into view.
		ViewAnimator.animate(convertView).translationY(50, 0).duration(500).start();

		return convertView;
	}

	private OnItemOperationListener mOnItemOperationListener;

	/**
	 * Passing null turns off both button callbacks, because each click checks the field for null.
	 */
	public void setOnItemOperationListener(@Nullable OnItemOperationListener onItemOperationListener) {
		mOnItemOperationListener = onItemOperationListener;
	}

	/**
	 * 条目内部点击事件
	 */
	public interface OnItemOperationListener{
		/**
		 * 跳转装车
		 * @param position
         */
		void onApply(int position, SugarBuyOrder obj);

		/**
		 * 跳转修改
		 * @param position
		 * @param obj
         */
		void onModify(int position, SugarBuyOrder obj);
		
	}
	
	public static class ViewHolder
	{
		public TextView zzm;
		public TextView zzmc;
		public TextView lxdh;
		public TextView state;
		public TextView pz;
		public TextView zz;
		public TextView pici;
		public TextView lblKdj;
		public TextView kdj;
		public TextView time;
		public TextView rn;

		Button goZc;
		Button goModify;
	}
}
