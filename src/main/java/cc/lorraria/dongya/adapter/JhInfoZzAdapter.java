/*
 * Shows JhObj records in a seven-field row layout separate from JhInfoAdapter's, with no click
 * handling. The inflate-once, ViewHolder-in-tag pattern limits view lookups to the first bind of
 * each row. Each call rebinds all seven fields from the item at that position.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.JhObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class JhInfoZzAdapter extends BaseAdapter {

    private ArrayList<JhObj> data;

    private LayoutInflater inflater;

    public JhInfoZzAdapter(Context con,ArrayList<JhObj> data) {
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
        if(convertView==null){
            // Inflation happens only when the list has no row to recycle. The holder set as the
            // tag here is what the else branch reads back.
            convertView=inflater.inflate(R.layout.dongya_item_jh_zz,null);
            holder=new ViewHolder();
            holder.zzm= (TextView) convertView.findViewById(R.id.tv_jh_zzm);
            holder.zzmc= (TextView) convertView.findViewById(R.id.tv_jh_zzmc);
            holder.zzh= (TextView) convertView.findViewById(R.id.tv_jh_zzh);
            holder.state= (TextView) convertView.findViewById(R.id.tv_jh_state);
            holder.qh= (TextView) convertView.findViewById(R.id.tv_jh_qh);
            holder.zz= (TextView) convertView.findViewById(R.id.tv_jh_zz);
            holder.rn= (TextView) convertView.findViewById(R.id.tv_jh_rn);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        JhObj jhObj=data.get(position);
        holder.zzm.setText(jhObj.getZzm());
        // getZzmc, getZzh, getState and getQh are trimmed and so must return non-null. zzm, zz and
        // rn are shown untrimmed.
        holder.zzmc.setText(jhObj.getZzmc().trim());
        holder.zzh.setText(jhObj.getZzh().trim());
        holder.state.setText(jhObj.getState().trim());
        holder.qh.setText(jhObj.getQh().trim());
        holder.zz.setText(jhObj.getZz());
        holder.rn.setText(jhObj.getRn());

        // When a row is recycled, the returned view is the same object that was passed in, now
        // showing this position's data.
        return convertView;
    }

    private static class ViewHolder{
        TextView zzm;
        TextView zzmc;
        TextView zzh;
        TextView state;
        TextView qh;
        TextView zz;
        TextView rn;
    }
}
