/*
 * Binds HuafeiFafangOrderBean rows to record item views, showing names, quantities, the lxdh
 * value, a 1-based row number, a status label from zt and a shipping label from fhzt. Each row has
 * two buttons whose visibility comes from the row's data and the userType given at construction.
 * Recall is shown only for rows whose zt is "F" and when userType fails the "2,3" check. Invalid
 * is shown only for rows whose zt is "0" and whose ljhsl is 0. Taps go to the
 * OnItemOperationListener set last, with the row's position and bean. Rows are recycled through a
 * ViewHolder kept in each view's tag.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.HuafeiFafangOrderBean;

import java.util.List;

public class HuafeiLQRecordAdapter extends BaseAdapter{
    private Context mContext;
    private List<HuafeiFafangOrderBean> data;
    /**
     * Code passed in by the caller; it is read only to hide the recall button (see the check in
     * getView).
     */
    private String userType;
    private OnItemOperationListener mOnItemOperationListener;

    public HuafeiLQRecordAdapter(Context context, List<HuafeiFafangOrderBean> data,String userType) {
        this.mContext = context;
        this.data = data;
        this.userType = userType;
    }

    /**
     * onRecall is fired by the recall button and onInvalid by the invalid button, each with the
     * row's position and bean.
     */
    public interface OnItemOperationListener{
        void onRecall(int position,HuafeiFafangOrderBean hf);
        void onInvalid(int position,HuafeiFafangOrderBean hf);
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
        // The layout is inflated and its child views looked up only when no recycled view is
        // given; otherwise the holder stored on the tag is reused.
        if (view==null){
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_huafei_lq_record, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_fhzt    = (TextView)view.findViewById(R.id.tv_fhzt);
            viewHolder.tvZt       = (TextView)view.findViewById(R.id.tv_zt);
            viewHolder.tvZzm      = (TextView)view.findViewById(R.id.tv_zzm);
            viewHolder.tvZzmc     = (TextView)view.findViewById(R.id.tv_zzmc);
            viewHolder.tvXmmc     = (TextView)view.findViewById(R.id.tv_xmmc);
            viewHolder.tvJhsl     = (TextView)view.findViewById(R.id.tv_jhsl);
            viewHolder.tvLjhsl    = (TextView)view.findViewById(R.id.tv_ljhsl);
            viewHolder.tvYjhsl    = (TextView)view.findViewById(R.id.tv_yjhsl);
            viewHolder.tvRn       = (TextView)view.findViewById(R.id.tv_rn);
            viewHolder.tvZzdh     = (TextView)view.findViewById(R.id.tv_zzdh);
            viewHolder.recall     = (Button)view.findViewById(R.id.btn_recall);
            viewHolder.btnInvalid = (Button)view.findViewById(R.id.btn_invalid);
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
            // Row number is position plus one, e.g. the third row (position 2) shows 3.
            viewHolder.tvRn.setText(String.valueOf(curPosition+1));
            viewHolder.tvZzdh.setText(bean.getLxdh());

            // Each branch sets both the label and the recall visibility, so a recycled row never
            // keeps an earlier row's state; at this step only a trimmed zt of "F" makes recall
            // visible.
            if ("0".equals(bean.getZt().trim())) {
                viewHolder.tvZt.setText("不领");
                viewHolder.recall.setVisibility(View.GONE);
            }else if ("1".equals(bean.getZt().trim())) {
                viewHolder.tvZt.setText("未领");
                viewHolder.recall.setVisibility(View.GONE);
            }else if ("W".equals(bean.getZt().trim())) {
                viewHolder.tvZt.setText("已完成");
                viewHolder.recall.setVisibility(View.GONE);
            }else if ("F".equals(bean.getZt().trim())) {
                viewHolder.tvZt.setText("作废");
                viewHolder.recall.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tvZt.setText("未处理");
                viewHolder.recall.setVisibility(View.GONE);
            }

            // A null or empty fhzt clears the label. A non-empty value other than "0" or "1"
            // also clears it.
            if (TextUtils.isEmpty(bean.getFhzt())){
                viewHolder.tv_fhzt.setText("");
            } else {
                if ("0".equals(bean.getFhzt().trim())) {
                    viewHolder.tv_fhzt.setText("未发货");
                }else if ("1".equals(bean.getFhzt().trim())) {
                    viewHolder.tv_fhzt.setText("已发货");
                }else {
                    viewHolder.tv_fhzt.setText("");
                }
            }

            // This runs after the zt branch so that it can override it. String.contains is a
            // substring test, so a userType of "2" or of "3" hides recall even on an "F" row; e.g.
            // userType "3" with zt "F" ends GONE.
            if ("2,3".contains(userType)){
                viewHolder.recall.setVisibility(View.GONE);
            }

            // The listener field is read when the button is tapped, so setting it after binding
            // still takes effect; the same holds for the invalid button below.
            viewHolder.recall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemOperationListener!=null){
                        mOnItemOperationListener.onRecall(curPosition, bean);
                    }
                }
            });

            // Invalid is offered only when the trimmed zt is "0" and ljhsl equals 0; e.g. zt "0"
            // with ljhsl 5 hides it. The else branch resets visibility a recycled row may carry.
            if (bean.getZt().trim().equals("0") && bean.getLjhsl() == 0) {
                viewHolder.btnInvalid.setVisibility(View.VISIBLE);
            }else {
                viewHolder.btnInvalid.setVisibility(View.GONE);
            }

            viewHolder.btnInvalid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemOperationListener!=null){
                        mOnItemOperationListener.onInvalid(curPosition, bean);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Null clears the listener, after which neither button does anything when tapped.
     */
    public void setOnItemOperationListener(@Nullable OnItemOperationListener onItemOperationListener) {
        mOnItemOperationListener = onItemOperationListener;
    }

    /**
     * Child views of one inflated row, looked up once and reused on every rebind.
     */
    public static class ViewHolder{
        TextView tvZt;
        TextView tvZzm;
        TextView tvZzmc;
        TextView tvXmmc;
        TextView tvJhsl;
        TextView tvLjhsl;
        TextView tvYjhsl;
        TextView tvRn;
        TextView tvZzdh;
        TextView tv_fhzt;
        Button recall;
        Button btnInvalid; //作废按钮
    }
}
