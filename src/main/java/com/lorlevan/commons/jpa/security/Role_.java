/*
 * JPA static metamodel for Role, adding typed handles for its name, role flag and hash code to
 * those of Principal_.
 */
package com.lorlevan.commons.jpa.security;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Role.class)
public abstract class Role_ extends Principal_
{
	public static volatile SingularAttribute<Role, Boolean> role;
	public static volatile SingularAttribute<Role, Integer> hashCode;
	public static volatile SingularAttribute<Role, String> name;
}
