/*
 * Stores Login entities and passes the password through PasswordEncryptor.encryptPassword before
 * each create and each edit, so the persisted value is the encrypted form.
 */
package com.lorlevan.commons.dao.security.impl;

import com.lorlevan.commons.dao.jpa.GenericDAO;
import com.lorlevan.commons.dao.security.LoginService;
import com.lorlevan.commons.jpa.security.Login;
import com.lorlevan.commons.utils.PasswordEncryptor;

import javax.persistence.EntityManager;

public class LoginDAO extends GenericDAO<Login, Long> implements LoginService {

    public static final String ERROR_PASSWORD_AND_CONFIRM_PASSWORD_ARE_DIFFERENT = "error.password.and.confirmPassword.are.different";

    public LoginDAO(EntityManager entityManager) {
        super(entityManager);
    }

    @Override
    public void create(Login login) {
        // The password is replaced on the caller's own Login object, which holds the encrypted
        // value afterwards.
        login.setPassword(PasswordEncryptor.encryptPassword(login.getPassword()));
        super.create(login);
    }

    @Override
    public Login edit(Login login) {
        login.setPassword(PasswordEncryptor.encryptPassword(login.getPassword()));
        return super.edit(login);
    }
}
