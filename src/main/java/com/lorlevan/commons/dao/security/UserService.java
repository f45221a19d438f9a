/*
 * Adds username lookup and password authentication to the generic CRUD contract for User entities.
 */
package com.lorlevan.commons.dao.security;

import com.lorlevan.commons.dao.IGenericDAO;
import com.lorlevan.commons.jpa.security.User;

public interface UserService extends IGenericDAO<User, Long> {

    User findByUsername(String username);

    User authenticate(User user, String password);

    User authenticate(String username, String password);

}
