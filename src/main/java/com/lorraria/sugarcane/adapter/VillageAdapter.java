/*
 * Renders VillageObj statistics into item_widget rows using a recycled view holder. The inflater
 * is fetched once in the constructor; getView inflates a row only when no convertView is given,
 * caches its views in a holder tag, then fills the fields. An extra block of statistics is shown
 * and filled only when the stored "dbName" preference is one of three listed names, and is hidden
 * otherwise.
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
import com.lorraria.sugarcane.bean.VillageObj;

import java.util.ArrayList;
import java.util.Arrays;

public class VillageAdapter extends BaseAdapter {

    private ArrayList<VillageObj> data;
    private LayoutInflater inflater;

    public VillageAdapter(Context context, ArrayList<VillageObj> data) {
        this.data = data;
        // Fetched once here and reused for every new row, instead of per getView call.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        VillageAdapter.ViewHolder holder = null;
        if (convertView == null) {
            // The holder lookups happen only for a freshly inflated row; recycled rows get their
            // holder back from the tag.
            convertView = inflater.inflate(R.layout.item_widget, null);
            holder = new VillageAdapter.ViewHolder();
            holder.id = (TextView) convertView.findViewById(R.id.tv_id);
            holder.mc = (TextView) convertView.findViewById(R.id.tv_mc);
            holder.ljjcl = (TextView) convertView.findViewById(R.id.ljjcl);
            holder.jrjcl = (TextView) convertView.findViewById(R.id.jrjcl);
            holder.zrjcl = (TextView) convertView.findViewById(R.id.zrjcl);

            // The container toggled below; its child TextViews are looked up separately so they
            // can be filled.
            holder.layout_jsljjc = convertView.findViewById(R.id.layout_jsljjc);
            holder.jsljjc = (TextView) convertView.findViewById(R.id.jsljjc);
            holder.ljkz = (TextView) convertView.findViewById(R.id.ljkz);
            holder.pkzv = (TextView) convertView.findViewById(R.id.pkzv);
            holder.jsljkz = (TextView) convertView.findViewById(R.id.jsljkz);
            holder.jspkzv = (TextView) convertView.findViewById(R.id.jspkzv);
            holder.fjsljkz = (TextView) convertView.findViewById(R.id.fjsljkz);
            holder.fjspkzv = (TextView) convertView.findViewById(R.id.fjspkzv);
            holder.ljyl = (TextView) convertView.findViewById(R.id.ljyl);
            holder.ljjz = (TextView) convertView.findViewById(R.id.ljjz);
            holder.jtbjjz = (TextView) convertView.findViewById(R.id.jtbjjz);
            holder.ljbjjz = (TextView) convertView.findViewById(R.id.ljbjjz);
            holder.jsjtjc = (TextView) convertView.findViewById(R.id.jsjtjc);
            convertView.setTag(holder);
        } else {
            holder = (VillageAdapter.ViewHolder) convertView.getTag();
        }
        // Fields are rewritten on every call, which matters because rows are recycled across
        // positions.
        VillageObj v = data.get(position);
        // cm and cmc are trimmed before display; a null value would throw NullPointerException
        // here.
        holder.id.setText(v.getCm().trim());
        holder.mc.setText(v.getCmc().trim());
        holder.ljjcl.setText(v.getLjjc());
        holder.jrjcl.setText(v.getJtjc());
        holder.zrjcl.setText(v.getZtjc());
        holder.ljyl.setText(v.getLjyl());
        holder.ljjz.setText(v.getLjjz());
        holder.jtbjjz.setText(v.getJtbjjz());
        holder.ljbjjz.setText(v.getLjbjjz());
        // The extra statistics block is only shown for these databases
        if (Arrays.asList("bt_fengshan", "bt_liucheng", "bt_liutang").contains(App.getPref("dbName", ""))) {
            // The test is an exact match against the listed names. "bt_liucheng" matches, but
            // fragments such as "bt_liu" or "fengshan" do not.
            holder.layout_jsljjc.setVisibility(View.VISIBLE);
            // These fields are filled only in this branch; a recycled row that later takes the
            // hidden branch keeps its old values, but the whole block is then GONE.
            holder.jsljjc.setText(v.getJsljjc());
            holder.jsjtjc.setText(v.getJsjtjc());

            holder.ljkz.setText(v.getLjkz());
            holder.pkzv.setText(v.getPkzv());
            holder.jsljkz.setText(v.getJsljkz());
            holder.jspkzv.setText(v.getJspkzv());
            holder.fjsljkz.setText(v.getFjsljkz());
            holder.fjspkzv.setText(v.getFjspkzv());
        } else {
            // GONE takes the block out of the layout, so the row shrinks back to the base fields.
            holder.layout_jsljjc.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Built once per inflated row and kept as the row's tag; the layout_jsljjc field is a plain
     * View because only its visibility is changed.
     */
    public static class ViewHolder {
        public TextView id;
        public TextView mc;
        public TextView ljjcl;
        public TextView jrjcl;
        public TextView zrjcl;
        public TextView ljyl;
        public TextView ljjz;
        public TextView jtbjjz;
        public TextView ljbjjz;
        public TextView jsljjc;
        public TextView jsjtjc;
        public TextView ljkz;
        public TextView pkzv;
        public TextView jsljkz;
        public TextView jspkzv;
        public TextView fjsljkz;
        public TextView fjspkzv;

        public View layout_jsljjc;
    }
}
