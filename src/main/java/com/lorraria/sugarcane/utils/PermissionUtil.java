/*
 * Asks at start for the five permissions the app needs. checkPermissions collects the ones not yet
 * granted and requests only those, under REQUEST_CODE. The activity's result handler can pass the
 * grant results to verifyPermissions, which returns true only if each one was granted.
 */
package com.lorraria.sugarcane.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions the app asks for at start: location for the weather, storage and the phone.
 */
public class PermissionUtil {

	public static final int REQUEST_CODE = 33;

	/**
	 * Public and not final, so other code can replace this array before checkPermissions reads it.
	 */
	public static String[] needPermissions = {
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE
	};

	/** Asks for those not yet granted, with request code 33. */
	public static void checkPermissions(Activity activity) {
		List<String> denied = findDeniedPermissions(activity, needPermissions);
		// requestPermissions is called only when at least one permission is missing.
		if (!denied.isEmpty()) {
			ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), REQUEST_CODE);
		}
	}

	public static List<String> findDeniedPermissions(Activity activity, String[] permissions) {
		List<String> denied = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
			}
		}
		return denied;
	}

	/**
	 * An empty array, which Android gives when the request is cancelled, returns true.
	 */
	public static boolean verifyPermissions(int[] grantResults) {
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}
