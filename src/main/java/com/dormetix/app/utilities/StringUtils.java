/*
 * Offers a null-or-empty check, and sideTrim, which strips a substring repeatedly from both ends
 * of a string.
 */
package com.dormetix.app.utilities;

/**
 * 字符串工具类
 * 
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 去掉字符串两端的 trim
	 */
	public static String sideTrim(String str, String trim) {
		if (isEmpty(str) || isEmpty(trim)) {
			return str;
		}
		// Each loop removes every repetition, so sideTrim("--a--", "-") gives "a"; a string made
		// only of trim becomes "" and the second loop then stops at once.
		while (str.startsWith(trim)) {
			str = str.substring(trim.length());
		}
		while (str.endsWith(trim)) {
			str = str.substring(0, str.length() - trim.length());
		}
		return str;
	}
}
