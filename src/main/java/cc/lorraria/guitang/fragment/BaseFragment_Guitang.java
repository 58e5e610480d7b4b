/*
 * Shared base for the query fragments. It keeps at most one progress dialog at a time, built on
 * first show and dropped on dismiss. It also gives subclasses a short toast centred on the screen
 * and a placeholder text view.
 */
package cc.lorraria.guitang.fragment;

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

public class BaseFragment_Guitang extends Fragment {

    public static final String TAG = "sugarcaneTag";
    public final String spf = "sugarcanespf";


    /**
     * Null whenever no dialog is open; dismissProgressDialog resets it so the next show builds a
     * fresh dialog.
     */
    private CustomProgressDialog progressDialog = null;

    /**
     * The message is set only when a new dialog is built, so a second call before dismissing shows
     * the old text again.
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
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 100);
        toast.show();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        textView.setText(R.string.hello_blank_fragment);
        return textView;
    }

}
