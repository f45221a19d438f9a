/*
 * Declares the name lookup and user-membership operations for Group entities on top of the generic
 * CRUD contract keyed by Long.
 */
package com.lorlevan.commons.dao.security;

import com.lorlevan.commons.dao.IGenericDAO;
import com.lorlevan.commons.jpa.security.Group;
import com.lorlevan.commons.jpa.security.User;

import java.util.List;

public interface GroupService extends IGenericDAO<Group, Long> {

    Group findByName(String groupName);

    /**
     * In GroupDAO this returns every user not equal to one of the given members.
     */
    List<User> getNonMembers(List<User> members);

    Group setUsersMembership(Group group, List<User> users);

    void addUser(Group group, Long userId);

    void removeUser(Group group, Long userId);

}
