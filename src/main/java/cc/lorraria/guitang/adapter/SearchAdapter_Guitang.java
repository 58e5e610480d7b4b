/*
 * Renders a mixed list of five bean kinds in one list, choosing a row layout by the runtime class
 * of each item. getItemViewType maps the class to a number from 1 to 5, and getView runs two
 * switches on that number: the first inflates the matching layout and fills a ViewHolder with its
 * text views, the second casts the item and copies its fields into those views. The ViewHolder
 * uses generic slots textView1 to textView8, so each slot's meaning differs per layout. Every row
 * is inflated anew and slides in from 50 below over 500 ms.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.DkObj_Guitang;
import cc.lorraria.guitang.bean.GbObj_Guitang;
import cc.lorraria.guitang.bean.LdObj_Guitang;
import cc.lorraria.guitang.bean.PcObj_Guitang;
import cc.lorraria.guitang.bean.YfObj_Guitang;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.animations.ViewAnimator;

import java.util.List;

public class SearchAdapter_Guitang extends BaseAdapter {

	/**
	 * Holds items of any class; only the five bean classes tested in getItemViewType get a layout
	 * and a field mapping.
	 */
	public List<Object> data;
	private Context context;

	public SearchAdapter_Guitang(Context context, List<Object> data) {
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

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Example: a GbObj_Guitang returns 2; an item of none of the five classes returns 0, which
	 * matches no case in getView.
	 */
	@Override
	public int getItemViewType(int position) {
		if (getItem(position) instanceof DkObj_Guitang) {
			return 1;
		} else if (getItem(position) instanceof GbObj_Guitang) {
			return 2;
		} else if (getItem(position) instanceof YfObj_Guitang) {
			return 3;
		} else if (getItem(position) instanceof PcObj_Guitang) {
			return 4;
		} else if (getItem(position) instanceof LdObj_Guitang) {
			return 5;
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// A fresh holder is made on every call and is not stored as the view tag, since
		// convertView is replaced by a new inflation below instead of being reused.
		ViewHolder holder = new ViewHolder();

		// First pass: inflate the layout for this type and bind its view ids into holder slots.
		// Each case's slot order must match the setter order in the second switch's case with the
		// same number.
		switch (type) {
		case 1:
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_dk_guitang, null);
			holder.textView1 = (TextView) convertView.findViewById(R.id.tv_dk_dksl);
			holder.textView2 = (TextView) convertView.findViewById(R.id.tv_dk_fssl);
			holder.textView3 = (TextView) convertView.findViewById(R.id.tv_dk_phone);
			holder.textView4 = (TextView) convertView.findViewById(R.id.tv_dk_zzmc);
			holder.textView5 = (TextView) convertView.findViewById(R.id.tv_dk_lly);
			holder.textView6 = (TextView) convertView.findViewById(R.id.tv_dk_zzm);
			holder.textView7 = (TextView) convertView.findViewById(R.id.tv_dk_rn);
			break;
		// Slot order here follows the gb getters below; for instance textView4 holds tv_gb_sj and
		// receives getSjmc.
		case 2:
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_gb_guitang, null);
			holder.textView1 = (TextView) convertView.findViewById(R.id.tv_gb_cph);
			holder.textView2 = (TextView) convertView.findViewById(R.id.tv_gb_pz);
			holder.textView3 = (TextView) convertView.findViewById(R.id.tv_gb_zzh);
			holder.textView4 = (TextView) convertView.findViewById(R.id.tv_gb_sj);
			holder.textView5 = (TextView) convertView.findViewById(R.id.tv_gb_zz);
			holder.textView6 = (TextView) convertView.findViewById(R.id.tv_gb_zzmc);
			holder.textView7 = (TextView) convertView.findViewById(R.id.tv_gb_rn);
			break;
		// Layout 3 fills slots 1 to 5, 7 and 8 and leaves textView6 empty; the matching setter
		// case also skips slot 6, so adding a view there means changing both switches.
		case 3:
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_yf_guitang, null);
			holder.textView1 = (TextView) convertView.findViewById(R.id.tv_yf_sjmc);
			holder.textView2 = (TextView) convertView.findViewById(R.id.tv_yf_yf);
			holder.textView3 = (TextView) convertView.findViewById(R.id.tv_yf_zz);
			holder.textView4 = (TextView) convertView.findViewById(R.id.tv_yf_zzh);
			holder.textView5 = (TextView) convertView.findViewById(R.id.tv_yf_zdmc);
			holder.textView7 = (TextView) convertView.findViewById(R.id.tv_yf_rn);
			holder.textView8 = (TextView) convertView.findViewById(R.id.tv_yf_cph);
			break;
		// In the second switch textView1 (tv_pc_zzmc) receives getDmc and textView2 (tv_pc_zzm)
		// receives getDm.
		case 4:
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_pc_guitang, null);
			holder.textView1 = (TextView) convertView.findViewById(R.id.tv_pc_zzmc);
			holder.textView2 = (TextView) convertView.findViewById(R.id.tv_pc_zzm);
			holder.textView3 = (TextView) convertView.findViewById(R.id.tv_pc_sjmc);
			holder.textView4 = (TextView) convertView.findViewById(R.id.tv_pc_cph);
			holder.textView5 = (TextView) convertView.findViewById(R.id.tv_pc_pcr);
			holder.textView6 = (TextView) convertView.findViewById(R.id.tv_pc_pcrs);
			holder.textView7 = (TextView) convertView.findViewById(R.id.tv_pc_rn);

			break;
		case 5:
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_ld_guitang, null);
			holder.textView1 = (TextView) convertView.findViewById(R.id.tv_ld_xm);
			holder.textView2 = (TextView) convertView.findViewById(R.id.tv_ld_xmc);
			holder.textView3 = (TextView) convertView.findViewById(R.id.tv_ld_cm);
			holder.textView4 = (TextView) convertView.findViewById(R.id.tv_ld_cmc);
			holder.textView5 = (TextView) convertView.findViewById(R.id.tv_ld_gcs);
			holder.textView6 = (TextView) convertView.findViewById(R.id.tv_ld_rds);
			holder.textView7 = (TextView) convertView.findViewById(R.id.tv_ld_rn);
			break;
		}

		// Second pass: cast the item to the class its type number came from; the cast matches
		// because type was derived from the same item by instanceof.
		switch (type) {
		case 1:
			DkObj_Guitang dk = (DkObj_Guitang) getItem(position);

			holder.textView1.setText(dk.getDksl());
			holder.textView2.setText(dk.getFssl());
			holder.textView3.setText(dk.getLlydh());
			holder.textView4.setText(dk.getZzmc());
			holder.textView5.setText(dk.getLly());
			holder.textView6.setText(dk.getZzm());
			holder.textView7.setText(dk.getRn());
			break;
		case 2:
			GbObj_Guitang gb = (GbObj_Guitang) getItem(position);

			holder.textView1.setText(gb.getCph());
			holder.textView2.setText(gb.getPz());
			holder.textView3.setText(gb.getZzh());
			holder.textView4.setText(gb.getSjmc());
			holder.textView5.setText(gb.getZz());
			holder.textView6.setText(gb.getZzmc());
			holder.textView7.setText(gb.getRn());
			break;
		case 3:
			YfObj_Guitang yf = (YfObj_Guitang) getItem(position);
			holder.textView1.setText(yf.getSjmc());
			holder.textView2.setText(yf.getYf());
			holder.textView3.setText(yf.getZz());
			holder.textView4.setText(yf.getZzh());
			// Leading and trailing whitespace is stripped from getZdmc before display, which
			// requires getZdmc to return a non-null string.
			holder.textView5.setText(yf.getZdmc().trim());
			holder.textView7.setText(yf.getRn());
			holder.textView8.setText(yf.getCph());
			break;
		case 4:
			PcObj_Guitang pc = (PcObj_Guitang) getItem(position);
			holder.textView1.setText(pc.getDmc());
			holder.textView2.setText(pc.getDm());
			holder.textView3.setText(pc.getSjmc());
			holder.textView4.setText(pc.getCph());
			holder.textView5.setText(pc.getPcr());
			holder.textView6.setText(pc.getPcrs());
			holder.textView7.setText(pc.getRn());
			break;
		case 5:
			LdObj_Guitang ld = (LdObj_Guitang) getItem(position);
			holder.textView1.setText(ld.getXm());
			holder.textView2.setText(ld.getXmc());
			holder.textView3.setText(ld.getCm());
			holder.textView4.setText(ld.getCmc());
			holder.textView5.setText(ld.getGcs());
			holder.textView6.setText(ld.getRds());
			holder.textView7.setText(ld.getRn());
			break;
		}

		// Runs on every bind, so rows animate whenever they are drawn, in either scroll direction.
		ViewAnimator.animate(convertView).translationY(50F, 0F).duration(500L).start();
		return convertView;
	}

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
