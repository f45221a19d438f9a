/*
 * Tests the user DAO: creating a user whose login password is not kept as typed, refusing blank
 * and duplicate usernames, authentication, edits of managed and detached users, removal that keeps
 * audit history, and paged reads. Users come from the createUser helper, given a name and an
 * optional password. A user created with a null password, as dave is, is rejected by authenticate.
 */
package com.lorlevan.commons.dao.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevan.commons.JpaTestSupport;
import com.lorlevan.commons.dao.security.impl.IdentificationDAO;
import com.lorlevan.commons.dao.security.impl.UserDAO;
import com.lorlevan.commons.jpa.exceptions.DomainException;
import com.lorlevan.commons.jpa.security.User;

import java.util.List;

import org.hibernate.envers.AuditReaderFactory;
import org.junit.jupiter.api.Test;

class UserDAOTest extends JpaTestSupport {

    /**
     * A user as a caller keeps it after the transaction, with its login loaded.
     */
    private User findDetached(String username) {
	return inTransaction(em -> {
	    final User user = new UserDAO(em).findByUsername(username);
	    user.hasLogin();
	    return user;
	});
    }

    @Test
    void createStoresTheLoginWithAnEncryptedPassword() {
	final Long id = createUser("alice", "secret");
	run(em -> {
	    final User user = new UserDAO(em).findByUsername("alice");
	    assertEquals(id, user.id());
	    assertTrue(user.hasLogin());
	    assertNotNull(user.getLogin().getPassword());
	    // The stored password differs from the plain "secret", so create changes it before storing
	    // it.
	    assertNotEquals("secret", user.getLogin().getPassword());
	});
    }

    @Test
    void createRefusesBlankAndExistingUsernames() {
	createUser("bob", null);
	// A single space counts as blank and gives the empty-username key.
	final DomainException blank = assertThrows(DomainException.class, () -> createUser(" ", null));
	assertEquals(UserDAO.ERROR_USERNAME_CANNOT_BE_EMPTY, blank.getMessage());
	final DomainException existing = assertThrows(DomainException.class, () -> createUser("bob", "other"));
	assertEquals(UserDAO.ERROR_USERNAME_ALREADY_EXISTING, existing.getMessage());
    }

    @Test
    void authenticateNeedsTheRightPasswordOfAUserWithALogin() {
	createUser("carol", "secret");
	createUser("dave", null);
	run(em -> {
	    final UserDAO dao = new UserDAO(em);
	    assertEquals("carol", dao.authenticate("carol", "secret").getUsername());
	    // Password matching is case-sensitive. A wrong case, a null password, an unknown name and
	    // a user created without a password all give null rather than an exception.
	    assertNull(dao.authenticate("carol", "Secret"));
	    assertNull(dao.authenticate("carol", null));
	    assertNull(dao.authenticate("nobody", "secret"));
	    assertNull(dao.authenticate("dave", "secret"));
	});
    }

    @Test
    void editedUsersStillAuthenticate() {
	createUser("erin", "secret");
	final User detached = findDetached("erin");
	// Editing a detached user returns an object equal to the one passed in.
	run(em -> assertEquals(detached, new UserDAO(em).edit(detached)));
	run(em -> {
	    final UserDAO dao = new UserDAO(em);
	    // Editing a managed user must also keep its login, as the authentication afterwards
	    // checks.
	    dao.edit(dao.findByUsername("erin"));
	});
	run(em -> assertNotNull(new UserDAO(em).authenticate("erin", "secret")));
    }

    @Test
    void removeDeletesTheUserAndItsLoginAndKeepsItsRevisions() {
	// The baseline is taken first, so the final check shows that removing a user also deletes the
	// identifications createUser added for it, whatever other rows exist.
	final int identifications = inTransaction(em -> new IdentificationDAO(em).count());
	final Long managedId = createUser("frank", "secret");
	run(em -> {
	    final UserDAO dao = new UserDAO(em);
	    dao.remove(dao.find(managedId));
	});
	final Long detachedId = createUser("grace", "secret");
	final User detached = findDetached("grace");
	// Removing a detached user, loaded with its login, must work as well as removing a managed
	// one.
	run(em -> new UserDAO(em).remove(detached));

	run(em -> {
	    assertEquals(identifications, new IdentificationDAO(em).count());
	    for (Long id : List.of(managedId, detachedId)) {
		assertNull(em.find(User.class, id));
		// Each removed user still has two revisions in Hibernate Envers, so deleting the row keeps
		// the user's history.
		assertEquals(2, AuditReaderFactory.get(em).getRevisions(User.class, id).size());
	    }
	});
    }

    @Test
    void countFindAllAndFindRangeAgree() {
	createUser("henry", null);
	createUser("irene", null);
	createUser("jack", null);
	run(em -> {
	    final UserDAO dao = new UserDAO(em);
	    final List<User> all = dao.findAll();
	    assertEquals(all.size(), dao.count());
	    // findRange with {1, 2} and find(false, 2, 1) both give the second and third entries of
	    // findAll; with three users that is all.subList(1, 3).
	    assertEquals(all.subList(1, 3), dao.findRange(new int[] { 1, 2 }));
	    assertEquals(all.subList(1, 3), dao.find(false, 2, 1));
	    // assertSame holds because, within one entity manager, JPA returns a single instance for
	    // each row.
	    assertSame(all.get(0), dao.find(true, 5, 0).get(0));
	});
    }
}
