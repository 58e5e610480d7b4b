/*
 * Notice dialog fragment with one button that shows an optional title and message. On the button
 * it dismisses itself and calls OnConfirm on the listener set through setOnClickListener.
 * newInstance stores the title, message and button label in the arguments, which onCreateDialog
 * reads back.
 */
package com.lorraria.sugarcane.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class TipDialog extends DialogFragment {
    public static final String TAG = "ConfirmDialog";

    public static final String PARAM_TITLE = "title";
    public static final String PARAM_HINT = "hint";
    public static final String PARAM_BTN_RIGHT_NAME = "btnRightName";

    private OnConfirmListener mOnClickListener;

    public static TipDialog newInstance(String title, String hint, String btnRightName) {
        TipDialog tipDialog = new TipDialog();
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, title);
        args.putString(PARAM_HINT, hint);
        args.putString(PARAM_BTN_RIGHT_NAME, btnRightName);
        tipDialog.setArguments(args);
        return tipDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());// 创建警告对话框
        // These defaults hold only when there are no arguments; otherwise every value, the button
        // label included, comes from the bundle.
        String title = "", hint = "", btnRithtName = "确认";
        if (getArguments() != null) {
            title = getArguments().getString(PARAM_TITLE);
            hint = getArguments().getString(PARAM_HINT);
            btnRithtName = getArguments().getString(PARAM_BTN_RIGHT_NAME);
        }
        // Only the positive button reaches the listener; closing the dialog any other way reports
        // nothing.
        builder.setPositiveButton(btnRithtName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                // The listener is called only when one has been set.
                if (mOnClickListener != null) {
                    mOnClickListener.OnConfirm();
                }
            }
        });
        AlertDialog dialog = builder.create();
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        // Unlike ConfirmDialog, the message is set only when non-empty, e.g. a null or empty hint
        // leaves a dialog showing just the title and the button.
        if (!TextUtils.isEmpty(hint)) {
            dialog.setMessage(hint);
        }
        return dialog;
    }

    public interface OnConfirmListener {
        void OnConfirm();
    }

    public void setOnClickListener(@Nullable OnConfirmListener listener) {
        this.mOnClickListener = listener;
    }
}
