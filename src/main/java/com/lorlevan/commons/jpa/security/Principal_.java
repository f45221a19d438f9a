/*
 * JPA static metamodel for the abstract Principal entity, giving criteria queries typed handles
 * for its attributes; Group_ and Role_ extend it. ListAttribute handles stand for multi-valued
 * attributes and SingularAttribute handles for single-valued ones.
 */
package com.lorlevan.commons.jpa.security;

import com.lorlevan.commons.jpa.DefaultDomainObject_;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Principal.class)
public abstract class Principal_ extends DefaultDomainObject_
{
	public static volatile SingularAttribute<Principal, Boolean> hasDirectChildren;
	public static volatile SingularAttribute<Principal, Boolean> role;
	public static volatile ListAttribute<Principal, User> allUsers;
	public static volatile ListAttribute<Principal, Group> directChildGroups;
	public static volatile ListAttribute<Principal, Principal> allChildren;
	public static volatile ListAttribute<Principal, Principal> allParents;
	public static volatile ListAttribute<Principal, Role> directParentRoles;
	public static volatile ListAttribute<Principal, Group> allParentGroups;
	public static volatile ListAttribute<Principal, Group> directParentGroups;
	public static volatile ListAttribute<Principal, Permission> directPermissions;
	/**
	 * Handle for the owning side of the parent-child association, which is stored in the
	 * principals_association join table with key_parent and key_child columns.
	 */
	public static volatile ListAttribute<Principal, Principal> children;
	/**
	 * Handle for the permissions list, stored in the principals_permissions join table.
	 */
	public static volatile ListAttribute<Principal, Permission> permissions;
	public static volatile SingularAttribute<Principal, Boolean> hasDirectParents;
	public static volatile ListAttribute<Principal, User> directChildUsers;
	public static volatile SingularAttribute<Principal, Boolean> memberOf;
	public static volatile ListAttribute<Principal, Permission> allPermissions;
	public static volatile SingularAttribute<Principal, Boolean> group;
	public static volatile SingularAttribute<Principal, Boolean> hasAnyChild;
	public static volatile ListAttribute<Principal, Role> allParentRoles;
	/**
	 * Handle for the discriminator value, which Principal reads but never inserts or updates.
	 */
	public static volatile SingularAttribute<Principal, String> instanceType;
	public static volatile SingularAttribute<Principal, Boolean> hasMember;
	public static volatile SingularAttribute<Principal, Boolean> hasAnyParent;
	public static volatile ListAttribute<Principal, Principal> directParents;
	public static volatile ListAttribute<Principal, Role> directChildRoles;
	public static volatile ListAttribute<Principal, Principal> directChildren;
	public static volatile ListAttribute<Principal, Role> allChildRoles;
	public static volatile SingularAttribute<Principal, Boolean> hasPermission;
	public static volatile ListAttribute<Principal, Group> allChildGroups;
	public static volatile ListAttribute<Principal, User> directParentUsers;
	public static volatile SingularAttribute<Principal, Boolean> user;
	/**
	 * Inverse side of the children association, mapped by children, so joins through it read the
	 * same principals_association table.
	 */
	public static volatile ListAttribute<Principal, Principal> parents;
}
