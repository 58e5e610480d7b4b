/*
 * Dialog fragment that displays three groups of values from a serialized MjBean in a custom layout
 * and can only be closed through its own button. newInstance puts the title, the bean and the
 * button label in the arguments. onCreateDialog inflates dialog_mj_record, looks up the text
 * views, copies each group's getZj, getKz and getPz values into them and wires the button. Both
 * the button click and a cancel call OnConfirm on the listener, so the caller gets the same signal
 * either way the dialog closes.
 */
package com.lorraria.sugarcane.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.MjBean;

public class MjRecordDialog extends DialogFragment {
    public static final String TAG = "MjRecordDialog";

    public static final String PARAM_TITLE = "title";
    public static final String PARAM_HINT = "hint";
    public static final String PARAM_BTN_RIGHT_NAME = "btnRightName";

    private OnConfirmListener mOnClickListener;

    private TextView tv_time1;
    private TextView tv_time2;
    private TextView tv_time3;
    private TextView tv_realName1;
    private TextView tv_realName2;
    private TextView tv_realName3;
    private TextView tv_kz1;
    private TextView tv_kz2;
    private TextView tv_kz3;
    private TextView tv_pz1;
    private TextView tv_pz2;
    private TextView tv_pz3;

    public static MjRecordDialog newInstance(String title, MjBean bean, String btnRightName) {
        MjRecordDialog mjRecordDialog = new MjRecordDialog();
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, title);
        // The bean is stored under the PARAM_HINT key, and onCreateDialog reads it back from that
        // same key, so both sides must keep using it.
        args.putSerializable(PARAM_HINT, bean);
        args.putString(PARAM_BTN_RIGHT_NAME, btnRightName);
        mjRecordDialog.setArguments(args);
        return mjRecordDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());// 创建警告对话框

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_mj_record, null);

        builder.setView(view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

        tv_realName1 = (TextView) view.findViewById(R.id.tv_real_name_1);
        tv_kz1 = (TextView) view.findViewById(R.id.tv_kz1);
        tv_pz1 = (TextView) view.findViewById(R.id.tv_pz1);
        tv_realName2 = (TextView) view.findViewById(R.id.tv_real_name_2);
        tv_kz2 = (TextView) view.findViewById(R.id.tv_kz2);
        tv_pz2 = (TextView) view.findViewById(R.id.tv_pz2);
        tv_realName3 = (TextView) view.findViewById(R.id.tv_real_name_3);
        tv_kz3 = (TextView) view.findViewById(R.id.tv_kz3);
        tv_pz3 = (TextView) view.findViewById(R.id.tv_pz3);

        String title = "", btnRithtName = "确认";
        MjBean bean = null;
        if (getArguments() != null) {
            title = getArguments().getString(PARAM_TITLE);
            bean = (MjBean) getArguments().getSerializable(PARAM_HINT);
            btnRithtName = getArguments().getString(PARAM_BTN_RIGHT_NAME);
        }
        // Without a bean, the row views keep the text they were inflated with.
        if (bean != null) {
            tv_realName1.setText(bean.getZj1());
            // String.valueOf turns each kz value into text before it is passed to setText.
            tv_kz1.setText(String.valueOf(bean.getKz1()));
            tv_pz1.setText(bean.getPz1());
            tv_realName2.setText(bean.getZj2());
            tv_kz2.setText(String.valueOf(bean.getKz2()));
            tv_pz2.setText(bean.getPz2());
            tv_realName3.setText(bean.getZj3());
            tv_kz3.setText(String.valueOf(bean.getKz3()));
            tv_pz3.setText(bean.getPz3());
        }

        tv_title.setText(title);
        btn_confirm.setText(btnRithtName);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is part of the custom view, not an AlertDialog button, so it has to
                // dismiss the fragment itself.
                dismiss();
                // The listener may be null, for example after the fragment was recreated.
                if (mOnClickListener != null) {
                    mOnClickListener.OnConfirm();
                }
            }
        });

        AlertDialog dialog = builder.create();
        // setCancelable is a DialogFragment setting that blocks the back key, while
        // setCanceledOnTouchOutside on the dialog blocks outside taps; together they leave the
        // button as the usual way out.
        setCancelable(false);  //返回键不能取消dialog
        dialog.setCanceledOnTouchOutside(false); //点击外部不能dismiss

        return dialog;
    }

    public interface OnConfirmListener {
        void OnConfirm();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the dialog is cancelled rather than dismissed, and reports it through the same
        // OnConfirm call as the button.
        super.onCancel(dialog); // dialog取消会回调这里的方法
        if (mOnClickListener != null) {
            mOnClickListener.OnConfirm();
        }
    }

    public void setOnClickListener(@Nullable OnConfirmListener listener) {
        this.mOnClickListener = listener;
    }
}
