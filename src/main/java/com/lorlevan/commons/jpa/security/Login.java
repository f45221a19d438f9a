/*
 * Login identification that stores a password with the user it belongs to, plus a transient
 * confirmation password that is never persisted. The password column is excluded from the audit
 * history. The constructors go through setUser, so a new login registers itself in the user's
 * identification list. Equality and hash code depend only on the owning user, so two logins of the
 * same user compare equal, and toString never prints the password.
 */
package com.lorlevan.commons.jpa.security;

import com.lorlevan.commons.utils.EqualityUtils;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Transient;

import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Entity
@NamedQueries({
		@NamedQuery(name = Login.FIND_ALL_QUERYNAME, query = Login.FIND_ALL_QUERY),
		@NamedQuery(name = Login.COUNT_ALL_QUERYNAME, query = Login.COUNT_ALL_QUERY) })
@DiscriminatorValue("Login")
@Audited
public class Login extends Identification
{
	private static final long serialVersionUID = 1L;
	public static final String FIND_ALL_QUERYNAME = "Login.findAll";
	public static final String FIND_ALL_QUERY = "Select l from Login l";
	public static final String COUNT_ALL_QUERYNAME = "Login.countAll";
	public static final String COUNT_ALL_QUERY = "Select count(l) from Login l";
	/** password */
	@NotAudited
	@Column(name = "password", insertable = true, updatable = true, nullable = true)
	private String password;
	/**
	 * confirm password
	 */
	@Transient
	private String confirmPassword;

	/**
	 * Default constructor
	 */
	public Login()
	{
		super();
	}

	/**
	 * Constructor
	 * @param user user
	 */
	public Login(final User user)
	{
		// Delegates with a null password, so the password can be set later through setPassword.
		this(user, null);
	}

	/**
	 * Constructor
	 * @param user user
	 * @param password password
	 */
	public Login(final User user, final String password)
	{
		this();
		// Uses setUser rather than a field assignment, so the user's identification list gets this
		// login too.
		setUser(user);
		this.password = password;
	}

	/**
	 * @return the password
	 */
	public String getPassword()
	{
		return this.password;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(final String password)
	{
		this.password = password;
	}

	/**
	 * @return the confirmPassword
	 */
	public String getConfirmPassword()
	{
		return this.confirmPassword;
	}

	/**
	 * @param confirmPassword
	 *            the confirmPassword to set
	 */
	public void setConfirmPassword(final String confirmPassword)
	{
		this.confirmPassword = confirmPassword;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isLogin()
	{
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(final Object other)
	{
		// The instanceof test rejects null and non-login objects before the cast.
		if( !(other instanceof Login) )
		{
			return false;
		}

		return equalsTo((Login) other);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode()
	{
		// Seed 14 and multiplier 29 mix in only the user's hash; with no user the result is 29 *
		// 14 + 0 = 406, so every user-less login hashes alike.
		int result = 14;
		result = (29 * result) + ((this.getUser() != null) ? this.getUser().hashCode() : 0);
		return result;
	}

	/**
	 * Verifies object equality
	 * @param other object to compare to
	 * @return equality
	 */
	private boolean equalsTo(final Login other)
	{
		// Passwords play no part in equality, which keeps it consistent with hashCode.
		return EqualityUtils.equals(getUser(), other.getUser());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString()
	{
		// Prints the user followed by a fixed marker in place of the password.
		return getUser() + " - [SECURED]";
	}
}
