/*
 * Checks that DomainObject.getById finds an entity through the entity manager of the running call
 * and fails outside one, and that serializeToLog writes an object's own fields.
 */
package com.lorlevan.commons.jpa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lorlevan.commons.JpaTestSupport;
import com.lorlevan.commons.jpa.exceptions.DomainException;
import com.lorlevan.commons.jpa.security.Permission;
import com.lorlevan.commons.jpa.security.Person;

import org.junit.jupiter.api.Test;

class DomainObjectTest extends JpaTestSupport {

    @Test
    void getByIdFindsThroughTheCurrentEntityManager() {
	final Permission permission = new Permission();
	run(em -> em.persist(permission));
	run(em -> {
	    assertEquals(permission, DomainObject.getById(Permission.class, permission.id()));
	    assertNull(DomainObject.getById(Permission.class, -1L));
	});
	// Outside any run there is no current entity manager, so getById throws rather than returning
	// null.
	final DomainException none = assertThrows(DomainException.class, () -> DomainObject.getById(Permission.class, permission.id()));
	assertEquals("error.no.entitymanager.found", none.getMessage());
    }

    @Test
    void serializeToLogListsTheObjectsOwnFields() {
	// The output holds only Person's field, written as name=value.
	assertEquals("fullName=Ann Lee", new Person("Ann Lee").serializeToLog());
    }
}
