/*
 * Builds a title-less dialog in code: a vertical column holding the title, the message and an
 * end-aligned row of buttons. Callers fill in the title, message and buttons after construction.
 * Each button tap passes this dialog and the matching DialogInterface constant to the listener
 * given for it.
 */
package com.lorraria.sugarcane.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message whose links can be tapped, and up to two buttons.
 */
public class SimpleDialog extends Dialog {

	private final TextView title;
	private final TextView message;
	private final LinearLayout buttons;

	public SimpleDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		title = new TextView(context);
		title.setTextSize(18);
		layout.addView(title);
		message = new TextView(context);
		message.setPadding(0, padding, 0, padding);
		// Lets links in a spanned message respond to taps; plain text shows as before.
		message.setMovementMethod(LinkMovementMethod.getInstance());
		layout.addView(message);
		buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.END);
		layout.addView(buttons);
		setContentView(layout);
	}

	/** The title, centred and bold when center is true. */
	public void setTitle(String text, boolean center) {
		title.setText(text);
		// With center false nothing is reset, so a title that was centred earlier stays centred
		// and bold.
		if (center) {
			title.setGravity(Gravity.CENTER);
			title.setTypeface(Typeface.DEFAULT_BOLD);
		}
	}

	public void setMessage(CharSequence text) {
		message.setText(text);
	}

	public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		// Null keeps the button's default text colour.
		addButton(text, null, listener, DialogInterface.BUTTON_NEGATIVE);
	}

	public void setPositiveButton(String text, int color, DialogInterface.OnClickListener listener) {
		addButton(text, color, listener, DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * The colour is an Integer so that negative buttons can pass null; the listener must be
	 * non-null because it is called without a check on tap.
	 */
	private void addButton(String text, Integer color, final DialogInterface.OnClickListener listener, final int which) {
		Button button = new Button(getContext());
		button.setText(text);
		if (color != null) {
			button.setTextColor(color);
		}
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing here dismisses the dialog, so the listener has to do that if it is
				// wanted.
				listener.onClick(SimpleDialog.this, which);
			}
		});
		// Buttons appear in the order they were added, and calling a setter twice adds a second
		// button.
		buttons.addView(button);
	}
}
