package com.lorlevan.commons.utils;

/**
 * Small helpers for Strings.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * @return true when the value is null, empty or holds only white space
     */
    public static boolean isBlank(String value) {
	return value == null || value.isBlank();
    }
}
