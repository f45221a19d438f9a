package com.lorlevan.commons.jpa.utils;

import javax.persistence.EntityManager;

public final class EntityManagerLocator {

	/**
	 * Held like AuditorLocator's auditor: threads started after a set receive that entity
	 * manager; threads with nothing set read null.
	 */
	private static InheritableThreadLocal<EntityManager> entityManagerRegistry = new InheritableThreadLocal<EntityManager>();

	private EntityManagerLocator() {
		// no-op
	}

	public static EntityManager getCurrentEntityManager() {
		return entityManagerRegistry.get();
	}

	public static void setCurrentEntityManager(EntityManager entityManager) {
		entityManagerRegistry.set(entityManager);
	}

}
