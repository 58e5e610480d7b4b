/*
 * Shows a mixed list holding five record classes in one list view. getItemViewType maps each
 * item's runtime class to a code from 1 to 5, or 0 for anything else. getView uses that code
 * twice: first to inflate the matching row layout and collect its text views into a ViewHolder,
 * then to cast the item and copy its getter values into those views. The holder only carries views
 * from the first switch to the second within one call. A new row view is built on every call.
 * Positions double as item IDs.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.heshan.bean.DkObj_Heshan;
import cc.lorraria.heshan.bean.GbObj_Heshan;
import cc.lorraria.heshan.bean.LdObj_Heshan;
import cc.lorraria.heshan.bean.PcObj_Heshan;
import cc.lorraria.heshan.bean.YfObj_Heshan;

import com.lorraria.sugarcane.R;

import java.util.List;

public class SearchAdapter_Heshan extends BaseAdapter {

	 
	/**
	 * Used only inside getView, to fetch the layout inflater service each time a row is built.
	 */
	private Context context;
	/**
	 * Public, so callers can replace or edit the list directly. getCount and getItem read it on
	 * every call, and the list view shows the changes after notifyDataSetChanged.
	 */
	public List<Object> data;
	public SearchAdapter_Heshan(Context context,
			List<Object> data) {
		
		this.data=data;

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

	@Override
	public int getItemViewType(int position) {
		// Tests run in the order DkObj, GbObj, YfObj, PcObj, LdObj, and the first instanceof match
		// wins. For example, a GbObj_Heshan at position 3 yields 2. getItem is called again for
		// each test, so the list must not change during the call.
		if(getItem(position) instanceof DkObj_Heshan){
			return 1;
		}else if(getItem(position) instanceof GbObj_Heshan){
			return 2;
		}else if(getItem(position) instanceof YfObj_Heshan){
			return 3;
		}else if(getItem(position) instanceof PcObj_Heshan){
			return 4;
		}else if(getItem(position) instanceof LdObj_Heshan){
			return 5;
		}
		// An item of any other class gets 0, and so does a null item, because instanceof is false
		// for null.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Computed once, so that both switches below agree on the layout to inflate and on the
		// class to cast to.
		int Type = getItemViewType(position);
		// Exists only for this call and is never set as the view's tag. It passes the views found
		// in the first switch to the second.
		ViewHolder holder = new ViewHolder();

		// Each case replaces convertView with a newly inflated layout, so a recycled row passed in
		// is never reused. Inflating with a null parent means the root's layout_ parameters from
		// the XML are not applied.
		switch (Type) {


		case 1:
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.heshan_item_dk, null);
			holder.textView1 = (TextView) convertView.findViewById(R.id.tv_dk_dksl);
			holder.textView2 = (TextView) convertView.findViewById(R.id.tv_dk_fssl);
			holder.textView3 = (TextView) convertView.findViewById(R.id.tv_dk_phone);
			holder.textView4 = (TextView) convertView.findViewById(R.id.tv_dk_zzmc);
			holder.textView5 = (TextView) convertView.findViewById(R.id.tv_dk_lly);
			holder.textView6 = (TextView) convertView.findViewById(R.id.tv_dk_zzm);
			holder.textView7 = (TextView) convertView.findViewById(R.id.tv_dk_rn);


			break;

		case 2:
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.heshan_item_gb, null);
			holder.textView1 = (TextView) convertView.findViewById(R.id.tv_gb_cph);
			holder.textView2 = (TextView) convertView.findViewById(R.id.tv_gb_pz);
			holder.textView3 = (TextView) convertView.findViewById(R.id.tv_gb_zzh);
			holder.textView4 = (TextView) convertView.findViewById(R.id.tv_gb_sj);
			holder.textView5 = (TextView) convertView.findViewById(R.id.tv_gb_zz);
			holder.textView6 = (TextView) convertView.findViewById(R.id.tv_gb_zzmc);
			holder.textView7 = (TextView) convertView.findViewById(R.id.tv_gb_rn);
			break;

		// This layout fills textView1 to textView5, textView7 and textView8. textView6 stays null
		// for this type, and the second switch does not touch it.
		case 3:
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.heshan_item_yf, null);
			holder.textView1 = (TextView) convertView.findViewById(R.id.tv_yf_sjmc);
			holder.textView2 = (TextView) convertView.findViewById(R.id.tv_yf_yf);
			holder.textView3 = (TextView) convertView.findViewById(R.id.tv_yf_zz);
			holder.textView4 = (TextView) convertView.findViewById(R.id.tv_yf_zzh);
			holder.textView5 = (TextView) convertView.findViewById(R.id.tv_yf_zdmc);
			holder.textView7 = (TextView) convertView.findViewById(R.id.tv_yf_rn);
			holder.textView8 = (TextView) convertView.findViewById(R.id.tv_yf_cph);
			break;

		case 4:
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.heshan_item_pc, null);
			holder.textView1 = (TextView) convertView.findViewById(R.id.tv_pc_zzmc);
			holder.textView2 = (TextView) convertView.findViewById(R.id.tv_pc_zzm);
			holder.textView3 = (TextView) convertView.findViewById(R.id.tv_pc_sjmc);
			holder.textView4 = (TextView) convertView.findViewById(R.id.tv_pc_cph);
			holder.textView5 = (TextView) convertView.findViewById(R.id.tv_pc_pcr);
			holder.textView6 = (TextView) convertView.findViewById(R.id.tv_pc_pcrs);
			holder.textView7 = (TextView) convertView.findViewById(R.id.tv_pc_rn);

			break;

		case 5:
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.heshan_item_ld, null);
			holder.textView1 = (TextView) convertView.findViewById(R.id.tv_ld_xm);
			holder.textView2 = (TextView) convertView.findViewById(R.id.tv_ld_xmc);
			holder.textView3 = (TextView) convertView.findViewById(R.id.tv_ld_cm);
			holder.textView4 = (TextView) convertView.findViewById(R.id.tv_ld_cmc);
			holder.textView5 = (TextView) convertView.findViewById(R.id.tv_ld_gcs);
			holder.textView6 = (TextView) convertView.findViewById(R.id.tv_ld_rds);
			holder.textView7 = (TextView) convertView.findViewById(R.id.tv_ld_rn);
			break;

		}
		// Must switch on the same Type as above. Each case casts getItem to the class that
		// getItemViewType matched and writes only to the holder fields that the matching case
		// above filled; any mismatch gives a ClassCastException or a null view.
		switch (Type) {

		case 1: // 到库
			DkObj_Heshan dk = (DkObj_Heshan) getItem(position);
			holder.textView1.setText(dk.getDksl());
			holder.textView2.setText(dk.getFssl());
			holder.textView3.setText(dk.getLlydh());
			holder.textView4.setText(dk.getZzmc());
			holder.textView5.setText(dk.getLly());
			holder.textView6.setText(dk.getZzm());
			holder.textView7.setText(dk.getRn());
			break;

		case 2:
			GbObj_Heshan gb = (GbObj_Heshan) getItem(position);
			holder.textView1.setText(gb.getCph());
			holder.textView2.setText(gb.getPz());
			holder.textView3.setText(gb.getZzh());
			holder.textView4.setText(gb.getSjmc());
			holder.textView5.setText(gb.getZz());
			holder.textView6.setText(gb.getZzmc());
			holder.textView7.setText(gb.getRn());
			break;

		case 3:
			YfObj_Heshan yf = (YfObj_Heshan) getItem(position);
			holder.textView1.setText(yf.getSjmc());
			holder.textView2.setText(yf.getYf());
			holder.textView3.setText(yf.getZz());
			holder.textView4.setText(yf.getZzh());
			// trim() requires getZdmc to return non-null. The other getters are passed to setText
			// as returned.
			holder.textView5.setText(yf.getZdmc().trim());
			holder.textView7.setText(yf.getRn());
			holder.textView8.setText(yf.getCph());
			break;
			
		case 4://派车信息
			PcObj_Heshan pc = (PcObj_Heshan) getItem(position);
			holder.textView1.setText(pc.getZzmc());
			holder.textView2.setText(pc.getZzm());
			holder.textView3.setText(pc.getSjmc());
			holder.textView4.setText(pc.getCph());
			holder.textView5.setText(pc.getPcr());
			holder.textView6.setText(pc.getPcrs());
			holder.textView7.setText(pc.getRn());
			break;

		case 5://来单通知
			LdObj_Heshan ld = (LdObj_Heshan)getItem(position);
			holder.textView1.setText(ld.getXm());
			holder.textView2.setText(ld.getXmc());
			holder.textView3.setText(ld.getCm());
			holder.textView4.setText(ld.getCmc());
			holder.textView5.setText(ld.getGcs());
			holder.textView6.setText(ld.getRds());
			holder.textView7.setText(ld.getRn());
		// For type 0 neither switch does anything, and the convertView passed in is returned as it
		// came.
		default:
			break;
		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the ID, so an item's ID changes when items before it are inserted
		// or removed.
		return position;
	}

	/**
	 * Up to eight row text views. Which fields are filled depends on the item's type code, and
	 * textView8 is used only for type 3.
	 */
	public static class ViewHolder {

	    public TextView textView1;
	    public TextView textView2;
	    public TextView textView3;
	    public TextView textView4;
	    public TextView textView5;
	    public TextView textView6;
	    public TextView textView7;
		public TextView textView8;

	}

}
