/*
 * Base fragment that gives subclasses a lazily built progress dialog, a toast nudged off centre,
 * and a placeholder text view when onCreateView is not overridden. The dialog is created on the
 * first show and released on dismiss, so each show after a dismiss builds a fresh one with the new
 * message.
 */
package cc.lorraria.heshan.fragment;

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

/**
 * fragment基类
 */
public class BaseFragment_Heshan extends Fragment {

	public static final String TAG = "sugarcaneTag";
	public final String spf = "sugarcanespf";
	private CustomProgressDialog progressDialog = null;

	/**
	 * 显示加载框
	 */
	public void showProgressDialog(String msg) {
		// The message is applied only when the dialog is created, so a second call before
		// dismissProgressDialog shows the earlier message again.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
			progressDialog.setMessage(msg);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}

	/**
	 * 关闭加载框
	 */
	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Dropping the reference forces the next showProgressDialog to build a new dialog and
			// apply its new message.
			progressDialog = null;
		}
	}

	/**
	 * 显示toast，使位置居中
	 */
	public void showToast(String msg) {
		Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
		// A y offset of 100 shifts the vertically centred toast away from the exact middle of the
		// screen.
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
