/*
 * Shows HuafeiFafangOrderBean entries in item_huafei_apply_record rows with the same fields and
 * status label as the history list, plus a delete button. getView fills the texts, picks the label
 * from pszt and sczt, and hides recall. It shows delete unless sczt is "1". Both buttons get fresh
 * click handlers on each bind, and these pass the position and bean to an optional
 * OnItemOperationListener that is checked when a button is clicked. The list is held by reference,
 * and rows are recycled through a ViewHolder stored as the view tag.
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

public class HuafeiApplyRecordAdapter extends BaseAdapter {

    private Context mContext;

    private List<HuafeiFafangOrderBean> data;

    /**
     * Optional receiver for recall and delete clicks; while it is null, clicks are ignored.
     */
    private OnItemOperationListener mOnItemOperationListener;

    public HuafeiApplyRecordAdapter(Context mContext, List<HuafeiFafangOrderBean> data) {
        this.mContext = mContext;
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int curPosition, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // No recycled row is available, so one is inflated and all eleven child views are looked
        // up once and stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_huafei_apply_record, null);
            holder.tvZt = (TextView) convertView.findViewById(R.id.tv_zt);
            holder.tvZzm = (TextView) convertView.findViewById(R.id.tv_zzm);
            holder.tvZzmc = (TextView) convertView.findViewById(R.id.tv_zzmc);
            holder.tvXmmc = (TextView) convertView.findViewById(R.id.tv_xmmc);
            holder.tvJhsl = (TextView) convertView.findViewById(R.id.tv_jhsl);
            holder.tvLjhsl = (TextView) convertView.findViewById(R.id.tv_ljhsl);
            holder.tvYjhsl = (TextView) convertView.findViewById(R.id.tv_yjhsl);
            holder.tvRn = (TextView) convertView.findViewById(R.id.tv_rn);
            holder.tvZzdh = (TextView) convertView.findViewById(R.id.tv_zzdh);
            holder.tvSqrq = (TextView) convertView.findViewById(R.id.tv_sqrq);
            holder.recall = (Button) convertView.findViewById(R.id.btn_recall);
            // btn_del must exist in the layout, because its visibility and handler are set on
            // every bind with no null check.
            holder.btnDel = (Button) convertView.findViewById(R.id.btn_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HuafeiFafangOrderBean bean = (HuafeiFafangOrderBean) getItem(curPosition);
        // A null element skips binding, and a recycled row then keeps its previous texts and
        // button visibility.
        if (bean != null) {
            holder.tvZzm.setText(bean.getZzm());
            holder.tvZzmc.setText(bean.getZzmc());
            // getXmmc, getPszt and getSczt are trimmed directly, so each must return a non-null
            // value.
            holder.tvXmmc.setText(bean.getXmmc().trim());
            holder.tvJhsl.setText(String.valueOf(bean.getJhsl()));
            holder.tvLjhsl.setText(String.valueOf(bean.getLjhsl()));
            holder.tvYjhsl.setText(String.valueOf(bean.getYjhsl()));
            // The row number is one-based: position 2 shows "3".
            holder.tvRn.setText(String.valueOf(curPosition + 1));
            holder.tvZzdh.setText(bean.getLxdh());
            holder.tvSqrq.setText(bean.getCzrq());
            // The first matching check wins: pszt "0" with sczt "1" shows 未审核 because the pszt
            // test comes first, while pszt "F" with sczt "1" shows 已上传 because the sczt test
            // precedes the "F" test.
            if ("0".equals(bean.getPszt().trim())) {
                holder.tvZt.setText("未审核");

            } else if ("1".equals(bean.getPszt().trim()) && "0".equals(bean.getSczt().trim())) {
                holder.tvZt.setText("已审核");

            } else if ("1".equals(bean.getSczt().trim())) {
                holder.tvZt.setText("已上传");

            } else if ("F".equals(bean.getPszt().trim())) {
                holder.tvZt.setText("作废");
            } else {
                holder.tvZt.setText("未处理");
            }
            // Recall stays hidden for every bound bean, yet a handler is still attached below.
            holder.recall.setVisibility(View.GONE);
            // Handlers are replaced on each bind, so a recycled button reports this row's position
            // and bean.
            holder.recall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemOperationListener != null) {
                        mOnItemOperationListener.onRecall(curPosition, bean);
                    }
                }
            });

            // Delete depends only on the trimmed sczt value, not on pszt: sczt " 1 " trims to "1"
            // and hides the button, while sczt "0" or "F" shows it.
            holder.btnDel.setVisibility(bean.getSczt().trim().equals("1")?View.GONE:View.VISIBLE );
            holder.btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemOperationListener != null) {
                        mOnItemOperationListener.onDel(curPosition, bean);
                    }
                }
            });
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView tvZt;
        TextView tvZzm;
        TextView tvZzmc;
        TextView tvXmmc;
        TextView tvJhsl;
        TextView tvLjhsl;
        TextView tvYjhsl;
        TextView tvRn;
        TextView tvZzdh;
        TextView tvSqrq;
        Button recall;
        Button btnDel;
    }

    public void setOnItemOperationListener(@Nullable OnItemOperationListener listener) {
        mOnItemOperationListener = listener;
    }

    /**
     * Each method receives the row's position at bind time and the bean taken from the list.
     */
    public interface OnItemOperationListener {
        void onRecall(int position, HuafeiFafangOrderBean bean);

        void onDel(int position,HuafeiFafangOrderBean bean);
    }
}
