/*
 * Stores Permission entities keyed by Long through a JPA EntityManager with only the generic DAO's
 * behaviour.
 */
package com.lorlevan.commons.dao.security.impl;

import com.lorlevan.commons.dao.jpa.GenericDAO;
import com.lorlevan.commons.dao.security.PermissionService;
import com.lorlevan.commons.jpa.security.Permission;

import javax.persistence.EntityManager;

public class PermissionDAO extends GenericDAO<Permission, Long> implements PermissionService {

    public PermissionDAO(EntityManager entityManager) {
        super(entityManager);
    }
}
