package com.lorlevan.commons.utils;

import java.util.ResourceBundle;

/**
 * Class that helps in the localization of names for the enum fields. It should
 * be noted that the same instance of the <code>ResourceBundle</code> should be
 * used in order not to get in trouble with the default <code>Locale</code>
 * 
 *
 */
public final class EnumLocalizeNameHelper<EnumType extends Enum> {

    /**
     * Only static use; instances cannot be created.
     */
    private EnumLocalizeNameHelper() {
    }

    /**
     * Returns the localized name for the application defined by the bundle.
     * 
     * @param <EnumType>
     *            - The type to be used
     * @param enumType
     * @param bundle
     * @return The localized name from the enumType
     */
    public static <EnumType extends Enum> String getLocalizedName(EnumType enumType, ResourceBundle bundle) {
	// A null enum or bundle yields null instead of throwing.
	if (enumType == null || bundle == null) {
	    return null;
	}
	// Key is the simple name of the enum's class, a dot and the constant name, e.g. Color.RED, also
	// for a constant with a class body of its own.
	return bundle.getString(enumType.getDeclaringClass().getSimpleName() + "." + enumType.name());
    }
}
