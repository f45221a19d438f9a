/*
 * Holds the JPA static metamodel for User, extending that of Principal, for type-safe criteria
 * queries. The persistence provider fills these static fields when it starts. Some entries, such
 * as hashCode, hasLogin and the child lists, match getters rather than mapped columns.
 */
package com.lorlevan.commons.jpa.security;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(User.class)
public abstract class User_ extends Principal_ {

	public static volatile SingularAttribute<User, Boolean> hasDirectChildren;
	public static volatile ListAttribute<User, Group> directChildGroups;
	public static volatile SingularAttribute<User, Boolean> hasAnyChild;
	public static volatile ListAttribute<User, User> allUsers;
	public static volatile ListAttribute<User, Principal> allChildren;
	public static volatile SingularAttribute<User, Boolean> hasMember;
	public static volatile ListAttribute<User, Role> directChildRoles;
	public static volatile ListAttribute<User, Principal> directChildren;
	public static volatile ListAttribute<User, Identification> identifications;
	public static volatile ListAttribute<User, Role> allChildRoles;
	public static volatile SingularAttribute<User, Integer> hashCode;
	public static volatile ListAttribute<User, User> directChildUsers;
	public static volatile SingularAttribute<User, Boolean> hasLogin;
	public static volatile ListAttribute<User, Group> allChildGroups;
	public static volatile ListAttribute<User, User> directParentUsers;
	public static volatile SingularAttribute<User, Boolean> user;
	/**
	 * username and identifications match the fields that User maps.
	 */
	public static volatile SingularAttribute<User, String> username;

}
