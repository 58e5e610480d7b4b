/*
 * Backs a list view with one row per DuiPlanObj from the list given to the constructor. The list
 * is held by reference rather than copied, so later changes to it show only after the adapter is
 * told its data changed. getView inflates a row layout only when no view is recycled and caches
 * its eight text views in a ViewHolder stored as the view's tag. Every call then rebinds the row
 * at the given position.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.dongya.bean.DuiPlanObj;

import com.lorraria.sugarcane.R;

import java.util.ArrayList;

public class DuiPlanAdapter extends BaseAdapter {

    private ArrayList<DuiPlanObj> data;

    private LayoutInflater inflater;

    public DuiPlanAdapter(Context con,ArrayList<DuiPlanObj> data) {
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
        // The id is the list index, so it does not follow an item if the list is reordered or
        // shrunk.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse. The findViewById lookups run
        // only here, and later calls reach the same views through the tag.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.dongya_item_plan_widget,null);
            holder=new ViewHolder();
            holder.id= (TextView) convertView.findViewById(R.id.tv_id);
            holder.mc= (TextView) convertView.findViewById(R.id.tv_mc);
            holder.zjhs= (TextView) convertView.findViewById(R.id.zjhs);
            holder.ywcjhs= (TextView) convertView.findViewById(R.id.ywcjhs);
            holder.ypcs= (TextView) convertView.findViewById(R.id.ypcs);
            holder.ybjs= (TextView) convertView.findViewById(R.id.ybjs);
            holder.wwcs= (TextView) convertView.findViewById(R.id.wwcs);
            holder.zfds= (TextView) convertView.findViewById(R.id.zfds);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        DuiPlanObj planObj=data.get(position);
        // Every getter used below must return a non-null string, since trim() on null throws
        // NullPointerException and aborts drawing the row.
        holder.id.setText(planObj.getDm().trim());
        holder.mc.setText(planObj.getDmc().trim());
        // Each count line is a fixed label, two spaces and the trimmed value. For example, a
        // getJhzds() of " 12 " is shown as the label followed by "  12".
        holder.zjhs.setText("总计划数  "+planObj.getJhzds().trim());
        holder.ywcjhs.setText("已完成计划数  "+planObj.getYwcds().trim());
        holder.ypcs.setText("已派车数  "+planObj.getYpc().trim());
        holder.ybjs.setText("已报进数  "+planObj.getYbj().trim());
        holder.wwcs.setText("未完成数  "+planObj.getWwc().trim());
        holder.zfds.setText("作废数  "+planObj.getZfds().trim());
        return convertView;
    }


    public static class ViewHolder{
        public TextView id;
        public TextView mc;
        public TextView zjhs;
        public TextView ywcjhs;
        public TextView ypcs;
        public TextView ybjs;
        public TextView wwcs;
        public TextView zfds;
    }
}
