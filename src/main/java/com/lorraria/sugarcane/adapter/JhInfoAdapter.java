/*
 * Lists JhObj records as rows of ten text fields from the item_jh layout, reusing recycled rows
 * through a ViewHolder tag. The phone field in each row is also clickable and opens the system
 * dialer with that row's number filled in. The data list is held by reference and read both at
 * bind time and later at click time.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.JhObj;

import java.util.ArrayList;

public class JhInfoAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private ArrayList<JhObj> data;
	/**
	 * Kept only to start the dialer activity from a row click.
	 */
	private Context mContext;
	
	public JhInfoAdapter(Context context, ArrayList<JhObj> data){
		this.data = data;
		this.mContext = context;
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
		// Either a new row is inflated and its views cached, or the recycled row and its tag are
		// used as they are.
		if(convertView == null){
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.item_jh, null);
			viewHolder.zzm = (TextView) view.findViewById(R.id.tv_jh_zzm);
			viewHolder.zzmc = (TextView) view.findViewById(R.id.tv_jh_zzmc);
			viewHolder.jhzds = (TextView) view.findViewById(R.id.tv_jh_jhzds);
			viewHolder.ywcds = (TextView) view.findViewById(R.id.tv_jh_ywcds);
			viewHolder.ypc = (TextView) view.findViewById(R.id.tv_jh_ypc);
			viewHolder.jzzs = (TextView) view.findViewById(R.id.tv_jh_jzzs);
			viewHolder.ybj = (TextView) view.findViewById(R.id.tv_jh_ybj);
			viewHolder.wwc = (TextView) view.findViewById(R.id.tv_jh_wwc);
			viewHolder.lxdh = (TextView) view.findViewById(R.id.tv_jh_lxdh);
			viewHolder.rn = (TextView) view.findViewById(R.id.tv_jh_rn);
			view.setTag(viewHolder);
		}else{
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		JhObj jh = data.get(position);
		viewHolder.zzm.setText(jh.getZzm());
		// These five values are trimmed, so each must be non-null; the other five are shown
		// exactly as stored.
		viewHolder.zzmc.setText(jh.getZzmc().trim());
		viewHolder.jhzds.setText(jh.getJhzds().trim());
		viewHolder.ywcds.setText(jh.getYwcds().trim());
		viewHolder.ypc.setText(jh.getYpc().trim());
		viewHolder.jzzs.setText(jh.getJzzs());
		viewHolder.ybj.setText(jh.getYbj().trim());
		viewHolder.wwc.setText(jh.getWwc());
		viewHolder.lxdh.setText(jh.getLxdh());
		viewHolder.rn.setText(jh.getRn());
		// The listener is replaced on every bind. ACTION_DIAL only fills in the number and leaves
		// the call to the user. At click time the number is read again with data.get(position), so
		// if the list changes before the tap, the entry now at that index is dialled.
		viewHolder.lxdh.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+data.get(position).getLxdh().trim()));
				mContext.startActivity(intent);
			}
		});
		return view;
	}
	
	private static class ViewHolder{
		TextView zzm;
		TextView zzmc;
		TextView jhzds;
		TextView ywcds;
		TextView ypc;
		TextView jzzs;
		TextView ybj;
		TextView wwc;
		TextView lxdh;
		TextView rn;
	}

}
