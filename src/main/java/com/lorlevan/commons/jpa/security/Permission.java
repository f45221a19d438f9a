/*
 * JPA entity for a named permission, stored in the "permission" table and audited by Envers into
 * "permission_audit". It maps the discriminator column "instance_type" as a read-only field. It
 * also declares named queries that list and count all permissions, and keeps their JPQL in public
 * constants next to their names.
 */
package com.lorlevan.commons.jpa.security;

import com.lorlevan.commons.jpa.DefaultDomainObject;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A permission that principals are granted, stored in the "permission" table.
 */
@Entity
@Table(name = "permission")
@DiscriminatorColumn(name = "instance_type")
@NamedQueries({
		// The query names and texts are public constants, so callers can run these queries by name
		// or reuse the JPQL directly.
		@NamedQuery(name = Permission.FIND_ALL_QUERYNAME, query = Permission.FIND_ALL_QUERY),
		@NamedQuery(name = Permission.COUNT_ALL_QUERYNAME, query = Permission.COUNT_ALL_QUERY) })
@Audited
@AuditTable("permission_audit")
public class Permission extends DefaultDomainObject
{
	private static final long serialVersionUID = 1L;
	public static final String FIND_ALL_QUERYNAME = "Permission.findAll";
	public static final String FIND_ALL_QUERY = "Select p from Permission p";
	public static final String COUNT_ALL_QUERYNAME = "Permission.countAll";
	public static final String COUNT_ALL_QUERY = "Select count(p) from Permission p";
	/** instance type */
	@Column(name = "instance_type", insertable = false, updatable = false)
	private String instanceType;
	/** name */
	@Column(name = "name")
	private String name;
	/** description */
	@Column(name = "description")
	private String description;

	/**
	 * @return the name
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(final String name)
	{
		this.name = name;
	}
}
