/*
 * Binds the generic CRUD contract to Permission entities keyed by Long.
 */
package com.lorlevan.commons.dao.security;

import com.lorlevan.commons.dao.IGenericDAO;
import com.lorlevan.commons.jpa.security.Permission;

public interface PermissionService extends IGenericDAO<Permission, Long> {
}
