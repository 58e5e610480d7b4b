/*
 * Binds HuafeiFafangOrderBean entries to item_huafei_audit rows that carry audit, upload, recall
 * and delete buttons, whose visibility follows the pszt and sczt codes. getView fills the texts,
 * and then a single status branch sets the label and the visibility of audit, recall and upload
 * together. Delete is shown or hidden on its own, by sczt alone. Every button gets a fresh handler
 * on each bind, and these pass the bound position and bean to an optional OnItemOperationListener
 * that is read when a button is clicked. Rows are recycled through a ViewHolder kept in the view
 * tag.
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

public class HuafeiAuditAdapter extends BaseAdapter {

    private Context mContext;

    private List<HuafeiFafangOrderBean> data;

    /**
     * Optional receiver for the four row actions; while it is null, clicks do nothing.
     */
    private OnItemOperationListener mOnItemOperationListener;

    public HuafeiAuditAdapter(Context mContext, List<HuafeiFafangOrderBean> data) {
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
        return position;
    }

    @Override
    public View getView(final int curPosition, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // No recycled row is available, so one is inflated and its nine TextViews and four Buttons
        // are looked up once.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_huafei_audit, null);
            holder.tvZt = (TextView) convertView.findViewById(R.id.tv_zt);
            holder.tvZzm = (TextView) convertView.findViewById(R.id.tv_zzm);
            holder.tvZzmc = (TextView) convertView.findViewById(R.id.tv_zzmc);
            holder.tvXmmc = (TextView) convertView.findViewById(R.id.tv_xmmc);
            holder.tvJhsl = (TextView) convertView.findViewById(R.id.tv_jhsl);
            holder.tvLjhsl = (TextView) convertView.findViewById(R.id.tv_ljhsl);
            holder.tvYjhsl = (TextView) convertView.findViewById(R.id.tv_yjhsl);
            holder.tvRn = (TextView) convertView.findViewById(R.id.tv_rn);
            holder.tvZzdh = (TextView) convertView.findViewById(R.id.tv_zzdh);
            holder.audit = (Button) convertView.findViewById(R.id.btn_audit);
            holder.upload = (Button) convertView.findViewById(R.id.btn_upload);
            holder.recall = (Button) convertView.findViewById(R.id.btn_recall);
            holder.btnDel = (Button) convertView.findViewById(R.id.btn_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HuafeiFafangOrderBean bean = (HuafeiFafangOrderBean) getItem(curPosition);
        // A null element skips binding, and a recycled row then keeps the previous row's texts and
        // button states.
        if (bean != null) {
            holder.tvZzm.setText(bean.getZzm());
            holder.tvZzmc.setText(bean.getZzmc());
            // getXmmc, getPszt and getSczt are trimmed with no null check, so each must return a
            // non-null value.
            holder.tvXmmc.setText(bean.getXmmc().trim());
            holder.tvJhsl.setText(String.valueOf(bean.getJhsl()));
            holder.tvLjhsl.setText(String.valueOf(bean.getLjhsl()));
            holder.tvYjhsl.setText(String.valueOf(bean.getYjhsl()));
            holder.tvRn.setText(String.valueOf(curPosition + 1));
            holder.tvZzdh.setText(bean.getLxdh());
            // pszt "0" shows only audit; pszt "1" with sczt "0" shows recall and upload; sczt "1"
            // hides all three; anything else hides all three under 未处理. There is no "F" test, so
            // pszt "F" with sczt "0" lands in the last branch. Each branch sets all three buttons,
            // because a recycled row would otherwise keep the previous row's visibility.
            if ("0".equals(bean.getPszt().trim())) {
                holder.tvZt.setText("未审核");
                holder.audit.setVisibility(View.VISIBLE);
                holder.recall.setVisibility(View.GONE);
                holder.upload.setVisibility(View.GONE);
            } else if ("1".equals(bean.getPszt().trim()) && "0".equals(bean.getSczt().trim())) {
                holder.tvZt.setText("已审核");
                holder.audit.setVisibility(View.GONE);
                holder.recall.setVisibility(View.VISIBLE);
                holder.upload.setVisibility(View.VISIBLE);
            } else if ("1".equals(bean.getSczt().trim())) {
                holder.tvZt.setText("已上传");
                holder.audit.setVisibility(View.GONE);
                holder.recall.setVisibility(View.GONE);
                holder.upload.setVisibility(View.GONE);
            } else {
                holder.tvZt.setText("未处理");
                holder.audit.setVisibility(View.GONE);
                holder.recall.setVisibility(View.GONE);
                holder.upload.setVisibility(View.GONE);
            }
            // Handlers are attached whatever the visibility; a button set to GONE takes no clicks,
            // so each handler acts only in the states where its button is shown.
            holder.audit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemOperationListener != null) {
                        mOnItemOperationListener.onAudit(curPosition, bean);
                    }
                }
            });

            holder.recall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemOperationListener != null) {
                        mOnItemOperationListener.onRecall(curPosition, bean);
                    }
                }
            });

            holder.upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemOperationListener != null) {
                        mOnItemOperationListener.onUpload(curPosition, bean);
                    }
                }
            });

            // Delete depends only on sczt: pszt "0" with sczt "0" shows audit and delete together,
            // while sczt "1" hides delete along with the other three buttons.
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

    /**
     * Caches the row's child views, including the four action buttons whose visibility getView
     * resets on every bind.
     */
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
        Button audit;
        Button upload;
        Button recall;
        Button btnDel;
    }

    public void setOnItemOperationListener(@Nullable OnItemOperationListener listener) {
        mOnItemOperationListener = listener;
    }

    /**
     * One method per row button; each receives the position the row had when bound and the bean
     * from the list.
     */
    public interface OnItemOperationListener {
        void onAudit(int position, HuafeiFafangOrderBean bean);

        void onRecall(int position, HuafeiFafangOrderBean bean);

        void onUpload(int position, HuafeiFafangOrderBean bean);

        void onDel(int position,HuafeiFafangOrderBean bean);
    }
}
