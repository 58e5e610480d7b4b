/*
 * Lists settlement batch beans with their number, weight, two counts and a status, plus an apply
 * button for rows not yet applied. Rows are inflated once and recycled through a tag-held
 * ViewHolder; each bind rewrites every field and the button's click listener. A press on the
 * button is forwarded, with the row position and its bean, to the single listener set through
 * setOnItemOperationListener, which may be null.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cc.lorraria.guitang.bean.SettlePiciBean;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.animations.ViewAnimator;

import java.util.ArrayList;

public class SettlePiciAdapter extends BaseAdapter {

    public ArrayList<SettlePiciBean> data;
    private Context context;

    public SettlePiciAdapter(Context context, ArrayList<SettlePiciBean> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SettlePiciBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int curPosition, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.guitang_item_settle_pici, null);

            holder = new ViewHolder();
            holder.pch = convertView.findViewById(R.id.tv_pch);
            holder.zl = convertView.findViewById(R.id.tv_zl);
            holder.szs = convertView.findViewById(R.id.tv_szs);
            holder.zcs = convertView.findViewById(R.id.tv_zcs);
            holder.zt = convertView.findViewById(R.id.tv_zt);
            holder.apply = convertView.findViewById(R.id.btn_apply);
            holder.rn = convertView.findViewById(R.id.tv_rn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SettlePiciBean bean = getItem(curPosition);
        // The row number is one-based: position 0 displays 1.
        holder.rn.setText(String.valueOf(curPosition + 1));
        holder.pch.setText(bean.getPcm());
        // Appends the tonne unit 吨 to the weight, so a weight of 12.5 shows as 12.5吨.
        holder.zl.setText(String.format("%s吨", bean.getZl()));
        holder.szs.setText(String.valueOf(bean.getSzs()));
        holder.zcs.setText(String.valueOf(bean.getZcs()));
        // Status 0 shows the not-yet-applied text with the button visible, 1 shows the applied
        // text with the button gone, and any other value shows empty text with no button. Setting
        // visibility in every branch keeps a recycled row from carrying the button state of an
        // earlier position.
        if (bean.getZt() == 0) {
            holder.zt.setText("未申请结算");
            holder.apply.setVisibility(View.VISIBLE);
        } else if (bean.getZt() == 1) {
            holder.zt.setText("已申请结算");
            holder.apply.setVisibility(View.GONE);
        } else {
            holder.zt.setText("");
            holder.apply.setVisibility(View.GONE);
        }


        // A new listener is attached on each bind so a recycled button reports the current
        // position and bean, not those captured when the view was first created.
        holder.apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so setting or clearing it later also
                // affects rows already drawn.
                if (mOnItemOperationListener != null) {
                    mOnItemOperationListener.onApply(curPosition, bean);
                }
            }
        });

        ViewAnimator.animate(convertView).translationY(50F, 0F).duration(500L).start();
        return convertView;
    }

    private OnItemOperationListener mOnItemOperationListener;

    public void setOnItemOperationListener(@Nullable OnItemOperationListener onItemOperationListener) {
        this.mOnItemOperationListener = onItemOperationListener;
    }

    public interface OnItemOperationListener {
        void onApply(int position, SettlePiciBean bean);
    }

    public static class ViewHolder {
        public TextView pch;
        public TextView zl;
        public TextView szs;
        public TextView zcs;
        public TextView rn;
        public TextView zt;
        Button apply;
    }
}
