/*
 * Wraps android.util.Log and defaults to the tag sugarcaneTag. String.valueOf makes a null message
 * log as the text null.
 */
package com.lorraria.sugarcane.utils;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class TLog {

	public static final String TAG = "sugarcaneTag";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
