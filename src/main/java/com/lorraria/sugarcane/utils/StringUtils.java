/*
 * Text helpers: a blank check, and reading a whole stream into a UTF-8 string.
 */
package com.lorraria.sugarcane.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtils {

	public static boolean isEmpty(String str) {
		// Text that is only whitespace counts as empty: "  " trims to length 0.
		return str == null || str.trim().length() == 0;
	}

	/** Reads a stream whole as UTF-8 text, and closes it. */
	public static String toConvertString(InputStream is) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try (InputStream in = is) {
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			// A read error yields an empty string rather than an exception, so callers cannot tell
			// it from an empty stream.
			return "";
		}
	}
}
