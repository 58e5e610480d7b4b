/*
 * Binds a list of MjBean records to the rows of an AdapterView, one row per record. Each row shows
 * zzh, cph, a status label and four field groups: three numbered groups (name, time, kz, pz, pzv
 * and a second pz) and one unnumbered group. getView inflates item_zhijian_record_rongan only when
 * it is not handed a recycled row, keeps that row's text views in a ViewHolder set as its tag, and
 * then fills every view from the bean at that position.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.MjBean;

import java.util.ArrayList;

public class ZhijianRecordRonganAdapter extends BaseAdapter {
	/**
	 * This is the caller's own list, held by reference and publicly reachable; getCount and
	 * getItem read it directly, so it must be non-null and match what the widget was last told
	 * through a data-change notification.
	 */
	public ArrayList<MjBean> data ;
	private Context context;

	public ZhijianRecordRonganAdapter(Context context, ArrayList<MjBean> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MjBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id names a row slot rather than a record, and it shifts when
		// items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Prints the position and the recycled view, which is null when a new row is about to be
		// inflated, to standard output on every bind.
		System.out.println("getView " + position + " " + convertView);
		ViewHolder holder = null;
		// A null convertView means no row is available for reuse, so one is inflated and its views
		// are looked up once; reused rows skip every findViewById call by reading the holder back
		// from the tag.
		if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_zhijian_record_rongan, null);
			
			holder = new ViewHolder();
			holder.zzh = (TextView) convertView.findViewById(R.id.tv_zzh);
			holder.cph = (TextView) convertView.findViewById(R.id.tv_cph);
			holder.state = (TextView) convertView.findViewById(R.id.tv_state);

            holder.realName1 = (TextView) convertView.findViewById(R.id.tv_real_name_1);
            holder.time1 = (TextView) convertView.findViewById(R.id.tv_time1);
            holder.kz1 = (TextView) convertView.findViewById(R.id.tv_1kz);
            holder.pz1 = (TextView) convertView.findViewById(R.id.tv_1pz);
		    holder.pzv1 = (TextView) convertView.findViewById(R.id.tv_1pzv);
            holder.pz1_2 = (TextView) convertView.findViewById(R.id.tv_1pz2);

            holder.realName2 = (TextView) convertView.findViewById(R.id.tv_real_name_2);
            holder.time2 = (TextView) convertView.findViewById(R.id.tv_time2);
            holder.kz2 = (TextView) convertView.findViewById(R.id.tv_2kz);
            holder.pz2 = (TextView) convertView.findViewById(R.id.tv_2pz);
            holder.pzv2 = (TextView) convertView.findViewById(R.id.tv_2pzv);
            holder.pz2_2 = (TextView) convertView.findViewById(R.id.tv_2pz2);

            holder.realName3 = (TextView) convertView.findViewById(R.id.tv_real_name_3);
            holder.time3 = (TextView) convertView.findViewById(R.id.tv_time3);
            holder.kz3 = (TextView) convertView.findViewById(R.id.tv_3kz);
            holder.pz3 = (TextView) convertView.findViewById(R.id.tv_3pz);
            holder.pzv3 = (TextView) convertView.findViewById(R.id.tv_3pzv);
            holder.pz3_2 = (TextView) convertView.findViewById(R.id.tv_3pz2);

            holder.pz = (TextView) convertView.findViewById(R.id.tv_pz);
            holder.pzv = (TextView) convertView.findViewById(R.id.tv_pzv);
            holder.kz = (TextView) convertView.findViewById(R.id.tv_kz);
            holder.pz_2 = (TextView) convertView.findViewById(R.id.tv_pz_2);
			
			// The else branch casts this tag back to ViewHolder, so every row passed back in must
			// first have been built here.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every view is rewritten on each bind, recycled rows included, so no text from an earlier
		// record stays visible.
		MjBean bean = getItem(position);
		holder.zzh.setText(bean.getZzh());
		holder.cph.setText(bean.getCph());
        holder.realName1.setText(bean.getZj1());
        holder.time1.setText(bean.getSj1());
        // String.format writes a null argument as the text "null", so a missing field shows that
        // word after its label instead of an empty string.
        holder.pz1.setText(String.format("品种1:%s", bean.getPz1()));
        holder.pzv1.setText(String.format("占比:%s", bean.getBl1()));
        holder.kz1.setText(String.format("总扣杂:%s", bean.getKz1()));
        holder.pz1_2.setText(String.format("品种2:%s", bean.getPz1_2()));

        holder.realName2.setText(bean.getZj2());
        holder.time2.setText(bean.getSj2());
        holder.pz2.setText(String.format("品种1:%s", bean.getPz2()));
        holder.pzv2.setText(String.format("占比:%s", bean.getBl2()));
        holder.kz2.setText(String.format("总扣杂:%s", bean.getKz2()));
        holder.pz2_2.setText(String.format("品种2:%s", bean.getPz2_2()));

        holder.realName3.setText(bean.getZj3());
        holder.time3.setText(bean.getSj3());
        holder.pz3.setText(String.format("品种1:%s", bean.getPz3()));
        holder.pzv3.setText(String.format("占比:%s", bean.getBl3()));
        holder.kz3.setText(String.format("总扣杂:%s", bean.getKz3()));
        holder.pz3_2.setText(String.format("品种2:%s", bean.getPz3_2()));

        holder.pz.setText(String.format("品种1:%s", bean.getPz()));
        holder.pzv.setText(String.format("占比:%s", bean.getBl()));
        holder.kz.setText(String.format("总扣杂:%s", bean.getKz()));
        // Unlike the numbered groups, this view is filled from getPz_1.
        holder.pz_2.setText(String.format("品种2:%s", bean.getPz_1()));

        // The zt code is checked with literal equals calls, so a null zt falls through to the
        // final else, as does any code other than "1" to "5" or "W"; for example, "6" shows the
        // fallback label.
        if ("1".equals(bean.getZt())) {
			holder.state.setText("已一检");
        } else if ("2".equals(bean.getZt())) {
            holder.state.setText("已二检");
        } else if ("3".equals(bean.getZt())) {
            holder.state.setText("已联检");
        } else if ("4".equals(bean.getZt())) {
            holder.state.setText("待联检");
        } else if ("5".equals(bean.getZt())) {
            holder.state.setText("申诉中");
        } else if ("W".equals(bean.getZt())) {
			holder.state.setText("已回皮");
		} else {
			holder.state.setText("异常");
		}

		return convertView;
	}
	
	/**
	 * Caches one row's text views so that a recycled row can be refilled without looking them up
	 * again; one instance lives in each inflated row's tag.
	 */
	public static class ViewHolder {
		TextView zzh ;
		TextView cph ;
		TextView state;
        TextView realName1 ;
        TextView time1 ;
        TextView kz1 ;
        TextView pz1 ;
        TextView pzv1;
        TextView pz1_2 ;
        TextView realName2 ;
        TextView time2 ;
        TextView kz2 ;
        TextView pz2 ;
        TextView pzv2 ;
        TextView pz2_2 ;
        TextView realName3 ;
        TextView time3 ;
        TextView kz3 ;
        TextView pz3 ;
        TextView pzv3 ;
        TextView pz3_2 ;
        TextView pz ;
        TextView pzv ;
        TextView kz ;
        TextView pz_2 ;
	}
}
