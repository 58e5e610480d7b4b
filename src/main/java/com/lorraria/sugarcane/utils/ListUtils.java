/*
 * Gives a list's size, counting a null list as 0.
 */
package com.lorraria.sugarcane.utils;

import java.util.List;

public class ListUtils {

	public static <V> int getSize(List<V> sourceList) {
		return sourceList == null ? 0 : sourceList.size();
	}
}
