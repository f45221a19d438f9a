/*
 * Binds the generic CRUD contract to Identification entities keyed by Long.
 */
package com.lorlevan.commons.dao.security;

import com.lorlevan.commons.dao.IGenericDAO;
import com.lorlevan.commons.jpa.security.Identification;

public interface IdentificationService extends IGenericDAO<Identification, Long> {
}
