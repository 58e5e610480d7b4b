// Stand-in for the outside customer-service chat SDK: long toasts without a Context argument. The
// Context is the one the chat screen hands over when it opens; before that the text is only logged.
package com.m7.imkfsdk.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ToastUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void showLong(String text) {
        if (appContext == null) {
            Log.w("ToastUtils", text);
            return;
        }
        Toast.makeText(appContext, text, Toast.LENGTH_LONG).show();
    }
}
