/*
 * Shows a mixed list of result objects in which each element's runtime class picks the row layout;
 * DkObj, GbObj, YfObj, PcObj and LdObj each have their own item layout. getItemViewType maps an
 * element to a type code, and getView uses that code twice. The first time it inflates the
 * matching layout and collects its TextViews into a ViewHolder; the second time it casts the
 * element and copies its fields into those views. The holder's slots are generic, so a slot's
 * meaning depends on the type: textView3 holds llydh for a DkObj but zzh for a GbObj.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.DkObj;
import cc.lorraria.dongya.bean.GbObj;
import cc.lorraria.dongya.bean.LdObj;
import cc.lorraria.dongya.bean.PcObj;
import cc.lorraria.dongya.bean.YfObj;

import com.lorraria.sugarcane.R;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Elements are typed as Object, so the list can mix the five bean classes; each is recognised
	 * by instanceof rather than by a stored tag.
	 */
	public List<Object> data;

	public SearchAdapter(Context context , List<Object> data) {
		this.data = data;
		this.context = context;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * The checks run in a fixed order and the first match wins; an element of none of the five
	 * classes gets 0. Example: a GbObj fails the DkObj test and returns 2.
	 */
	@Override
	public int getItemViewType(int position) {
		if(getItem(position) instanceof DkObj)
			return 1;
		if(getItem(position) instanceof GbObj)
			return 2;
		if(getItem(position) instanceof YfObj)
			return 3;
		if(getItem(position) instanceof PcObj)
			return 4;
		if(getItem(position) instanceof LdObj)
			return 5;
		return 0;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type is computed once and drives both switches below, so the layout inflated in the
		// first switch is the one the second switch fills.
		int type = getItemViewType(position);
		// A fresh holder is made on every call and is never stored in the view's tag. For types 1
		// to 5 each call inflates a new row and finds its views, replacing whatever convertView
		// was passed in.
		ViewHolder holder = new ViewHolder();
		//inflate the layout and find the views
		switch (type) {
		case 1:
			convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dongya_item_dk, null);
			holder.textView1 = (TextView) convertView.findViewById(R.id.tv_dk_dksl);
			holder.textView2 = (TextView) convertView.findViewById(R.id.tv_dk_fssl);
			holder.textView3 = (TextView) convertView.findViewById(R.id.tv_dk_phone);
			holder.textView4 = (TextView) convertView.findViewById(R.id.tv_dk_zzmc);
			holder.textView5 = (TextView) convertView.findViewById(R.id.tv_dk_lly);	
			holder.textView6 = (TextView) convertView.findViewById(R.id.tv_dk_zzm);	
			holder.textView7 = (TextView) convertView.findViewById(R.id.tv_dk_rn);	
			
			break;

		case 2:
			convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dongya_item_gb, null);
			holder.textView1 = (TextView) convertView.findViewById(R.id.tv_gb_cph);
			holder.textView2 = (TextView) convertView.findViewById(R.id.tv_gb_pz);
			holder.textView3 = (TextView) convertView.findViewById(R.id.tv_gb_zzh);
			holder.textView4 = (TextView) convertView.findViewById(R.id.tv_gb_sj);
			holder.textView5 = (TextView) convertView.findViewById(R.id.tv_gb_zz);
			holder.textView6 = (TextView) convertView.findViewById(R.id.tv_gb_zzmc);
			holder.textView7 = (TextView) convertView.findViewById(R.id.tv_gb_rn);
			
			break;

		// The YfObj layout fills textView1 to 5, 7 and 8, so textView6 stays null for this type.
		case 3:
			convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dongya_item_yf, null);
			holder.textView1 = (TextView) convertView.findViewById(R.id.tv_yf_sjmc);
			holder.textView2 = (TextView) convertView.findViewById(R.id.tv_yf_yf);
			holder.textView3 = (TextView) convertView.findViewById(R.id.tv_yf_zz);
			holder.textView4 = (TextView) convertView.findViewById(R.id.tv_yf_zzh);
			holder.textView5 = (TextView) convertView.findViewById(R.id.tv_yf_zdmc);
			holder.textView7 = (TextView) convertView.findViewById(R.id.tv_yf_rn);
			holder.textView8 = (TextView) convertView.findViewById(R.id.tv_yf_cph);
			
			break;

		case 4:
			convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dongya_item_pc, null);
			holder.textView1 = (TextView) convertView.findViewById(R.id.tv_pc_zzmc);
			holder.textView2 = (TextView) convertView.findViewById(R.id.tv_pc_zzm);
			holder.textView3 = (TextView) convertView.findViewById(R.id.tv_pc_sjmc);
			holder.textView4 = (TextView) convertView.findViewById(R.id.tv_pc_cph);
			holder.textView5 = (TextView) convertView.findViewById(R.id.tv_pc_pcr);
			holder.textView6 = (TextView) convertView.findViewById(R.id.tv_pc_pcrs);
			holder.textView7 = (TextView) convertView.findViewById(R.id.tv_pc_rn);
			break;
		case 5:
			convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dongya_item_ld, null);
			holder.textView1 = (TextView) convertView.findViewById(R.id.tv_ld_xm);
			holder.textView2 = (TextView) convertView.findViewById(R.id.tv_ld_xmc);
			holder.textView3 = (TextView) convertView.findViewById(R.id.tv_ld_cm);
			holder.textView4 = (TextView) convertView.findViewById(R.id.tv_ld_cmc);
			holder.textView5 = (TextView) convertView.findViewById(R.id.tv_ld_gcs);
			holder.textView6 = (TextView) convertView.findViewById(R.id.tv_ld_rds);
			holder.textView7 = (TextView) convertView.findViewById(R.id.tv_ld_rn);
			break;

		}
		
		//data bind to ViewHolder
		switch (type) {
		// Each case casts the element to the class that getItemViewType matched for the same
		// position, so the cast agrees with the type for codes 1 to 5.
		case 1:
			DkObj dkObj = (DkObj) getItem(position);
			holder.textView1.setText(dkObj.getDksl());
			holder.textView2.setText(dkObj.getFssl());
			holder.textView3.setText(dkObj.getLlydh());
			holder.textView4.setText(dkObj.getZzmc());
			holder.textView5.setText(dkObj.getLly());
			holder.textView6.setText(dkObj.getZzm());
			holder.textView7.setText(dkObj.getRn());
			break;

		case 2:		
			GbObj obj = (GbObj) getItem(position);
			holder.textView1.setText(obj.getCph());
			holder.textView2.setText(obj.getPz());
			holder.textView3.setText(obj.getZzh());
			// In GbObj rows the view found as tv_gb_sj receives sjmc.
			holder.textView4.setText(obj.getSjmc());
			holder.textView5.setText(obj.getZz());
			holder.textView6.setText(obj.getZzmc());
			holder.textView7.setText(obj.getRn());
			break;

		case 3:
			YfObj yfObj = (YfObj) getItem(position);
			holder.textView1.setText(yfObj.getSjmc());
			holder.textView2.setText(yfObj.getYf());
			holder.textView3.setText(yfObj.getZz());
			holder.textView4.setText(yfObj.getZzh());
			// Only zdmc is trimmed here, so surrounding whitespace is dropped from that field
			// while the other YfObj fields are shown as returned.
			holder.textView5.setText(yfObj.getZdmc().trim());
			holder.textView7.setText(yfObj.getRn());
			holder.textView8.setText(yfObj.getCph());
			break;

		case 4:
			PcObj pcObj = (PcObj) getItem(position);
			holder.textView1.setText(pcObj.getZzmc());
			holder.textView2.setText(pcObj.getZzm());
			holder.textView3.setText(pcObj.getSjmc());
			holder.textView4.setText(pcObj.getCph());
			holder.textView5.setText(pcObj.getPcr());
			holder.textView6.setText(pcObj.getPcrs());
			holder.textView7.setText(pcObj.getRn());
			break;
		case 5:
			LdObj ldObj = (LdObj) getItem(position);
			holder.textView1.setText(ldObj.getXm());
			holder.textView2.setText(ldObj.getXmc());
			holder.textView3.setText(ldObj.getCm());
			holder.textView4.setText(ldObj.getCmc());
			holder.textView5.setText(ldObj.getGcs());
			holder.textView6.setText(ldObj.getRds());
			holder.textView7.setText(ldObj.getRn());
			break;

		}
		
		return convertView;
	}
	
	public static class ViewHolder{
		/**
		 * Eight generic slots cover every layout, and each of the five types fills seven of them.
		 */
		public TextView textView1 ,textView2,textView3,textView4,textView5,textView6,textView7,textView8;
	}

}
