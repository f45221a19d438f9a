/*
 * Kinds of change recorded by AuditedObject's persist, update and remove callbacks.
 */
package com.lorlevan.commons.jpa.audit;

public enum Operation {
    CREATE,
    UPDATE,
    REMOVE,
}
