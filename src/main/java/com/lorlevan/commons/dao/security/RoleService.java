/*
 * Declares the name lookup and user-membership operations for Role entities, matching the group
 * contract.
 */
package com.lorlevan.commons.dao.security;

import com.lorlevan.commons.dao.IGenericDAO;
import com.lorlevan.commons.jpa.security.Role;
import com.lorlevan.commons.jpa.security.User;

import java.util.List;

public interface RoleService extends IGenericDAO<Role, Long> {

    Role findByName(String name);

    List<User> getNonMembers(List<User> members);

    /**
     * RoleDAO applies the list to the merged role and returns that merged copy.
     */
    Role setUsersMembership(Role role, List<User> users);

    void addUser(Role role, Long userId);

    void removeUser(Role role, Long userId);

}
