package com.lorraria.sugarcane.utils;

import android.content.Context;

/**
 * Settings kept apart from the login (the user's agreement to the terms).
 */
public class PreUtils {

	private static final String NAME = "sugarcane_settings";

	public static boolean getBoolean(Context context, String key, boolean def) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, def);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}
}
