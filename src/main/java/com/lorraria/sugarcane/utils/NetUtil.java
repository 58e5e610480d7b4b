/*
 * Checks connectivity through the application instance, so any class can call it without a
 * Context.
 */
package com.lorraria.sugarcane.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorraria.sugarcane.App;

public class NetUtil {

	/** Whether the device has a connected network. */
	public static boolean isNetAvailable() {
		ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing manager and no active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
