package com.lorlevan.commons.jpa.security;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

import org.hibernate.envers.Audited;

/**
 * A named role held by principals, stored in the principal table under the discriminator value
 * "Role".
 */
@Entity
@NamedQueries({
		@NamedQuery(name = Role.FIND_ALL_QUERYNAME, query = "Select r from Role r"),
		@NamedQuery(name = Role.COUNT_ALL_QUERYNAME, query = "Select count(r) from Role r"),
		@NamedQuery(name = Role.FIND_BY_NAME_QUERYNAME, query = "Select r from Role r where r.name = :name") })
@DiscriminatorValue("Role")
@Audited
public class Role extends Principal
{
	private static final long serialVersionUID = 1L;
	public static final String FIND_ALL_QUERYNAME = "Role.findAll";
	public static final String COUNT_ALL_QUERYNAME = "Role.countAll";
	public static final String FIND_BY_NAME_QUERYNAME = "Role.findByName";
	/** name */
	@Column(name = "name")
	private String name;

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

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isRole()
	{
		return true;
	}
}
