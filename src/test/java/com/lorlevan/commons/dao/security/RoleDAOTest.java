/*
 * Checks that the role data-access object keeps role names unique on create and edit, returns null
 * for misses, and changes user membership by id and by list, in the same steps as the group tests.
 * Steps run in separate run or inTransaction calls, so each assertion sees only what was stored
 * before it.
 */
package com.lorlevan.commons.dao.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevan.commons.JpaTestSupport;
import com.lorlevan.commons.dao.security.impl.RoleDAO;
import com.lorlevan.commons.jpa.exceptions.DomainException;
import com.lorlevan.commons.jpa.security.Role;
import com.lorlevan.commons.jpa.security.User;

import java.util.List;

import org.junit.jupiter.api.Test;

class RoleDAOTest extends JpaTestSupport {

    /**
     * The role is returned once its creating call has ended, so clerk is held outside later runs
     * and edited from there.
     */
    private Role createRole(String name) {
	return inTransaction(em -> {
	    final Role role = new Role();
	    role.setName(name);
	    new RoleDAO(em).create(role);
	    return role;
	});
    }

    @Test
    void namesAreUniqueOnCreateAndEdit() {
	createRole("auditor");
	final Role clerk = createRole("clerk");
	final DomainException twice = assertThrows(DomainException.class, () -> createRole("auditor"));
	// The message key is checked as a literal string here, so renaming that key in the DAO breaks
	// this test.
	assertEquals("error.name.already.existing", twice.getMessage());

	// Saving clerk unchanged must pass; only a rename onto an existing name such as "auditor" is
	// refused.
	run(em -> new RoleDAO(em).edit(clerk));
	clerk.setName("auditor");
	final DomainException renamed = assertThrows(DomainException.class, () -> run(em -> new RoleDAO(em).edit(clerk)));
	assertEquals("error.name.already.existing", renamed.getMessage());
	run(em -> {
	    assertEquals(clerk.id(), new RoleDAO(em).findByName("clerk").id());
	    assertNull(new RoleDAO(em).findByName("nobody"));
	    assertNull(new com.lorlevan.commons.dao.security.RoleDAO(em).find(-1L));
	});
    }

    @Test
    void usersJoinAndLeaveByIdAndByList() {
	final Long roleId = createRole("reviewer").id();
	final Long first = createUser("first", null);
	final Long second = createUser("second", null);
	run(em -> {
	    final RoleDAO dao = new RoleDAO(em);
	    dao.addUser(dao.find(roleId), first);
	    dao.addUser(dao.find(roleId), second);
	});
	run(em -> {
	    final RoleDAO dao = new RoleDAO(em);
	    assertEquals(2, dao.find(roleId).getDirectChildUsers().size());
	    dao.removeUser(dao.find(roleId), first);
	});
	run(em -> {
	    final RoleDAO dao = new RoleDAO(em);
	    final User firstUser = em.find(User.class, first);
	    final User secondUser = em.find(User.class, second);
	    assertEquals(List.of(secondUser), dao.find(roleId).getAllUsers());
	    // After removeUser left only second, this list makes first the only member, so the last
	    // step expects just first.
	    dao.setUsersMembership(dao.find(roleId), List.of(firstUser));
	    assertTrue(dao.getNonMembers(List.of(firstUser)).contains(secondUser));
	    assertFalse(dao.getNonMembers(List.of(firstUser)).contains(firstUser));
	});
	run(em -> assertEquals(List.of(em.find(User.class, first)), new RoleDAO(em).find(roleId).getAllUsers()));
    }
}
