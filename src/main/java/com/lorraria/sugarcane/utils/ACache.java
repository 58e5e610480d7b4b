package com.lorraria.sugarcane.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Text kept in the app's cache folder for a number of seconds.
 */
public class ACache {

	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
	}

	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		dir.mkdirs();
		return new ACache(dir);
	}

	/** Keeps the value until saveTime seconds have passed. */
	public void put(String key, String value, int saveTime) {
		long deadline = System.currentTimeMillis() + saveTime * 1000L;
		try (FileOutputStream out = new FileOutputStream(new File(dir, String.valueOf(key.hashCode())))) {
			out.write((deadline + "\n" + value).getBytes("UTF-8"));
		} catch (IOException e) {
			TLog.e(e.toString());
		}
	}

	/** The value, or null when there is none or its time is up. */
	public String getAsString(String key) {
		File file = new File(dir, String.valueOf(key.hashCode()));
		String text;
		try {
			text = StringUtils.toConvertString(new FileInputStream(file));
		} catch (FileNotFoundException e) {
			return null;
		}
		int newline = text.indexOf('\n');
		if (newline < 0 || Long.parseLong(text.substring(0, newline)) < System.currentTimeMillis()) {
			file.delete();
			return null;
		}
		return text.substring(newline + 1);
	}
}
