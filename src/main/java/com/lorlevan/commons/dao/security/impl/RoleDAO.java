/*
 * Stores Role entities through a JPA EntityManager. Create and edit checks refuse a name already
 * used by another role. A UserDAO on the same EntityManager supplies users for membership work, so
 * role merges and user lookups share one persistence context. Users join or leave a role by id,
 * and setUsersMembership applies a full member list to the managed copy that merge returns.
 */
package com.lorlevan.commons.dao.security.impl;

import com.lorlevan.commons.dao.jpa.GenericDAO;
import com.lorlevan.commons.dao.security.RoleService;
import com.lorlevan.commons.jpa.security.Role;
import com.lorlevan.commons.jpa.security.User;
import com.lorlevan.commons.utils.BooleanResult;
import com.lorlevan.commons.utils.EqualityUtils;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class RoleDAO extends GenericDAO<Role, Long> implements RoleService {

    /**
     * Message key paired with FALSE when another role already holds the name.
     */
    private static final String ERROR_NAME_ALREADY_EXISTING = "error.name.already.existing";

    private UserDAO userDAO;

    public RoleDAO(EntityManager em) {
        super(em);
        this.userDAO = new UserDAO(em);
    }

    @Override
    protected BooleanResult canCreate(Role role) {
        Role otherRole = findByName(role.getName());
        // On create, any existing role with the name is a clash, since the new role cannot be that
        // one.
        if (otherRole != null) {
            return new BooleanResult(Boolean.FALSE, ERROR_NAME_ALREADY_EXISTING);
        }
        return super.canCreate(role);
    }

    @Override
    protected BooleanResult canEdit(Role role) {
        Role otherRole = findByName(role.getName());
        // Example: editing role "admin" without renaming finds itself, which is equal and passes;
        // renaming to a name held by another role fails.
        if (otherRole != null && !EqualityUtils.equals(role, otherRole)) {
            return new BooleanResult(Boolean.FALSE, ERROR_NAME_ALREADY_EXISTING);
        }
        return super.canEdit(role);
    }

    @Override
    public Role findByName(String name) {
        try {
            // Zero matches become null through NoResultException; several matches throw
            // NonUniqueResultException from getSingleResult.
            return (Role) getEntityManager().createNamedQuery("Role.findByName").setParameter("name", name).getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public List<User> getNonMembers(List<User> members) {
        List<User> result = userDAO.findAll();
        // Users are removed by equality, so an empty members list gives back all users.
        result.removeAll(members);
        return result;
    }

    @Override
    public Role setUsersMembership(Role role, List<User> users) {
        Role mergedRole = getEntityManager().merge(role);
        // Membership is set on the managed instance from merge, and that instance is returned.
        mergedRole.setChildPrincipalsMembership(users);
        return mergedRole;
    }

    @Override
    public void addUser(Role role, Long userId) {
        getEntityManager().merge(role);
        User user = userDAO.find(userId);
        // An unknown userId leaves the role unchanged.
        if (user != null) {
            role.addDirectChild(user);
            getEntityManager().merge(role);
        }
    }

    @Override
    public void removeUser(Role role, Long userId) {
        // An id with no user makes find return null, and the role is left untouched.
        User user = userDAO.find(userId);
        if (user != null) {
            role.removeDirectChild(user);
            getEntityManager().merge(role);
        }
    }

    public UserDAO getUserDAO() {
        return userDAO;
    }

    public void setUserDAO(UserDAO userDAO) {
        this.userDAO = userDAO;
    }

}
