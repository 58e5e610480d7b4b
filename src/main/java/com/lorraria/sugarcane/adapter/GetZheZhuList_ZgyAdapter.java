/*
 * Shows ZheZhuList_ZgyBean records in item_zhe_zhu_list_zgy rows, one per entry. A row is inflated
 * only when none is recycled. Its ViewHolder finds the five TextViews in its constructor and is
 * stored in the view tag. Each bind writes username, zzm, zzmc, lxdh and sfz from the record.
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
import com.lorraria.sugarcane.bean.ZheZhuList_ZgyBean;

import java.util.ArrayList;

/**
 * 折柱查询adapter
 */
public class GetZheZhuList_ZgyAdapter extends BaseAdapter {

	private Context                       context;
	/**
	 * Public, so the owner can replace or edit entries directly and must then refresh the list
	 * view.
	 */
	public  ArrayList<ZheZhuList_ZgyBean> datas;

	public GetZheZhuList_ZgyAdapter(Context context, ArrayList<ZheZhuList_ZgyBean> datas) {
		this.datas = datas;
		this.context = context;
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
	public View getView(int position, View contentView, ViewGroup parent) {
		// The record is read before any view work, so an out-of-range position throws here.
		ZheZhuList_ZgyBean bean = datas.get(position);
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.item_zhe_zhu_list_zgy, null);
			ViewHolder holder = new ViewHolder(contentView);
			contentView.setTag(holder);
		}
		// The tag is read back on both paths, so the holder just set for a new row is used right
		// away.
		ViewHolder mViewHolder = (ViewHolder) contentView.getTag();
		mViewHolder.tv_username.setText(bean.getUserName());
		mViewHolder.tv_zzm.setText(bean.getZzm());
		mViewHolder.tv_zzmc.setText(bean.getZzmc());
		mViewHolder.tv_lxdh.setText(bean.getLxdh());
		// sfz is written when it has text and cleared otherwise; TextUtils.isEmpty treats both
		// null and "" as empty.
		if (!TextUtils.isEmpty(bean.getSfz())) {
			mViewHolder.tv_sfz.setText(bean.getSfz());
		} else {
			mViewHolder.tv_sfz.setText("");
		}
		return contentView;
	}

	public static class ViewHolder {
		public TextView tv_username;
		public TextView tv_zzm;
		public TextView tv_zzmc;
		public TextView tv_lxdh;
		public TextView tv_sfz;

		/**
		 * All lookups happen once here, when a row is first inflated.
		 */
		public ViewHolder(View view) {
			this.tv_username = (TextView) view.findViewById(R.id.tv_username);
			this.tv_zzm = (TextView) view.findViewById(R.id.tv_zzm);
			this.tv_zzmc = (TextView) view.findViewById(R.id.tv_zzmc);
			this.tv_lxdh = (TextView) view.findViewById(R.id.tv_lxdh);
			this.tv_sfz = (TextView) view.findViewById(R.id.tv_sfz);
		}
	}
}
