/*
 * JPA static metamodel for Permission, giving typed handles for its instance type, name and
 * description for use in criteria queries.
 */
package com.lorlevan.commons.jpa.security;

import com.lorlevan.commons.jpa.DefaultDomainObject_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Permission.class)
public abstract class Permission_ extends DefaultDomainObject_
{
	public static volatile SingularAttribute<Permission, String> instanceType;
	public static volatile SingularAttribute<Permission, String> name;
	public static volatile SingularAttribute<Permission, String> description;
}
