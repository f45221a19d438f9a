/*
 * Stores Identification entities keyed by Long through a JPA EntityManager, using the generic
 * DAO's operations with no extra checks.
 */
package com.lorlevan.commons.dao.security.impl;

import com.lorlevan.commons.dao.jpa.GenericDAO;
import com.lorlevan.commons.dao.security.IdentificationService;
import com.lorlevan.commons.jpa.security.Identification;

import javax.persistence.EntityManager;

public class IdentificationDAO extends GenericDAO<Identification, Long> implements IdentificationService {

    public IdentificationDAO(EntityManager entityManager) {
        super(entityManager);
    }
}
