/*
 * Binds the generic CRUD contract to Login entities keyed by Long.
 */
package com.lorlevan.commons.dao.security;

import com.lorlevan.commons.dao.IGenericDAO;
import com.lorlevan.commons.jpa.security.Login;

public interface LoginService extends IGenericDAO<Login, Long> {
}
