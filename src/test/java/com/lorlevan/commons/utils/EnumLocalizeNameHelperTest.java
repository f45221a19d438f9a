/*
 * Checks that an enum constant is looked up in a bundle under the enum's simple name, a dot and
 * the constant's name, and that a null constant or bundle gives null.
 */
package com.lorlevan.commons.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class EnumLocalizeNameHelperTest {

    enum Color {
	RED,
	/**
	 * GREEN has a body, which makes its runtime class an anonymous subclass; the test shows the
	 * key is still built from Color.
	 */
	GREEN {
	}
    }

    /**
     * An in-memory bundle holding only the two keys.
     */
    private final ResourceBundle bundle = new ListResourceBundle() {
	@Override
	protected Object[][] getContents() {
	    return new Object[][] { { "Color.RED", "Vermelho" }, { "Color.GREEN", "Verde" } };
	}
    };

    @Test
    void looksUpSimpleClassNameDotConstant() {
	assertEquals("Vermelho", EnumLocalizeNameHelper.getLocalizedName(Color.RED, bundle));
	assertEquals("Verde", EnumLocalizeNameHelper.getLocalizedName(Color.GREEN, bundle));
    }

    @Test
    void nullInputGivesNull() {
	assertNull(EnumLocalizeNameHelper.getLocalizedName(null, bundle));
	assertNull(EnumLocalizeNameHelper.getLocalizedName(Color.RED, null));
    }
}
