/*
 * Persists User entities and keeps each user's Login in step. Creating, editing or removing a user
 * does the same to its login through a LoginDAO on the same EntityManager, so passwords pass
 * through LoginDAO's encryption. Create checks reject a blank or taken username, and edit checks
 * reject a username held by another user. Authentication finds the user by username and compares
 * the supplied password with the stored login password using PasswordEncryptor.
 */
package com.lorlevan.commons.dao.security.impl;

import com.lorlevan.commons.dao.jpa.GenericDAO;
import com.lorlevan.commons.dao.security.UserService;
import com.lorlevan.commons.jpa.security.Login;
import com.lorlevan.commons.jpa.security.User;
import com.lorlevan.commons.utils.BooleanResult;
import com.lorlevan.commons.utils.EqualityUtils;
import com.lorlevan.commons.utils.PasswordEncryptor;
import com.lorlevan.commons.utils.StringUtils;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class UserDAO extends GenericDAO<User, Long> implements UserService {

    public static final String ERROR_USERNAME_ALREADY_EXISTING = "error.username.already.existing";
    public static final String ERROR_USERNAME_CANNOT_BE_EMPTY = "error.username.cannot.be.empty";

    private LoginDAO loginDAO;

    public UserDAO(EntityManager em) {
        super(em);
        this.loginDAO = new LoginDAO(em);
    }

    @Override
    public void create(User user) {
        // The user is created first and its login second; a user without a login skips the login
        // step.
        super.create(user);
        if (user.hasLogin()) {
            loginDAO.create(user.getLogin());
        }
    }

    @Override
    protected BooleanResult canCreate(User user) {
        // A blank username is refused before any query runs.
        if (StringUtils.isBlank(user.getUsername())) {
            return new BooleanResult(Boolean.FALSE, ERROR_USERNAME_CANNOT_BE_EMPTY);
        }
        User otherUser = findByUsername(user.getUsername());
        if (otherUser != null) {
            return new BooleanResult(Boolean.FALSE, ERROR_USERNAME_ALREADY_EXISTING);
        }
        return super.canCreate(user);
    }

    @Override
    public User edit(User user) {
        // A login not yet persistent is created and a persistent one is edited. Both paths encrypt
        // the password, and a null login is left alone.
        if (user.getLogin() != null && !user.getLogin().isPersistent()) {
            loginDAO.create(user.getLogin());
        } else if (user.getLogin() != null && user.getLogin().isPersistent()) {
            loginDAO.edit(user.getLogin());
        }
        return super.edit(user);
    }

    @Override
    protected BooleanResult canEdit(User user) {
        User otherUser = findByUsername(user.getUsername());
        // The user found under this username may be the one being edited; only a different user
        // with the name blocks the edit.
        if (otherUser != null && !EqualityUtils.equals(user, otherUser)) {
            return new BooleanResult(Boolean.FALSE, ERROR_USERNAME_ALREADY_EXISTING);
        }
        return super.canEdit(user);
    }

    @Override
    public void remove(User user) {
        // The login is removed before the user itself.
        if (user.hasLogin()) {
            loginDAO.remove(user.getLogin());
        }
        super.remove(user);
    }

    @Override
    public User findByUsername(String username) {
        try {
            // No match yields null through NoResultException; duplicates throw
            // NonUniqueResultException.
            return (User) getEntityManager().createNamedQuery("User.findByUsername").setParameter("username", username).getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public User authenticate(User user, String password) {
        if (user == null) {
            return null;
        }
        Login login = user.getLogin();
        // A user without a login never authenticates. Otherwise the stored password and the
        // supplied one are compared by PasswordEncryptor.areEquals.
        if (login != null && PasswordEncryptor.areEquals(login.getPassword(), password)) {
            return user;
        } else {
            return null;
        }
    }

    @Override
    public User authenticate(String username, String password) {
        // An unknown username gives a null user here, which the other overload turns into a null
        // result.
        User user = findByUsername(username);
        return authenticate(user, password);
    }

    public LoginDAO getLoginDAO() {
        return loginDAO;
    }

    public void setLoginDAO(LoginDAO loginDAO) {
        this.loginDAO = loginDAO;
    }
}
