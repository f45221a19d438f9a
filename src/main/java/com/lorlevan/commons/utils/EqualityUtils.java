package com.lorlevan.commons.utils;

/**
 * Null-safe equality of two objects.
 */
public final class EqualityUtils {

    private EqualityUtils() {
    }

    /**
     * @return true when both are null, or when first equals second
     */
    public static boolean equals(Object first, Object second) {
	return first == null ? second == null : first.equals(second);
    }
}
