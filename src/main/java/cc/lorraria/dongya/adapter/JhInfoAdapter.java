/*
 * Lists JhObj plan records in a ten-field row and turns the contact field into a tap-to-dial link.
 * getView reuses a recycled row when given one; otherwise it inflates a new row and caches its
 * views in a ViewHolder tag. It then fills every field and attaches a click listener to the phone
 * view. The context kept at construction is the one used to start the dialer.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.JhObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class JhInfoAdapter extends BaseAdapter {

    private ArrayList<JhObj> data;

    private LayoutInflater inflater;

    private Context mContext;

    public JhInfoAdapter(Context con, ArrayList<JhObj> data){
        this.data=data;
        mContext=con;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // view is the row that gets returned: either the fresh inflation or the recycled
        // convertView.
        View view;
        if(convertView==null){
            holder=new ViewHolder();
            view=inflater.inflate(R.layout.dongya_item_jh,null);
            holder.zzm= (TextView) view.findViewById(R.id.tv_jh_zzm);
            holder.zzmc= (TextView) view.findViewById(R.id.tv_jh_zzmc);
            holder.jhzds= (TextView) view.findViewById(R.id.tv_jh_jhzds);
            holder.ywcds= (TextView) view.findViewById(R.id.tv_jh_ywcds);
            holder.ypc= (TextView) view.findViewById(R.id.tv_jh_ypc);
            holder.jzzs= (TextView) view.findViewById(R.id.tv_jh_jzzs);
            holder.ybj= (TextView) view.findViewById(R.id.tv_jh_ybj);
            holder.wwc= (TextView) view.findViewById(R.id.tv_jh_wwc);
            holder.lxdh= (TextView) view.findViewById(R.id.tv_jh_lxdh);
            holder.rn= (TextView) view.findViewById(R.id.tv_jh_rn);
            view.setTag(holder);
        }else {
            view=convertView;
            holder= (ViewHolder) view.getTag();
        }

        JhObj jhObj=data.get(position);
        holder.zzm.setText(jhObj.getZzm());
        // Only zzmc, jhzds, ywcds, ypc and ybj are trimmed, so those getters must not return null.
        // The other five values are shown exactly as returned.
        holder.zzmc.setText(jhObj.getZzmc().trim());
        holder.jhzds.setText(jhObj.getJhzds().trim());
        holder.ywcds.setText(jhObj.getYwcds().trim());
        holder.ypc.setText(jhObj.getYpc().trim());
        holder.jzzs.setText(jhObj.getJzzs());
        holder.ybj.setText(jhObj.getYbj().trim());
        holder.wwc.setText(jhObj.getWwc());
        holder.lxdh.setText(jhObj.getLxdh());
        holder.rn.setText(jhObj.getRn());
        // A new listener replaces the old one on each bind, so a recycled row dials the number of
        // the item it now shows, not the one it showed before.
        holder.lxdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is looked up again at click time from data at the bound position, so
                // it reflects the list as it is when tapped. ACTION_DIAL opens the dialer with the
                // number filled in but does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:" + data.get(position).getLxdh().trim()));
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    private static class ViewHolder{
        TextView zzm;
        TextView zzmc;
        TextView jhzds;
        TextView ywcds;
        TextView ypc;
        TextView jzzs;
        TextView ybj;
        TextView wwc;
        TextView lxdh;
        TextView rn;
    }
}
