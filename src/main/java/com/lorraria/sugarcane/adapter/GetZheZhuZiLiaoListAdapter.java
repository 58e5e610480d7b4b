/*
 * Shows GetZheZhuZiLiaoListBean growers in a list. It borrows the row layout and the ViewHolder of
 * GetZheZhuList_ZgyAdapter. getView inflates a row only when no recycled view is passed in, and
 * keeps the holder in the row's tag. It then fills four text fields from the bean and hides the
 * sfz field.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.GetZheZhuZiLiaoListBean;

import java.util.ArrayList;

/**
 * 蔗主资料adapter
 */
public class GetZheZhuZiLiaoListAdapter extends BaseAdapter {

	private Context                            context;
	/**
	 * getCount and getView read this list directly, so it must not be null. After changing it,
	 * callers must call notifyDataSetChanged.
	 */
	public  ArrayList<GetZheZhuZiLiaoListBean> datas;

	public GetZheZhuZiLiaoListAdapter(Context context, ArrayList<GetZheZhuZiLiaoListBean> datas) {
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
		// The position serves as the id, so ids shift when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		GetZheZhuZiLiaoListBean bean = datas.get(position);
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.item_zhe_zhu_list_zgy, null);
			// The holder is made once per inflated row, so a recycled row reuses it through
			// getTag.
			contentView.setTag(new GetZheZhuList_ZgyAdapter.ViewHolder(contentView));
		}
		GetZheZhuList_ZgyAdapter.ViewHolder holder = (GetZheZhuList_ZgyAdapter.ViewHolder) contentView.getTag();
		holder.tv_username.setText(bean.getUserName());
		holder.tv_zzm.setText(bean.getZzm());
		holder.tv_zzmc.setText(bean.getZzmc());
		holder.tv_lxdh.setText(bean.getLxdh());
		holder.tv_sfz.setVisibility(View.GONE);
		return contentView;
	}
}
