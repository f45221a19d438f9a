/*
 * Saves logins, replacing the password with PasswordEncryptor's encrypted form before GenericDAO
 * creates or edits them.
 */
package com.lorlevan.commons.dao.security;

import com.lorlevan.commons.dao.jpa.GenericDAO;
import com.lorlevan.commons.jpa.security.Login;
import com.lorlevan.commons.utils.PasswordEncryptor;

import javax.persistence.EntityManager;

public class LoginDAO extends GenericDAO<Login, Long>{

	public static final String ERROR_PASSWORD_AND_CONFIRM_PASSWORD_ARE_DIFFERENT = "error.password.and.confirmPassword.are.different";

	public LoginDAO(EntityManager entityManager) {
		super(entityManager);
	}

	@Override
	public void create(Login login) {
		login.setPassword(PasswordEncryptor.encryptPassword(login.getPassword()));
		super.create(login);
	}

	@Override
	public Login edit(Login login) {
		// Whatever the field holds is encrypted, so it must be the plain password on each edit.
		login.setPassword(PasswordEncryptor.encryptPassword(login.getPassword()));
		return super.edit(login);
	}
	
}
