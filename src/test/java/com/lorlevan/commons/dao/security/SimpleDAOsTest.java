/*
 * Runs create, find, edit, count and remove through the permission, login, identification and
 * subject DAOs, one kind per test. Objects are created in one call, changed and then edited in
 * another, so edit must accept an object held between calls. The counts of 1 and 0 assume no other
 * rows of that kind exist when each test runs.
 */
package com.lorlevan.commons.dao.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lorlevan.commons.JpaTestSupport;
import com.lorlevan.commons.dao.security.impl.IdentificationDAO;
import com.lorlevan.commons.dao.security.impl.LoginDAO;
import com.lorlevan.commons.dao.security.impl.PermissionDAO;
import com.lorlevan.commons.dao.security.impl.SubjectDAO;
import com.lorlevan.commons.dao.security.impl.UserDAO;
import com.lorlevan.commons.jpa.security.Identification;
import com.lorlevan.commons.jpa.security.Login;
import com.lorlevan.commons.jpa.security.Permission;
import com.lorlevan.commons.jpa.security.Person;
import com.lorlevan.commons.jpa.security.Subject;
import com.lorlevan.commons.jpa.security.User;

import org.junit.jupiter.api.Test;

class SimpleDAOsTest extends JpaTestSupport {

    @Test
    void permissionsAreCreatedFoundEditedAndRemoved() {
	final Permission permission = new Permission();
	permission.setName("read");
	// The permission is created in one run and renamed outside it, so the edit in the next run is
	// what must store "write".
	run(em -> new PermissionDAO(em).create(permission));
	permission.setName("write");
	run(em -> new PermissionDAO(em).edit(permission));
	run(em -> {
	    final PermissionDAO dao = new PermissionDAO(em);
	    final Permission found = dao.find(permission.id());
	    assertEquals("write", found.getName());
	    assertEquals(1, dao.count());
	    dao.remove(found);
	});
	run(em -> assertNull(new PermissionDAO(em).find(permission.id())));
    }

    @Test
    void loginsAreCreatedFoundEditedAndRemoved() {
	final Long userId = createUser("owner", null);
	final Long loginId = inTransaction(em -> {
	    // The login is built for an existing user with the plain password "first".
	    final Login login = new Login(em.find(User.class, userId), "first");
	    new LoginDAO(em).create(login);
	    return login.id();
	});
	// Loaded in one call and changed outside it, so the edit below works on an object that no run
	// still holds.
	final Login login = inTransaction(em -> new LoginDAO(em).find(loginId));
	login.setPassword("second");
	run(em -> new LoginDAO(em).edit(login));
	run(em -> {
	    // Authenticating with "second" succeeds, so editing the login stored the new password in a
	    // form that authenticate accepts.
	    assertNotNull(new UserDAO(em).authenticate("owner", "second"));
	    assertEquals(1, new LoginDAO(em).count());
	    // the owner's identifications are loaded when the login is removed
	    assertFalse(em.find(User.class, userId).getIdentifications().isEmpty());
	    new LoginDAO(em).remove(em.find(Login.class, loginId));
	});
	run(em -> assertNull(new LoginDAO(em).find(loginId)));
    }

    @Test
    void identificationsAreCreatedFoundEditedAndRemoved() {
	final Long ownerId = createUser("holder", null);
	final Long otherId = createUser("next holder", null);
	final Long id = inTransaction(em -> {
	    final Identification identification = new Identification();
	    identification.setUser(em.find(User.class, ownerId));
	    new IdentificationDAO(em).create(identification);
	    return identification.id();
	});
	run(em -> {
	    final IdentificationDAO dao = new IdentificationDAO(em);
	    final Identification identification = dao.find(id);
	    // Moves the identification to the other user through edit; the next run checks both the
	    // identification's own user and that user's list.
	    identification.setUser(em.find(User.class, otherId));
	    dao.edit(identification);
	});
	run(em -> {
	    final IdentificationDAO dao = new IdentificationDAO(em);
	    assertEquals(otherId, dao.find(id).getUser().id());
	    assertEquals(1, dao.count());
	    // The other user's collection shows the moved identification after reload, so the link
	    // holds from both sides.
	    assertEquals(1, em.find(User.class, otherId).getIdentifications().size());
	    dao.remove(dao.find(id));
	});
	run(em -> assertEquals(0, new IdentificationDAO(em).count()));
    }

    @Test
    void subjectsAreCreatedFoundEditedAndRemoved() {
	final Person person = new Person("Ann Lee");
	// Person is a subclass defined in the tests, and the generic subject DAO stores it.
	run(em -> new SubjectDAO(em).create(person));
	person.setFullName("Ann Lee-Smith");
	run(em -> new SubjectDAO(em).edit(person));
	run(em -> {
	    final SubjectDAO dao = new SubjectDAO(em);
	    final Subject found = dao.find(person.id());
	    // find returns a Subject, yet the cast succeeds, so lookup yields the stored subclass with
	    // its own field.
	    assertEquals("Ann Lee-Smith", ((Person) found).getFullName());
	    assertEquals(1, dao.count());
	    dao.remove(found);
	});
	run(em -> assertEquals(0, new SubjectDAO(em).count()));
    }
}
