/*
 * Lists PiaozhengBean records and lets the user change each record's status code from its row.
 * getView binds ten text fields and turns the code from getKzzt into a label. Two tappable views
 * on each row forward the row's bean, its getZzh value, a new code ("1" or "2") and a confirmation
 * prompt to the host activity's updateKzzt. This adapter never changes the bean or its list, so
 * any change the activity makes appears only after the list is refreshed.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.JhCompleteList_ZgyActivity;
import com.lorraria.sugarcane.bean.PiaozhengBean;

import java.util.ArrayList;

public class JhCompleteList_ZgyAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The constructor casts the context, so it must be a JhCompleteList_ZgyActivity; any other
	 * context throws ClassCastException when the adapter is built.
	 */
	private JhCompleteList_ZgyActivity activity;

	/**
	 * Public and held by reference, so the owner can read or replace entries directly before
	 * refreshing.
	 */
	public ArrayList<PiaozhengBean> datas;

	public JhCompleteList_ZgyAdapter(Context context, ArrayList<PiaozhengBean> datas) {
		this.datas = datas;
		this.context = context;
		this.activity = (JhCompleteList_ZgyActivity) context;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PiaozhengBean bean = datas.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_jh_complete_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_zzh.setText(bean.getZzh());
		holder.tv_zzm.setText(bean.getZzm());
		holder.tv_zzmc.setText(bean.getZzmc());
		holder.tv_lxdh.setText(bean.getLxdh());
		holder.tv_zdmc.setText(bean.getZdmc());
		holder.tv_lly.setText(bean.getLly());
		// Code "1" shows "按时砍", "2" shows "不砍", and null, empty or any other code shows empty
		// text. The empty branches are needed because a recycled row would otherwise keep the
		// previous item's label.
		if (!TextUtils.isEmpty(bean.getKzzt())) {
			if (bean.getKzzt().equals("1")) {
				holder.tv_kzzt.setText("按时砍");
			} else if (bean.getKzzt().equals("2")) {
				holder.tv_kzzt.setText("不砍");
			} else {
				holder.tv_kzzt.setText("");
			}
		} else {
			holder.tv_kzzt.setText("");
		}
		holder.tv_jhq.setText(bean.getJhq());
		holder.tv_qh.setText(bean.getQh());
		holder.tv_gb_rn.setText(bean.getRn());
		// Listeners are replaced on every bind, so a recycled row reports the bean it currently
		// shows, not the one it was first inflated for. For example, the row that once showed
		// position 0 calls back with position 12's bean after being reused for it.
		holder.btn_status_ask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.updateKzzt(bean, bean.getZzh(), "1", "确定修改为“按时砍”？");
			}
		});
		holder.btn_status_bk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.updateKzzt(bean, bean.getZzh(), "2", "确定修改为“不砍”？");
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_zzh;
		public TextView tv_zzm;
		public TextView tv_zzmc;
		public TextView tv_lxdh;
		public TextView tv_zdmc;
		public TextView tv_lly;
		public TextView tv_kzzt;
		public TextView tv_jhq;
		public TextView tv_qh;
		public TextView tv_gb_rn;

		public TextView btn_status_ask;
		public TextView btn_status_bk;

		/**
		 * Runs once per inflated row and finds all twelve views, so later binds need no lookups.
		 */
		public ViewHolder(View convertView) {
			tv_zzh = (TextView) convertView.findViewById(R.id.tv_zzh);
			tv_zzm = (TextView) convertView.findViewById(R.id.tv_zzm);
			tv_zzmc = (TextView) convertView.findViewById(R.id.tv_zzmc);
			tv_lxdh = (TextView) convertView.findViewById(R.id.tv_lxdh);
			tv_zdmc = (TextView) convertView.findViewById(R.id.tv_zdmc);
			tv_lly = (TextView) convertView.findViewById(R.id.tv_lly);
			tv_kzzt = (TextView) convertView.findViewById(R.id.tv_kzzt);
			tv_jhq = (TextView) convertView.findViewById(R.id.tv_jhq);
			tv_qh = (TextView) convertView.findViewById(R.id.tv_qh);
			tv_gb_rn = (TextView) convertView.findViewById(R.id.tv_gb_rn);

			btn_status_ask = (TextView) convertView.findViewById(R.id.btn_status_ask);
			btn_status_bk = (TextView) convertView.findViewById(R.id.btn_status_bk);
		}

	}
}
