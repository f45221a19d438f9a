/*
 * Contract for a one-line log form, which DomainObject builds as name=value pairs from its
 * declared non-static fields.
 */
package com.lorlevan.commons.jpa;

public interface Loggable {
    public String serializeToLog();
}
