/*
 * Single-choice dialog fragment that reports a selection as soon as an item is tapped, with no
 * confirm button. newInstance stores the title, labels and preselected index. onCreateDialog
 * builds the radio list from them, and the item handler dismisses the dialog and passes the index
 * and its label to the listener.
 */
package com.lorraria.sugarcane.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;

/**
 * 多选一对话框
 */
public class SingleChoiceDialog extends AppCompatDialogFragment {
    public static final String TAG = "SingleChoiceDialog";

    public static final String PARAM_TITLE = "title";
    public static final String PARAM_ARRAY = "array";
    public static final String PARAM_INDEX = "index";

    private String[] array;
    private OnSelectedListener mOnSelectedListener;

    public static SingleChoiceDialog newInstance(String title, String[] array,int checkedIndex) {
        SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog();
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, title);
        args.putStringArray(PARAM_ARRAY, array);
        args.putInt(PARAM_INDEX, checkedIndex);
        singleChoiceDialog.setArguments(args);
        return singleChoiceDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Stays 0 when there are no arguments, and Bundle.getInt also yields 0 when the index key
        // is missing, so the first item starts selected in both cases.
        int checkedIndex = 0;
        if (getArguments() != null) {
            builder.setTitle(getArguments().getString(PARAM_TITLE));
            array = getArguments().getStringArray(PARAM_ARRAY);
            checkedIndex = getArguments().getInt(PARAM_INDEX);
        } else {
            builder.setTitle("选择");
            array = new String[0];
        }
        builder.setSingleChoiceItems(array, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                if (mOnSelectedListener != null && array != null) {
                    // which is the tapped position in array, e.g. tapping the second of {"Red",
                    // "Blue"} reports (1, "Blue").
                    mOnSelectedListener.onSelected(which, array[which]);
                }
            }
        });
        return builder.create();
    }

    public interface OnSelectedListener {
        void onSelected(int index, String str);
    }

    public void setOnSelectedListener(@Nullable OnSelectedListener listener) {
        this.mOnSelectedListener = listener;
    }
}
