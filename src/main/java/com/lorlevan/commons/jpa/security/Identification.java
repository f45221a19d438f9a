/*
 * Persistent, audited identification that may be attached to a user, with an instance_type
 * discriminator so that subclasses such as Login are stored in the identification table under
 * JPA's default single-table inheritance. setUser keeps both sides of the user link in step by
 * leaving the old user's identification list before joining the new one. delete detaches from the
 * user before handing off to the inherited delete. isLogin returns false here and is overridden by
 * Login.
 */
package com.lorlevan.commons.jpa.security;

import com.lorlevan.commons.jpa.DefaultDomainObject;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "identification")
@DiscriminatorColumn(name = "instance_type")
@NamedQueries({
		@NamedQuery(name = Identification.FIND_ALL_QUERYNAME, query = Identification.FIND_ALL_QUERY),
		@NamedQuery(name = Identification.COUNT_ALL_QUERYNAME, query = Identification.COUNT_ALL_QUERY) })
@Audited
@AuditTable("identification_audit")
public class Identification extends DefaultDomainObject
{
	private static final long serialVersionUID = 1L;
	// Named query pairs that list and count identifications; JPQL on an entity is polymorphic, so
	// Login rows are included.
	public static final String FIND_ALL_QUERYNAME = "Identification.findAll";
	public static final String FIND_ALL_QUERY = "Select i from Identification i";
	public static final String COUNT_ALL_QUERYNAME = "Identification.countAll";
	public static final String COUNT_ALL_QUERY = "Select count(i) from Identification i";
	/** user */
	@ManyToOne(optional = true)
	@JoinColumn(name = "key_user", nullable = true)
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
		// Leave the previous user's list first, so that reassigning an identification does not
		// leave it listed under two users.
		if( this.user != null )
		{
			this.user.internalRemoveIdentification(this);
		}
		this.user = user;
		// A null user only clears the link; only a non-null user gets this identification added to
		// its list.
		if( user != null )
		{
			this.user.internalAddIdentification(this);
		}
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
	 * 
	 * @return <code>true</code> if is a login identification
	 */
	public boolean isLogin()
	{
		// A plain identification is not a login; Login overrides this to return true.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean delete()
	{
		// A deleted identification leaves its user's list, so no cascade from the user saves it
		// again.
		if( user != null )
		{
			user.internalRemoveIdentification(this);
		}
		return super.delete();
	}
}
