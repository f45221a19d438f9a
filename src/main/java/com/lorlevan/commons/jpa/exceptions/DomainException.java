package com.lorlevan.commons.jpa.exceptions;

/**
 * Unchecked exception of the domain; its message is a message key, e.g.
 * "error.no.entitymanager.found".
 */
public class DomainException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public DomainException(String messageKey) {
	super(messageKey);
    }
}
