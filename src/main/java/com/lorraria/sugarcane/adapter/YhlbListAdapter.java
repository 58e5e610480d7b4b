/*
 * Lists YhlbObj users as item_yhlb_list rows and lets each row's update view start an edit of that
 * user. The constructor casts its context to YhlbListActivity, so the adapter must be created from
 * that activity. Each row shows a type name resolved from the user's type code through
 * listUserTypeDatas. A click on tv_update calls activity.updateAppUser with the record bound to
 * that row.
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
import com.lorraria.sugarcane.activity.YhlbListActivity;
import com.lorraria.sugarcane.bean.UserTypeObj;
import com.lorraria.sugarcane.bean.YhlbObj;

import java.util.ArrayList;

public class YhlbListAdapter extends BaseAdapter {

	/**
	 * Public and held by reference; getCount and getView read it on each call, so whoever changes
	 * it must notify the list afterwards.
	 */
	public ArrayList<YhlbObj> datas;
	private Context context;
	private ArrayList<UserTypeObj> listUserTypeDatas;
	private YhlbListActivity activity;
	
	public YhlbListAdapter(Context context, ArrayList<UserTypeObj> listUserTypeDatas, ArrayList<YhlbObj> datas) {
		this.listUserTypeDatas = listUserTypeDatas;
		this.datas = datas;
		this.context = context;
		// Throws ClassCastException if the context is any other Context, such as an application
		// context.
		activity = (YhlbListActivity) context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the click listener created below can capture the record shown in this
		// row.
		final YhlbObj bean = datas.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_yhlb_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_user_name.setText(bean.getUserName());
		holder.tv_name.setText(bean.getName());
		holder.tv_type.setText(getUserTypeName(bean.getType()));
		holder.tv_tcname.setText(bean.getTcName());
		holder.tv_gb_rn.setText(bean.getRn());
		// A new listener is set on every bind and replaces the old one. For example, a view that
		// first showed position 0 and is later recycled for position 7 calls updateAppUser with
		// item 7.
		holder.tv_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.updateAppUser(bean);
			}
		});
		return convertView;
	}
	
	/**
	 * Scans the type list in order and returns the name of the first entry whose value equals the
	 * code. It returns "" when the code is null or empty or when nothing matches. With entries
	 * valued "1" and "2", the code "2" yields the second entry's name.
	 */
	private String getUserTypeName(String value) {
		String name = ""; 
		if (!TextUtils.isEmpty(value)) {
			for (int i = 0; i < listUserTypeDatas.size(); i++) {
				UserTypeObj obj = listUserTypeDatas.get(i);
				if (value.equals(obj.getValue())) {
					name = obj.getName();
					break;
				}
			}
		}
		return name;
	}
	
	public static class ViewHolder {
		public TextView tv_user_name;
		public TextView tv_name;
		public TextView tv_type;
		public TextView tv_tcname;
		public TextView tv_gb_rn;
		public TextView tv_update;
		public ViewHolder(View v) {
			tv_user_name = (TextView) v.findViewById(R.id.tv_user_name);
			tv_name = (TextView) v.findViewById(R.id.tv_name);
			tv_type = (TextView) v.findViewById(R.id.tv_type);
			tv_tcname = (TextView) v.findViewById(R.id.tv_tcname);
			// The holder field is named tv_gb_rn, but it binds to the view with id tv_rn.
			tv_gb_rn = (TextView) v.findViewById(R.id.tv_rn);
			tv_update = (TextView) v.findViewById(R.id.tv_update);
		}
	}

}
