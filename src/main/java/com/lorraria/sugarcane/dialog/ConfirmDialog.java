/*
 * Dialog fragment showing a title, a message and two buttons, where only the positive button
 * reaches the caller. newInstance stores the title, message and positive label in the arguments,
 * and onCreateDialog reads them into an AlertDialog. A positive click dismisses the fragment and
 * then calls OnConfirm on the listener registered with setOnClickListener.
 */
package com.lorraria.sugarcane.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class ConfirmDialog extends DialogFragment {
    public static final String TAG = "ConfirmDialog";

    public static final String PARAM_TITLE = "title";
    public static final String PARAM_HINT = "hint";
    public static final String PARAM_BTN_RIGHT_NAME = "btnRightName";

    private OnConfirmListener mOnClickListener;

    public static ConfirmDialog newInstance(String title, String hint, String btnRightName) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, title);
        args.putString(PARAM_HINT, hint);
        args.putString(PARAM_BTN_RIGHT_NAME, btnRightName);
        confirmDialog.setArguments(args);
        return confirmDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());// 创建警告对话框
        // These defaults apply only when there are no arguments at all; with arguments, each value
        // is replaced by whatever the bundle holds for its key.
        String title = "", hint = "", btnRithtName = "确认";
        if (getArguments() != null) {
            title = getArguments().getString(PARAM_TITLE);
            hint = getArguments().getString(PARAM_HINT);
            btnRithtName = getArguments().getString(PARAM_BTN_RIGHT_NAME);
        }
        // The negative button only dismisses and never notifies the listener.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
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
        // An empty or null title leaves the dialog without a title, e.g. newInstance("",
        // "Delete?", "OK") shows only the message and the buttons.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        // The message is set whatever its value, even when empty.
        dialog.setMessage(hint);
        return dialog;
    }

    public interface OnConfirmListener {
        void OnConfirm();
    }

    public void setOnClickListener(@Nullable OnConfirmListener listener) {
        this.mOnClickListener = listener;
    }
}
