/*
 * Dialog fragment with one text field and its own cancel and confirm buttons that hands non-empty
 * input to the caller. newInstance stores the title and the field hint, and onCreateDialog
 * inflates dialog_single_input_decimal, fills in the title and hint, and wires the buttons.
 * Confirm checks the text, dismisses and calls OnConfirmClick with the clicked view and the
 * entered string.
 */
package com.lorraria.sugarcane.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.m7.imkfsdk.utils.ToastUtils;

public class SingleInputDecimalDialog extends DialogFragment {
    public static final String TAG = "SingleInputDialog";

    public static final String PARAM_TITLE = "title";
    public static final String PARAM_HINT = "hint";

    private OnConfirmListener mOnClickListener;

    public static SingleInputDecimalDialog newInstance(String title, String hint) {
        SingleInputDecimalDialog singleInputDialog = new SingleInputDecimalDialog();
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, title);
        args.putString(PARAM_HINT, hint);
        singleInputDialog.setArguments(args);
        return singleInputDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());// 创建警告对话框

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_single_input_decimal, null);

        builder.setView(view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        // Declared final so the confirm handler can read the field's text when clicked.
        final EditText et_data = (EditText) view.findViewById(R.id.et_data);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

        if (getArguments() != null) {
            tv_title.setText(getArguments().getString(PARAM_TITLE));
            et_data.setHint(getArguments().getString(PARAM_HINT));
        }

        // The buttons come from the inflated layout rather than the builder, so neither closes the
        // dialog on its own and each handler decides whether to dismiss.
        final AlertDialog dialog = builder.create();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a long toast and returns early, leaving the dialog open so the
                // user can type again.
                if (TextUtils.isEmpty(et_data.getText().toString())) {
                    ToastUtils.showLong("不能为空");
                    return;
                }
                dismiss();
                // The listener is called without a null check, so setOnClickListener must be given
                // a listener before the user can confirm.
                mOnClickListener.OnConfirmClick(v, et_data.getText().toString());
            }
        });

        return dialog;
    }

    public interface OnConfirmListener {
        void OnConfirmClick(View v, String text);
    }

    public void setOnClickListener(@Nullable OnConfirmListener listener) {
        this.mOnClickListener = listener;
    }
}
