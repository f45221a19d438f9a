/*
 * Stores Subject entities keyed by Long through a JPA EntityManager with only the generic DAO's
 * operations.
 */
package com.lorlevan.commons.dao.security.impl;

import com.lorlevan.commons.dao.jpa.GenericDAO;
import com.lorlevan.commons.dao.security.SubjectService;
import com.lorlevan.commons.jpa.security.Subject;

import javax.persistence.EntityManager;

public class SubjectDAO extends GenericDAO<Subject, Long> implements SubjectService {

    public SubjectDAO(EntityManager em) {
        super(em);
    }

}
