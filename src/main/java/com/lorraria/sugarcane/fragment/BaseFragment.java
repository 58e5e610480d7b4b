/*
 * Gives subclass fragments a reusable progress dialog, a short toast shown near the vertical
 * center, and a plain text view as the default content when a subclass does not inflate its own
 * layout.
 */
package com.lorraria.sugarcane.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.widgets.CustomProgressDialog;

public class BaseFragment extends Fragment {

    public static final String TAG = "sugarcaneTag";
    public final String spf = "sugarcanespf";

    private CustomProgressDialog progressDialog = null;

    /**
     * The dialog is created once and reused until dismissed, and the message is set only when it
     * is created, so calling this again while it is still showing keeps the first message;
     * dismissProgressDialog clears the field so the next call builds a new dialog with the new
     * message.
     */
    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(getActivity());
            progressDialog.setMessage(msg);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showToast(String msg) {
        // Skipped when the fragment is detached, because there is then no context to build the
        // toast from.
        if (getActivity() != null) {
            final Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 100);
            toast.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        textView.setText(R.string.hello_blank_fragment);
        return textView;
    }
}
