/*
 * Binds HuafeiOrderBean rows to read-only item views: order number, item name, quantity, codes and
 * names, the fhczrq value and a 1-based row number. Two text fields are derived from status codes,
 * tvZt from zt and fhzt together and tvFhzt from fhzt alone, and tvPcrs is shown or hidden along
 * with tvZt. There are no buttons or listeners. Rows are recycled through a ViewHolder kept in
 * each view's tag.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.HuafeiOrderBean;

import java.util.List;

public class HuafeiOrderAdapter extends BaseAdapter{

    private Context mContext;
    private List<HuafeiOrderBean> data;

    /**
     * The list is kept by reference and must not be null, since getCount reads its size.
     */
    public HuafeiOrderAdapter(Context context, List<HuafeiOrderBean> data) {
        this.mContext = context;
        this.data = data;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder ;
        // Inflate and look up child views only when no recycled view is given; otherwise reuse the
        // holder from the tag.
        if (view==null){
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_huafei_order, null);
            viewHolder = new ViewHolder();
            viewHolder.tvOrderNum = (TextView)view.findViewById(R.id.tv_orderNum);
            viewHolder.tvZt       = (TextView)view.findViewById(R.id.tv_zt);
            viewHolder.tvXmmc     = (TextView)view.findViewById(R.id.tv_xmmc);
            viewHolder.tvJhsl     = (TextView)view.findViewById(R.id.tv_jhsl);
            viewHolder.tvDm       = (TextView)view.findViewById(R.id.tv_dm);
            viewHolder.tvDmc      = (TextView)view.findViewById(R.id.tv_dmc);
            viewHolder.tvGap      = (TextView)view.findViewById(R.id.tv_gap);
            viewHolder.tvSjmc     = (TextView)view.findViewById(R.id.tv_sjmc);
            viewHolder.tvPcrs     = (TextView)view.findViewById(R.id.tv_pcrs);
            viewHolder.tvRn       = (TextView)view.findViewById(R.id.tv_rn);
            viewHolder.tvFhzt     = (TextView)view.findViewById(R.id.tv_fhzt);
            view.setTag(viewHolder);
        }else{
            viewHolder =(ViewHolder)view.getTag();
        }
        HuafeiOrderBean bean = (HuafeiOrderBean)getItem(position);
        if (bean!=null){
            viewHolder.tvOrderNum.setText(String.valueOf(bean.getFlzzh()));
            viewHolder.tvXmmc.setText(bean.getXmmc().trim());
            viewHolder.tvJhsl.setText(String.valueOf(bean.getJhsl()));
            viewHolder.tvDm.setText(bean.getDm2());
            viewHolder.tvDmc.setText(bean.getXcdmc2().trim());
            viewHolder.tvGap.setText(bean.getGap());
            viewHolder.tvSjmc.setText(bean.getSjmc().trim());
            // tvPcrs shows fhczrq; whether it is visible is decided in the status chain below.
            viewHolder.tvPcrs.setText(bean.getFhczrq());
            viewHolder.tvRn.setText(String.valueOf(position+1));
            // Order matters: zt "W" or "F" is checked before fhzt, so a "W" row shows 已完成 even
            // when fhzt is "0". Only when zt is neither do fhzt "0" and "1" pick the label; e.g.
            // zt "1" with fhzt "1" shows 已发货 and makes tvPcrs visible.
            if ("W".equals(bean.getZt().trim())) {
                viewHolder.tvZt.setText("已完成");
                viewHolder.tvPcrs.setVisibility(View.VISIBLE);//完成订单显示排产人数
            }else if ("F".equals(bean.getZt().trim())) {
                viewHolder.tvZt.setText("作废");
                viewHolder.tvPcrs.setVisibility(View.GONE);
            }else if ("0".equals(bean.getFhzt().trim())) {
                viewHolder.tvZt.setText("未发货");
                viewHolder.tvPcrs.setVisibility(View.GONE);
            }else if ("1".equals(bean.getFhzt().trim())) {
                viewHolder.tvZt.setText("已发货");
                viewHolder.tvPcrs.setVisibility(View.VISIBLE);
            }

            // tvFhzt depends on fhzt alone, regardless of zt; a value other than "0" or "1" leaves
            // its text as it was.
            if (bean.getFhzt().trim().equals("0")){
                viewHolder.tvFhzt.setText("未发货");
            }else if (bean.getFhzt().trim().equals("1")){
                viewHolder.tvFhzt.setText("已发货");
            }
        }
        return view;
    }

    /**
     * Child views of one inflated row, looked up once and reused on every rebind.
     */
    public static class ViewHolder{

        TextView tvOrderNum;
        TextView tvZt;
        TextView tvXmmc;
        TextView tvJhsl;
        TextView tvDm;
        TextView tvDmc;
        TextView tvGap;
        TextView tvSjmc;
        TextView tvPcrs;
        TextView tvRn;
        TextView tvFhzt;
    }
}
