package com.lorlevan.commons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Starting the unit maps every entity and checks every named query.
 */
class PersistenceUnitTest extends JpaTestSupport {

    @Test
    void startsWithAllEntitiesAndNamedQueries() {
	assertEquals(0L, (Long) inTransaction(em -> em.createNamedQuery("Principal.countAll").getSingleResult()));
    }
}
