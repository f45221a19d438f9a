/*
 * JPA static metamodel for Identification, exposing typed handles for its instance type and user
 * so criteria queries can refer to them without string names.
 */
package com.lorlevan.commons.jpa.security;

import com.lorlevan.commons.jpa.DefaultDomainObject_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Identification.class)
public abstract class Identification_ extends DefaultDomainObject_
{
	public static volatile SingularAttribute<Identification, String> instanceType;
	public static volatile SingularAttribute<Identification, User> user;
}
