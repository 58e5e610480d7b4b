package com.lorraria.sugarcane;

import android.support.annotation.NonNull;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * A screen that asks for permissions: their results go on to EasyPermissions, which calls the
 * screen's callbacks and its @AfterPermissionGranted method.
 */
public class CheckPermissionsActivity extends BaseActivity {

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
}
