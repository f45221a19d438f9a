package com.lorlevan.commons.utils;

import java.io.Serializable;

/**
 * The purpose of the <code>BooleanResult</code> class is to encapsulate a
 * <code>java.lang.Boolean</code> object, that can be <code>null</code>, and a
 * String representing a feedback message <code>java.lang.String</code> that can
 * also be <code>null</code>. The primary advantage of this class is its ability
 * to provide more information than the one boolean value does.
 * 
 * The <code>result</code> of an instance cannot be modified once it is created;
 * the <code>message</code> can be changed.
 * 
 *
 */
public final class BooleanResult implements Serializable {

    /**
     * The generated serial version universal indentifier (uid).
     */
    private static final long serialVersionUID = 1475830919034616675L;

    private static final int HASH_CODE_MULTIPLIER = 29;

    /**
     * Seed for hashCode; both fields are folded in with the multiplier.
     */
    private static final int HASH_CODE_INIT = 31;

    /**
     * The TRUE flag.
     */
    public static final BooleanResult TRUE_RESULT = new BooleanResult(Boolean.TRUE);

    /**
     * The FALSE flag.
     */
    public static final BooleanResult FALSE_RESULT = new BooleanResult(Boolean.FALSE);

    /**
     * The unknown flag.
     */
    public static final BooleanResult UNDETERMINED_RESULT = new BooleanResult(null);

    /**
     * Only result is final; message can change after construction.
     */
    private final Boolean result;

    /**
     * Message takes part in equals and hashCode, so changing it alters an instance's hash while it
     * is stored as a key.
     */
    private String message;

    /**
     * Constructs an instance of <code>BooleanResult</code> with the given
     * result and a <code>null</code> message.
     */
    private BooleanResult(Boolean result) {
	// Used only for the shared constants, which start with no message.
	this(result, null);
    }

    /**
     * Constructor that initializes the <code>result<code> and <code>message/code> properties according to the parameter
     * values.
     * 
     * @param result
     *            A value to initialise the <code>result<code> property.
     * @param message
     *            A value to initialise the <code>message<code> property.
     */
    public BooleanResult(Boolean result, String message) {
	super();
	this.result = result;
	this.message = message;
    }

    /**
     * Retrieves the <code>result<code> property value. May be <code>null</code>.
     * 
     * @return The <code>result<code> property value.
     */
    public Boolean getResult() {
	return result;
    }

    /**
     * Retrieves the <code>message<code> property value. May be <code>null</code>.
     * 
     * @return The <code>message<code> property value.
     */
    public String getMessage() {
	return message;
    }

    /**
     * Defines the <code>message<code> property value. Note that the property may be
     * <code>null</code>.
     * 
     * @param message
     *            The <code>message<code> property value. May be <code>null</code>.
     * @return This <code>BooleanResult</code> instance.
     */

    public BooleanResult setMessage(String message) {
	// Mutates in place and returns this, so calls can be chained.
	this.message = message;
	return this;
    }

    @Override
    public boolean equals(Object other) {
	// instanceof is false for null, so equals(null) returns false.
	if (!(other instanceof BooleanResult)) {
	    return false;
	}
	// Equal only when both result and message match; the same result with different messages is
	// unequal.
	return equalsTo((BooleanResult) other);
    }

    @Override
    public int hashCode() {
	int hashCode = HASH_CODE_INIT;
	// Example: TRUE with a null message gives 29*31+1231 = 2130, then 29*2130+0 = 61770.
	hashCode = HASH_CODE_MULTIPLIER * hashCode + (getResult() != null ? getResult().hashCode() : 0);
	hashCode = HASH_CODE_MULTIPLIER * hashCode + (getMessage() != null ? getMessage().hashCode() : 0);
	return hashCode;
    }

    private boolean equalsTo(BooleanResult other) {
	return EqualityUtils.equals(getResult(), other.getResult())
		&& EqualityUtils.equals(getMessage(), other.getMessage());
    }

    @Override
    public String toString() {
	// Prints "true", "null" or "false Saved" when message is "Saved"; a null message adds nothing.
	return getResult() + (getMessage() == null ? "" : (" " + getMessage()));
    }
}
