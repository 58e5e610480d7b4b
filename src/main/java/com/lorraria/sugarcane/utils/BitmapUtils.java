/*
 * Decodes base64 text into a Bitmap, and returns null when the text is not valid base64.
 */
package com.lorraria.sugarcane.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtils {

	/** A picture sent as base64 text. */
	public static Bitmap stringToBitmap(String string) {
		try {
			// decode throws IllegalArgumentException on bad input, which is caught below. Bytes
			// that decode but are not an image make decodeByteArray return null as well.
			byte[] bytes = Base64.decode(string, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
