/*
 * Abstract audited entity for a subject, linked one-to-one to a user whose subject field owns the
 * relationship. Persistence operations on a subject cascade to its user. Subclasses are told apart
 * by the instance_type discriminator, which the entity reads but never writes. Equality and hash
 * code depend only on the linked user, as they do in Login.
 */
package com.lorlevan.commons.jpa.security;

import com.lorlevan.commons.jpa.DefaultDomainObject;
import com.lorlevan.commons.utils.EqualityUtils;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "subject")
@DiscriminatorColumn(name = "instance_type")
@NamedQueries({
		@NamedQuery(name = Subject.FIND_ALL_QUERYNAME, query = Subject.FIND_ALL_QUERY),
		@NamedQuery(name = Subject.COUNT_ALL_QUERYNAME, query = Subject.COUNT_ALL_QUERY) })
@Audited
@AuditTable("subject_audit")
public abstract class Subject extends DefaultDomainObject
{
	private static final long serialVersionUID = 1L;
	// Named queries that list and count subjects; as JPQL on the abstract root, they return
	// instances of each concrete subclass.
	public static final String FIND_ALL_QUERYNAME = "Subject.findAll";
	public static final String FIND_ALL_QUERY = "Select s from Subject s";
	public static final String COUNT_ALL_QUERYNAME = "Subject.countAll";
	public static final String COUNT_ALL_QUERY = "Select count(s) from Subject s";
	/** user */
	@OneToOne(mappedBy = "subject", optional = true, cascade = { CascadeType.ALL })
	private User user;
	/** instance type */
	@Column(name = "instance_type", insertable = false, updatable = false)
	private String instanceType;

	/**
	 * @return the user
	 */
	public User getUser()
	{
		return this.user;
	}

	/**
	 * @param user
	 *            the user to set
	 */
	public void setUser(final User user)
	{
		// Sets only this inverse side; the link is stored through the user's subject field, so
		// that side must be set as well for it to be persisted.
		this.user = user;
	}

	/**
	 * @return the instanceType
	 */
	public String getInstanceType()
	{
		return this.instanceType;
	}

	/**
	 * @param instanceType
	 *            the instanceType to set
	 */
	public void setInstanceType(final String instanceType)
	{
		this.instanceType = instanceType;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(final Object other)
	{
		// Null and non-subject arguments fail the instanceof check and compare unequal.
		if( !(other instanceof Subject) )
		{
			return false;
		}

		return equalsTo((Subject) other);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode()
	{
		// With no user the hash is 29 * 14 + 0 = 406, the same for every user-less subject.
		int result = 14;
		result = (29 * result) + ((this.getUser() != null) ? this.getUser().hashCode() : 0);
		return result;
	}

	/**
	 * Verifies object equality
	 * @param other object to compare to
	 * @return equality
	 */
	private boolean equalsTo(final Subject other)
	{
		// Compares only the users, so two distinct subject objects with equal users are equal.
		return EqualityUtils.equals(getUser(), other.getUser());
	}
}
