/*
 * Lists JcInfoObj records, one row each, showing two text fields plus an area and a weight with
 * unit suffixes. Rows are inflated once, and their text views are reached afterwards through a
 * ViewHolder kept as the view tag.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.JcInfoObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class JcInfoAdapter extends BaseAdapter {

    private ArrayList<JcInfoObj> data;

    private LayoutInflater inflater;

    public JcInfoAdapter(Context con, ArrayList<JcInfoObj> data){
        this.data=data;
        inflater= (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        ViewHolder holder;
        // Writes the position and the passed view (null when none is recycled) to standard output
        // on every call, so scrolling prints one line per bound row.
        System.out.println("getView " + position + " " + convertView);
        if(convertView==null){
            convertView=inflater.inflate(R.layout.dongya_item_jcinfo,null);
            holder=new ViewHolder();
            holder.zzmc= (TextView) convertView.findViewById(R.id.tv_jc_zzmc);
            holder.zzm= (TextView) convertView.findViewById(R.id.tv_jc_zzm);
            holder.zzmj= (TextView) convertView.findViewById(R.id.tv_jc_zzmj);
            holder.gc= (TextView) convertView.findViewById(R.id.tv_jc_gc);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        JcInfoObj jcInfoObj=data.get(position);
        // These values are not trimmed and go straight to setText.
        holder.zzmc.setText(jcInfoObj.getZzmc());
        holder.zzm.setText(jcInfoObj.getZzm());
        // String concatenation accepts any getter type. A value of 3.5 is shown as 3.5亩, and a
        // null value as the text null followed by the unit.
        holder.zzmj.setText(jcInfoObj.getZzmj()+"亩");
        // The weight follows the same rule with a kg suffix, so 1200 becomes 1200kg.
        holder.gc.setText(jcInfoObj.getGc()+"kg");
        return convertView;
    }

    public static class ViewHolder{
        public TextView zzmc;
        public TextView zzm;
        public TextView zzmj;
        public TextView gc;
    }
}
