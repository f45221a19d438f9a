package com.lorlevan.commons.jpa.security;

import com.lorlevan.commons.jpa.DefaultDomainObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.envers.AuditJoinTable;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Users, groups and roles all share the "principal" table and are told apart by instance_type.
 * children is the owning side of principals_association, and parents is its mappedBy inverse.
 */
@Entity
@Table(name = "principal")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "instance_type")
@NamedQueries({
		@NamedQuery(name = Principal.FIND_ALL_QUERYNAME, query = Principal.FIND_ALL_QUERY),
		@NamedQuery(name = Principal.COUNT_ALL_QUERYNAME, query = Principal.COUNT_ALL_QUERY) })
@Audited
@AuditTable("principal_audit")
public abstract class Principal extends DefaultDomainObject
{
	private static final long serialVersionUID = 1L;
	/** String usado para armazenar uma exceção relacionada com a acção que vários Principais têm, quer terem filhos que sejam principais. */
	public static final String USER_CANNOT_BE_PARENT_OF_ANY_PRINCIPAL = "user.cannot.be.parent.of.any.principal";
	/** find all query name */
	public static final String FIND_ALL_QUERYNAME = "Principal.findAll";
	/** find all query */
	public static final String FIND_ALL_QUERY = "Select p from Principal p";
	/** count all query name */
	public static final String COUNT_ALL_QUERYNAME = "Principal.countAll";
	/** count all query */
	public static final String COUNT_ALL_QUERY = "Select count(p) from Principal p";
	/** The children of the Principal */
	@ManyToMany
	@JoinTable(	name = "principals_association", joinColumns = @JoinColumn(name = "key_parent",
																			referencedColumnName = "id"),
				inverseJoinColumns = @JoinColumn(	name = "key_child",
													referencedColumnName = "id"))
	@AuditJoinTable(name = "principals_association_audit")
	private List<Principal> children = new ArrayList<Principal>();
	/** The parents of the Principal */
	@ManyToMany(mappedBy = "children")
	private List<Principal> parents = new ArrayList<Principal>();
	/** The permissions of the Principal */
	@ManyToMany
	@JoinTable(	name = "principals_permissions", joinColumns = @JoinColumn(	name = "key_principal",
																			referencedColumnName = "id"),
				inverseJoinColumns = @JoinColumn(	name = "key_permission",
													referencedColumnName = "id"))
	@AuditJoinTable(name = "principals_permissions_audit")
	private List<Permission> permissions = new ArrayList<Permission>();
	/** instance type */
	@Column(name = "instance_type", insertable = false, updatable = false)
	private String instanceType;

	/**
	 * @return the children
	 */
	public List<Principal> getChildren()
	{
		// Returns the live mapped list, so edits made through it change the persisted association.
		return this.children;
	}

	/**
	 * @param children
	 *            the children to set
	 */
	public void setChildren(final List<Principal> children)
	{
		// Replaces only this side. The parents lists of the principals involved are not updated.
		this.children = children;
	}

	/**
	 * @return the parents
	 */
	public List<Principal> getParents()
	{
		return this.parents;
	}

	/**
	 * @param parents
	 *            the parents to set
	 */
	public void setParents(final List<Principal> parents)
	{
		this.parents = parents;
	}

	/**
	 * @return the permissions
	 */
	public List<Permission> getPermissions()
	{
		// Recreates the list when it is null, so permission methods never see null, even after
		// setPermissions(null).
		if( permissions == null )
		{
			permissions = new ArrayList<Permission>();
		}
		return this.permissions;
	}

	/**
	 * @param permissions
	 *            the permissions to set
	 */
	public void setPermissions(final List<Permission> permissions)
	{
		this.permissions = permissions;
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
	 * Adds a new direct principal to the list of children
	 * @param child principal to add
	 */
	public void addDirectChild(final Principal child)
	{
		// Skipped when the principal is already a direct or indirect member, or is this principal or
		// one of its ancestors, which would close a cycle. Otherwise both sides are updated, and the
		// children side is the one that gets persisted.
		if( !hasMember(child) && !equals(child) && !isMemberOf(child) )
		{
			child.getParents().add(this);
			this.getChildren().add(child);
		}
	}

	/**
	 * Removes an existent direct principal from the list of children
	 * @param child principal to remove
	 */
	public void removeDirectChild(final Principal child)
	{
		// Removes only the first occurrence from each list. Nothing happens if the principal is
		// not a child.
		child.getParents().remove(this);
		getChildren().remove(child);
	}

	/**
	 * Returns the list of direct children principals
	 * @return the list of direct children principals
	 */
	public List<Principal> getDirectChildren()
	{
		return getChildren();
	}

	/**
	 * Sets the list of direct children principals
	 * @param directChildren the list of direct children principals
	 */
	public void setDirectChildren(final List<Principal> directChildren)
	{
		children = directChildren;
	}

	/**
	 * Returns true if the list of direct children principals are not empty
	 * @return the direct children principals are not empty
	 */
	public boolean hasDirectChildren()
	{
		return !getChildren().isEmpty();
	}

	/**
	 * Verifies if this principal has any child, direct or not
	 * @return true if this principal has any child, direct or not
	 */
	public boolean hasAnyChild()
	{
		return !getAllChildren().isEmpty();
	}

	/**
	 * Returns a list of all principals (direct and indirect) that are members of this principal
	 * @return list of all children
	 */
	public List<Principal> getAllChildren()
	{
		// Depth-first, and a child's descendants are listed before the child itself. For A -> B ->
		// C, A gives [C, B]. A principal reachable through two paths appears twice. The membership
		// graph must have no cycles, or the recursion never ends.
		List<Principal> result = new ArrayList<Principal>();
		for( Principal principal : getDirectChildren() )
		{
			if( principal.hasDirectChildren() )
			{
				result.addAll(principal.getAllChildren());
			}
			result.add(principal);
		}
		return result;
	}

	/**
	 * 
	 * @return all child users within this group
	 */
	public List<User> getAllUsers()
	{
		List<User> result = new ArrayList<User>();
		for( Principal principal : getAllChildren() )
		{
			// Filters on the isUser flag that subclasses override, not on the runtime class.
			if( principal.isUser() )
			{
				result.add((User) principal);
			}
		}
		return result;
	}

	/**
	 * 
	 * @return a list of all child groups
	 */
	public List<Group> getAllChildGroups()
	{
		List<Group> result = new ArrayList<Group>();
		for( Principal principal : getAllChildren() )
		{
			if( principal.isGroup() )
			{
				result.add((Group) principal);
			}
		}
		return result;
	}

	/**
	 * 
	 * @return a list of all the child roles
	 */
	public List<Role> getAllChildRoles()
	{
		List<Role> result = new ArrayList<Role>();
		for( Principal principal : getAllChildren() )
		{
			if( principal.isRole() )
			{
				result.add((Role) principal);
			}
		}
		return result;
	}

	/**
	 * Adds a new direct principal to the list of parents
	 * @param parent parent
	 */
	public void addDirectParent(final Principal parent)
	{
		// Skipped as well when the parent is this principal or one of its descendants, which would
		// close a cycle
		if( !isMemberOf(parent) && !equals(parent) && !parent.isMemberOf(this) )
		{
			parent.getChildren().add(this);
			getParents().add(parent);
		}
	}

	/**
	 * Removes an existent direct principal from the list of parents
	 * @param parent parent to remove
	 */
	public void removeDirectParent(final Principal parent)
	{
		parent.getChildren().remove(this);
		getParents().remove(parent);
	}

	/**
	 * Returns the list of direct parents principals
	 * @return the list of direct parents principals
	 */
	public List<Principal> getDirectParents()
	{
		return getParents();
	}

	/**
	 * Sets the list of direct parents principals
	 * @param directParents the list of direct parents principals
	 */
	public void setDirectParents(final List<Principal> directParents)
	{
		parents = directParents;
	}

	/**
	 * Returns true if the list of direct parents principals are not empty
	 * @return the direct parents principals are not empty
	 */
	public boolean hasDirectParents()
	{
		return !getDirectParents().isEmpty();
	}

	/**
	 * Verifies if this principal has any parent, direct or not
	 * @return true if this principal has any parent, direct or not
	 */
	public boolean hasAnyParent()
	{
		return !getAllParents().isEmpty();
	}

	/**
	 * Returns a list of all principals (direct and indirect) in which this principal is member
	 * @return list of all parents
	 */
	public final List<Principal> getAllParents()
	{
		// Mirrors getAllChildren. For C -> B -> A it gives [A, B] for C, and it has the same
		// no-cycle precondition.
		List<Principal> result = new ArrayList<Principal>();
		for( Principal principal : getDirectParents() )
		{
			if( principal.hasDirectParents() )
			{
				result.addAll(principal.getAllParents());
			}
			result.add(principal);
		}
		return result;
	}

	/**
	 * 
	 * @return all the parent groups
	 */
	public List<Group> getAllParentGroups()
	{
		List<Group> result = new ArrayList<Group>();
		for( Principal principal : getAllParents() )
		{
			if( principal.isGroup() )
			{
				result.add((Group) principal);
			}
		}
		return result;
	}

	/**
	 * 
	 * @return all the parent roles
	 */
	public List<Role> getAllParentRoles()
	{
		List<Role> result = new ArrayList<Role>();
		for( Principal principal : getAllParents() )
		{
			if( principal.isRole() )
			{
				result.add((Role) principal);
			}
		}
		return result;
	}

	/**
	 * Return all direct child groups
	 * @return a list of direct child groups
	 */
	public List<Group> getDirectChildGroups()
	{
		return getDirectChildren(Group.class);
	}

	/**
	 * 
	 * @return all the direct child roles
	 */
	public List<Role> getDirectChildRoles()
	{
		return getDirectChildren(Role.class);
	}

	/**
	 * 
	 * @return a list of the direct child users
	 */
	public List<User> getDirectChildUsers()
	{
		return getDirectChildren(User.class);
	}

	/**
	 * 
	 * @return a list of direct parent groups
	 */
	public List<Group> getDirectParentGroups()
	{
		return getDirectParents(Group.class);
	}

	/**
	 * 
	 * @return a list of all direct parent roles
	 */
	public List<Role> getDirectParentRoles()
	{
		return getDirectParents(Role.class);
	}

	/**
	 * Users cannot be parents of any principal and this method is here to indicate that
	 * 
	 * @return never returns
	 * @throws UnsupportedOperationException always
	 */
	public List<User> getDirectParentUsers()
	{
		// Always throws. The message is the USER_CANNOT_BE_PARENT_OF_ANY_PRINCIPAL key.
		throw new UnsupportedOperationException(USER_CANNOT_BE_PARENT_OF_ANY_PRINCIPAL);
	}

	/**
	 * Verifies if this principal is a member (direct or indirect) of the given principal
	 * @param principal to check
	 * @return true if this belongs to the principal
	 */
	public boolean isMemberOf(final Principal principal)
	{
		// Walks the whole ancestor graph on every call.
		return getAllParents().contains(principal);
	}

	/**
	 * 
	 * @param principal principal to check
	 * @return true if the given principal is a member (direct or indirect) of this principal
	 */
	public boolean hasMember(final Principal principal)
	{
		return getAllChildren().contains(principal);
	}

	/**
	 * 
	 * @return true if the entity belonging to this principal is a group
	 */
	public boolean isGroup()
	{
		// Base principals return false for all three type flags, and each subclass overrides its
		// own flag.
		return false;
	}

	/**
	 * 
	 * @return true if the entity belonging to this principal is a role
	 */
	public boolean isRole()
	{
		return false;
	}

	/**
	 * 
	 * @return true if the entity belonging to this principal is a user
	 */
	public boolean isUser()
	{
		return false;
	}

	/**
	 * Adds all types of principals to a group (users, groups and roles);
	 * @param children list of principals
	 */
	public void addDirectChildren(final List<? extends Principal> children)
	{
		// Each principal goes through addDirectChild, so existing direct or indirect members are
		// skipped and both sides stay in step.
		for( Principal child : children )
		{
			addDirectChild(child);
		}
	}

	/**
	 * Adds the given principals as direct parents
	 * @param parents list of principals
	 */
	public void addDirectParents(final List<? extends Principal> parents)
	{
		for( Principal parent : parents )
		{
			addDirectParent(parent);
		}
	}

	/**
	 * Removes all types of principals of a specific class from a group (users, groups and roles)
	 * @param clazz class of the principal
	 */
	public void removeDirectChildren(final Class<? extends Principal> clazz)
	{
		for( Iterator<Principal> it = getDirectChildren().iterator(); it.hasNext(); )
		{
			// Compares the exact runtime class, so instances of subclasses of clazz are kept.
			if( it.next().getClass() == clazz )
			{
				it.remove();
			}
		}
	}

	/**
	 * Removes all direct parents of a specific class
	 * @param clazz class of the principal
	 */
	public void removeDirectParents(final Class<? extends Principal> clazz)
	{
		for( Iterator<Principal> it = getDirectParents().iterator(); it.hasNext(); )
		{
			final Principal parent = it.next();
			if( parent.getClass() == clazz )
			{
				// The parent's children, the owning side, change too
				parent.getChildren().remove(this);
				it.remove();
			}
		}
	}

	/**
	 * Removes all direct children from a group (users, groups and roles)
	 */
	public void removeDirectChildren()
	{
		getDirectChildren().clear();
	}

	/**
	 * Removes all direct parents
	 */
	public void removeDirectParents()
	{
		// Through removeDirectParent, so that the owning side, each parent's children, changes too
		for( Principal parent : new ArrayList<Principal>(getDirectParents()) )
		{
			removeDirectParent(parent);
		}
	}

	/**
	 * Sets child membership
	 * @param principals list of principals
	 */
	public void setChildPrincipalsMembership(final List<? extends Principal> principals)
	{
		// Removes the children that are not in the given list
		getDirectChildren().retainAll(principals);
		// Pruning must come before adding so the final direct children match the list. A listed
		// principal that is already an indirect member is not added as a direct child.
		addDirectChildren(principals);
	}

	/**
	 * Sets parent membership
	 * @param principals list of principals
	 */
	public void setParentPrincipalsMembership(final List<? extends Principal> principals)
	{
		// Removes the parents that are not in the given list, through removeDirectParent so that
		// their children, the owning side, change too
		for( Principal parent : new ArrayList<Principal>(getDirectParents()) )
		{
			if( !principals.contains(parent) )
			{
				removeDirectParent(parent);
			}
		}
		// Same order as for children. A listed principal that is already an ancestor is not added
		// again as a direct parent.
		addDirectParents(principals);
	}

	/**
	 * 
	 * @return the direct permissions of this principal
	 */
	public List<Permission> getDirectPermissions()
	{
		return getPermissions();
	}

	/**
	 * 
	 * @return the all the permissions of this principal
	 */
	public List<Permission> getAllPermissions()
	{
		// The set collapses permissions reached through several ancestor paths, by Permission
		// equality, and the returned order is not defined.
		final Set<Permission> result = new HashSet<Permission>(getPermissions());
		if( hasAnyParent() )
		{
			for( Principal parent : getAllParents() )
			{
				// Each ancestor recurses over its own ancestors again, so shared ancestors are
				// visited many times. The set keeps the result free of duplicates.
				result.addAll(parent.getAllPermissions());
			}
		}
		return new ArrayList<Permission>(result);
	}

	/**
	 * 
	 * @param permission the permission to check.
	 * @return does this principal or any of the parents (recursively) have this permission?
	 */
	public boolean hasPermission(final Permission permission)
	{
		for( Permission p : getAllPermissions() )
		{
			// permission must not be null, since equals is called on it.
			if( permission.equals(p) )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * 
	 * @param permission the permission to be added.
	 */
	public void addPermission(final Permission permission)
	{
		// Backed by a list, so adding the same permission twice stores it twice.
		getPermissions().add(permission);
	}

	/**
	 * 
	 * @param permission the permission to be removed.
	 */
	public void removePermission(final Permission permission)
	{
		getPermissions().remove(permission);
	}

	/**
	 * Removes all direct permissions from a principal
	 */
	public void removePermissions()
	{
		getPermissions().clear();
	}

	/**
	 * Returns the direct parents of the specified class
	 * @param <T> the type of parent class.
	 * @param clazz class of parent
	 * @return list of parents
	 */
	private <T extends Principal> List<T> getDirectParents(final Class<T> clazz)
	{
		final List<T> result = new ArrayList<T>();
		for( Principal principal : getDirectParents() )
		{
			// Requires the exact runtime class, unlike getDirectChildren(Class).
			if( clazz == principal.getClass() )
			{
				result.add((T) principal);
			}
		}
		return result;
	}

	/**
	 * Returns the direct children of the specified class
	 * @param <T> the type of child class.
	 * @param clazz class of the children
	 * @return list of children
	 */
	private <T extends Principal> List<T> getDirectChildren(final Class<T> clazz)
	{
		final List<T> result = new ArrayList<T>();
		for( Principal principal : getDirectChildren() )
		{
			// Matches when the child's runtime class is clazz or a subclass of it.
			if( clazz.isAssignableFrom(principal.getClass()) )
			{
				result.add((T) principal);
			}
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean delete()
	{
		// Memberships and permissions are cleared only when the base delete reports success.
		// Otherwise they are left as they were.
		boolean deleteOnSuper = super.delete();
		if( deleteOnSuper )
		{
			removeDirectChildren();
			removeDirectParents();
			removePermissions();
		}
		return deleteOnSuper;
	}
}
