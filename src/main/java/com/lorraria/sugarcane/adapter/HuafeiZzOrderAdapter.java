/*
 * Binds HuafeiFafangOrderBean rows to item views showing names, quantities and the bean's own rn
 * value, each row with one add button. A tap on that button passes the row's position and bean to
 * the OnItemOperationListener set last through setOnItemOperationListener; with none set, the tap
 * does nothing. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.HuafeiFafangOrderBean;

import java.util.List;

public class HuafeiZzOrderAdapter extends BaseAdapter{

    private Context mContext;
    private List<HuafeiFafangOrderBean> data;
    private OnItemOperationListener mOnItemOperationListener;

    /**
     * The list is kept by reference and must not be null, since getCount reads its size.
     */
    public HuafeiZzOrderAdapter(Context context, List<HuafeiFafangOrderBean> data) {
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
    public View getView(final int curPosition, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder ;
        // Inflate and look up child views only when no recycled view is given; otherwise reuse the
        // holder stored on the tag.
        if (view==null){
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_huafei_zz_order, null);
            viewHolder = new ViewHolder();
            viewHolder.tvZt       = (TextView)view.findViewById(R.id.tv_zt);
            viewHolder.tvZzm      = (TextView)view.findViewById(R.id.tv_zzm);
            viewHolder.tvZzmc     = (TextView)view.findViewById(R.id.tv_zzmc);
            viewHolder.tvXmmc     = (TextView)view.findViewById(R.id.tv_xmmc);
            viewHolder.tvJhsl     = (TextView)view.findViewById(R.id.tv_jhsl);
            viewHolder.tvLjhsl    = (TextView)view.findViewById(R.id.tv_ljhsl);
            viewHolder.tvYjhsl    = (TextView)view.findViewById(R.id.tv_yjhsl);
            viewHolder.tvRn       = (TextView)view.findViewById(R.id.tv_rn);
            viewHolder.btnAddZz   = (Button) view.findViewById(R.id.btn_addZz);
            view.setTag(viewHolder);
        }else{
            viewHolder =(ViewHolder)view.getTag();
        }
        final HuafeiFafangOrderBean bean = (HuafeiFafangOrderBean)getItem(curPosition);
        if (bean!=null){
            viewHolder.tvZzm.setText(bean.getZzm());
            viewHolder.tvZzmc.setText(bean.getZzmc());
            viewHolder.tvXmmc.setText(bean.getXmmc().trim());
            viewHolder.tvJhsl.setText(String.valueOf(bean.getJhsl()));
            viewHolder.tvLjhsl.setText(String.valueOf(bean.getLjhsl()));
            viewHolder.tvYjhsl.setText(String.valueOf(bean.getYjhsl()));
            // Unlike the other adapters, which show position plus one, this shows the bean's rn
            // value, so the numbering follows the data rather than the list order.
            viewHolder.tvRn.setText(String.valueOf(bean.getRn()));
            // The listener is replaced on every bind so a recycled row reports its current
            // position and bean; the listener field itself is read at click time.
            viewHolder.btnAddZz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemOperationListener!=null){
                        mOnItemOperationListener.onAddZz(curPosition, bean);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Child views of one inflated row, cached so rebinding skips the lookups.
     */
    public static class ViewHolder{

        TextView tvOrderNum;
        TextView tvZt;
        TextView tvZzm;
        TextView tvZzmc;
        TextView tvXmmc;
        TextView tvJhsl;
        TextView tvLjhsl;
        TextView tvYjhsl;
        TextView tvRn;
        Button btnAddZz; //增加按钮
    }

    /**
     * Single callback for the add button, given the row's position and bean.
     */
    public interface OnItemOperationListener{
        void onAddZz(int position,HuafeiFafangOrderBean hf);
    }

    /**
     * Passing null clears the listener, so taps on the add button do nothing.
     */
    public void setOnItemOperationListener(@Nullable OnItemOperationListener onItemOperationListener) {
        mOnItemOperationListener = onItemOperationListener;
    }
}
