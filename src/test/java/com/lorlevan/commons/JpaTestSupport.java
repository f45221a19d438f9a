package com.lorlevan.commons;

import com.lorlevan.commons.dao.security.impl.UserDAO;
import com.lorlevan.commons.jpa.security.Login;
import com.lorlevan.commons.jpa.security.User;
import com.lorlevan.commons.jpa.utils.EntityManagerLocator;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.TestInstance;

/**
 * Starts the test persistence unit on an in-memory H2 database of its own for each test class.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
public abstract class JpaTestSupport {

    protected EntityManagerFactory emf;

    @BeforeAll
    void startPersistenceUnit() {
	emf = Persistence.createEntityManagerFactory("test",
		Map.of("javax.persistence.jdbc.url", "jdbc:h2:mem:" + getClass().getSimpleName() + ";DB_CLOSE_DELAY=-1"));
    }

    @AfterAll
    void stopPersistenceUnit() {
	emf.close();
    }

    /**
     * Runs the work in one transaction on a fresh EntityManager, which is the current one meanwhile.
     */
    protected <R> R inTransaction(Function<EntityManager, R> work) {
	final EntityManager em = emf.createEntityManager();
	EntityManagerLocator.setCurrentEntityManager(em);
	try {
	    em.getTransaction().begin();
	    final R result = work.apply(em);
	    em.getTransaction().commit();
	    return result;
	} finally {
	    if (em.getTransaction().isActive()) {
		em.getTransaction().rollback();
	    }
	    EntityManagerLocator.setCurrentEntityManager(null);
	    em.close();
	}
    }

    protected void run(Consumer<EntityManager> work) {
	inTransaction(em -> {
	    work.accept(em);
	    return null;
	});
    }

    /**
     * Creates a user through UserDAO, with a login when a password is given.
     */
    protected Long createUser(String username, String password) {
	return inTransaction(em -> {
	    final User user = new User(username);
	    if (password != null) {
		new Login(user, password);
	    }
	    new UserDAO(em).create(user);
	    return user.id();
	});
    }
}
