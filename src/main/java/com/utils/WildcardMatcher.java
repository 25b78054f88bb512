/*
 * Compares two strings position by position, where a '*' in either one ends the comparison as a
 * match.
 */
package com.utils;

public final class WildcardMatcher {

	/**
	 * Compares two strings where a '*' in either one matches the rest of the other.
	 */
	public static boolean wildcardMatch(String matchStr, String destStr) {
		// A null on either side gives false.
		boolean ret = false;
		if (matchStr != null && destStr != null) {
			boolean find = false;
			// Stops at the first differing position: a '*' on either side there means a match,
			// anything else means no match. For example, "ab*" against "abcd" differs at index 2,
			// where s is '*', so the result is true.
			for (int i = 0; i < matchStr.length() && i < destStr.length(); i++) {
				char s = matchStr.charAt(i);
				char d = destStr.charAt(i);
				if (s != d) {
					if (s == '*' || d == '*') {
						find = true;
						break;
					}
					return false;
				}
			}
			if (find) {
				return true;
			}
			// With no difference in the shared prefix, equal lengths match. Otherwise the longer
			// string must be exactly one longer and end in '*': "abc*" against "abc" is true, and
			// "abc" against "ab" is false.
			if (matchStr.length() == destStr.length()) {
				ret = true;
			} else if (matchStr.length() > destStr.length()) {
				if ((matchStr.charAt(matchStr.length() - 1) == '*') && matchStr.length() - 1 == destStr.length()) {
					ret = true;
				}
			} else if ((destStr.charAt(destStr.length() - 1) == '*') && destStr.length() - 1 == matchStr.length()) {
				ret = true;
			}
		}
		return ret;
	}
}
