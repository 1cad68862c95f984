/*
 * Null-safe checks for blank character sequences.
 */
package com.solrolix.library.util;

public class StringUtils {
	/**
	 * True for null, empty or all-whitespace input, so " \t" is blank but " a " is not.
	 */
	public static boolean isBlank(final CharSequence cs) {
		int strLen;
		if (cs == null || (strLen = cs.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if (!Character.isWhitespace(cs.charAt(i))) {
				return false;
			}
		}
		return true;
	}
	
	public static boolean isNotBlank(final CharSequence str) {
		return !isBlank(str);
	}
}
