/*
 * Exercises the group data-access object against the test persistence unit: unique names on create
 * and on edit, lookups that miss, user membership changed by id and by list, and removal of a
 * group that sits under a role. Each step goes through the inTransaction or run helpers of the
 * shared support class. Later steps reload entities by id, so each assertion sees only what
 * earlier steps stored.
 */
package com.lorlevan.commons.dao.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevan.commons.JpaTestSupport;
import com.lorlevan.commons.dao.security.impl.GroupDAO;
import com.lorlevan.commons.dao.security.impl.RoleDAO;
import com.lorlevan.commons.dao.security.impl.UserDAO;
import com.lorlevan.commons.jpa.exceptions.DomainException;
import com.lorlevan.commons.jpa.security.Group;
import com.lorlevan.commons.jpa.security.Role;
import com.lorlevan.commons.jpa.security.User;

import java.util.List;

import org.junit.jupiter.api.Test;

class GroupDAOTest extends JpaTestSupport {

    /**
     * Returns the group after the call that created it has ended, so callers hold it outside any
     * later run with its id already set.
     */
    private Group createGroup(String name) {
	return inTransaction(em -> {
	    final Group group = new Group();
	    group.setName(name);
	    new GroupDAO(em).create(group);
	    return group;
	});
    }

    @Test
    void namesAreUniqueOnCreateAndEdit() {
	createGroup("admins");
	final Group staff = createGroup("staff");
	// A second group named "admins" is refused, and the message is the DAO's name-exists key.
	final DomainException twice = assertThrows(DomainException.class, () -> createGroup("admins"));
	assertEquals(GroupDAO.ERROR_NAME_ALREADY_EXISTING, twice.getMessage());

	// Saving staff without renaming it must pass, so the name check does not count a group against
	// itself.
	run(em -> new GroupDAO(em).edit(staff));
	staff.setName("admins");
	final DomainException renamed = assertThrows(DomainException.class, () -> run(em -> new GroupDAO(em).edit(staff)));
	assertEquals(GroupDAO.ERROR_NAME_ALREADY_EXISTING, renamed.getMessage());
	run(em -> {
	    assertEquals(staff.id(), new GroupDAO(em).findByName("staff").id());
	    assertNull(new GroupDAO(em).findByName("nobody"));
	    // This uses the GroupDAO of this package rather than the impl one; an id of -1 gives null,
	    // not an exception.
	    assertNull(new com.lorlevan.commons.dao.security.GroupDAO(em).find(-1L));
	});
    }

    @Test
    void usersJoinAndLeaveByIdAndByList() {
	final Long groupId = createGroup("editors").id();
	final Long first = createUser("first", null);
	final Long second = createUser("second", null);
	run(em -> {
	    final GroupDAO dao = new GroupDAO(em);
	    // addUser and removeUser take the user's id rather than the User entity.
	    dao.addUser(dao.find(groupId), first);
	    dao.addUser(dao.find(groupId), second);
	});
	run(em -> {
	    final GroupDAO dao = new GroupDAO(em);
	    assertEquals(2, dao.find(groupId).getDirectChildUsers().size());
	    dao.removeUser(dao.find(groupId), first);
	});
	run(em -> {
	    final GroupDAO dao = new GroupDAO(em);
	    final User firstUser = em.find(User.class, first);
	    final User secondUser = em.find(User.class, second);
	    assertEquals(List.of(secondUser), dao.find(groupId).getAllUsers());
	    // setUsersMembership replaces the member list. After removeUser left only second, this
	    // makes first the only member, which the last step checks.
	    dao.setUsersMembership(dao.find(groupId), List.of(firstUser));
	    // getNonMembers returns users absent from the given list, so second is in the result and
	    // first is not.
	    assertTrue(dao.getNonMembers(List.of(firstUser)).contains(secondUser));
	    assertFalse(dao.getNonMembers(List.of(firstUser)).contains(firstUser));
	});
	run(em -> assertEquals(List.of(em.find(User.class, first)), new GroupDAO(em).find(groupId).getAllUsers()));
    }

    @Test
    void membersOfGroupsAndRolesCanBeRemoved() {
	final Long groupId = createGroup("leaving").id();
	final Long userId = createUser("member", null);
	final Long roleId = inTransaction(em -> {
	    final Role role = new Role();
	    role.setName("holder");
	    new RoleDAO(em).create(role);
	    // Builds role, then group under it, then user under the group, so the removals below must
	    // unlink each level from its parent.
	    role.addDirectChild(em.find(Group.class, groupId));
	    em.find(Group.class, groupId).addDirectChild(em.find(User.class, userId));
	    return role.id();
	});
	run(em -> new UserDAO(em).remove(em.find(User.class, userId)));
	// Removing the group also drops it from the role's direct children, as the next run checks.
	run(em -> new GroupDAO(em).remove(em.find(Group.class, groupId)));
	run(em -> {
	    assertTrue(em.find(Role.class, roleId).getDirectChildren().isEmpty());
	    assertNull(em.find(Group.class, groupId));
	});
    }
}
