package cc.lorraria.dongya.widgets;

import android.content.Context;

/**
 * The waiting dialog of the app (com.lorraria.sugarcane.widgets.CustomProgressDialog), under this
 * module's name.
 */
public class CustomProgressDialog extends com.lorraria.sugarcane.widgets.CustomProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}
}
