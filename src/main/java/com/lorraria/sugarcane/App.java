package com.lorraria.sugarcane;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.picasso.Picasso;

/**
 * The application: the saved login and settings (prefs), resources and the image loader.
 */
public class App extends Application {

	public static boolean dbLink;
	/** Push client id, set by the push receiver. */
	public static String getuiID;
	/** Set when a module's splash ad was tapped: the splash then goes on at once. */
	public static boolean isClick;
	/** The grower code of the QR code on show. */
	public static String zzm;

	private static App instance;
	private static Picasso picasso;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	private static SharedPreferences prefs() {
		return instance.getSharedPreferences("sugarcane", Context.MODE_PRIVATE);
	}

	public static String getPref(String key, String def) {
		return prefs().getString(key, def);
	}

	public static boolean getPref(String key, boolean def) {
		return prefs().getBoolean(key, def);
	}

	public static int getPref(String key, int def) {
		return prefs().getInt(key, def);
	}

	public static void setPref(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	public static void setPref(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	public static void setPref(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	public static App getInstance() {
		return instance;
	}

	public static String getResString(int id) {
		return instance.getString(id);
	}

	public static Picasso getPicasso() {
		if (picasso == null) {
			picasso = Picasso.with(instance);
		}
		return picasso;
	}
}
