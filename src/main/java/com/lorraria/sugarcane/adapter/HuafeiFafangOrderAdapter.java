/*
 * Binds a list of HuafeiFafangOrderBean rows to item views, showing each row's order number,
 * names, quantities, a status label decoded from the row's zt code and a 1-based row number. Two
 * codes together decide whether the confirm and remove buttons appear: the list-wide mZt given at
 * construction and each row's own trimmed zt. Both buttons are shown only when both codes are "1".
 * Taps on either button go to whatever OnItemOperationListener was set last, with the row's
 * position and bean, and do nothing when none is set. Rows are recycled through a ViewHolder kept
 * in each view's tag.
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

public class HuafeiFafangOrderAdapter extends BaseAdapter{
    private Context mContext;
    private List<HuafeiFafangOrderBean> data;
    /**
     * Status code for the whole list, set once by the constructor; getView compares it only
     * against "W", "F", "0" and "1" to decide button visibility.
     */
    private String  mZt;
    private OnItemOperationListener mOnItemOperationListener;//用于回调的接口

    /**
     * onLq is fired by the confirm button and onRemovePerson by the remove button, each with the
     * row's adapter position and its bean.
     */
    public interface OnItemOperationListener{
        void onLq(int position,HuafeiFafangOrderBean hf);
        void onRemovePerson(int position,HuafeiFafangOrderBean hf);
    }

    /**
     * The list is kept by reference, so later changes to it show after notifyDataSetChanged; it
     * must not be null because getCount reads its size.
     */
    public HuafeiFafangOrderAdapter(Context context, List<HuafeiFafangOrderBean> data,String zt) {
        this.mContext = context;
        this.data = data;
        this.mZt = zt;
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
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int curPosition, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder ;
        // A null view means no recycled row was handed in, so the layout is inflated and its
        // children are looked up once and cached in a ViewHolder on the tag; a recycled view
        // reuses that holder instead of calling findViewById again.
        if (view==null){
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the inflater does not apply the layout_ attributes of the item's
            // root element.
            view = inflater.inflate(R.layout.item_huafei_fafang_order, null);
            viewHolder = new ViewHolder();
            viewHolder.tvOrderNum = (TextView)view.findViewById(R.id.tv_orderNum);
            viewHolder.tvZt       = (TextView)view.findViewById(R.id.tv_zt);
            viewHolder.tvZzm      = (TextView)view.findViewById(R.id.tv_zzm);
            viewHolder.tvZzmc      = (TextView)view.findViewById(R.id.tv_zzmc);
            viewHolder.tvXmmc     = (TextView)view.findViewById(R.id.tv_xmmc);
            viewHolder.tvJhsl     = (TextView)view.findViewById(R.id.tv_jhsl);
            viewHolder.tvLjhsl    = (TextView)view.findViewById(R.id.tv_ljhsl);
            viewHolder.tvYjhsl    = (TextView)view.findViewById(R.id.tv_yjhsl);
            viewHolder.tvRn       = (TextView)view.findViewById(R.id.tv_rn);
            viewHolder.btnRemovePerson = (Button)view.findViewById(R.id.btn_removePerson);
            viewHolder.btnConfirm    = (Button)view.findViewById(R.id.btn_confirm);
            view.setTag(viewHolder);
        }else{
            viewHolder =(ViewHolder)view.getTag();
        }
        // bean and curPosition are final so the click listeners below can capture them; both
        // listeners are replaced on every bind, so a recycled view reports its current row, not an
        // earlier one.
        final HuafeiFafangOrderBean bean = (HuafeiFafangOrderBean)getItem(curPosition);
        if (bean!=null){
            viewHolder.tvOrderNum.setText(String.valueOf(bean.getFlzzh()));
            viewHolder.tvZzm.setText(bean.getZzm());
            viewHolder.tvZzmc.setText(bean.getZzmc());
            viewHolder.tvXmmc.setText(bean.getXmmc().trim());
            viewHolder.tvJhsl.setText(String.valueOf(bean.getJhsl()));
            viewHolder.tvLjhsl.setText(String.valueOf(bean.getLjhsl()));
            viewHolder.tvYjhsl.setText(String.valueOf(bean.getYjhsl()));
            // The shown number is position plus one, e.g. position 0 shows 1; it does not come
            // from the bean.
            viewHolder.tvRn.setText(String.valueOf(curPosition+1));

            // Every branch sets both buttons explicitly, because a recycled view may still have
            // them VISIBLE from an earlier row; the "W", "F", "0" and fallback branches all hide
            // them.
            if ("W".equals(mZt)){
                viewHolder.btnConfirm.setVisibility(View.GONE);
                viewHolder.btnRemovePerson.setVisibility(View.GONE);
            }else if ("F".equals(mZt)){
                viewHolder.btnConfirm.setVisibility(View.GONE);
                viewHolder.btnRemovePerson.setVisibility(View.GONE);
            }else if ("0".equals(mZt)){
                viewHolder.btnConfirm.setVisibility(View.GONE);
                viewHolder.btnRemovePerson.setVisibility(View.GONE);
            }else if ("1".equals(mZt)){
                // Inside list status "1", the row's trimmed zt picks the case, e.g. a zt of " 1 "
                // trims to "1" and shows both buttons, while any other value hides them.
                if ("0".equals(bean.getZt().trim())) {
                    viewHolder.btnConfirm.setVisibility(View.GONE);
                    viewHolder.btnRemovePerson.setVisibility(View.GONE);
                }else if ("1".equals(bean.getZt().trim())) {
                    viewHolder.btnConfirm.setVisibility(View.VISIBLE);
                    viewHolder.btnRemovePerson.setVisibility(View.VISIBLE);
                }else if ("W".equals(bean.getZt().trim())) {
                    viewHolder.btnConfirm.setVisibility(View.GONE);
                    viewHolder.btnRemovePerson.setVisibility(View.GONE);
                }else if ("F".equals(bean.getZt().trim())) {
                    viewHolder.btnConfirm.setVisibility(View.GONE);
                    viewHolder.btnRemovePerson.setVisibility(View.GONE);
                }else {
                    viewHolder.btnConfirm.setVisibility(View.GONE);
                    viewHolder.btnRemovePerson.setVisibility(View.GONE);
                }
            }else{
                viewHolder.btnConfirm.setVisibility(View.GONE);
                viewHolder.btnRemovePerson.setVisibility(View.GONE);
            }

            // The label comes from the trimmed zt alone, independent of mZt: "0", "1", "W" and "F"
            // each map to their own text and any other value falls to the last branch.
            if ("0".equals(bean.getZt().trim())) {
                viewHolder.tvZt.setText("不领");
            }else if ("1".equals(bean.getZt().trim())) {
                viewHolder.tvZt.setText("未领");
            }else if ("W".equals(bean.getZt().trim())) {
                viewHolder.tvZt.setText("已完成");
            }else if ("F".equals(bean.getZt().trim())) {
                viewHolder.tvZt.setText("作废");
            }else {
                viewHolder.tvZt.setText("未处理");
            }
            viewHolder.btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, not at bind time, so a listener
                    // set after the rows are drawn still receives taps.
                    if (mOnItemOperationListener!=null){
                        mOnItemOperationListener.onLq(curPosition, bean);
                    }
                }
            });
            viewHolder.btnRemovePerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemOperationListener!=null){
                        mOnItemOperationListener.onRemovePerson(curPosition, bean);
                    }
                }
            });
        }
        return view;
    }



    /**
     * Passing null clears the listener, after which both buttons do nothing when tapped.
     */
    public void setOnItemOperationListener(@Nullable OnItemOperationListener onItemOperationListener) {
        mOnItemOperationListener = onItemOperationListener;
    }

    /**
     * Child views found once per inflated row, so rebinding a recycled row skips the lookups.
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
        Button   btnRemovePerson;
        Button   btnConfirm;
    }
}
