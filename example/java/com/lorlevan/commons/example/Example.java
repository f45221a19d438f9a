/*
 * Runs the library end to end against the "example" persistence unit, with one EntityManager
 * registered in EntityManagerLocator and admin's Auditor in AuditorLocator before any entity is
 * saved. Inside the first transaction it builds two users, a group holding ann, a role over that
 * group with one permission, and an article. It then prints membership, permission and
 * authentication results, tries a duplicate username, and changes the article under a second
 * auditor.
 */
package com.lorlevan.commons.example;

import com.lorlevan.commons.dao.security.impl.GroupDAO;
import com.lorlevan.commons.dao.security.impl.PermissionDAO;
import com.lorlevan.commons.dao.security.impl.RoleDAO;
import com.lorlevan.commons.dao.security.impl.UserDAO;
import com.lorlevan.commons.jpa.audit.Auditor;
import com.lorlevan.commons.jpa.audit.utils.AuditorLocator;
import com.lorlevan.commons.jpa.exceptions.DomainException;
import com.lorlevan.commons.jpa.security.Group;
import com.lorlevan.commons.jpa.security.Login;
import com.lorlevan.commons.jpa.security.Permission;
import com.lorlevan.commons.jpa.security.Role;
import com.lorlevan.commons.jpa.security.User;
import com.lorlevan.commons.jpa.utils.EntityManagerLocator;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * A caller of the library: it opens the persistence unit, sets the locators and uses the DAOs.
 */
public final class Example {

    private static final Logger HIBERNATE_LOG = Logger.getLogger("org.hibernate");

    public static void main(String[] args) {
	HIBERNATE_LOG.setLevel(Level.SEVERE);
	final EntityManagerFactory emf = Persistence.createEntityManagerFactory("example");
	final EntityManager em = emf.createEntityManager();
	// Registered before the first DAO call, so any code that reads the current entity manager gets
	// this one.
	EntityManagerLocator.setCurrentEntityManager(em);
	em.getTransaction().begin();
	// The auditor is persisted in the open transaction and made current before the article is
	// persisted.
	AuditorLocator.setCurrentAuditor(persistAuditor(em, "admin"));

	final UserDAO users = new UserDAO(em);
	final User ann = createUser(users, "ann", "ann-secret");
	final User bob = createUser(users, "bob", "bob-secret");
	final Group staff = new Group();
	staff.setName("staff");
	final GroupDAO groups = new GroupDAO(em);
	groups.create(staff);
	groups.addUser(staff, ann.id());
	final Role editors = new Role();
	editors.setName("editors");
	final RoleDAO roles = new RoleDAO(em);
	roles.create(editors);
	final Permission publish = new Permission();
	publish.setName("publish");
	new PermissionDAO(em).create(publish);
	// ann reaches the role only through staff, while bob is in no group or role.
	editors.addDirectChild(staff);
	editors.addPermission(publish);
	// edit saves the child and permission added to this object, and its name check passes because
	// the match found is editors itself.
	roles.edit(editors);

	final Article article = new Article();
	article.setTitle("Draft");
	em.persist(article);
	em.getTransaction().commit();

	System.out.println("Users of role editors: " + editors.getAllUsers());
	for (User user : new User[] { ann, bob }) {
	    System.out.println(user + " has permission publish: " + user.hasPermission(publish));
	}
	System.out.println("authenticate(ann, right password): " + users.authenticate("ann", "ann-secret"));
	System.out.println("authenticate(ann, wrong password): " + users.authenticate("ann", "wrong"));
	try {
	    // The username ann is already taken, so UserDAO's uniqueness check refuses it, and the
	    // DomainException's message is a message key.
	    users.create(new User("ann"));
	} catch (DomainException e) {
	    System.out.println("Creating a second user ann: " + e.getMessage());
	}

	em.getTransaction().begin();
	// A second auditor becomes current before the title changes, so the creator and the last
	// modifier can differ.
	AuditorLocator.setCurrentAuditor(persistAuditor(em, "editor"));
	article.setTitle("Published");
	em.getTransaction().commit();
	System.out.println("Article created by " + article.getCreator() + ", last changed by " + article.getLastModifier());
	em.close();
	emf.close();
    }

    /**
     * Needs an active transaction, because the auditor is persisted at once.
     */
    private static Auditor persistAuditor(EntityManager em, String name) {
	final Auditor auditor = new Auditor("example", name, new Date());
	em.persist(auditor);
	return auditor;
    }

    private static User createUser(UserDAO users, String username, String password) {
	final User user = new User(username);
	// The new Login is not kept here; UserDAO.create saves a login after the user only when
	// hasLogin() finds one.
	new Login(user, password);
	users.create(user);
	return user;
    }
}
