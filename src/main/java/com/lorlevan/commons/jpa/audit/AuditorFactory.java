/*
 * Declares no members, state or behaviour.
 */
package com.lorlevan.commons.jpa.audit;

public class AuditorFactory {
}
