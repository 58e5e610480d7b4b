package com.lorraria.sugarcane.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a field take only a number up to a maximum, with at most the given decimals.
 */
public class NumberInputFilter implements InputFilter {

	private final double max;
	private final int decimals;

	public NumberInputFilter(double max, int decimals) {
		this.max = max;
		this.decimals = decimals;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		if (result.isEmpty()) {
			return null;
		}
		String pattern = decimals > 0 ? "\\d+(\\.\\d{0," + decimals + "})?" : "\\d+";
		if (!result.matches(pattern)) {
			return "";
		}
		return Double.parseDouble(result) > max ? "" : null;
	}
}
