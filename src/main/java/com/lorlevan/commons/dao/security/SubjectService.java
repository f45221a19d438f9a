/*
 * Binds the generic CRUD contract to Subject entities keyed by Long.
 */
package com.lorlevan.commons.dao.security;

import com.lorlevan.commons.dao.IGenericDAO;
import com.lorlevan.commons.jpa.security.Subject;

public interface SubjectService extends IGenericDAO<Subject, Long> {

}
