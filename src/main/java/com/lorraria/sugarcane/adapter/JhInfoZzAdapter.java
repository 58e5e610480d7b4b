/*
 * Lists JhObj records as rows of eleven text fields from the item_jh_zz layout. New rows cache
 * their views in a ViewHolder tag, and recycled rows reuse it. Every bind rewrites all eleven
 * fields, so nothing carries over from an earlier item. The rows have no click handling.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.JhObj;

import java.util.ArrayList;

public class JhInfoZzAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private ArrayList<JhObj> data;
	
	public JhInfoZzAdapter(Context context, ArrayList<JhObj> data){
		this.data = data;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		View view;
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.item_jh_zz, null);
			viewHolder.zzm = (TextView) view.findViewById(R.id.tv_jh_zzm);
			viewHolder.zzmc = (TextView) view.findViewById(R.id.tv_jh_zzmc);
			viewHolder.zzh = (TextView) view.findViewById(R.id.tv_jh_zzh);
			viewHolder.state = (TextView) view.findViewById(R.id.tv_jh_state);
			viewHolder.qh = (TextView) view.findViewById(R.id.tv_jh_qh);
			viewHolder.zz = (TextView) view.findViewById(R.id.tv_jh_zz);
			viewHolder.rn = (TextView) view.findViewById(R.id.tv_jh_rn);
			viewHolder.jhq = (TextView) view.findViewById(R.id.tv_jh_jhq);
			viewHolder.yxq = (TextView) view.findViewById(R.id.tv_jh_yxq);
			viewHolder.pzmc = (TextView) view.findViewById(R.id.tv_jh_pzmc);
			viewHolder.zdmc = (TextView) view.findViewById(R.id.tv_jh_zdmc);
			view.setTag(viewHolder);
		}else{
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		// zzmc, zzh, state, qh, pzmc and zdmc are trimmed and must be non-null; the other fields
		// are set without trimming.
		JhObj jh = data.get(position);
		viewHolder.zzm.setText(jh.getZzm());
		viewHolder.zzmc.setText(jh.getZzmc().trim());
		viewHolder.zzh.setText(jh.getZzh().trim());
		viewHolder.state.setText(jh.getState().trim());
		viewHolder.qh.setText(jh.getQh().trim());
		viewHolder.zz.setText(jh.getZz());
		viewHolder.rn.setText(jh.getRn());
		viewHolder.jhq.setText(jh.getJhq());
		// The yxq view is filled from getYxrq.
		viewHolder.yxq.setText(jh.getYxrq());
		viewHolder.pzmc.setText(jh.getPzmc().trim());
		viewHolder.zdmc.setText(jh.getZdmc().trim());
		return view;
	}
	
	/**
	 * Each field caches one view found by id in the inflated row.
	 */
	private static class ViewHolder{
		TextView zzm,zzmc;
		TextView zzh,state;
		TextView qh,zz;
		TextView rn,jhq;
		TextView yxq,pzmc;
		TextView zdmc;
	}

}
