/*
 * Gives every screen shared helpers: short and long toasts, one reusable waiting dialog, a
 * one-button prompt, an update prompt and a back handler. The waiting dialog is created on first
 * show and then reused, so show and dismiss calls act on the same object. onDestroy dismisses it
 * so it does not outlive the screen. The permission callbacks are empty here, for subclasses to
 * override.
 */
package com.lorraria.sugarcane;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.lorraria.sugarcane.utils.PermissionUtil;
import com.lorraria.sugarcane.widgets.CustomProgressDialog;
import com.squareup.picasso.Picasso;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The base of every screen: messages, the waiting dialog, prompts and the permission callbacks.
 */
public class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

	private CustomProgressDialog progressDialog;

	public interface PromptDialogListener {
		void close();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Calling this again while the dialog is shown only changes its message. The show is skipped
	 * when the screen is finishing, so no dialog opens on a closing window.
	 */
	public void showProgressDialog(String msg) {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(msg);
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	/**
	 * Does nothing if the dialog was never created or is already hidden.
	 */
	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** A message with one button; the listener, if any, hears when it closes. */
	public void promptDialog(String msg, final PromptDialogListener listener) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(msg).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (listener != null) {
							listener.close();
						}
					}
				}).show();
	}

	public Picasso getPicasso() {
		return App.getPicasso();
	}

	public void permissionsChecker(Activity activity) {
		PermissionUtil.checkPermissions(activity);
	}

	/**
	 * downLink is handed to any app that can view the URI. 以后再说 only closes the dialog.
	 */
	public void showAppVersionDialog(String versionName, String versionTime, String versionDesc, final String downLink) {
		new AlertDialog.Builder(this).setTitle("发现新版本 " + versionName)
				.setMessage("更新时间：" + versionTime + "\n" + versionDesc)
				.setNegativeButton("以后再说", null)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downLink)));
					}
				}).show();
	}

	public void back(View view) {
		finish();
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super, so the dialog's window closes while the screen still exists.
		dismissProgressDialog();
		super.onDestroy();
	}
}
