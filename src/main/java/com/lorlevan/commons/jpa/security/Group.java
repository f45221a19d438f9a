package com.lorlevan.commons.jpa.security;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

import org.hibernate.envers.Audited;

/**
 * A named group of principals, stored in the principal table under the discriminator value
 * "Group".
 */
@Entity
@NamedQueries({
		@NamedQuery(name = Group.FIND_ALL_QUERYNAME, query = "Select g from Group g"),
		@NamedQuery(name = Group.COUNT_ALL_QUERYNAME, query = "Select count(g) from Group g"),
		@NamedQuery(name = Group.FIND_BY_NAME_QUERYNAME, query = "Select g from Group g where g.name = :name") })
@DiscriminatorValue("Group")
@Audited
public class Group extends Principal
{
	private static final long serialVersionUID = 1L;
	public static final String FIND_ALL_QUERYNAME = "Group.findAll";
	public static final String COUNT_ALL_QUERYNAME = "Group.countAll";
	public static final String FIND_BY_NAME_QUERYNAME = "Group.findByName";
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
	public boolean isGroup()
	{
		return true;
	}
}
