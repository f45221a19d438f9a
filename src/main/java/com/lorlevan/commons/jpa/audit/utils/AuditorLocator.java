/*
 * Keeps the current Auditor per thread through static get and set calls.
 */
package com.lorlevan.commons.jpa.audit.utils;

import com.lorlevan.commons.jpa.audit.Auditor;

public final class AuditorLocator {

	/**
	 * Child threads copy the value present when they are created; a thread where nothing was set
	 * or inherited reads null.
	 */
	private static InheritableThreadLocal<Auditor> auditorRegistry = new InheritableThreadLocal<Auditor>();

	private AuditorLocator() {
		// no-op
	}

	public static Auditor getCurrentAuditor() {
		return auditorRegistry.get();
	}

	public static void setCurrentAuditor(Auditor auditor) {
		auditorRegistry.set(auditor);
	}

}
