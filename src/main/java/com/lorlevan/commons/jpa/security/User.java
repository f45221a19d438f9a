/*
 * Models a user as a leaf principal that is stored under the discriminator "User" and audited. It
 * holds a required username, an optional subject and a list of identifications it owns. Every
 * operation that lists or changes children, parents or members throws
 * UnsupportedOperationException with a message key, while hasDirectChildren and hasAnyChild return
 * false. addIdentification and removeIdentification only call Identification.setUser; the list
 * itself changes through the package-private internal methods or setIdentifications. Equality and
 * hash codes depend on the username alone.
 */
package com.lorlevan.commons.jpa.security;

import com.lorlevan.commons.utils.EqualityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import org.hibernate.envers.Audited;

/**
 * Defines a user for the SecurityMechanism.
 * <p>
 * It should contain all attributes that belong to a single user. It works as a
 * domain entity containing business logic for the user.
 * <p>
 * {@linkplain Principal Principals} and User rules.
 */
@Entity
@NamedQueries ( {
	// The find-by-username query binds a parameter whose name is QUERY_PARAM_USERNAME, so callers
	// must set that parameter name.
	@NamedQuery ( name = User.FIND_ALL_QUERYNAME, query = "Select u from User u"),
	@NamedQuery ( name = User.COUNT_ALL_QUERYNAME, query = "Select count(u) from User u"),
	@NamedQuery ( name = User.FIND_BY_USERNAME_QUERYNAME, query = "Select u from User u where u.username = :"
			+ User.QUERY_PARAM_USERNAME) })
@DiscriminatorValue ( "User")
@Audited
public class User extends Principal {

	private static final long serialVersionUID = -4468638508611970845L;

	// errors
	public static final String ERROR_USER_CANNOT_HAVE_CHILD_ROLES = "error.user.cannot.have.child.roles";
	// These are message keys, not readable text; they are passed to UnsupportedOperationException
	// by the child, parent and member operations below.
	public static final String ERROR_USER_CANNOT_HAVE_CHILD_GROUPS = "error.user.cannot.have.child.groups";
	public static final String ERROR_USER_CANNOT_HAVE_CHILD_USERS = "error.user.cannot.have.child.users";
	public static final String ERROR_USER_CANNOT_REMOVE_CHILD_PRINCIPAL = "error.user.cannot.remove.child.principal";
	public static final String ERROR_USER_CANNOT_ADD_CHILD_PRINCIPAL = "error.user.cannot.add.child.principal";
	public static final String ERROR_USER_CANNOT_HAVE_PRINCIPAL_MEMBERS = "error.user.cannot.have.principal.members";

	public static final String ERROR_USER_CANNOT_HAVE_DIRECT_PARENT_USERS = "error.user.cannot.have.direct.parent.users";
	
	
	public static final String ERROR_USER_CANNOT_HAVE_DIRECT_CHILD_USERS = "error.user.cannot.have.direct.child.users";
	public static final String ERROR_USER_CANNOT_HAVE_DIRECT_CHILD_ROLES = "error.user.cannot.have.direct.child.roles";
	public static final String ERROR_USER_CANNOT_HAVE_DIRECT_CHILD_GROUPS = "error.user.cannot.have.direct.child.groups";
	public static final String ERROR_USER_CANNOT_HAVE_ANY_CHILD = "error.user.cannot.have.any.child";
	public static final String ERROR_USER_CANNOT_HAVE_DIRECT_CHILDS = "error.user.cannot.have.direct.childs";
	// constants
	public static final String QUERY_PARAM_USERNAME = "username";

	// query names
	public static final String FIND_ALL_QUERYNAME = "User.findAll";

	public static final String COUNT_ALL_QUERYNAME = "User.countAll";

	public static final String FIND_BY_USERNAME_QUERYNAME = "User.findByUsername";

	// updatable = false leaves this column out of SQL updates, so a new value set after insert is
	// not written. unique = false means the find-by-username query can return more than one row.
	@Basic ( optional = false)
	@Column ( insertable = true, updatable = false, unique = false, name = "username")
	private String username;

	// The Identification side owns the link through its "user" field. With orphanRemoval, an
	// identification taken out of this list is deleted when the change is flushed.
	@OneToMany ( mappedBy = "user", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<Identification> identifications = new ArrayList<Identification>();

	// This side owns the link and stores it in the key_subject foreign key column.
	@OneToOne ( optional = true, cascade = CascadeType.ALL)
	@JoinColumn ( name = "key_subject", insertable = true, updatable = true, nullable = true)
	private Subject subject;

	// The no-argument constructor is needed by JPA to create instances.
	public User() {
		super();
	}

	public User( final String username) {
		this( null, username);
	}

	// The subject is assigned directly rather than through setSubject, so its back-reference is
	// not set; null is accepted, as the one-argument constructor passes it.
	public User( final Subject subject, final String username) {
		this();
		this.subject = subject;
		this.username = username;

	}

	public String getUsername() {
		return username;
	}

	public void setUsername( final String username) {
		this.username = username;
	}

	public Subject getSubject() {
		return subject;
	}

	// The subject must not be null, because the back-reference call below dereferences it.
	public void setSubject( final Subject subject) {
		this.subject = subject;
		this.subject.setUser( this);
	}

	/**
	 * Gets the list of identifications. The list is immutable.
	 * 
	 * @return
	 */
	public List<Identification> getIdentifications() {
		// This is a read-only view over the live list, so later internal adds and removes show
		// through it.
		return Collections.unmodifiableList( identifications);
	}

	/**
	 * Sets a list of identifications for this user.
	 * 
	 * @param identifications
	 */
	public void setIdentifications( final List<Identification> identifications) {
		// The given list becomes the backing list as is; it is not copied.
		this.identifications = identifications;
	}

	public void addIdentification( final Identification identification) {
		// Only the identification's user is set here; this method does not add to the list itself.
		identification.setUser( this);
	}

	public void removeIdentification( final Identification identification) {
		identification.setUser( null);
	}

	// Package-private, so that the identification side can keep the list in step.
	void internalAddIdentification( final Identification identification) {
		identifications.add( identification);
	}

	void internalRemoveIdentification( final Identification identification) {
		// Removes the first element equal to the argument; nothing happens if none matches.
		identifications.remove( identification);
	}

	@Override
	public boolean isUser() {
		// Callers can check this before using the operations below that throw for users.
		return true;
	}

	@Override
	public List<Principal> getDirectChildren() {
		throw new UnsupportedOperationException( ERROR_USER_CANNOT_HAVE_DIRECT_CHILDS);
	}

	@Override
	public List<Principal> getAllChildren() {
		throw new UnsupportedOperationException( ERROR_USER_CANNOT_HAVE_ANY_CHILD);
	}

	@Override
	public List<Group> getDirectChildGroups() {
		throw new UnsupportedOperationException( ERROR_USER_CANNOT_HAVE_DIRECT_CHILD_GROUPS);
	}

	@Override
	public List<Role> getDirectChildRoles() {
		throw new UnsupportedOperationException( ERROR_USER_CANNOT_HAVE_DIRECT_CHILD_ROLES);
	}

	@Override
	public List<User> getDirectChildUsers() {
		throw new UnsupportedOperationException( ERROR_USER_CANNOT_HAVE_DIRECT_CHILD_USERS);
	}

	@Override
	public List<User> getDirectParentUsers() {
		throw new UnsupportedOperationException( ERROR_USER_CANNOT_HAVE_DIRECT_PARENT_USERS);

	}

	@Override
	public boolean hasMember( final Principal principal) {
		throw new UnsupportedOperationException( ERROR_USER_CANNOT_HAVE_PRINCIPAL_MEMBERS);
	}

	@Override
	public void addDirectChild( final Principal child) {
		throw new UnsupportedOperationException( ERROR_USER_CANNOT_ADD_CHILD_PRINCIPAL);
	}

	@Override
	public void removeDirectChild( final Principal child) {
		throw new UnsupportedOperationException( ERROR_USER_CANNOT_REMOVE_CHILD_PRINCIPAL);
	}

	// Unlike the other child queries, this one returns false instead of throwing, so it can be
	// called on any principal.
	@Override
	public boolean hasDirectChildren() {
		return false;
	}

	@Override
	public boolean hasAnyChild() {
		return false;
	}

	@Override
	public List<User> getAllUsers() {
		throw new UnsupportedOperationException( ERROR_USER_CANNOT_HAVE_CHILD_USERS);
	}

	@Override
	public List<Group> getAllChildGroups() {
		throw new UnsupportedOperationException( ERROR_USER_CANNOT_HAVE_CHILD_GROUPS);

	}

	@Override
	public List<Role> getAllChildRoles() {
		throw new UnsupportedOperationException( ERROR_USER_CANNOT_HAVE_CHILD_ROLES);
	}

	/**
	 * gets the Login Identification of this User When not present returns null.
	 * 
	 * @return
	 */
	public Login login() {
		// Scans in list order and returns the first identification that reports itself a login.
		for (Identification identification : getIdentifications()) {
			if (identification.isLogin()) {
				return (Login) identification;
			}

		}

		return null;
	}

	public Login getLogin() {
		final Login l = login();
		// When no login exists, a new Login is built for this user; this method does not put it
		// into the list.
		return l == null ? new Login( this) : l;
	}

	public boolean hasLogin() {
		return login() != null;
	}

	@Override
	public boolean equals( final Object obj) {
		// instanceof also rejects null.
		if (!(obj instanceof User)) {
			return false;
		}

		return equalsTo( (User) obj);
	}

	public int hashCode() {
		// Example: with a null username the result is 29 * 14 + 0 = 406.
		int result = 14;
		result = 29 * result + (getUsername() != null ? getUsername().hashCode() : 0);
		return result;
	}

	private boolean equalsTo( final User other) {
		// Only usernames are compared, so two users with the same username are equal whatever
		// their subject or identifications.
		return (EqualityUtils.equals( getUsername(), other.getUsername()));

	}

	@Override
	public String toString() {
		// Returns null when no username is set.
		return getUsername();
	}

	public boolean delete() {
		// The identifications are deleted first, then the inherited removeDirectParents detaches
		// the user from its parents; the result is always true.
		deleteIdentifications();
		removeDirectParents();
		return true;
	}

	private void deleteIdentifications() {
		// Each identification removes itself from the list when it is deleted, so the loop runs
		// over a copy.
		for (final Identification identification : new ArrayList<Identification>( identifications)) {
			identification.delete();
		}

	}
}
