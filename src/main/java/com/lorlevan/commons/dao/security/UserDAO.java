/*
 * Persists users together with their logins: creating, editing or removing a user also creates,
 * edits or removes its login through a LoginDAO on the same EntityManager. Creation needs a
 * non-blank, unused username; editing needs a username no other user holds. authenticate finds the
 * user by username and checks the password against its login.
 */
package com.lorlevan.commons.dao.security;

import com.lorlevan.commons.dao.jpa.GenericDAO;
import com.lorlevan.commons.jpa.security.Login;
import com.lorlevan.commons.jpa.security.User;
import com.lorlevan.commons.utils.BooleanResult;
import com.lorlevan.commons.utils.EqualityUtils;
import com.lorlevan.commons.utils.PasswordEncryptor;
import com.lorlevan.commons.utils.StringUtils;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class UserDAO extends GenericDAO<User, Long>{
	public static final String ERROR_USERNAME_ALREADY_EXISTING = "error.username.already.existing";
	public static final String ERROR_USERNAME_CANNOT_BE_EMPTY = "error.username.cannot.be.empty";
	
	private LoginDAO loginDAO;
	
	public UserDAO(EntityManager em) {
		super(em);
		loginDAO = new LoginDAO(em);
	}
	
	@Override
	public void create(User user) {
		super.create(user);
		// The user is created first, then its login, whose password LoginDAO encrypts.
		if(user.hasLogin()) loginDAO.create(user.getLogin());
	}
	
	@Override
	protected BooleanResult canCreate(User user) {
		if(StringUtils.isBlank(user.getUsername())) return new BooleanResult(Boolean.FALSE, ERROR_USERNAME_CANNOT_BE_EMPTY);
		
		User otherUser = findByUsername(user.getUsername());
		if(otherUser != null) return new BooleanResult(Boolean.FALSE, ERROR_USERNAME_ALREADY_EXISTING);
		return super.canCreate(user);
	}

	@Override
	public User edit(User user) {
		// A login not yet persistent is created, a persistent one edited; both encrypt the
		// password, so it must be plain text here. A null login is skipped.
		if(user.getLogin() != null && !user.getLogin().isPersistent()) loginDAO.create(user.getLogin());
		else if(user.getLogin() != null && user.getLogin().isPersistent()) loginDAO.edit(user.getLogin());

		return super.edit(user);
	}

	@Override
	protected BooleanResult canEdit(User user) {
		// Only uniqueness is checked on edit; the blank-username rule applies to creation alone.
		User otherUser = findByUsername(user.getUsername());
		if(otherUser != null && !EqualityUtils.equals(user, otherUser)) return new BooleanResult(Boolean.FALSE, ERROR_USERNAME_ALREADY_EXISTING);
		return super.canEdit(user);
	}
	
	@Override
	public void remove(User user) {
		// The login is removed before the user.
		if(user.hasLogin()) loginDAO.remove(user.getLogin());
		super.remove(user);
	}
	
	public User findByUsername(String username){
		try{
			return (User) getEntityManager().createNamedQuery("User.findByUsername").setParameter("username", username).getSingleResult();
		}catch(NoResultException ex){
			//no user with that username
			return null;
		}
	}
	public User authenticate(User user, String password) {
		// Returns null for a missing user, a user without a login or a wrong password, and the
		// user itself on a match.
		if (user == null) return null;

		Login login = user.getLogin();

		if(login == null) return null;
		
		if (PasswordEncryptor.areEquals(login.getPassword(), password)) {
			return user;
		}

		return null;
	}
	
	public User authenticate(String username, String password) {
		User user = findByUsername(username);
		return authenticate(user, password);
	}
	
}
