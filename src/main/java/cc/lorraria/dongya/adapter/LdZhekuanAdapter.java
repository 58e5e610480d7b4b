/*
 * Lists LdZhekuanObj records in an eleven-value row. A row is inflated only when none is recycled,
 * and its text views are cached in a ViewHolder stored as the tag. Every call writes all eleven
 * values for the given position. The list is kept by reference, so changes to it appear only after
 * the adapter is told its data changed.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.LdZhekuanObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class LdZhekuanAdapter extends BaseAdapter {

    private ArrayList<LdZhekuanObj> data;

    private LayoutInflater inflater;

    public LdZhekuanAdapter(Context con, ArrayList<LdZhekuanObj> data) {
        this.data=data;
        inflater= (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Returns the typed item, so callers need no cast.
     */
    @Override
    public LdZhekuanObj getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.dongya_item_ldzk,null);
            holder=new ViewHolder();
            holder.mTvldzkmc= (TextView) convertView.findViewById(R.id.tvldzkmc);
            // Holder field, view id and getter names do not line up one to one: for example,
            // mTvldzkzjzl holds tvldzkjzl and mTvldzkyhdk shows getFssl. These binding lines are
            // therefore the only record of which value lands in which view.
            holder.mTvldzkzjzl= (TextView) convertView.findViewById(R.id.tvldzkjzl);
            holder.mTvldzkzk= (TextView) convertView.findViewById(R.id.tvldzkzk);
            holder.mTvldzksfzk= (TextView) convertView.findViewById(R.id.tvldzksfzk);
            holder.mTvldzkwjzk= (TextView) convertView.findViewById(R.id.tvldzkwjzk);
            holder.mTvldzkyfyf= (TextView) convertView.findViewById(R.id.tvldzkyfyf);
            holder.mTvldzksfyf= (TextView) convertView.findViewById(R.id.tvldzksfyf);
            holder.mTvldzkwjyf= (TextView) convertView.findViewById(R.id.tvldzkwjyf);
            holder.mTvldzkdksl= (TextView) convertView.findViewById(R.id.tvldzkdksl);
            holder.mTvldzkyhdk= (TextView) convertView.findViewById(R.id.tvldzkyhdk);
            holder.mTvldzksqdk= (TextView) convertView.findViewById(R.id.tvldzksqdk);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        LdZhekuanObj obj=data.get(position);
        // Prefixing an empty string turns any getter result into text: 12.5 becomes "12.5" and
        // null becomes the letters null. It also keeps an int result from reaching setText(int),
        // which would treat the number as a resource id.
        holder.mTvldzkmc.setText(""+obj.getMc());
        holder.mTvldzkzjzl.setText(""+obj.getJzl());
        holder.mTvldzkzk.setText(""+obj.getZk());
        holder.mTvldzksfzk.setText(""+obj.getSf());
        holder.mTvldzkwjzk.setText(""+obj.getWsf());
        holder.mTvldzkyfyf.setText(""+obj.getYf());
        holder.mTvldzksfyf.setText(""+obj.getSfyf());
        holder.mTvldzkwjyf.setText(""+obj.getWyf());
        holder.mTvldzkdksl.setText(""+obj.getDksl());
        holder.mTvldzkyhdk.setText(""+obj.getFssl());
        holder.mTvldzksqdk.setText(""+obj.getSqs());
        return convertView;
    }

    /**
     * The holder class is package-private, and its protected fields are also reachable from
     * anywhere in the same package.
     */
    static class ViewHolder{
        protected TextView mTvldzkdksl;

        protected TextView mTvldzkmc;

        protected TextView mTvldzksfzk;

        protected TextView mTvldzkzjzl;

        protected TextView mTvldzkzk;

        protected TextView mTvldzkyfyf;

        protected TextView mTvldzkwjzk;

        protected TextView mTvldzksfyf;

        protected TextView mTvldzkwjyf;

        protected TextView mTvldzkyhdk;

        protected TextView mTvldzksqdk;
    }
}
