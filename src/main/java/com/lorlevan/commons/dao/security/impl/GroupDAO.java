/*
 * Stores Group entities through a JPA EntityManager. Its create and edit checks reject a name
 * already held by another group. Membership changes use a UserDAO built on the same EntityManager,
 * so user lookups and group merges share one persistence context. Users are added or removed by
 * id, and a whole membership list is applied to the merged copy of a group.
 */
package com.lorlevan.commons.dao.security.impl;

import com.lorlevan.commons.dao.jpa.GenericDAO;
import com.lorlevan.commons.dao.security.GroupService;
import com.lorlevan.commons.jpa.security.Group;
import com.lorlevan.commons.jpa.security.User;
import com.lorlevan.commons.utils.BooleanResult;
import com.lorlevan.commons.utils.EqualityUtils;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class GroupDAO extends GenericDAO<Group, Long> implements GroupService {

    /**
     * Message key paired with FALSE when a group name clashes.
     */
    public static final String ERROR_NAME_ALREADY_EXISTING = "error.name.already.existing";

    private UserDAO userDAO;

    public GroupDAO(EntityManager em) {
        super(em);
        this.userDAO = new UserDAO(em);
    }

    @Override
    protected BooleanResult canCreate(Group group) {
        Group otherGroup = findByName(group.getName());
        if (otherGroup != null) {
            return new BooleanResult(Boolean.FALSE, ERROR_NAME_ALREADY_EXISTING);
        }
        return super.canCreate(group);
    }

    @Override
    protected BooleanResult canEdit(Group group) {
        Group otherGroup = findByName(group.getName());
        // A group that keeps its own name finds itself here and EqualityUtils counts it equal, so
        // only a different group with that name fails.
        if (otherGroup != null && !EqualityUtils.equals(group, otherGroup)) {
            return new BooleanResult(Boolean.FALSE, ERROR_NAME_ALREADY_EXISTING);
        }
        return super.canEdit(group);
    }

    @Override
    public Group findByName(String name) {
        try {
            // No match throws NoResultException, mapped to null; several matches throw
            // NonUniqueResultException, which is not caught.
            return (Group) getEntityManager().createNamedQuery("Group.findByName").setParameter("name", name).getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public List<User> getNonMembers(List<User> members) {
        List<User> result = userDAO.findAll();
        // removeAll drops users by equality, so an empty members list leaves every user in the
        // result.
        result.removeAll(members);
        return result;
    }

    @Override
    public Group setUsersMembership(Group group, List<User> users) {
        Group mergedGroup = getEntityManager().merge(group);
        mergedGroup.setChildPrincipalsMembership(users);
        return mergedGroup;
    }

    @Override
    public void addUser(Group group, Long userId) {
        getEntityManager().merge(group);
        User user = userDAO.find(userId);
        // find gives null for an id with no user, and the group is then left as is.
        if (user != null) {
            group.addDirectChild(user);
            getEntityManager().merge(group);
        }
    }

    @Override
    public void removeUser(Group group, Long userId) {
        User user = userDAO.find(userId);
        if (user != null) {
            group.removeDirectChild(user);
            getEntityManager().merge(group);
        }
    }

    public UserDAO getUserDAO() {
        return userDAO;
    }

    public void setUserDAO(UserDAO userDAO) {
        this.userDAO = userDAO;
    }
}
