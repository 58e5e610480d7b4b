/*
 * Multi-select dialog fragment that starts from a caller-given checked state and returns the
 * user's choices. newInstance stores the title, item labels and initial flags. onCreateDialog
 * copies the flags into checkTemp, which the list's click handler updates. The confirm button
 * hands checkTemp plus a comma-joined string of the checked labels from findChecked to the
 * listener, and cancel dismisses without reporting.
 */
package com.lorraria.sugarcane.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;

/**
 * 多选对话框
 */
public class MultiChoiceDialog extends AppCompatDialogFragment {
    public static final String TAG = "MultiChoiceDialog";

    public static final String PARAM_TITLE = "title";
    public static final String PARAM_ARRAY = "array";
    public static final String PARAM_CHECK = "check";

    private String[] array;
    private boolean[] checks;           //传入的初始选择状态
    private boolean[] checkTemp;        //存放当前选择状态
    private OnSelectedListener mOnSelectedListener;

    public static MultiChoiceDialog newInstance(String title, String[] array, boolean[] check) {
        MultiChoiceDialog multiChoiceDialog = new MultiChoiceDialog();
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, title);
        args.putStringArray(PARAM_ARRAY, array);
        args.putBooleanArray(PARAM_CHECK, check);
        multiChoiceDialog.setArguments(args);
        return multiChoiceDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (getArguments() != null) {
            builder.setTitle(getArguments().getString(PARAM_TITLE));
            array = getArguments().getStringArray(PARAM_ARRAY);
            checks = getArguments().getBooleanArray(PARAM_CHECK);
            if (checks != null) {
                // Clicks change only this new array, so the flags array handed to newInstance and
                // kept in checks is never written by the click handler.
                checkTemp = new boolean[checks.length];
                System.arraycopy(checks, 0, checkTemp, 0, checks.length);
            } else {
                // A missing check array becomes all-unchecked arrays, one entry per item, so later code never meets null.
                checks = new boolean[array != null ? array.length : 0];
                checkTemp = new boolean[checks.length];
            }
        } else {
            builder.setTitle("选择");
            array = new String[0];
            checks = new boolean[0];
            checkTemp = new boolean[0];
        }
        // checkTemp serves both as the initial check state of the list and as the record that the
        // click handler keeps current.
        builder.setMultiChoiceItems(array, checkTemp, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                checkTemp[which] = isChecked;
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener gets the live checkTemp array itself, not a copy.
                if (mOnSelectedListener != null) mOnSelectedListener.onSelected(checkTemp, findChecked());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
        return builder.create();
    }

    /**
     * Walks array and checkTemp index by index, so it needs checkTemp at least as long as array.
     * Checked labels are joined with commas and the trailing comma is removed, e.g. labels {A, B,
     * C} with flags {true, false, true} give "A,C", and nothing checked gives an empty string.
     */
    private String findChecked(){
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            if (checkTemp[i]) {
                buffer.append(array[i]).append(",");
            }
        }
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }

    public interface OnSelectedListener {
        void onSelected(boolean[] checks, String str);
    }

    public void setOnSelectedListener(@Nullable OnSelectedListener listener) {
        this.mOnSelectedListener = listener;
    }
}
