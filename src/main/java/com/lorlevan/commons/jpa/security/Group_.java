/*
 * JPA static metamodel for Group, adding typed attribute handles for criteria queries to those it
 * inherits from Principal_.
 */
package com.lorlevan.commons.jpa.security;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Group.class)
public abstract class Group_ extends Principal_
{
	public static volatile SingularAttribute<Group, Integer> hashCode;
	public static volatile SingularAttribute<Group, String> name;
	public static volatile SingularAttribute<Group, Boolean> group;
}
