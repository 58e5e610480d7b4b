/*
 * Builds a title-less dialog in code, with a spinner beside a message text; setMessage returns the
 * dialog so the text can be chained before show.
 */
package com.lorraria.sugarcane.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The waiting dialog: a spinner and a message.
 */
public class CustomProgressDialog extends Dialog {

	private final TextView message;

	public CustomProgressDialog(Context context) {
		super(context);
		// Must come before setContentView, since the platform only accepts window features before
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// 16 dp converted to pixels: at density 2.0 this is 32 px, used for the outer padding and
		// the gap after the spinner.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		message = new TextView(context);
		message.setPadding(padding, 0, 0, 0);
		layout.addView(message);
		setContentView(layout);
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}

	public CustomProgressDialog setMessage(String msg) {
		message.setText(msg);
		return this;
	}
}
