/*
 * Shows a list of InfoObj feedback entries using the same row layout as InfoAdapter, but filled
 * from getRePeople, getReinfoTime and getReInfo. Views are found once per inflated row, kept in a
 * ViewHolder tag and rebound on each call.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.InfoObj;

import com.lorraria.sugarcane.R;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter {

    private Context mContext;
    private List<InfoObj> data;
    public FeedbackAdapter(Context con, List<InfoObj> data){
        this.mContext=con;
        this.data=data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InfoObj getItem(int position) {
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
            // The inflater is obtained from the context saved at construction, and only when no
            // recycled row is passed in.
            convertView= ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(
                            R.layout.dongya_item_info,null);
            holder=new ViewHolder();
            holder.infoName= (TextView) convertView.findViewById(R.id.tv_info_xm);
            holder.infoTime= (TextView) convertView.findViewById(R.id.tv_info_infoTime);
            holder.infoType= (TextView) convertView.findViewById(R.id.tv_info_type);
            holder.infoContent= (TextView) convertView.findViewById(R.id.tv_info_content);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        InfoObj infoObj=getItem(position);
        holder.infoName.setText(infoObj.getRePeople().trim());
        holder.infoTime.setText(infoObj.getReinfoTime().trim());
        // A type of 1 selects the first label, and any other value, including 0 or a negative
        // number, selects the second.
        holder.infoType.setText(infoObj.getType()==1?"应用Bug":"其他");
        // The type view is hidden on every bind, so the label set just above never shows in this
        // list, even on a recycled row.
        holder.infoType.setVisibility(View.GONE);
        // Unlike the name and time, the content is passed without trim, so it keeps any leading
        // and trailing whitespace.
        holder.infoContent.setText(infoObj.getReInfo());
        return convertView;
    }

    public static class ViewHolder{
        public TextView infoName;
        public TextView infoTime;
        public TextView infoType;
        public TextView infoContent;
    }
}
