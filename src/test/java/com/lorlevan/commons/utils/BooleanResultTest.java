/*
 * Pins the equality, hashing and text of BooleanResult, which pairs a possibly null Boolean with
 * an optional message.
 */
package com.lorlevan.commons.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class BooleanResultTest {

    @Test
    void equalsComparesResultAndMessage() {
	// TRUE_RESULT equals a new true result without a message, so equality compares values, not
	// identity.
	assertEquals(BooleanResult.TRUE_RESULT, new BooleanResult(Boolean.TRUE, null));
	assertEquals(new BooleanResult(null, "unknown"), new BooleanResult(null, "unknown"));
	assertNotEquals(new BooleanResult(Boolean.TRUE, "Saved"), new BooleanResult(Boolean.TRUE, "Kept"));
	assertNotEquals(BooleanResult.TRUE_RESULT, BooleanResult.FALSE_RESULT);
	assertNotEquals(BooleanResult.UNDETERMINED_RESULT, null);
    }

    @Test
    void hashCodeFoldsResultAndMessage() {
	// A fixed hash for true without a message, so any change to how result and message are
	// combined shows up here.
	assertEquals(61770, new BooleanResult(Boolean.TRUE, null).hashCode());
	assertEquals(new BooleanResult(Boolean.FALSE, "No").hashCode(), new BooleanResult(Boolean.FALSE, "No").hashCode());
    }

    @Test
    void toStringAddsMessageOnlyWhenPresent() {
	assertEquals("true", BooleanResult.TRUE_RESULT.toString());
	assertEquals("null", BooleanResult.UNDETERMINED_RESULT.toString());
	// setMessage returns a BooleanResult, so the call chains into toString, which adds the message
	// after a space.
	assertEquals("false Saved", new BooleanResult(Boolean.FALSE, null).setMessage("Saved").toString());
    }
}
