/*
 * Lists InfoObj entries in the shared info row layout, showing each entry's phone, time, type
 * label and content. Each inflated row keeps its four text views in a ViewHolder tag, so only the
 * first bind of a row pays for the view lookups.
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

public class InfoAdapter extends BaseAdapter {

    private Context mContext;
    private List<InfoObj> data;
    public InfoAdapter(Context con, List<InfoObj> data){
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
        // The position doubles as the id, so ids shift when entries are added or removed before a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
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
            // A recycled row is expected to carry the ViewHolder set when this method inflated it,
            // which is what the cast relies on.
            holder= (ViewHolder) convertView.getTag();
        }
        InfoObj infoObj=getItem(position);
        // getPhone and getInfoTime must not return null, since trim() would throw. The content
        // below is not trimmed, so this code puts no non-null requirement on it.
        holder.infoName.setText(infoObj.getPhone().trim());
        holder.infoTime.setText(infoObj.getInfoTime().trim());
        // Type 1 gives the first label and every other value gives the second. Unlike in
        // FeedbackAdapter, the type view stays visible here.
        holder.infoType.setText(infoObj.getType()==1?"应用Bug":"其他");
        holder.infoContent.setText(infoObj.getInfo());
        return convertView;
    }

    public static class ViewHolder{
        public TextView infoName;
        public TextView infoTime;
        public TextView infoType;
        public TextView infoContent;
    }
}
