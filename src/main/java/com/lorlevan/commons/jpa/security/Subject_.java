/*
 * JPA static metamodel for Subject, with typed handles for its instance type and for the user on
 * the inverse side of the one-to-one link.
 */
package com.lorlevan.commons.jpa.security;

import com.lorlevan.commons.jpa.DefaultDomainObject_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Subject.class)
public abstract class Subject_ extends DefaultDomainObject_
{
	public static volatile SingularAttribute<Subject, String> instanceType;
	public static volatile SingularAttribute<Subject, User> user;
}
