/*
 * Tests the hierarchy of groups and users. It covers membership and permissions passing from
 * parent to child, refusal of self links and cycles, finding children by subclass, leaving parents
 * from the child's side, and users refusing children.
 */
package com.lorlevan.commons.jpa.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevan.commons.JpaTestSupport;
import com.lorlevan.commons.dao.security.impl.GroupDAO;
import com.lorlevan.commons.dao.security.impl.PermissionDAO;

import java.util.List;

import org.junit.jupiter.api.Test;

class PrincipalTest extends JpaTestSupport {

    @Test
    void usersTakeMembershipAndPermissionsThroughTheHierarchy() {
	final Long userId = createUser("u", null);
	final Long[] ids = inTransaction(em -> {
	    final GroupDAO groups = new GroupDAO(em);
	    final Group a = new Group();
	    a.setName("A");
	    final Group b = new Group();
	    b.setName("B");
	    groups.create(a);
	    groups.create(b);
	    final Permission read = new Permission();
	    read.setName("read");
	    new PermissionDAO(em).create(read);
	    // Builds A, then B under it, then u under B, with read granted on A, so u gets both the
	    // membership and the permission only through B.
	    a.addDirectChild(b);
	    b.addDirectChild(em.find(User.class, userId));
	    a.addPermission(read);
	    return new Long[] { a.id(), read.id() };
	});
	run(em -> {
	    final Group a = em.find(Group.class, ids[0]);
	    final User u = em.find(User.class, userId);
	    final Permission read = em.find(Permission.class, ids[1]);
	    assertEquals(List.of(u), a.getAllUsers());
	    assertTrue(u.isMemberOf(a));
	    assertTrue(a.hasMember(u));
	    assertTrue(u.hasPermission(read));
	    // A new permission that was never granted is not held.
	    assertFalse(u.hasPermission(new Permission()));
	    assertEquals(List.of(read), u.getAllPermissions());
	});
    }

    @Test
    void membershipsCloseNoCycleAndFindChildrenOfSubclasses() {
	final Group a = new Group();
	final Group b = new Group();
	a.addDirectChild(b);
	// b already sits under a, so this link, the self link and both parent links below would close
	// a cycle; the assertions show all four are ignored, leaving only a over b.
	b.addDirectChild(a);
	a.addDirectChild(a);
	a.addDirectParent(b);
	b.addDirectParent(b);
	assertEquals(List.of(b), a.getAllChildren());
	assertTrue(a.getAllParents().isEmpty());
	// An anonymous subclass of User; getDirectChildUsers still returns it, so the filter accepts
	// subclasses, not only the exact User class.
	final User special = new User("special") {
	};
	b.addDirectChild(special);
	assertEquals(List.of(special), b.getDirectChildUsers());
    }

    @Test
    void parentsLeftFromTheChildSideAreLeftInTheDatabase() {
	final Long userId = createUser("leaver", null);
	final Long[] groupIds = inTransaction(em -> {
	    final Long[] ids = new Long[2];
	    for (int i = 0; i < ids.length; i++) {
		final Group group = new Group();
		group.setName("G" + i);
		new GroupDAO(em).create(group);
		group.addDirectChild(em.find(User.class, userId));
		ids[i] = group.id();
	    }
	    return ids;
	});
	// The user is put in G0 only; done from the child side, this must also take it out of G1 in
	// the stored data, as the next run checks.
	run(em -> em.find(User.class, userId).setParentPrincipalsMembership(List.of(em.find(Group.class, groupIds[0]))));
	run(em -> {
	    assertTrue(em.find(Group.class, groupIds[1]).getDirectChildren().isEmpty());
	    // Removes every Group parent of the user; the last run shows G0 emptied as well.
	    em.find(User.class, userId).removeDirectParents(Group.class);
	});
	run(em -> assertTrue(em.find(Group.class, groupIds[0]).getDirectChildren().isEmpty()));
    }

    @Test
    void usersTakeNoChildren() {
	// A user is a leaf, so adding any child throws with the user's message key.
	final UnsupportedOperationException refused = assertThrows(UnsupportedOperationException.class,
		() -> new User("leaf").addDirectChild(new Group()));
	assertEquals(User.ERROR_USER_CANNOT_ADD_CHILD_PRINCIPAL, refused.getMessage());
    }
}
