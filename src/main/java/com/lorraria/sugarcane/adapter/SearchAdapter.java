/*
 * Binds a mixed list of search results to list rows, picking a row layout from the runtime class
 * of each item. getItemViewType maps DkObj, GbObj, YfObj, PcObj, LdObj and ZcyfObj to codes 1 to
 * 6. getView switches on that code twice: first to inflate the matching layout and collect its
 * views into a ViewHolder, then to copy the item's getters into the same holder slots. For PcObj
 * rows the stored "dbName" preference decides whether the contact phone row is shown and filled.
 * The list is kept by reference and read directly on every call.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.DkObj;
import com.lorraria.sugarcane.bean.GbObj;
import com.lorraria.sugarcane.bean.LdObj;
import com.lorraria.sugarcane.bean.PcObj;
import com.lorraria.sugarcane.bean.YfObj;
import com.lorraria.sugarcane.bean.ZcyfObj;
import com.lorraria.sugarcane.fragment.PcFragment;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private Context context;
    /**
     * Elements may be of any type, but only the six classes tested in getItemViewType get a filled
     * row; the caller's list object is stored as given, not copied.
     */
    public List<Object> data;
    /**
     * Set only by the three-argument constructor; the two-argument constructor leaves it null.
     */
    private PcFragment pcFragment;

    public SearchAdapter(Context context, List<Object> data) {
        this.data = data;
        this.context = context;
    }

    /**
     * Same as the two-argument constructor, but also stores the given PcFragment.
     */
    public SearchAdapter(Context context, PcFragment fragment, List<Object> data) {
        this.data = data;
        this.context = context;
        this.pcFragment = fragment;
    }

    @Override
    public int getCount() {
        // The list must not be null here, since size() is called on it directly.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in this order and the first match wins; an item that is none of the six
        // classes, or null, falls through to 0. For example, a PcObj at position 3 fails the first
        // three tests and yields 4.
        if (getItem(position) instanceof DkObj) {
            return 1;
        } else if (getItem(position) instanceof GbObj) {
            return 2;
        } else if (getItem(position) instanceof YfObj) {
            return 3;
        } else if (getItem(position) instanceof PcObj) {
            return 4;
        } else if (getItem(position) instanceof LdObj) {
            return 5;
        } else if (getItem(position) instanceof ZcyfObj) {
            return 6;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This one code drives both switches below, so the layout inflated and the getters read
        // always belong to the same class.
        int type = getItemViewType(position);
        // A new holder is built on every call and is never stored as a tag, because every call
        // also inflates a new row.
        SearchAdapter.ViewHolder holder = new SearchAdapter.ViewHolder();
        switch (type) {
            case 1:
                // The inflater comes from the context's system service each time, and the new row
                // is inflated without a parent and replaces the incoming convertView.
                LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater1.inflate(R.layout.item_dk, null);
                // Slot order fixed here must match the binding switch: slots 1 to 7 take the views
                // for dksl, fssl, phone, zzmc, lly, zzm and rn.
                holder.textView1 = (TextView) convertView.findViewById(R.id.tv_dk_dksl);
                holder.textView2 = (TextView) convertView.findViewById(R.id.tv_dk_fssl);
                holder.textView3 = (TextView) convertView.findViewById(R.id.tv_dk_phone);
                holder.textView4 = (TextView) convertView.findViewById(R.id.tv_dk_zzmc);
                holder.textView5 = (TextView) convertView.findViewById(R.id.tv_dk_lly);
                holder.textView6 = (TextView) convertView.findViewById(R.id.tv_dk_zzm);
                holder.textView7 = (TextView) convertView.findViewById(R.id.tv_dk_rn);
                break;
            case 2:
                LayoutInflater inflater2 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater2.inflate(R.layout.item_gb, null);
                // Nine slots are used for GbObj; slot 5 holds the tv_gb_zz view, which later
                // receives getJz.
                holder.textView1 = (TextView) convertView.findViewById(R.id.tv_gb_cph);
                holder.textView2 = (TextView) convertView.findViewById(R.id.tv_gb_pz);
                holder.textView3 = (TextView) convertView.findViewById(R.id.tv_gb_zzh);
                holder.textView4 = (TextView) convertView.findViewById(R.id.tv_gb_sj);
                holder.textView5 = (TextView) convertView.findViewById(R.id.tv_gb_zz);
                holder.textView6 = (TextView) convertView.findViewById(R.id.tv_gb_zzmc);
                holder.textView7 = (TextView) convertView.findViewById(R.id.tv_gb_rn);
                holder.textView8 = (TextView) convertView.findViewById(R.id.tv_gb_mzs);
                holder.textView9 = (TextView) convertView.findViewById(R.id.tv_gb_kz);
                break;
            case 3:
                LayoutInflater inflater3 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater3.inflate(R.layout.item_yf, null);
                // Eight slots are used for YfObj, ending with the cph view in slot 8.
                holder.textView1 = (TextView) convertView.findViewById(R.id.tv_yf_sjmc);
                holder.textView2 = (TextView) convertView.findViewById(R.id.tv_yf_yf);
                holder.textView3 = (TextView) convertView.findViewById(R.id.tv_yf_zz);
                holder.textView4 = (TextView) convertView.findViewById(R.id.tv_yf_zzh);
                holder.textView5 = (TextView) convertView.findViewById(R.id.tv_yf_zdmc);
                holder.textView6 = (TextView) convertView.findViewById(R.id.tv_yf_pzs);
                holder.textView7 = (TextView) convertView.findViewById(R.id.tv_yf_rn);
                holder.textView8 = (TextView) convertView.findViewById(R.id.tv_yf_cph);
                break;
            case 4:
                LayoutInflater inflater4 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater4.inflate(R.layout.item_pc, null);
                // PcObj uses fourteen text slots plus view1, the container of the phone row; slots
                // 11 to 13 use ids without the tv_pc_ prefix.
                holder.textView1 = (TextView) convertView.findViewById(R.id.tv_pc_zzmc);
                holder.textView2 = (TextView) convertView.findViewById(R.id.tv_pc_zzm);
                holder.textView3 = (TextView) convertView.findViewById(R.id.tv_pc_sjmc);
                holder.textView4 = (TextView) convertView.findViewById(R.id.tv_pc_cph);
                holder.textView5 = (TextView) convertView.findViewById(R.id.tv_pc_pcr);
                holder.textView6 = (TextView) convertView.findViewById(R.id.tv_pc_pcrs);
                holder.textView7 = (TextView) convertView.findViewById(R.id.tv_pc_rn);
                holder.textView8 = (TextView) convertView.findViewById(R.id.tv_pc_zzh);
                holder.textView9 = (TextView) convertView.findViewById(R.id.tv_pc_jhq);
                holder.textView10 = (TextView) convertView.findViewById(R.id.tv_pc_bjrs);
                holder.textView11 = (TextView) convertView.findViewById(R.id.tv_lxdh);
                holder.view1 = convertView.findViewById(R.id.layout_lxdh);
                holder.textView12 = (TextView) convertView.findViewById(R.id.tv_cmc);
                holder.textView13 = (TextView) convertView.findViewById(R.id.tv_dmc);
                holder.textView14 = (TextView) convertView.findViewById(R.id.tv_pc_jg);

                // The contact phone row is only shown for the "bt_lutang" database
                if ("bt_lutang".equals(App.getPref("dbName", ""))) {
                    // This is an exact match against the literal, so only a stored dbName of
                    // "bt_lutang" matches.
                    holder.view1.setVisibility(View.VISIBLE);
                } else {
                    // GONE rather than INVISIBLE takes the phone row out of the layout, so it
                    // leaves no empty gap.
                    holder.view1.setVisibility(View.GONE);
                }

                break;
            case 5:
                LayoutInflater inflater5 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater5.inflate(R.layout.item_ld, null);
                // Seven slots are used for LdObj, mirroring the Dk layout's count.
                holder.textView1 = (TextView) convertView.findViewById(R.id.tv_ld_xm);
                holder.textView2 = (TextView) convertView.findViewById(R.id.tv_ld_xmc);
                holder.textView3 = (TextView) convertView.findViewById(R.id.tv_ld_cm);
                holder.textView4 = (TextView) convertView.findViewById(R.id.tv_ld_cmc);
                holder.textView5 = (TextView) convertView.findViewById(R.id.tv_ld_gcs);
                holder.textView6 = (TextView) convertView.findViewById(R.id.tv_ld_rds);
                holder.textView7 = (TextView) convertView.findViewById(R.id.tv_ld_rn);
                break;
            case 6:
                LayoutInflater inflater6 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater6.inflate(R.layout.item_zcyf, null);
                // The ZcyfObj layout reuses the tv_yf_ ids of the YfObj layout and fills slots 1
                // to 5, 7 and 8; slot 6 stays null here and the binding switch leaves it out too.
                holder.textView1 = (TextView) convertView.findViewById(R.id.tv_yf_sjmc);
                holder.textView2 = (TextView) convertView.findViewById(R.id.tv_yf_zcf);
                holder.textView3 = (TextView) convertView.findViewById(R.id.tv_yf_zz);
                holder.textView4 = (TextView) convertView.findViewById(R.id.tv_yf_zzh);
                holder.textView5 = (TextView) convertView.findViewById(R.id.tv_yf_zdmc);
                holder.textView7 = (TextView) convertView.findViewById(R.id.tv_yf_rn);
                holder.textView8 = (TextView) convertView.findViewById(R.id.tv_yf_cph);
                break;
        }
        // Each case casts to the class that matched in getItemViewType, so for codes 1 to 6 the
        // cast matches the item. Code 0 matches no case in either switch, and the convertView
        // passed in is returned unchanged.
        switch (type) {
            case 1:
                DkObj dkObj = (DkObj) getItem(position);
                holder.textView1.setText(dkObj.getDksl());
                holder.textView2.setText(dkObj.getFssl());
                // The llydh value goes into the view found by tv_dk_phone.
                holder.textView3.setText(dkObj.getLlydh());
                holder.textView4.setText(dkObj.getZzmc());
                holder.textView5.setText(dkObj.getLly());
                holder.textView6.setText(dkObj.getZzm());
                holder.textView7.setText(dkObj.getRn());
                break;
            case 2:
                GbObj gbObj = (GbObj) getItem(position);
                holder.textView1.setText(gbObj.getCph());
                holder.textView2.setText(gbObj.getPz());
                holder.textView3.setText(gbObj.getZzh());
                holder.textView4.setText(gbObj.getSjmc());
                holder.textView5.setText(gbObj.getJz());
                holder.textView6.setText(gbObj.getZzmc());
                holder.textView7.setText(gbObj.getRn());
                holder.textView8.setText(gbObj.getMzs());
                holder.textView9.setText(gbObj.getKz());
                break;
            case 3:
                YfObj yfObj = (YfObj) getItem(position);
                holder.textView1.setText(yfObj.getSjmc());
                holder.textView2.setText(yfObj.getYf());
                holder.textView3.setText(yfObj.getZz());
                holder.textView4.setText(yfObj.getZzh());
                // trim strips surrounding whitespace from the name before display; a null name
                // would throw NullPointerException here.
                holder.textView5.setText(yfObj.getZdmc().trim());
                holder.textView6.setText(yfObj.getPzs());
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
                holder.textView8.setText(pcObj.getZzh());
                holder.textView9.setText(pcObj.getJhq());
                holder.textView10.setText(pcObj.getBjrs());
                // Same test as the visibility check above, read again from the preference, so the
                // phone text is only set when its row is visible; otherwise the TextView keeps the
                // text from the layout.
                if ("bt_lutang".equals(App.getPref("dbName", ""))) {
                    holder.textView11.setText(pcObj.getLxdh());
                }
                holder.textView12.setText(pcObj.getCmc());
                holder.textView13.setText(pcObj.getDmc());
                holder.textView14.setText(pcObj.getJg());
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
            case 6:
                ZcyfObj zcyfObj = (ZcyfObj) getItem(position);
                holder.textView1.setText(zcyfObj.getSjmc());
                holder.textView2.setText(zcyfObj.getZcf());
                holder.textView3.setText(zcyfObj.getZz());
                holder.textView4.setText(zcyfObj.getZzh());
                // As for YfObj, the name is trimmed, and a null value throws here.
                holder.textView5.setText(zcyfObj.getZdmc().trim());
                holder.textView7.setText(zcyfObj.getRn());
                holder.textView8.setText(zcyfObj.getCph());
                break;
        }
        return convertView;
    }

    /**
     * Generic slots shared by all six layouts; what each slot shows depends on the type code that
     * filled it.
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
        public TextView textView9;
        public TextView textView10;
        public TextView textView11;
        public TextView textView12;
        public TextView textView13;
        public TextView textView14;
        public TextView textView15;

        public View view1;
    }

}
